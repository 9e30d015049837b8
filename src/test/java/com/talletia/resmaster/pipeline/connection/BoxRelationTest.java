/*
 * Exercises three read-only relation queries against rows that each test seeds for itself: what
 * hangs off a cross box, which terminal and rack each pair of a section is joined to, and which
 * circuits run through a room. Every test writes its rows with the inherited sql helper and sends
 * one request through processBuiz. It then checks only that the returned text contains the seeded
 * numbers, so row order and extra output do not matter. Each test's ids carry their own block
 * (451, 452, 453) in the tail, so the tests' rows do not meet in the shared database.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** what a cable box connects */
class BoxRelationTest extends FieldsRequestTestSupport {

    // from a cross box through a splice (808) to the joint box at the far end, sections running the same way
    @Test
    void boxThroughSplice() throws Exception {
        // The splice id is never inserted into a table of its own. It exists only as the end of
        // the first section and the begin of the second, and that shared id is all that links the
        // two sections.
        String cross = "000108030000000000451001", splice = "000108080000000000451001", joint = "000108040000000000451001";
        sql("INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('" + cross + "', 'CB-45', '0')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, DELETE_STATE) VALUES ('" + joint + "', 'JB-45', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('000108010000000000451001', 'CS-45a', 803, '" + cross + "', 808, '" + splice + "', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('000108010000000000451002', 'CS-45b', 808, '" + splice + "', 804, '" + joint + "', '0')");
        // The query starts from the cross box with type code 803, so reaching CS-45b and JB-45
        // needs a second hop through the splice.
        String out = processBuiz("QueryCblBoxRelated", fields("803", cross));
        assertTrue(out.contains("CS-45a") && out.contains("CS-45b") && out.contains("JB-45"), out);
    }

    /** the pairs of a cable section with the terminal each is joined to and that terminal's rack */
    @Test
    void pairsWithTheirTerminals() throws Exception {
        String sect = "000108010000000000452001";
        // The chain from pair to rack runs terminal, module, shelf, rack; the shelf's RACK_ID and
        // EQP_ID both point at the rack, and the conjunction has the terminal on side A and the
        // pair on side B.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, CBL_SECT_NAME, DELETE_STATE) VALUES ('" + sect + "', 'CS-452', 'sect 452', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000452001', '" + sect + "', 1, '0')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, DELETE_STATE) VALUES ('000103010000000000452001', 'MDF-452', 'rack 452', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, EQP_ID, EQP_TYPE_ID, DELETE_STATE) VALUES ('000103130000000000452001', 'S-452', '000103010000000000452001', '000103010000000000452001', 302, '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000452001', 'M-452', '000103130000000000452001', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('000103150000000000452001', 'T-452', '000103140000000000452001', '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', '000103150000000000452001', '802', '000108020000000000452001', '0')");
        String out = processBuiz("QueryPairRelated", "<Fields><Field RES_TYPE=\"801\" RES_ID=\"" + sect + "\"/></Fields>");
        assertTrue(out.contains("Name=\"TermNo\" Value=\"T-452\"") && out.contains("Name=\"EqpNo\" Value=\"MDF-452\""), out);
    }

    /** QueryRmeEqpTrs: the transmission circuits of a room, with each end's port and the terminal jumpered to it */
    @Test
    void circuitsOfRoom() throws Exception {
        // Every id is the shared 21-character prefix plus a three-digit suffix, e.g. room = prefix
        // + "001", which gives the same 24-character length as the other tests' ids.
        String t = "000100000000000000453", room = t + "001", circuit = t + "002", ts = t + "003", port = t + "004", term = t + "005";
        // The circuit is tied to the room by BEGIN_ROOM_ID, to its time slot through circuit
        // route, channel route and TRS_TS, and to the terminal through its A port and the line
        // from that port.
        sql("INSERT INTO SPC_ROOM (ROOM_ID, CHINA_NAME, DELETE_STATE) VALUES ('" + room + "', 'room 453', '0')",
            "INSERT INTO TRS_CIRCUIT (CIRCUIT_ID, CIRCUIT_NO, BEGIN_ROOM_ID, A_PORT_ID, DELETE_STATE) VALUES ('" + circuit + "', 'C-453', '" + room + "', '" + port + "', '0')",
            "INSERT INTO TRS_CIRCUIT_ROUTE (CIRCUIT_ID, ROUTE_ID, DELETE_STATE) VALUES ('" + circuit + "', 'ch-453', '0')",
            "INSERT INTO TRS_CHANNEL_ROUTE (CHANNEL_ID, ROUTE_ID, DELETE_STATE) VALUES ('ch-453', '" + ts + "', '0')",
            "INSERT INTO TRS_TS (TS_ID, TS_NO, DELETE_STATE) VALUES ('" + ts + "', 'TS-453', '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('" + port + "', 'P-453', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('" + term + "', 'T-453', '0')",
            "INSERT INTO RME_ELEC_LINE (A_ID, Z_ID, DELETE_STATE) VALUES ('" + port + "', '" + term + "', '0')");
        String out;
        // out is assigned only inside the try, so if the query throws, the room is still deleted
        // and the exception ends the test before the assertion runs.
        try {
            out = processBuiz("QueryRmeEqpTrs", "<Fields><Field RES_TYPE=\"205\" RES_ID=\"" + room + "\"/></Fields>");
        } finally {
            // other parts' tests list the rooms
            sql("DELETE FROM SPC_ROOM WHERE ROOM_ID = '" + room + "'");
        }
        assertTrue(out.contains("Value=\"C-453\"") && out.contains("Value=\"TS-453\"") && out.contains("Value=\"room 453\"")
                && out.contains("Value=\"P-453\"") && out.contains("Value=\"T-453\""), out);
    }
}
