/*
 * Tests the data-validation query for resource type 302 against the shared test database. A
 * @BeforeAll inserts three racks: two have no POSIT_ID and one has one. Each test then sends a
 * ResValidateQuery request through processBuiz and checks the XML answer. The sql and query
 * helpers work on the database from ServerTestSupport, so the seeded racks are seen by every test,
 * and the paging test deletes its own 100 racks again.
 */
package com.talletia.resmaster.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** the seeded data-validation query 302 (PUB_VALIDATE_FIELDS / PUB_RES_TABLE): racks that belong to no room */
class ResValidateTest extends ServerTestSupport {

    /**
     * Runs each statement in turn on one connection from db() and closes both afterwards. The
     * first failing statement throws, and the statements after it are not run.
     */
    static void sql(String... statements) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /** racks V33-1 and V33-2 without a room, V33-3 in the seeded room */
    @BeforeAll
    static void data() throws Exception {
        // RK33001 and RK33002 leave POSIT_ID unset, so they are the two rows the check must
        // report. RK33003 has a POSIT_ID and must not appear.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME) VALUES ('RK33001', 'V33-1', '校验架一')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME) VALUES ('RK33002', 'V33-2', '校验架二')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, POSIT_ID) VALUES ('RK33003', 'V33-3', '校验架三', '000102050000000000000001')");
    }

    /**
     * value, condition and alias go into the XML unescaped, so they must not hold quotes, < or &.
     * StartIndex 0 with StepSize 0 asks for the first page at the default size.
     */
    static String query(String value, String condition, String alias) throws Exception {
        return processBuiz("ResValidateQuery", "<Objectaction><Action Name=\"query\" Restypeid=\"302\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param PropertyId=\"30202\" Name=\"RACK_NO\" Value=\"" + value + "\" Type=\"4\" Condition=\"" + condition + "\" Alias=\"" + alias + "\"/></Params></Action></Objectaction>");
    }

    /**
     * The four Field values follow the four FieldDescriptions in order. The last is empty because
     * these racks have no POSIT_ID.
     */
    static final String ROW1 = "<row><Field Value=\"RK33001\"/><Field Value=\"V33-1\"/><Field Value=\"校验架一\"/><Field Value=\"\"/></row>",
            ROW2 = "<row><Field Value=\"RK33002\"/><Field Value=\"V33-2\"/><Field Value=\"校验架二\"/><Field Value=\"\"/></row>";

    /** racks matching the request's condition that fail the configured check */
    @Test
    void validationQuery() throws Exception {
        String fields = "<FieldDescriptions><FieldDescription Description=\"机架ID\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"4\"/>"
                + "<FieldDescription Description=\"机架编号\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"4\"/><FieldDescription Description=\"机架名称\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"4\"/>"
                + "<FieldDescription Description=\"所属机房\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"4\"/></FieldDescriptions>";
        // An exact match: only the two V33 racks without a room come back, with TotalSize 2 and
        // HasMore 0. The answer's StartIndex is 100 for a request at 0 with the default page of
        // 100.
        assertEquals("<Output><ErrorFlag Description=\"OK\" Value=\"1\"/><Data HasMore=\"0\" StartIndex=\"100\" TotalSize=\"2\">" + fields + ROW1 + ROW2 + "</Data></Output>",
                query("V33%", "like", "RME_RACK"));
    }

    /** an alias that is no plain name, or an operator outside the list, is reported and its Param left out; the configured check still runs */
    @Test
    void badParam() throws Exception {
        // The space makes the alias no plain name. ErrorFlag turns -1 and the message ends in
        // &#10;, an escaped newline, yet rows still come back.
        String out = query("V33%", "like", "RME_RACK x");
        // Uses contains rather than equals: with the RACK_NO filter dropped, any other rack
        // without a room in the seed data may be listed too.
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Invalid name: RME_RACK x&#10;\" Value=\"-1\"/>") && out.contains(ROW1) && out.contains(ROW2), out);
        // An operator outside the allowed list is reported in the same way.
        out = query("V33%", "or 1=1", "RME_RACK");
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Invalid condition: or 1=1&#10;\" Value=\"-1\"/>") && out.contains(ROW1) && out.contains(ROW2), out);
    }

    /** a check whose fields set no condition and whose request gives none still runs, with no dangling WHERE */
    @Test
    void checkWithoutConditions() throws Exception {
        // A check for type 305 with a single non-displayed SHELF_ID field and no condition. The
        // request's only Param has an empty Value, so neither side supplies a condition.
        sql("INSERT INTO PUB_VALIDATE_FIELDS (RES_TYPE_ID, TABLE_NAME, FIELD_NAME, FIELD_TYPE, FIELD_CHINA_NAME, SHOW_SEQ, ISDISPLAY) VALUES (305, 'RME_SHELF', 'SHELF_ID', '4', '机框ID', 1, '0')");
        String out = processBuiz("ResValidateQuery", "<Objectaction><Action Name=\"query\" Restypeid=\"305\" StartIndex=\"0\" StepSize=\"0\"><Params>"
                + "<Param Name=\"SHELF_NO\" Value=\"\" Type=\"4\" Condition=\"like\" Alias=\"RME_SHELF\"/></Params></Action></Objectaction>");
        // Only the OK flag is asserted; the rows found are not checked.
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"OK\" Value=\"1\"/>"), out);
    }

    /** a first page of the default 100 rows shows all 100 when there are exactly 100 (StartIndex counts from 0) */
    @Test
    void firstPageShowsAHundredRows() throws Exception {
        // H2's SYSTEM_RANGE(1, 100) yields X from 1 to 100. This gives racks RK33P1 to RK33P100,
        // numbered P33-1 to P33-100, all without POSIT_ID.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME) SELECT 'RK33P' || X, 'P33-' || X, 'P' FROM SYSTEM_RANGE(1, 100)");
        try {
            String out = query("P33%", "like", "RME_RACK");
            // Splitting on <row> gives one piece before the first row plus one per row, so 100
            // rows make 101 pieces. HasMore 0 shows that no 101st row was held back.
            assertTrue(out.contains("<Data HasMore=\"0\" StartIndex=\"100\" TotalSize=\"100\">") && out.split("<row>").length == 101, out);
        } finally {
            // Deleted in finally so the 100 racks stay out of the other tests, which share this
            // database.
            sql("DELETE FROM RME_RACK WHERE RACK_ID LIKE 'RK33P%'");
        }
    }
}
