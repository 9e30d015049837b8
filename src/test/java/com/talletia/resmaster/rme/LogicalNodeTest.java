/*
 * Seeds, once for the class, one chain of rows leading from a logical node to three ports, then
 * checks LogNodeBuzi's name lookup and logNodeQueryPortBuzi's port listing filtered by alias. The
 * chain runs from the node to its equipment, from the equipment to a shelf through RME_RES_UNION,
 * then to a slot, the card in that slot, and the ports on the card. Neither test writes, so both
 * read the same rows. All IDs are built by id with the tag T, a first argument matching the
 * resource type used in the rows (310 for ports), and a sequence number.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** a logical node's name and the ports of its equipment, by alias range */
class LogicalNodeTest extends RmeTestSupport {

    static final String T = "1466";
    /**
     * Each of these IDs appears in the rows below as one link of the chain from NODE down to CARD.
     */
    static final String NODE = id(2520, T, 1), EQP = id(2400, T, 1), SHELF = id(305, T, 1), SLOT = id(307, T, 1), CARD = id(308, T, 1);

    @BeforeAll
    static void data() throws Exception {
        sql("INSERT INTO PUB_LOG_NODE (NODE_ID, NODE_NAME, DELETE_STATE) VALUES ('" + NODE + "','node 66','0')",
            "INSERT INTO PUB_LOG_NODE_EQP_UNION (NODE_ID, EQP_ID, DELETE_STATE) VALUES ('" + NODE + "','" + EQP + "','0')",
            "INSERT INTO RME_RES_UNION (A_RES_TYPE_ID, A_RES_ID, Z_RES_TYPE_ID, Z_RES_ID, DELETE_STATE) VALUES (2400,'" + EQP + "',305,'" + SHELF + "','0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, DELETE_STATE) VALUES ('" + SLOT + "','SL1','" + SHELF + "','0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + SLOT + "','" + CARD + "','0')");
        // Port i gets POSITION i and ALIAS V00i, giving V001 to V003 for the alias ranges in
        // portsByAlias.
        for (int i = 1; i <= 3; i++) {
            sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, PORT_NAME, CARD_ID, RES_TYPE_ID, POSITION, ALIAS, DELETE_STATE) VALUES ('" + id(310, T, i) + "','P" + i
                    + "','port " + i + "','" + CARD + "',310," + i + ",'V00" + i + "','0')");
        }
    }

    /**
     * Wraps raw attributes in a single Param element of an Objectaction request.
     */
    static String param(String attrs) {
        return "<Objectaction><Input><Param " + attrs + "/></Input></Objectaction>";
    }

    @Test
    void nodeName() throws Exception {
        // Two nodes in one request answer in order; the second, sequence 9, has no row, so its
        // Data Value is empty rather than left out.
        assertEquals("<Output><Data Value=\"node 66\"/><Data Value=\"\"/></Output>",
                processBuiz("LogNodeBuzi", "<Objectaction><Input><Param LogicNode=\"" + NODE + "\"/><Param LogicNode=\"" + id(2520, T, 9) + "\"/></Input></Objectaction>"));
    }

    /** all ports; both bounds inclusive; one bound exclusive */
    @Test
    void portsByAlias() throws Exception {
        // Empty MinAlias and MaxAlias apply no bound, so all three ports are returned.
        String all = processBuiz("logNodeQueryPortBuzi", param("LogicNode=\"" + NODE + "\" MinAlias=\"\" MaxAlias=\"\""));
        assertTrue(all.startsWith("<Output><Data HasMore=\"0\" StartIndex=\"1\" TotalSize=\"3\">"), all);
        // A row's fields are port ID, number, name, position, resource type ID and that type's
        // name.
        assertTrue(all.contains("<row><Field Value=\"" + id(310, T, 1) + "\"/><Field Value=\"P1\"/><Field Value=\"port 1\"/><Field Value=\"1\"/><Field Value=\"310\"/><Field Value=\"端口\"/>"), all);
        // V002 to V003 with both bounds set includes both ends, giving ports 2 and 3.
        String range = processBuiz("logNodeQueryPortBuzi", param("LogicNode=\"" + NODE + "\" MinAlias=\"V002\" MaxAlias=\"V003\""));
        assertTrue(range.contains("TotalSize=\"2\"") && range.contains(id(310, T, 2)) && range.contains(id(310, T, 3)), range);
        // With only MinAlias V002, port 2 is left out and only port 3 is counted.
        String above = processBuiz("logNodeQueryPortBuzi", param("LogicNode=\"" + NODE + "\" MinAlias=\"V002\" MaxAlias=\"\""));
        assertTrue(above.contains("TotalSize=\"1\"") && above.contains(id(310, T, 3)), above);
    }
}
