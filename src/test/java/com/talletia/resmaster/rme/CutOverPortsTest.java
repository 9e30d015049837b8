/*
 * Drives the cut-over handler (dispatch op 14) and the equipment common-line handler (op 15)
 * through DispatchTest.op. Each test seeds the tables a case reads with plain SQL inserts, then
 * checks the rows the handler leaves behind. op14 and item build the request XML. relayOnPorts
 * seeds a circuit, its old port and a new port that traces up through card, slot, shelf and
 * equipment to a node. Most op 14 cases save a batch with flag 1 first, then cut it with flag 2 or
 * 3 or cancel items with flag 4, so those later steps find the TRS_CB_SERVICE rows the save wrote.
 * Each test uses its own t value.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** RMEDispatchBuiz op 14 (circuit cut-over batches of port changes) and op 15 (common-line pairs on new equipment) */
class CutOverPortsTest extends RmeTestSupport {

    /**
     * Wraps the items in one InputObject that carries the batch header attributes OperFlag,
     * CutTypeID and BatchID. items may be empty for a flag that acts on the whole saved batch, as
     * flag 2 does in savedBatchIsCutOver.
     */
    static String op14(String flag, String cutType, String batch, String items) throws Exception {
        return DispatchTest.op(14, "<InputObject OperFlag=\"" + flag + "\" CutTypeID=\"" + cutType + "\" BatchID=\"" + batch + "\">" + items + "</InputObject>");
    }

    /**
     * One batch item naming a circuit as ServiceID, plus its old and new port. ResTypeID is fixed
     * at 1704, so tests for other resource types rewrite it with String.replace on the built
     * string.
     */
    static String item(String circuit, String oldPort, String newPort) {
        return "<Service ServiceID=\"" + circuit + "\" OldPortID=\"" + oldPort + "\" NewPortID=\"" + newPort + "\" ResTypeID=\"1704\"/>";
    }

    /** a relay circuit whose Z end sits on the old port, and the new port on a live device of a node */
    static void relayOnPorts(String t, String circuit, String oldPort, String newPort) throws Exception {
        // The new port's chain runs card to slot (RME_SLOT_CARD), slot to shelf (RME_SLOT), shelf
        // to equipment (RME_RES_UNION) and equipment to node (PUB_LOG_NODE_EQP_UNION). The
        // Z_EQP_ID and Z_NODE_ID checked after the cut are the equipment and node of this chain.
        String card = id(308, t, 1), slot = id(307, t, 1), shelf = id(305, t, 1), eqp = id(2800, t, 1), node = id(2100, t, 1);
        // The old port starts at state 170003 and the new one at 170001. The circuit's Z end is
        // the old port, and its A end is a-t, an id with no RME_PORT row.
        sql("INSERT INTO RME_PORT (PORT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('" + oldPort + "', 170003, '0')",
            "INSERT INTO RME_PORT (PORT_ID, CARD_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('" + newPort + "','" + card + "', 170001, '0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID) VALUES ('" + slot + "','" + card + "')",
            "INSERT INTO RME_SLOT (SLOT_ID, SHELF_ID) VALUES ('" + slot + "','" + shelf + "')",
            "INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID) VALUES ('" + eqp + "', 2800, '" + shelf + "', 305)",
            "INSERT INTO RME_EQP (EQP_ID, DELETE_STATE) VALUES ('" + eqp + "','0')",
            "INSERT INTO PUB_LOG_NODE (NODE_ID, NODE_NO) VALUES ('" + node + "','N" + t + "')",
            "INSERT INTO PUB_LOG_NODE_EQP_UNION (NODE_ID, EQP_ID) VALUES ('" + node + "','" + eqp + "')",
            "INSERT INTO PUB_LOG_CIRCUIT (CIRCUIT_ID, A_PORT_ID, Z_PORT_ID, DELETE_STATE) VALUES ('" + circuit + "','a-" + t + "','" + oldPort + "','0')");
    }

