/*
 * Drives the handlers that write, check, edit and retire connections, then reads the tables back
 * to see what they stored. Connect and DisConnect take an Input element with an Operation type
 * ahead of the fields. Type 1 works on CBL_CONJUNCTION between a pair and a terminal, and type 3
 * on RME_ELEC_LINE between two terminals. IsConnected is asked with the two ends in varying order,
 * and its whole reply is compared exactly.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;


/** make, check and remove connections (jumpers between a pair and a terminal) */
class ConnectionTest extends FieldsRequestTestSupport {

    // Connect writes the conjunction, IsConnected sees it either way round, DisConnect retires it
    @Test
    void connectCheckDisconnect() throws Exception {
        String pair = "000108020000000000261001", term = "000103150000000000261001";
        String out = processBuiz("Connect", "<Input><Operation Type=\"1\"/>" + fields("", "802", pair, "315", term).substring(0) + "</Input>");
        assertEquals("1", flag(out), out);
        // value is expected to give the selected columns joined by a bar: the stored row is live
        // (state 0), with the pair as side A and terminal type 315 on side B.
        assertEquals("0|315", value("SELECT DELETE_STATE, RES_TYPEB_ID FROM CBL_CONJUNCTION WHERE RESA_ID = '" + pair + "'"));
        assertEquals("<IsConnected Value=\"TRUE\"/>", processBuiz("IsConnected", fields(term, "315", pair, "802")));

        out = processBuiz("DisConnect", "<Input><Operation Type=\"1\"/>" + fields("315", term, "802", pair) + "</Input>");
        assertEquals("1", flag(out), out);
        // After DisConnect the ends are asked pair first, so a retired row must no longer count in
        // this order either.
        assertEquals("<IsConnected Value=\"FALSE\"/>", processBuiz("IsConnected", fields(pair, "802", term, "315")));
    }

    /** operation 3 writes a jumper line (RME_ELEC_LINE) with its twelve fields and a key from Connect.CreateID; IsConnected finds it through InLine */
    @Test
    void lineConnection() throws Exception {
        String a = "000103150000000000261003", z = "000103150000000000261004";
        String out = processBuiz("Connect", "<Input><Operation Type=\"3\"/>"
                + fields("jumper", "3", "315", a, "A-1", "000103120000000000261001", "315", z, "Z-1", "000103120000000000261002", "312", "312") + "</Input>");
        assertEquals("1", flag(out), out);
        // The first eight characters of the new LINE_ID must be 10000318; the other columns echo
        // the description, length and end numbers sent in the fields.
        assertEquals("jumper|3|A-1|Z-1|10000318", value("SELECT LINE_DESC, LINE_LENGTH, A_NO, Z_NO, SUBSTR(LINE_ID, 1, 8) FROM RME_ELEC_LINE WHERE A_ID = '" + a + "'"));
        assertEquals("<IsConnected Value=\"TRUE\"/>", processBuiz("IsConnected", fields(z, "315", a, "315")));
    }

    /** TrsRouteUpdate lists the jumpers on a module's terminals and retires them */
    @Test
    void moduleLinesRetired() throws Exception {
        // Only the Z end of the line sits on the module's terminal, and its A end (id ending
        // 262009) is never inserted, so the line is reached from its Z end.
        sql("INSERT INTO RME_OPTIC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('000103170000000000262001', 'T-262', '000103140000000000262001', '0')",
            "INSERT INTO RME_OPTIC_LINE (LINE_ID, A_TYPE_ID, A_ID, Z_TYPE_ID, Z_ID, DELETE_STATE) VALUES ('000103190000000000262001', 317, '000103170000000000262009', 317, '000103170000000000262001', '0')");
        String out = processBuiz("TrsRouteUpdate", fields("317", "000103140000000000262001"));
        assertTrue("1".equals(flag(out)) && out.contains("000103190000000000262001"), out);
        assertEquals("1", value("SELECT DELETE_STATE FROM RME_OPTIC_LINE WHERE LINE_ID = '000103190000000000262001'"));
    }

    /** UpdateConnectLine rewrites the description and length of the line between two terminals */
    @Test
    void editLine() throws Exception {
        sql("INSERT INTO RME_ELEC_LINE (LINE_ID, A_TYPE_ID, A_ID, Z_TYPE_ID, Z_ID, LINE_DESC, LINE_LENGTH, DELETE_STATE) VALUES ('000103180000000000263001', 315, '000103150000000000263001', 315, '000103150000000000263002', 'old', 1, '0')");
        // The line is identified by its two end types and ids rather than by LINE_ID.
        processBuiz("UpdateConnectLine", "<Input><Operation Type=\"3\"/>" + fields("315", "000103150000000000263001", "315", "000103150000000000263002", "3", "new jumper", "12") + "</Input>");
        assertEquals("new jumper|12", value("SELECT LINE_DESC, LINE_LENGTH FROM RME_ELEC_LINE WHERE LINE_ID = '000103180000000000263001'"));
    }
}
