/*
 * Checks the QueryCpnSwtInfo business against rows seeded straight into the database. sw builds
 * one switch with its equipment record, shelf link, slot, card and a first port. The test then
 * adds a second port on the first card, a cable section with one pair, and two conjunction rows
 * that tie both switches' first ports to that pair. The expected answer has one Fields element per
 * port of the queried switch. The spliced port gets its Z side filled from the other switch, and
 * the free port has every line and Z attribute blank.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** CPN switch link info: A switch, card, port, the CPN line pair and the Z switch at its other end */
class CpnSwitchInfoTest extends PipelineTestSupport {

    /**
     * Seeds one switch whose 24-character id is a fixed prefix followed by n and 00, so n = "01"
     * gives 901000000000000000810100. Every other key embeds 81 plus n, which chains the switch to
     * shelf SH-81n, slot SL-81n and card CA-81n, so calls with different n never share rows. The
     * port id and number are passed in so each switch's port can be matched exactly in the
     * expected output.
     */
    static void sw(String n, String portId, String portNo) throws Exception {
        sql("INSERT INTO CPN_SWITCH (SWITCH_ID, DELETE_STATE) VALUES ('90100000000000000081" + n + "00', '0')",
            "INSERT INTO RME_EQP (EQP_ID, EQP_NO, DELETE_STATE) VALUES ('90100000000000000081" + n + "00', 'SW-" + n + "', '0')",
            "INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID, DELETE_STATE) VALUES ('90100000000000000081" + n
                + "00', '901', 'SH-81" + n + "', '305', '0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SHELF_ID, DELETE_STATE) VALUES ('SL-81" + n + "', 'SH-81" + n + "', '0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('SL-81" + n + "', 'CA-81" + n + "', '0')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('CA-81" + n + "', 'C" + n + "', '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + portId + "', '" + portNo + "', 'CA-81" + n + "', '0')");
    }

    /** a port spliced to a CPN line pair whose other end is a port of another switch; a free port has no Z side */
    @Test
    void cpnSwitchLink() throws Exception {
        sw("01", "PT-8101", "1");
        sw("02", "PT-8102", "7");
        // PT-8103 sits on card CA-8101 of switch 01 but has no conjunction row, so it yields the
        // row with a blank Z side. Both conjunctions name PR-81, and that shared pair is how the
        // query reaches PT-8102 at the other end.
        sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('PT-8103', '2', 'CA-8101', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('CS-81', 'CPN-81', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('PR-81', 'CS-81', 3, '0')",
            "INSERT INTO CBL_CONJUNCTION (RESA_ID, RES_TYPEA_ID, RESB_ID, RES_TYPEB_ID, DELETE_STATE) VALUES ('PT-8101', 310, 'PR-81', 802, '0')",
            "INSERT INTO CBL_CONJUNCTION (RESA_ID, RES_TYPEA_ID, RESB_ID, RES_TYPEB_ID, DELETE_STATE) VALUES ('PT-8102', 310, 'PR-81', 802, '0')");
        // The Value of ErrorFlag is 2, matching the two Fields rows, one per port of switch 01.
        // Within each row the attributes are listed in alphabetical order, and a missing Z side
        // shows as empty strings rather than absent attributes.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"2\"/><Data>"
                + "<Fields A_CardID=\"CA-8101\" A_CardNO=\"C01\" A_PortID=\"PT-8101\" A_PortNO=\"1\" A_SwtID=\"901000000000000000810100\" A_SwtNO=\"SW-01\""
                + " CpnLineID=\"CS-81\" CpnLineNO=\"CPN-81\" LineSerialID=\"PR-81\" LineSerialNO=\"3\" Z_CardID=\"CA-8102\" Z_CardNO=\"C02\""
                + " Z_PortID=\"PT-8102\" Z_PortNO=\"7\" Z_SwtID=\"901000000000000000810200\" Z_SwtNO=\"SW-02\"/>"
                + "<Fields A_CardID=\"CA-8101\" A_CardNO=\"C01\" A_PortID=\"PT-8103\" A_PortNO=\"2\" A_SwtID=\"901000000000000000810100\" A_SwtNO=\"SW-01\""
                + " CpnLineID=\"\" CpnLineNO=\"\" LineSerialID=\"\" LineSerialNO=\"\" Z_CardID=\"\" Z_CardNO=\"\" Z_PortID=\"\" Z_PortNO=\"\" Z_SwtID=\"\" Z_SwtNO=\"\"/>"
                + "</Data></Output>",
                processBuiz("QueryCpnSwtInfo", "<Input><Data><Field Type=\"901\" ResID=\"901000000000000000810100\"/></Data></Input>"));
    }
}