    // op 14: a saved batch is cut: the circuit's end moves to the new port, its device and node; the batch closes
    @Test
    void savedBatchIsCutOver() throws Exception {
        String t = "3701", batch = "B" + t, circuit = id(1704, t, 1), oldPort = id(310, t, 1), newPort = id(310, t, 2);
        relayOnPorts(t, circuit, oldPort, newPort);
        sql("INSERT INTO TRS_CUTOVER_BATCH (BATCH_ID) VALUES ('" + batch + "')");
        // Flag 1 writes the item into TRS_CB_SERVICE and moves the new port from 170001 to 170002,
        // as checked below. For one item the result is 1.
        String saved = op14("1", "1704", batch, item(circuit, oldPort, newPort));
        assertTrue(saved.contains("Result=\"1\""), saved);
        assertEquals(List.of(circuit + "|" + oldPort + "|" + newPort), rows("SELECT SERVISE_ID, OLD_PORT_ID, NEW_PORT_ID FROM TRS_CB_SERVICE WHERE BATCH_ID='" + batch + "'"));
        assertEquals(List.of("170002"), rows("SELECT OPR_STATE_ID FROM RME_PORT WHERE PORT_ID='" + newPort + "'"));

        // Flag 2 sends no items and works on the rows already saved for the batch.
        String cut = op14("2", "1704", batch, "");
        assertTrue(cut.contains("Result=\"1\""), cut);
        // A_PORT_ID keeps its seeded value. Only the Z end, which held the old port, is rewritten
        // with the new port and the equipment and node reached from it.
        assertEquals(List.of("a-" + t + "|" + newPort + "|" + id(2800, t, 1) + "|" + id(2100, t, 1)),
            rows("SELECT A_PORT_ID, Z_PORT_ID, Z_EQP_ID, Z_NODE_ID FROM PUB_LOG_CIRCUIT WHERE CIRCUIT_ID='" + circuit + "'"));
        // The two ports swap states: the old port ends at 170001 and the new one at 170003, each
        // the value the other started with.
        assertEquals(List.of("170001", "170003"), rows("SELECT OPR_STATE_ID FROM RME_PORT WHERE PORT_ID IN ('" + oldPort + "','" + newPort + "') ORDER BY PORT_ID"));
        // After a successful cut the batch header is marked with DELETE_STATE 1.
        assertEquals(List.of("1"), rows("SELECT DELETE_STATE FROM TRS_CUTOVER_BATCH WHERE BATCH_ID='" + batch + "'"));
        // The batch's item rows are removed outright, not marked, so the count is zero.
        assertEquals(0, rows("SELECT 1 FROM TRS_CB_SERVICE WHERE BATCH_ID='" + batch + "'").size());
    }

    /** op 14 flag 4: a cancelled circuit leaves the batch and frees its new port; the batch stays open while rows remain */
    @Test
    void cancelLeavesOtherCircuitsPending() throws Exception {
        // Only the new ports p2 and p4 are seeded, each at 170001, so the state check below shows
        // only what save and cancel did to them.
        String t = "3702", batch = "B" + t, p1 = id(310, t, 1), p2 = id(310, t, 2), p3 = id(310, t, 3), p4 = id(310, t, 4);
        sql("INSERT INTO TRS_CUTOVER_BATCH (BATCH_ID) VALUES ('" + batch + "')",
            "INSERT INTO RME_PORT (PORT_ID, OPR_STATE_ID) VALUES ('" + p2 + "', 170001)", "INSERT INTO RME_PORT (PORT_ID, OPR_STATE_ID) VALUES ('" + p4 + "', 170001)");
        // Saving both items moves p2 and p4 to 170002.
        op14("1", "1704", batch, item("c1-" + t, p1, p2) + item("c2-" + t, p3, p4));
        // Cancelling c1 removes its row and returns p2 to 170001. c2's row and p4's 170002 stay,
        // and because a row remains the batch's DELETE_STATE stays 0.
        String out = op14("4", "1704", batch, item("c1-" + t, p1, p2));
        assertTrue(out.contains("Result=\"1\""), out);
        assertEquals(List.of("c2-" + t), rows("SELECT SERVISE_ID FROM TRS_CB_SERVICE WHERE BATCH_ID='" + batch + "'"));
        assertEquals(List.of("170001", "170002"), rows("SELECT OPR_STATE_ID FROM RME_PORT WHERE PORT_ID IN ('" + p2 + "','" + p4 + "') ORDER BY PORT_ID"));
        assertEquals(List.of("0"), rows("SELECT DELETE_STATE FROM TRS_CUTOVER_BATCH WHERE BATCH_ID='" + batch + "'"));
    }

