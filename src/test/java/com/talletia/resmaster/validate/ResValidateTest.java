package com.talletia.resmaster.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** A33: a data-validation query configured in PUB_VALIDATE_FIELDS / PUB_RES_TABLE */
class ResValidateTest extends ServerTestSupport {

    static void sql(String... statements) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /** validation 33001: pipe sections that have no pipe hole (sections joined to holes by an outer join) */
    @BeforeAll
    static void data() throws Exception {
        sql("INSERT INTO PUB_VALIDATE_FIELDS (RES_TYPE_ID, TABLE_NAME, FIELD_NAME, FIELD_TYPE, FIELD_CHINA_NAME, SHOW_SEQ, ISDISPLAY) VALUES (33001, 'PIP_PIPE_SECT', 'PIPE_SECT_ID', '4', '管道段ID', 1, '1')",
            "INSERT INTO PUB_VALIDATE_FIELDS (RES_TYPE_ID, TABLE_NAME, FIELD_NAME, FIELD_TYPE, FIELD_CHINA_NAME, SHOW_SEQ, ISDISPLAY) VALUES (33001, 'PIP_PIPE_SECT', 'PIPE_SECT_NO', '4', '管道段编号', 2, '0')",
            "INSERT INTO PUB_VALIDATE_FIELDS (RES_TYPE_ID, TABLE_NAME, FIELD_NAME, FIELD_TYPE, FIELD_CHINA_NAME, SIGN, FIELD_VALUE, SHOW_SEQ, ISDISPLAY) VALUES (33001, 'PIP_PIPEHOLE', 'PIPEHOLE_ID', '4', '管孔', 'is', 'null', 3, '1')",
            "INSERT INTO PUB_RES_TABLE (SERIAL_NO, RES_TYPE_ID, TABLE_NAME, ORDER_NO) VALUES (33001, 33001, 'PIP_PIPE_SECT', 1)",
            "INSERT INTO PUB_RES_TABLE (SERIAL_NO, RES_TYPE_ID, TABLE_NAME, ORDER_NO, PRE_TAB_REL_FIELD, THIS_TAB_REL_FIELD, PRE_TABLE) VALUES (33002, 33001, 'PIP_PIPEHOLE', 2, 'PIPE_SECT_ID', 'PIPE_SECT_ID', 'PIP_PIPE_SECT')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO) VALUES ('PS33001', 'GD33-1')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO) VALUES ('PS33002', 'GD33-2')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO) VALUES ('PS33003', 'GD33-3')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID) VALUES ('PH33001', 'PS33001')");
    }

    static String query(String step, String value, String condition, String alias) throws Exception {
        return processBuiz("ResValidateQuery", "<Objectaction><Action Name=\"query\" Restypeid=\"33001\" StartIndex=\"0\" StepSize=\"" + step + "\"><Params>"
                + "<Param PropertyId=\"131101\" Name=\"PIPE_SECT_NO\" Value=\"" + value + "\" Type=\"4\" Condition=\"" + condition + "\" Alias=\"" + alias + "\"/></Params></Action></Objectaction>");
    }

    /** A33: sections matching the request's condition that fail the configured check, paged */
    @Test
    void validationQuery() throws Exception {
        String head = "<Output><ErrorFlag Description=\"OK\" Value=\"1\"/>";
        String fields = "<FieldDescriptions><FieldDescription Description=\"管道段ID\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"4\"/>"
                + "<FieldDescription Description=\"管道段编号\" Display=\"1\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"4\"/><FieldDescription Description=\"管孔\" Display=\"0\" FieldSize=\"40\" Id=\"\" Name=\"\" Type=\"4\"/></FieldDescriptions>";
        String row2 = "<row><Field Value=\"PS33002\"/><Field Value=\"GD33-2\"/><Field Value=\"\"/></row>", row3 = "<row><Field Value=\"PS33003\"/><Field Value=\"GD33-3\"/><Field Value=\"\"/></row>";
        assertEquals(head + "<Data HasMore=\"0\" StartIndex=\"100\" TotalSize=\"2\">" + fields + row2 + row3 + "</Data></Output>", query("0", "GD33%", "like", "PIP_PIPE_SECT"));
        assertEquals(head + "<Data HasMore=\"0\" StartIndex=\"100\" TotalSize=\"1\">" + fields + row3 + "</Data></Output>", query("0", "GD33-3", "=", "PIP_PIPE_SECT"));
    }

    /** A33: an alias that is no plain name, or an operator outside the list, is reported and its Param left out; the configured check still runs */
    @Test
    void badParam() throws Exception {
        String out = query("0", "GD33%", "like", "PIP_PIPE_SECT x");
        String rows = "<row><Field Value=\"PS33002\"/><Field Value=\"GD33-2\"/><Field Value=\"\"/></row><row><Field Value=\"PS33003\"/><Field Value=\"GD33-3\"/><Field Value=\"\"/></row>";
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Invalid name: PIP_PIPE_SECT x&#10;\" Value=\"-1\"/>") && out.contains(rows), out);
        out = query("0", "GD33%", "or 1=1", "PIP_PIPE_SECT");
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Invalid condition: or 1=1&#10;\" Value=\"-1\"/>") && out.contains(rows), out);
    }
}
