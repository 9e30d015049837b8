/*
 * Sends XML operations to the generic table service GeneralProcess, to the pipeline and rme
 * GeneralQuery services, and to DeleteOnCondition, WriteLog and RmeExcuteSQL. Each test checks the
 * exact reply text and what is left in the tables. Operation Type picks the action as these tests
 * use it: 1 insert, 2 delete, 3 update, 4 query. A Field with a Condition becomes a where term,
 * and other fields are set or selected. value returns a row's columns joined by "|", or null when
 * no row matches, and sql runs one or more statements.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** the generic XML-to-SQL table service (GeneralProcess) and the operation log it writes (WriteLog) */
class GeneralProcessTest extends PipelineTestSupport {

    /** insert: the key comes from the type's key field and sequence (PUB_OBJECT_PROPERTY), an operator log row is written */
    @Test
    void insertGeneratesKeyAndLogs() throws Exception {
        // No PIPE_SECT_ID is sent, so the service has to make the key itself; Staffid and
        // Machineip feed the log row.
        String out = processBuiz("GeneralProcess", "<Operation Type=\"1\" Staffid=\"61\" Machineip=\"127.0.0.1\">"
                + "<Table Name=\"PIP_PIPE_SECT\" Objno=\"GP-PS-1\"><Fields><Field Name=\"PIPE_SECT_NO\" Value=\"GP-PS-1\" Type=\"java.lang.String\"/>"
                + "<Field Name=\"HOLE_TOTAL\" Value=\"4\" Type=\"java.lang.Integer\"/></Fields></Table></Operation>");
        String id = value("SELECT PIPE_SECT_ID FROM PIP_PIPE_SECT WHERE PIPE_SECT_NO='GP-PS-1'");
        // The generated key is 24 characters and starts with 00010501, the same 501 that the log
        // row records as resource type.
        assertTrue(id.startsWith("00010501") && id.length() == 24, id);
        // The reply sends the new key back inside Data, with ErrorFlag Value 1.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Field><Field Name=\"PIPE_SECT_ID\" Value=\""
                + id + "\"/></Field></Data></Output></Outputs>", out);
        // One log row for the new key carries staff 61 and resource type 501.
        assertEquals("61|501", value("SELECT STAFF_ID, RES_TYPE_ID FROM PUB_MAN_LOG WHERE RES_ID='" + id + "'"));
    }

    /** update, query and delete by condition; the Value of ErrorFlag is the row count */
    @Test
    void updateQueryDelete() throws Exception {
        sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, HOLE_TOTAL) VALUES ('000105010000000000061001', 'GP-PS-2', 2)");
        // Type 3 sets HOLE_TOTAL, which has no Condition, where PIPE_SECT_NO equals GP-PS-2; Value
        // 1 is the one updated row.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data/></Output></Outputs>",
                processBuiz("GeneralProcess", "<Operation Type=\"3\" Staffid=\"61\"><Table Name=\"PIP_PIPE_SECT\"><Fields>"
                        + "<Field Name=\"HOLE_TOTAL\" Value=\"6\" Type=\"java.lang.Integer\"/>"
                        + "<Field Name=\"PIPE_SECT_NO\" Value=\"GP-PS-2\" Type=\"java.lang.String\" Condition=\"=\"/></Fields></Table></Operation>"));
        // Type 4 filters on the id field, kept out of the output by Output N, and selects
        // HOLE_TOTAL, which must show the 6 written by the update.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"HOLE_TOTAL\" Value=\"6\"/></Row></Data></Output></Outputs>",
                processBuiz("GeneralProcess", "<Operation Type=\"4\"><Table Name=\"PIP_PIPE_SECT\"><Fields>"
                        + "<Field Name=\"PIPE_SECT_ID\" Value=\"000105010000000000061001\" Type=\"java.lang.String\" Condition=\"=\" Output=\"N\"/>"
                        + "<Field Name=\"HOLE_TOTAL\"/></Fields></Table></Operation>"));
        // Type 2 by id; the null that follows means the row is gone, not only flagged.
        processBuiz("GeneralProcess", "<Operation Type=\"2\" Staffid=\"61\"><Table Name=\"PIP_PIPE_SECT\"><Fields>"
                + "<Field Name=\"PIPE_SECT_ID\" Value=\"000105010000000000061001\" Type=\"java.lang.String\" Condition=\"=\"/></Fields></Table></Operation>");
        assertEquals(null, value("SELECT PIPE_SECT_ID FROM PIP_PIPE_SECT WHERE PIPE_SECT_ID='000105010000000000061001'"));
    }

    /** a string value with a quote in it is stored as given */
    @Test
    void updateValueWithQuote() throws Exception {
        sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, HOLE_TOTAL) VALUES ('000105010000000000055701', 'GP-PS-3', 2)");
        // The set field comes before the condition field here, and its value carries an apostrophe
        // that must be stored exactly.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data/></Output></Outputs>",
                processBuiz("GeneralProcess", "<Operation Type=\"3\" Staffid=\"61\"><Table Name=\"PIP_PIPE_SECT\"><Fields>"
                        + "<Field Name=\"PIPE_SECT_NO\" Value=\"O'Neil St 3\" Type=\"java.lang.String\"/>"
                        + "<Field Name=\"PIPE_SECT_ID\" Value=\"000105010000000000055701\" Type=\"java.lang.String\" Condition=\"=\"/></Fields></Table></Operation>"));
        assertEquals("O'Neil St 3", value("SELECT PIPE_SECT_NO FROM PIP_PIPE_SECT WHERE PIPE_SECT_ID='000105010000000000055701'"));
    }

    /** the pipeline's GeneralQuery binds each condition value, also one sent without a Type */
    @Test
    void generalQueryValueWithoutType() throws Exception {
        // The room number holds an apostrophe, doubled in SQL, so the query below matches only if
        // the value is bound as sent.
        sql("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, DELETE_STATE) VALUES ('000102050000000000557801', 'O''Neil 78', '0')");
        // The condition field has no Type attribute, yet it must still match the room. Out picks
        // the returned columns: n leaves ROOM_NO out and y returns ROOM_ID.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"ROOM_ID\" Value=\"000102050000000000557801\"/></Row></Data></Output>",
                processBuiz("GeneralQuery", "<Fields><Field Value=\"205\" Type=\"java.lang.String\"/>"
                        + "<Field Value=\"O'Neil 78\" ID=\"ROOM_NO\" Condition=\"=\" Joint=\"AND\" Out=\"n\" RealField=\"1\"/>"
                        + "<Field Value=\"\" ID=\"ROOM_ID\" Out=\"y\" RealField=\"1\"/></Fields>"));
    }

    /** a bad statement comes back as ErrorFlag -1 with the database message; no operation type is an error */
    @Test
    void errors() throws Exception {
        // An unknown column yields ErrorFlag -1 and a message naming that column.
        String out = processBuiz("GeneralProcess", "<Operation Type=\"4\"><Table Name=\"PIP_PIPE_SECT\"><Fields><Field Name=\"NO_SUCH_COLUMN\"/></Fields></Table></Operation>");
        assertTrue(out.contains("Value=\"-1\"") && out.contains("NO_SUCH_COLUMN"), out);
        // With no Type on Operation the reply is plain text starting with "error:" instead of an
        // Outputs element.
        assertTrue(processBuiz("GeneralProcess", "<Operation><Table Name=\"PIP_PIPE_SECT\"/></Operation>").startsWith("error:"));
    }

    /** DeleteOnCondition runs the DeleteConfig rules of the type: a blocking condition, cascades, then the object; each delete is logged */
    @Test
    void deleteOnCondition() throws Exception {
        // The hole is the begin point of the section. The section holds a pipehole with a sub
        // hole, and a live occupy row with pipeline type 701 sits on the pipehole.
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('000105080000000000069001', 'MH-69', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_ID, DELETE_STATE) VALUES ('000105010000000000069001', 'PS-69', '000105080000000000069001', '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, DELETE_STATE) VALUES ('000105030000000000069001', '000105010000000000069001', '0')",
            "INSERT INTO PIP_SUB_HOLE (SUB_HOLE_ID, PIPEHOLE_ID, DELETE_STATE) VALUES ('000105050000000000069001', '000105030000000000069001', '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, PIPELINE_TYPE_ID, PIPELINE_ID, DELETE_STATE) VALUES ('000105090000000000069001', '000105030000000000069001', 701, 'X', '0')");
        String hole = "<Operation Staffid=\"69\" Machineip=\"127.0.0.1\"><Obj Type=\"508\" Value=\"000105080000000000069001\"/></Operation>";
        String sect = "<Operation Staffid=\"69\" Machineip=\"127.0.0.1\"><Obj Type=\"501\" Value=\"000105010000000000069001\"/></Operation>";
        // The hole is blocked while a live section begins at it.
        assertEquals("<Output><ErrorFlag Description=\"Pipe sections still begin or end at this manhole\" Value=\"-1\"/></Output>", processBuiz("DeleteOnCondition", hole));
        // The section is blocked while the occupy row on its pipehole is live.
        assertEquals("<Output><ErrorFlag Description=\"Cables still occupy holes of this pipe section\" Value=\"-1\"/></Output>", processBuiz("DeleteOnCondition", sect));
        // Flagging the occupy row as deleted lifts the section's block.
        sql("UPDATE PIP_OCCUPY SET DELETE_STATE='1' WHERE OCCUPY_ID='000105090000000000069001'");
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"0\"/></Output>", processBuiz("DeleteOnCondition", sect));
        // The delete flags the section, its pipehole and its sub hole with DELETE_STATE 1 instead
        // of removing them.
        assertEquals("1|1|1", value("SELECT S.DELETE_STATE, H.DELETE_STATE, B.DELETE_STATE FROM PIP_PIPE_SECT S, PIP_PIPEHOLE H, PIP_SUB_HOLE B"
                + " WHERE S.PIPE_SECT_ID='000105010000000000069001' AND H.PIPEHOLE_ID='000105030000000000069001' AND B.SUB_HOLE_ID='000105050000000000069001'"));
        // With its section flagged, the hole can now be deleted.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"0\"/></Output>", processBuiz("DeleteOnCondition", hole));
        // Three log rows are expected for staff 69 after the two successful deletes.
        assertEquals("3", value("SELECT COUNT(*) FROM PUB_MAN_LOG WHERE STAFF_ID=69"));
        // An object type with no delete rule is refused with a message naming the type.
        assertEquals("<Output><ErrorFlag Description=\"No delete rule for object type 205\" Value=\"-1\"/></Output>",
                processBuiz("DeleteOnCondition", "<Operation><Obj Type=\"205\" Value=\"x\"/></Operation>"));
    }

    /** a log record of type 2 goes to PUB_MAN_LOG */
    @Test
    void writeLog() throws Exception {
        // A type 2 record maps operatorid, logtype, resobjecttypeid and resobjectid to STAFF_ID,
        // OPERATE_TYPE, RES_TYPE_ID and RES_ID.
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("WriteLog", "<log><logrecord type=\"2\" operatorid=\"62\""
                + " logtype=\"modify\" resobjecttypeid=\"501\" resobjectid=\"000105010000000000062001\"/></log>"));
        assertEquals("62|modify|501", value("SELECT STAFF_ID, OPERATE_TYPE, RES_TYPE_ID FROM PUB_MAN_LOG WHERE RES_ID='000105010000000000062001'"));
    }

    /** the rme table service (registered under its full name beside the pipeline's GeneralQuery) and RmeExcuteSQL */
    @Test
    void rmeGeneralQueryAndExecuteSql() throws Exception {
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H-D6R', 'MH-D6R', '0')");
        // The rme service is addressed by its full class name. Its reply wraps the result in Info
        // and names the table on Data.
        assertEquals("<Output><Info><ErrorFlag Description=\"Success\" Value=\"1\"/><Data Name=\"PIP_HOLE\"><Row><Field Name=\"HOLE_NO\" Value=\"MH-D6R\"/></Row></Data></Info></Output>",
                processBuiz("com.talletia.resmaster.rme.business.GeneralQuery", "<Operation Type=\"4\"><Table Name=\"PIP_HOLE\"><Fields><Field Name=\"HOLE_NO\"/>"
                        + "<Field Name=\"HOLE_ID\" Condition=\"=\" Value=\"H-D6R\" Type=\"java.lang.String\" Output=\"N\"/></Fields></Table></Operation>"));
        // A statement naming an unknown column comes back as text containing that column name.
        assertEquals(true, processBuiz("RmeExcuteSQL", "<Input Operation=\"1\" SQLString=\"SELECT NO_SUCH FROM PIP_HOLE\"/>").contains("NO_SUCH"));
    }
}