    /** op 14 flag 3 cuts the named circuit only; a circuit with neither end on the old port fails and stays pending */
    @Test
    void specifiedCutNeedsTheOldPortOnTheCircuit() throws Exception {
        String t = "3703", batch = "B" + t, circuit = id(1704, t, 1), oldPort = id(310, t, 1), newPort = id(310, t, 2);
        relayOnPorts(t, circuit, oldPort, newPort);
        sql("INSERT INTO TRS_CUTOVER_BATCH (BATCH_ID) VALUES ('" + batch + "')");
        // The batch holds two rows for the same circuit: one whose old port is the circuit's Z
        // end, and one naming a port the circuit does not use.
        op14("1", "1704", batch, item(circuit, oldPort, newPort) + item(circuit, "elsewhere", newPort));
        // Neither end of the circuit is "elsewhere", so this flag 3 call replies with error: and
        // leaves the row pending.
        assertTrue(op14("3", "10590102", batch, item(circuit, "elsewhere", newPort)).startsWith("error:"));
        // Cutting the matching item moves the Z end and removes only that row, leaving the
        // "elsewhere" row as the last one in the batch.
        String out = op14("3", "10590102", batch, item(circuit, oldPort, newPort));
        assertTrue(out.contains("Result=\"1\""), out);
        assertEquals(List.of(newPort), rows("SELECT Z_PORT_ID FROM PUB_LOG_CIRCUIT WHERE CIRCUIT_ID='" + circuit + "'"));
        assertEquals(List.of("elsewhere"), rows("SELECT OLD_PORT_ID FROM TRS_CB_SERVICE WHERE BATCH_ID='" + batch + "'"));
    }

    /** op 14 flag 3, other cut types: the circuit record is chosen by resource type: a LAN circuit's port, an ADSL circuit's end */
    @Test
    void dataCircuitsCutByResourceType() throws Exception {
        String t = "3707", batch = "B" + t, lan = id(1702, t, 1), adsl = id(2418, t, 1), oldPort = id(310, t, 1), newPort = id(310, t, 2);
        // This uses only the port, equipment and node chain of relayOnPorts; the relay circuit it
        // also inserts is not in the batch.
        relayOnPorts(t, id(1704, t, 1), oldPort, newPort);
        sql("INSERT INTO TRS_CUTOVER_BATCH (BATCH_ID) VALUES ('" + batch + "')",
            "INSERT INTO DAT_LAN_CIRCUIT (CIRCUIT_ID, PORT_ID) VALUES ('" + lan + "', '" + oldPort + "')",
            "INSERT INTO DAT_ADSL_CIRCUIT (CIRCUIT_ID, A_PORT_ID, Z_PORT_ID) VALUES ('" + adsl + "', 'a-" + t + "', '" + oldPort + "')");
        // Each item's ResTypeID picks its circuit table. 1702 goes to DAT_LAN_CIRCUIT through its
        // single PORT_ID, and 2418 goes to DAT_ADSL_CIRCUIT through its A and Z ports.
        String items = item(lan, oldPort, newPort).replace("1704", "1702") + item(adsl, oldPort, newPort).replace("1704", "2418");
        op14("1", "2418", batch, items);
        String out = op14("3", "2418", batch, items);
        // One flag 3 call with both items returns Result 2, one per circuit cut. The batch then
        // closes because no item rows remain.
        assertTrue(out.contains("Result=\"2\""), out);
        assertEquals(List.of(newPort + "|" + id(2800, t, 1)), rows("SELECT PORT_ID, EQP_ID FROM DAT_LAN_CIRCUIT WHERE CIRCUIT_ID='" + lan + "'"));
        // Only the ADSL end that held the old port changes; the A end keeps a-t. Both circuits get
        // the equipment reached from the new port.
        assertEquals(List.of("a-" + t + "|" + newPort + "|" + id(2800, t, 1)), rows("SELECT A_PORT_ID, Z_PORT_ID, EQP_ID FROM DAT_ADSL_CIRCUIT WHERE CIRCUIT_ID='" + adsl + "'"));
        assertEquals(List.of("1"), rows("SELECT DELETE_STATE FROM TRS_CUTOVER_BATCH WHERE BATCH_ID='" + batch + "'"));
    }

