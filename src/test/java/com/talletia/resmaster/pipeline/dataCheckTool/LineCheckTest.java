/*
 * Runs ElecOpticLine line checks, where Method chooses what MethodID names (a module for 1, a card
 * for 5, a shelf for 7). Each listed terminal or port must appear with the far end its line
 * reaches and the containers of both ends. Each test then requires the work table the call fills
 * (PIP_TERM_TERM or PIP_PORT_TERM) to be empty afterwards.
 */
package com.talletia.resmaster.pipeline.dataCheckTool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.connection.FieldsRequestTestSupport;

/** electrical and optical line checks of a module */
class LineCheckTest extends FieldsRequestTestSupport {

    // method 1 lists each terminal of a module with the terminal its jumper reaches; the session's work rows are removed
    @Test
    void terminalLinesOfModule() throws Exception {
        String module = "000103140000000000413001";
        // The line runs from TB-7 in module M-413b (side A) to TA-1 (side Z), so the module's
        // terminal sits on the Z side and the check must read both sides. TA-2 has no line but
        // must still be listed.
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
        // No rows may be left in PIP_TERM_TERM after the call.
        assertEquals("0", value("SELECT COUNT(*) FROM PIP_TERM_TERM"));
    }

    /** methods 5 (card) and 7 (shelf) list each port with its card, slot, shelf and the terminal its jumper reaches
     *  (pg_ElecLine_DataCheck.up_queryportByCard / up_queryportByShelf); the session's work rows are removed */
    @Test
    void portLinesOfCardAndShelf() throws Exception {
        String card = "000103080000000000414001", shelf = "000103050000000000414001";
        // The port chain runs card, RME_SLOT_CARD, slot, shelf and rack. PT-1 is lined to terminal
        // TP-414, whose module has no shelf, and PT-2 is lined to nothing.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('000103010000000000414001', 'EQ-414', '0')",
            "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, POSITION, DELETE_STATE) VALUES ('" + shelf + "', 'SH-414', '000103010000000000414001', 1, '0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, POSITION, DELETE_STATE) VALUES ('000103070000000000414001', 'SL-414', '" + shelf + "', 2, '0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('000103070000000000414001', '" + card + "', '0')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, POSITION, DELETE_STATE) VALUES ('" + card + "', 'CD-414', 3, '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, POSITION, DELETE_STATE) VALUES ('000103100000000000414001', 'PT-1', '" + card + "', 1, '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, POSITION, DELETE_STATE) VALUES ('000103100000000000414002', 'PT-2', '" + card + "', 2, '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, DELETE_STATE) VALUES ('000103140000000000414001', 'M-414', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103150000000000414001', 'TP-414', '000103140000000000414001', 4, '0')",
            "INSERT INTO RME_ELEC_LINE (LINE_ID, A_TYPE_ID, A_ID, Z_TYPE_ID, Z_ID, DELETE_STATE) VALUES ('000103180000000000414001', 310, '000103100000000000414001', 315, '000103150000000000414001', '0')");
        // The same rows are checked by card and by shelf, and both must report every level of the
        // chain.
        for (String[] q : new String[][] { { "5", card }, { "7", shelf } }) {
            String out = processBuiz("ElecOpticLine", "<Objectaction><Input><Param Method=\"" + q[0] + "\" MethodID=\"" + q[1] + "\"/></Input></Objectaction>");
            assertTrue(out.contains("PT-1") && out.contains("PT-2") && out.contains("TP-414") && out.contains("M-414") && out.contains("CD-414")
                    && out.contains("SL-414") && out.contains("SH-414"), out);
        }
        assertEquals("0", value("SELECT COUNT(*) FROM PIP_PORT_TERM"));
    }

    /** a port jumpered to a terminal and also lined to another port: one row, with its terminal */
    @Test
    void portWithTerminalAndPortLineListedOnce() throws Exception {
        String card = "000103080000000000415001";
        // PQ-1 has two lines: one to terminal TQ-415, which has no module, and one to port PQ-2.
        sql("INSERT INTO RME_CARD (CARD_ID, CARD_NO, POSITION, DELETE_STATE) VALUES ('" + card + "', 'CD-415', 1, '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, POSITION, DELETE_STATE) VALUES ('000103100000000000415001', 'PQ-1', '" + card + "', 1, '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, POSITION, DELETE_STATE) VALUES ('000103100000000000415002', 'PQ-2', '" + card + "', 2, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, POSITION, DELETE_STATE) VALUES ('000103150000000000415001', 'TQ-415', 4, '0')",
            "INSERT INTO RME_ELEC_LINE (LINE_ID, A_TYPE_ID, A_ID, Z_TYPE_ID, Z_ID, DELETE_STATE) VALUES ('000103180000000000415001', 310, '000103100000000000415001', 315, '000103150000000000415001', '0')",
            "INSERT INTO RME_ELEC_LINE (LINE_ID, A_TYPE_ID, A_ID, Z_TYPE_ID, Z_ID, DELETE_STATE) VALUES ('000103180000000000415002', 310, '000103100000000000415001', 310, '000103100000000000415002', '0')");
        String out = processBuiz("ElecOpticLine", "<Objectaction><Input><Param Method=\"5\" MethodID=\"" + card + "\"/></Input></Objectaction>");
        assertTrue(out.contains("TQ-415"), out);
        // A split limit of -1 keeps trailing empty pieces, so pieces minus one counts every quoted
        // "PQ-1" even at the end of the text. Exactly one count means the port-to-port line adds
        // no second row.
        assertEquals(1, out.split("\"PQ-1\"", -1).length - 1, out);
    }
}
