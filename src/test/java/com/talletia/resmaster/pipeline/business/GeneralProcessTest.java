package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** D6: the generic XML-to-SQL table service (GeneralProcess) and D9: the operation log it writes (WriteLog) */
class GeneralProcessTest extends PipelineTestSupport {

    /** insert: the key comes from the type's key field and sequence (PUB_OBJECT_PROPERTY), an operator log row is written */
    @Test
    void insertGeneratesKeyAndLogs() throws Exception {
        String out = processBuiz("GeneralProcess", "<Operation Type=\"1\" Staffid=\"61\" Machineip=\"127.0.0.1\">"
                + "<Table Name=\"PIP_PIPE_SECT\" Objno=\"GP-PS-1\"><Fields><Field Name=\"PIPE_SECT_NO\" Value=\"GP-PS-1\" Type=\"java.lang.String\"/>"
                + "<Field Name=\"HOLE_TOTAL\" Value=\"4\" Type=\"java.lang.Integer\"/></Fields></Table></Operation>");
        String id = value("SELECT PIPE_SECT_ID FROM PIP_PIPE_SECT WHERE PIPE_SECT_NO='GP-PS-1'");
        assertTrue(id.startsWith("00010501") && id.length() == 24, id);
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Field><Field Name=\"PIPE_SECT_ID\" Value=\""
                + id + "\"/></Field></Data></Output></Outputs>", out);
        assertEquals("61|501", value("SELECT STAFF_ID, RES_TYPE_ID FROM PUB_MAN_LOG WHERE RES_ID='" + id + "'"));
    }

    /** update, query and delete by condition; the Value of ErrorFlag is the row count */
    @Test
    void updateQueryDelete() throws Exception {
        sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, HOLE_TOTAL) VALUES ('000105010000000000061001', 'GP-PS-2', 2)");
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data/></Output></Outputs>",
                processBuiz("GeneralProcess", "<Operation Type=\"3\" Staffid=\"61\"><Table Name=\"PIP_PIPE_SECT\"><Fields>"
                        + "<Field Name=\"HOLE_TOTAL\" Value=\"6\" Type=\"java.lang.Integer\"/>"
                        + "<Field Name=\"PIPE_SECT_NO\" Value=\"GP-PS-2\" Type=\"java.lang.String\" Condition=\"=\"/></Fields></Table></Operation>"));
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Row><Field Name=\"HOLE_TOTAL\" Value=\"6\"/></Row></Data></Output></Outputs>",
                processBuiz("GeneralProcess", "<Operation Type=\"4\"><Table Name=\"PIP_PIPE_SECT\"><Fields>"
                        + "<Field Name=\"PIPE_SECT_ID\" Value=\"000105010000000000061001\" Type=\"java.lang.String\" Condition=\"=\" Output=\"N\"/>"
                        + "<Field Name=\"HOLE_TOTAL\"/></Fields></Table></Operation>"));
        processBuiz("GeneralProcess", "<Operation Type=\"2\" Staffid=\"61\"><Table Name=\"PIP_PIPE_SECT\"><Fields>"
                + "<Field Name=\"PIPE_SECT_ID\" Value=\"000105010000000000061001\" Type=\"java.lang.String\" Condition=\"=\"/></Fields></Table></Operation>");
        assertEquals(null, value("SELECT PIPE_SECT_ID FROM PIP_PIPE_SECT WHERE PIPE_SECT_ID='000105010000000000061001'"));
    }

    /** a bad statement comes back as ErrorFlag -1 with the database message; no operation type is an error */
    @Test
    void errors() throws Exception {
        String out = processBuiz("GeneralProcess", "<Operation Type=\"4\"><Table Name=\"PIP_PIPE_SECT\"><Fields><Field Name=\"NO_SUCH_COLUMN\"/></Fields></Table></Operation>");
        assertTrue(out.contains("Value=\"-1\"") && out.contains("NO_SUCH_COLUMN"), out);
        assertTrue(processBuiz("GeneralProcess", "<Operation><Table Name=\"PIP_PIPE_SECT\"/></Operation>").startsWith("error:"));
    }

    /** D9: a log record of type 2 goes to PUB_MAN_LOG */
    @Test
    void writeLog() throws Exception {
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("WriteLog", "<log><logrecord type=\"2\" operatorid=\"62\""
                + " logtype=\"modify\" resobjecttypeid=\"501\" resobjectid=\"000105010000000000062001\"/></log>"));
        assertEquals("62|modify|501", value("SELECT STAFF_ID, OPERATE_TYPE, RES_TYPE_ID FROM PUB_MAN_LOG WHERE RES_ID='000105010000000000062001'"));
    }
}