    /** op 14, MDF cut (10590103): the exchange terminal's jumper moves from the street terminal to the new one, in either orientation; no port states are touched */
    @Test
    void mdfJumpersMoveToNewTerminal() throws Exception {
        // Here the item fields hold terminals: ServiceID is the exchange terminal, OldPortID the
        // street terminal jumpered to it, and NewPortID the terminal it moves to.
        String t = "3708", batch = "B" + t, ex1 = id(315, t, 1), ex2 = id(315, t, 2), street1 = id(315, t, 3), street2 = id(315, t, 4), new1 = id(315, t, 5), new2 = id(315, t, 6);
        // The two jumpers are seeded in opposite orientations: street1 as A with ex1 as Z, and ex2
        // as A with street2 as Z. The cut has to find the street end on either side.
        sql("INSERT INTO TRS_CUTOVER_BATCH (BATCH_ID) VALUES ('" + batch + "')",
            "INSERT INTO RME_ELEC_LINE (A_ID, Z_ID, DELETE_STATE) VALUES ('" + street1 + "', '" + ex1 + "', '0')",
            "INSERT INTO RME_ELEC_LINE (A_ID, Z_ID, DELETE_STATE) VALUES ('" + ex2 + "', '" + street2 + "', '0')");
        String items = item(ex1, street1, new1) + item(ex2, street2, new2);
        assertTrue(op14("1", "10590103", batch, items).contains("Result=\"2\""));
        String out = op14("3", "10590103", batch, items);
        assertTrue(out.contains("Result=\"2\""), out);
        // Each jumper keeps its orientation: ex1 stays at Z with new1 now at A, and ex2 stays at A
        // with new2 now at Z.
        assertEquals(List.of(new1 + "|" + ex1, ex2 + "|" + new2), rows("SELECT A_ID, Z_ID FROM RME_ELEC_LINE WHERE A_ID IN ('" + ex1 + "','" + ex2 + "') OR Z_ID IN ('" + ex1 + "','" + ex2 + "') ORDER BY A_ID DESC"));
        assertEquals(List.of("1"), rows("SELECT DELETE_STATE FROM TRS_CUTOVER_BATCH WHERE BATCH_ID='" + batch + "'"));
    }

    /** op 14, fibre jumper cut (2422) of a fibre (702): the optical jumpers and the fibre's junction move from the old port to the new one */
    @Test
    void fibreJumperCut() throws Exception {
        String t = "3709", batch = "B" + t, fibre = id(702, t, 1), oldPort = id(310, t, 1), newPort = id(310, t, 2), odf = id(2415, t, 1);
        // The old port has an optical jumper from odf and a junction to the fibre in
        // OPT_CONJUNCTION, with type 310 on side A; the new port is at 170001.
        sql("INSERT INTO TRS_CUTOVER_BATCH (BATCH_ID) VALUES ('" + batch + "')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_TYPE_ID, OPR_STATE_ID) VALUES ('" + oldPort + "', 2, 170003)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_TYPE_ID, OPR_STATE_ID) VALUES ('" + newPort + "', 2, 170001)",
            "INSERT INTO RME_OPTIC_LINE (A_ID, Z_ID, DELETE_STATE) VALUES ('" + odf + "', '" + oldPort + "', '0')",
            "INSERT INTO OPT_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('310', '" + oldPort + "', '702', '" + fibre + "', '0')");
        String items = item(fibre, oldPort, newPort).replace("1704", "702");
        // The flag 1 result is not checked here; the assertions cover only the flag 3 cut.
        op14("1", "2422", batch, items);
        assertTrue(op14("3", "2422", batch, items).contains("Result=\"1\""));
        // The jumper's odf end stays; only the end on the old port is replaced.
        assertEquals(List.of(odf + "|" + newPort), rows("SELECT A_ID, Z_ID FROM RME_OPTIC_LINE WHERE A_ID='" + odf + "'"));
        assertEquals(List.of(newPort), rows("SELECT RESA_ID FROM OPT_CONJUNCTION WHERE RESB_ID='" + fibre + "'"));
        // As in the relay cut, the ports swap states: old to 170001, new to 170003.
        assertEquals(List.of("170001", "170003"), rows("SELECT OPR_STATE_ID FROM RME_PORT WHERE PORT_ID IN ('" + oldPort + "','" + newPort + "') ORDER BY PORT_ID"));
    }

