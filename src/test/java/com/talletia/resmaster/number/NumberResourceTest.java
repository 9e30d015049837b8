/*
 * Runs the number-resource handlers end to end through processBuiz, with an XML input for each
 * call. Each test first seeds CODE_HEAD or CODE_RES rows directly through db(). It then checks
 * both the XML reply and the rows left behind, using NumberHeadTest.query, which joins rows with
 * ";" and columns with "|". The head helper seeds a 6007 head that the generation test builds on.
 * Each test uses its own ids and number prefixes (8861, 7777, 5596, 0977, 5593), so the rows one
 * test inserts never match another test's queries.
 */
package com.talletia.resmaster.number;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** number heads, numbers generated from a head, query/state/grade of numbers, number bindings (handlers via processBuiz) */
class NumberResourceTest extends ServerTestSupport {

    /**
     * Inserts a head with fixed HEAD_TYPE 6007, region RC01, resource type 6000, code length 8 and
     * state 170001. The generation test expects its sub-heads to carry these same codelen, region,
     * type and state values.
     */
    static void head(String id, String name) throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate("INSERT INTO CODE_HEAD (CODE_HEAD_ID, CODE_HEAD_NAME, HEAD_TYPE, REGIONCODE_ID, RES_TYPE_ID,"
                    + " CODE_LEN, OPR_STATE_ID, DELETE_STATE) VALUES ('" + id + "', '" + name + "', 6007, 'RC01', 6000, 8, 170001, '0')");
        }
    }

    /** the next level of a head is ten heads name0..name9; numbers are generated under a head without sub-heads */
    @Test
    void nextHeadsAndNumbersFromHead() throws Exception {
        head("000160000000000000000941", "8861");
        // For headname 8861 the handler makes ten sub-heads named 88610 to 88619, and the
        // errorflag value reports that count, 10.
        String next = processBuiz("GenerateNextHead", "<input headid=\"000160000000000000000941\" headname=\"8861\"/>");
        assertTrue(next.startsWith("<result><errorflag description=\"Generated 10 heads\" value=\"10\"/><objects><head codelen=\"8\""), next);
        // One sample child, 88613, is checked for the parent's code length, state, region and
        // type, and for superhead_id pointing back to the parent.
        assertTrue(next.contains("headname=\"88613\" oprstate_id=\"170001\" regioncode_id=\"RC01\" restypeid=\"6000\" superhead_id=\"000160000000000000000941\"/>"), next);
        // Generating sub-heads moves the parent head from state 170001 to 170003.
        assertEquals("170003;", NumberHeadTest.query("SELECT OPR_STATE_ID FROM CODE_HEAD WHERE CODE_HEAD_ID = '000160000000000000000941'"));
        // The child's id is assigned by the handler, so it is looked up by name, and the ";" that
        // query appends to each row is stripped off.
        String child = NumberHeadTest.query("SELECT CODE_HEAD_ID FROM CODE_HEAD WHERE CODE_HEAD_NAME = '88613'").replace(";", "");

        // With begincode 88613000 and generatenum 3, the numbers are consecutive: 88613000,
        // 88613001 and 88613002. The errorflag value 3 is the count created.
        assertEquals("<result><errorflag description=\"ok\" value=\"3\"/></result>", processBuiz("CreateNumberByHead", "<input headid=\""
                + child + "\" headname=\"88613\" headtype=\"6007\" restypeid=\"6000\" begincode=\"88613000\" generatenum=\"3\"/>"));
        // Each generated number takes CODE_LENGTH 8 and region RC01 from its head, and gets state
        // 170001 and CODE_TYPE 185001.
        assertEquals("88613000|8|170001|185001|RC01;88613001|8|170001|185001|RC01;88613002|8|170001|185001|RC01;", NumberHeadTest.query(
                "SELECT CODE_NAME, CODE_LENGTH, OPR_STATE_ID, CODE_TYPE, REGIONCODE_ID FROM CODE_RES WHERE CODE_HEAD_ID = '" + child
                + "' ORDER BY CODE_NAME"));
        // a head that has sub-heads generates no numbers
        assertTrue(processBuiz("CreateNumberByHead", "<input headid=\"000160000000000000000941\" headname=\"8861\" headtype=\"6007\""
                + " restypeid=\"6000\" begincode=\"88610000\" generatenum=\"3\"/>").contains("value=\"-1\""));
    }

    /** query by raw condition, change state, regrade by the number's digits */
    @Test
    void queryChangeStateAndRegrade() throws Exception {
        // Two numbers share the prefix 7777, so the like-condition below matches exactly both.
        // Each CODE_ID is a 16-character prefix followed by the 8-digit number, 24 characters in
        // all.
        try (Connection c = db()) {
            for (String n : new String[] { "77770001", "77778888" }) {
                c.createStatement().executeUpdate("INSERT INTO CODE_RES (CODE_ID, CODE_NAME, RES_TYPE_ID, OPR_STATE_ID, DELETE_STATE)"
                        + " VALUES ('0001600000000000" + n + "', '" + n + "', 6000, 170001, '0')");
            }
        }
        // The condition attribute is passed as a raw SQL fragment. The reply lists each matching
        // CODE_ID and CODE_NAME, with value 2 for the row count.
        assertEquals("<result><errorflag description=\"ok\" value=\"2\"/><data><row CODE_ID=\"000160000000000077770001\" CODE_NAME=\"77770001\"/>"
                + "<row CODE_ID=\"000160000000000077778888\" CODE_NAME=\"77778888\"/></data></result>", processBuiz("QueryNumber",
                "<operation><input restypeid=\"6000\"><param condition=\"code_name like '7777%'\"/></input></operation>"));
        // Only the listed codeid changes. The query after this expects 170003 for 77770001 and
        // 170001 for 77778888, read in CODE_NAME order.
        assertEquals("<result><errorflag description=\"ok\" value=\"1\"/></result>", processBuiz("UpdateNuberState",
                "<operation><input operatestate=\"170003\"><param codeid=\"000160000000000077770001\"/></input></operation>"));
        assertEquals("170003;170001;", NumberHeadTest.query("SELECT OPR_STATE_ID FROM CODE_RES WHERE CODE_NAME LIKE '7777%' ORDER BY CODE_NAME"));

        // The grade is derived by the handler from the number's digits and written back to
        // CODE_RES.
        String graded = processBuiz("NumberGrade", "<input><code id=\"000160000000000077778888\" name=\"77778888\"/></input>");
        // The test does not fix which grade 77778888 gets, so the pattern accepts any single
        // character in the grade attribute.
        assertTrue(graded.matches("<result><errorflag description=\"ok\" value=\"1\"/><code grade=\"(.)\" id=\"000160000000000077778888\" name=\"77778888\"/></result>"), graded);
        String grade = graded.replaceAll(".*grade=\"(.)\".*", "$1");
        // CODE_GRADE is 6033030 followed by the grade character, except grade "a", which maps to
        // 60330309. For example, grade "4" expects 60330304.
        assertEquals((grade.equals("a") ? "60330309" : "6033030" + grade) + ";",
                NumberHeadTest.query("SELECT CODE_GRADE FROM CODE_RES WHERE CODE_NAME = '77778888'"));
    }

    /** a number bound to a user once; binding it again adds nothing */
    @Test
    void bindNumberToUser() throws Exception {
        // Relation type 2 binds the number object (type 6000) to the resource resid of type 1.
        String bind = "<input relationtype=\"2\" resid=\"000100010000000000000951\" restypeid=\"1\"><object id=\"000160000000000000000951\" typeid=\"6000\"/></input>";
        assertEquals("<result><errorflag description=\"ok\" value=\"1\"/></result>", processBuiz("CodeResRelate", bind));
        // The same binding sent again yields value 0, and the query below finds exactly one
        // relation row.
        assertEquals("<result><errorflag description=\"ok\" value=\"0\"/></result>", processBuiz("CodeResRelate", bind));
        // The user resource is stored on the A side of the relation and the number on the Z side.
        assertEquals("2|1|6000;", NumberHeadTest.query("SELECT RELATION_TYPE, A_RES_TYPE_ID, Z_RES_TYPE_ID FROM CODE_RES_RELATION"
                + " WHERE A_RES_ID = '000100010000000000000951' AND Z_RES_ID = '000160000000000000000951'"));
    }

    /** PHS (6001) and 6059 numbers get their ids from the seeded key fields; a sub-head of a 6007 head likewise */
    @Test
    void phsNumbersAndHeadsOfTheirOwnTypes() throws Exception {
        // Unlike head(), this seed sets no HEAD_TYPE, region or state, and its RES_TYPE_ID is
        // 6007.
        try (Connection c = db()) {
            c.createStatement().executeUpdate("INSERT INTO CODE_HEAD (CODE_HEAD_ID, CODE_HEAD_NAME, RES_TYPE_ID, CODE_LEN, DELETE_STATE)"
                    + " VALUES ('000160070000000000000961', '5596', 6007, 8, '0')");
        }
        assertEquals("<result><errorflag description=\"ok\" value=\"2\"/></result>", processBuiz("CreateNumberByHead", "<input headid=\"000160070000000000000961\""
                + " headname=\"5596\" restypeid=\"6001\" begincode=\"55960000\" generatenum=\"2\"/>"));
        // Each 6001 number gets CODE_TYPE 185002 and exactly one CODE_PHS row, which the
        // correlated subquery counts.
        assertEquals("55960000|6001|185002|1;55960001|6001|185002|1;", NumberHeadTest.query("SELECT r.CODE_NAME, r.RES_TYPE_ID, r.CODE_TYPE,"
                + " (SELECT COUNT(*) FROM CODE_PHS p WHERE p.CODE_ID = r.CODE_ID) FROM CODE_RES r WHERE r.CODE_NAME LIKE '5596000%' ORDER BY r.CODE_NAME"));
        // The 6059 generation is checked only through the count in the reply.
        assertEquals("<result><errorflag description=\"ok\" value=\"1\"/></result>", processBuiz("CreateNumberByHead", "<input headid=\"000160070000000000000961\""
                + " headname=\"5596\" restypeid=\"6059\" begincode=\"55969000\" generatenum=\"1\"/>"));
        // The sub-heads of this 6007 head are named from 55960 upward and carry restypeid 6007.
        String heads = processBuiz("GenerateNextHead", "<input headid=\"000160070000000000000961\" headname=\"5596\"/>");
        assertTrue(heads.contains("value=\"10\"") && heads.contains("headname=\"55960\"") && heads.contains("restypeid=\"6007\""), heads);
    }

    /** CATV numbers in a batch: station number + serial, the other fields as given; a batch that would repeat a number adds none */
    @Test
    void catvNumbersInBatch() throws Exception {
        // The %s fills START_SEQ. The CODE_NAME of x is sent, but the stored name is STATION_NO
        // followed by a four-digit serial: station 0977 with start 9 and count 2 gives 09770009
        // and 09770010.
        String batch = "<input><param field=\"STATION_NO\" value=\"0977\"/><param field=\"START_SEQ\" value=\"%s\"/><param field=\"CODE_COUNT\" value=\"2\"/>"
                + "<param field=\"DIRE_ID\" value=\"97\"/><param field=\"OPR_STATE_ID\" value=\"170001\"/><param field=\"CODE_NAME\" value=\"x\"/></input>";
        // For this handler, value 0 marks success, while the description carries the generated
        // count.
        assertEquals("<result><errorflag description=\"成功生成 2 个有线电视号码\" value=\"0\"/></result>", processBuiz("BatchAddCodeCATVBuiz", String.format(batch, "9")));
        assertEquals("09770009|97|170001;09770010|97|170001;", NumberHeadTest.query("SELECT CODE_NAME, DIRE_ID, OPR_STATE_ID FROM CODE_CATV WHERE CODE_NAME LIKE '0977%' ORDER BY CODE_NAME"));
        // Starting at 10 would produce 09770010, which already exists, and 09770011. The reply
        // names the first existing number with value -1.
        assertEquals("<result><errorflag description=\"有线电视号码 09770010 已经存在\" value=\"-1\"/></result>", processBuiz("BatchAddCodeCATVBuiz", String.format(batch, "10")));
        // The count stays at 2, so 09770011 was not written either: the whole batch is refused.
        assertEquals("2;", NumberHeadTest.query("SELECT COUNT(*) FROM CODE_CATV WHERE CODE_NAME LIKE '0977%'"));
    }

    /** a head bound to an HLR (relation type 5) keeps the HLR number and name */
    @Test
    void headBoundToHlr() throws Exception {
        // Relation type 5 is sent with an empty resid and restypeid. The head and the HLR values
        // travel in the Insert element instead.
        assertEquals("<result><errorflag description=\"ok\" value=\"1\"/></result>", processBuiz("CodeResRelate",
                "<input relationtype=\"5\" resid=\"\" restypeid=\"\"><Insert HeadId=\"000160070000000000000962\" HeadResTypeId=\"6007\" HLR_No=\"HLR-962\" HLR_Name=\"九六二\"/></input>"));
        // The HLR number and name are stored in Z_RES_NO and Z_RES_NAME, rather than as a Z
        // resource id.
        assertEquals("5|6007|HLR-962|九六二;", NumberHeadTest.query("SELECT RELATION_TYPE, A_RES_TYPE_ID, Z_RES_NO, Z_RES_NAME FROM CODE_RES_RELATION"
                + " WHERE A_RES_ID = '000160070000000000000962'"));
    }

    /** with code classes on (function 1810057), the numbers made are classed ordinary (60330300) where no rule matches */
    @Test
    void generatedNumbersAreClassed() throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate("INSERT INTO CODE_HEAD (CODE_HEAD_ID, CODE_HEAD_NAME, RES_TYPE_ID, CODE_LEN, DELETE_STATE)"
                    + " VALUES ('000160070000000009410035', '5593', 6007, 8, '0')");
        }
        // The reply is not checked here. Only the classes written to the new rows are asserted.
        processBuiz("CreateNumberByHead", "<input headid=\"000160070000000009410035\" headname=\"5593\" restypeid=\"6000\" begincode=\"55930000\" generatenum=\"2\"/>");
        // Both numbers, 55930000 and 55930001, end up with CODE_CLASS 60330300.
        assertEquals("60330300;60330300;", NumberHeadTest.query("SELECT CODE_CLASS FROM CODE_RES WHERE CODE_HEAD_ID = '000160070000000009410035'"));
    }
}
