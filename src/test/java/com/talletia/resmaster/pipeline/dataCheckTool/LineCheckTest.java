package com.talletia.resmaster.pipeline.dataCheckTool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.connection.Part13Support;

/** D41 electrical and optical line checks of a module */
class LineCheckTest extends Part13Support {

    // D41: method 1 lists each terminal of a module with the terminal its jumper reaches; the session's work rows are removed
    @Test
    void terminalLinesOfModule() throws Exception {
        String module = "000103140000000000413001";
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('000103010000000000413001', 'MDF-413', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103130000000000413001', 'S-413', '000103010000000000413001', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('" + module + "', 'M-413', '000103130000000000413001', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000413002', 'M-413b', '000103130000000000413001', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103150000000000413001', 'TA-1', '" + module + "', 1, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103150000000000413002', 'TA-2', '" + module + "', 2, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103150000000000413003', 'TB-7', '000103140000000000413002', 7, '0')",
            "INSERT INTO RME_ELEC_LINE (LINE_ID, A_TYPE_ID, A_ID, Z_TYPE_ID, Z_ID, DELETE_STATE) VALUES ('000103180000000000413001', 315, '000103150000000000413003', 315, '000103150000000000413001', '0')");
        String out = processBuiz("ElecOpticLine", "<Objectaction><Input><Param Method=\"1\" MethodID=\"" + module + "\"/></Input></Objectaction>");
        assertTrue(out.contains("TA-1") && out.contains("TB-7") && out.contains("M-413b") && out.contains("TA-2"), out);
        assertEquals("0", value("SELECT COUNT(*) FROM PIP_TERM_TERM"));
    }
}