    /** op 14: the batch run handles relay circuits (1704) only; an unknown OperFlag is refused */
    @Test
    void unsupportedCutTypeAndFlagRefused() throws Exception {
        String batch = "B3704";
        // Only the new port has an RME_PORT row, and no TRS_CUTOVER_BATCH row is seeded; the save
        // still returns Result 1.
        sql("INSERT INTO RME_PORT (PORT_ID) VALUES ('n-3704')");
        String saved = op14("1", "2418", batch, item("c-3704", "o-3704", "n-3704"));
        assertTrue(saved.contains("Result=\"1\""), saved);
        // Flag 2 with cut type 2418 is refused, and the saved item row is kept, as the count below
        // shows.
        assertTrue(op14("2", "2418", batch, "").startsWith("error:"));
        assertEquals(1, rows("SELECT 1 FROM TRS_CB_SERVICE WHERE BATCH_ID='" + batch + "'").size());
        // OperFlag 9 is refused even with cut type 1704.
        assertTrue(op14("9", "1704", batch, "").startsWith("error:"));
    }

    // op 15: common lines (type 900) at either end of the old equipment move to the new one; the result counts the ends moved
    @Test
    void commonLinesMoveToNewEquipment() throws Exception {
        String t = "3705", old = id(2800, t, 1), neu = id(2800, t, 2);
        // The type 900 section has both ends on the old equipment. The type 801 section has its
        // BEGIN end there too but is not moved, because only type 900 qualifies.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, RES_TYPE_ID, BEGIN_ID, BEGIN_TYPE_ID, END_ID, END_TYPE_ID) VALUES ('" + id(900, t, 1) + "', 900, '" + old + "', 2800, '" + old + "', 2800)",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, RES_TYPE_ID, BEGIN_ID, BEGIN_TYPE_ID, END_ID, END_TYPE_ID) VALUES ('" + id(900, t, 2) + "', 801, '" + old + "', 2800, 'x', 2800)");
        // OperFlag 1 moves each matching end to NewEqpID and rewrites its type from 2800 to
        // NewEqpTypeID 2801.
        String out = DispatchTest.op(15, "<InputObject OperFlag=\"1\" EqpTypeID=\"2800\" EqpID=\"" + old + "\" NewEqpTypeID=\"2801\" NewEqpID=\"" + neu + "\"/>");
        // Result 2 counts ends, not sections: here it is the two ends of the single type 900
        // section.
        assertTrue(out.contains("Result=\"2\""), out);
        assertEquals(List.of(neu + "|2801|" + neu + "|2801", old + "|2800|x|2800"),
            rows("SELECT BEGIN_ID, BEGIN_TYPE_ID, END_ID, END_TYPE_ID FROM CBL_CABLE_SECT WHERE CBL_SECT_ID LIKE '0001090_" + t + "%' ORDER BY CBL_SECT_ID"));
    }

    /** op 15 flag 2: pairs spliced to the equipment's ports, with section and port details; an unknown OperFlag is refused */
    @Test
    void pairPortConjunctionsOfEquipment() throws Exception {
        String t = "3706", eqp = id(2800, t, 1), shelf = id(305, t, 1), slot = id(307, t, 1), card = id(308, t, 1), port = id(310, t, 1), pair = id(802, t, 1), sect = id(801, t, 1);
        // The port reaches the equipment through card, slot, shelf and RME_RES_UNION, the same
        // chain relayOnPorts builds. CBL_CONJUNCTION splices the pair (802, side A) to the port
        // (310, side B).
        sql("INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID) VALUES ('" + eqp + "', 2800, '" + shelf + "', 305)",
            "INSERT INTO RME_SLOT (SLOT_ID, SHELF_ID) VALUES ('" + slot + "','" + shelf + "')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID) VALUES ('" + slot + "','" + card + "')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('" + port + "','P1','" + card + "','0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO) VALUES ('" + sect + "','S" + t + "')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO) VALUES ('" + pair + "','" + sect + "','7')",
            "INSERT INTO CBL_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID) VALUES ('" + id(9999, t, 1) + "','802','" + pair + "','310','" + port + "')");
        String out = DispatchTest.op(15, "<InputObject OperFlag=\"2\" EqpTypeID=\"2800\" EqpID=\"" + eqp + "\"/>");
        // The reply is only checked for containing the pair id, port id, section number and port
        // number.
        assertTrue(out.contains(pair) && out.contains(port) && out.contains("S" + t) && out.contains("P1"), out);
        // A request with no OperFlag attribute is refused with error:.
        assertTrue(DispatchTest.op(15, "<InputObject EqpID=\"" + eqp + "\"/>").startsWith("error:"));
    }
}
