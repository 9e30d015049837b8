/*
 * Seeds one connected set of rows once for the class: a rack, shelf, slot and card with two ports,
 * an equipment joined to the shelf, a connection shelf with a module and two terminals, a jumper,
 * a cable pair and a circuit. Each test then sends an XML request through processBuiz to a tracing
 * handler and checks fragments of the XML reply. The tests only read these shared rows and never
 * write them, so they can run in any order.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** jumpers, the other end of a line, the equipment of ports and terminals, the circuits on a card */
class TracingTest extends RmeTestSupport {

    /**
     * Shared second argument of every id call below. Ids that differ only in their last argument,
     * such as PORT and PORT2 or TERM and TERM2, are two rows of the same table.
     */
    static final String T = "1463";
    /**
     * The first argument of each id matches the type column the inserts pair it with. For example,
     * both ports use 310 as RES_TYPE_ID, EQP uses 2400, and the conjunction row uses 802 for PAIR
     * and 315 for TERM.
     */
    static final String RACK = id(302, T, 1), SHELF = id(305, T, 1), SLOT = id(307, T, 1), CARD = id(308, T, 1),
            PORT = id(310, T, 1), PORT2 = id(310, T, 2), EQP = id(2400, T, 1), CSHELF = id(306, T, 1), MODULE = id(313, T, 1),
            TERM = id(315, T, 1), TERM2 = id(315, T, 2), SECT = id(801, T, 1), PAIR = id(802, T, 1);

    /**
     * Runs once before any test, so the whole fixture exists before the first processBuiz call;
     * JUnit requires the method to be static here.
     */
    @BeforeAll
    static void data() throws Exception {
        // PORT reaches its equipment through CARD, SLOT and SHELF, plus the RME_RES_UNION row that
        // joins EQP to SHELF. TERM reaches RACK through MODULE and CSHELF, because CSHELF names
        // RACK as its EQP_ID. PORT carries the jumper and PORT2 carries the circuit.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + RACK + "','R63','0')",
            "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('" + SHELF + "','S63','" + RACK + "','0')",
            "INSERT INTO RME_SLOT (SLOT_ID, SLOT_NO, SHELF_ID, DELETE_STATE) VALUES ('" + SLOT + "','SL1','" + SHELF + "','0')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, DELETE_STATE) VALUES ('" + CARD + "','C63','0')",
            "INSERT INTO RME_SLOT_CARD (SLOT_ID, CARD_ID, DELETE_STATE) VALUES ('" + SLOT + "','" + CARD + "','0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, RES_TYPE_ID, DELETE_STATE) VALUES ('" + PORT + "','P1','" + CARD + "',310,'0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, RES_TYPE_ID, DELETE_STATE) VALUES ('" + PORT2 + "','P2','" + CARD + "',310,'0')",
            "INSERT INTO RME_EQP (EQP_ID, EQP_NO, EQP_NAME, RES_TYPE_ID, DELETE_STATE) VALUES ('" + EQP + "','E63','eqp63',2400,'0')",
            "INSERT INTO RME_RES_UNION (A_RES_TYPE_ID, A_RES_ID, Z_RES_TYPE_ID, Z_RES_ID, DELETE_STATE) VALUES (2400,'" + EQP + "',305,'" + SHELF + "','0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, EQP_ID, EQP_TYPE_ID, DELETE_STATE) VALUES ('" + CSHELF + "','" + RACK + "','" + RACK + "',302,'0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('" + MODULE + "','" + CSHELF + "','0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + TERM + "','T1','" + MODULE + "','0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + TERM2 + "','T2','" + MODULE + "','0')",
            // jumper T1 - P1; cable pair 1 of section CS63 ends on T1
            "INSERT INTO RME_ELEC_LINE (A_ID, A_NO, A_TYPE_ID, Z_ID, Z_NO, Z_TYPE_ID, LINE_DESC, DELETE_STATE) VALUES ('" + TERM + "','T1',315,'" + PORT + "','P1',310,'jumper 63','0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('" + SECT + "','CS63','0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, PAIR_NO, LITTLE_PAIR_NO, CABLE_SECT_ID, DELETE_STATE) VALUES ('" + PAIR + "','1',1,'" + SECT + "','0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES (802,'" + PAIR + "',315,'" + TERM + "','0')",
            "INSERT INTO TRS_CIRCUIT (CIRCUIT_ID, CIRCUIT_NO, CIRCUIT_NAME, A_PORT_ID, DELETE_STATE) VALUES ('CIR1463','CIR-63','circuit 63','" + PORT2 + "','0')");
    }

    /**
     * Builds the request that the relation handlers read: the asked resource (type and id), the
     * lower type to look for, and a PathID. For example, param("1","313",MODULE,"315") asks for
     * the terminals under the module.
     */
    static String param(String pathId, String type, String id, String low) {
        return "<Objectaction><Input><Param PathID=\"" + pathId + "\" ResTypeID=\"" + type + "\" ResObjID=\"" + id + "\" LowResTypeID=\"" + low + "\"/></Input></Objectaction>";
    }

    /** the jumpers of a module's terminals: found through the module-to-terminal relation */
    @Test
    void jumpersOfModule() throws Exception {
        // Both TERM and TERM2 sit under MODULE, yet totalsize is 1 because only TERM has a jumper
        // row.
        String out = processBuiz("JumpInfQueryBuiz", param("1", "313", MODULE, "315"));
        assertTrue(out.startsWith("<resrelationdata resobjectid=\"" + MODULE + "\" restypeid=\"313\"><instance hasmore=\"0\" restypeid=\"0\" startindex=\"0\" totalsize=\"1\"><data resobjectid=\"" + TERM + "\">"), out);
        // The jumper row has TERM as its A end, so its Z end, PORT, is what the reply gives as
        // z_id.
        assertTrue(out.contains("<column field=\"z_id\" isdisplay=\"0\" name=\"z_id\" value=\"" + PORT + "\"/><column field=\"z_no\""), out);
        // column names are the bundle's texts (Rme.properties)
        assertTrue(out.contains("name=\"Z-end type\" value=\"端口\""), out);
        // The column just before z_eqpName holds EQP. That is the port's equipment, reached
        // through card, slot, shelf and the EQP-to-SHELF union row.
        assertTrue(out.contains("value=\"" + EQP + "\"/><column field=\"z_eqpName\""), out);
        assertTrue(out.contains("value=\"jumper 63\""), out);
    }

    /** the circuits on the ports of a card, found through card -> port */
    @Test
    void circuitsOfCard() throws Exception {
        // Of the card's two ports, only PORT2 is the A port of a circuit, which gives totalsize 1
        // and the circuit number as displayvalue.
        String out = processBuiz("ElecCircuitBuiz", param("1", "308", CARD, "310"));
        assertTrue(out.startsWith("<resrelationdata resobjectid=\"" + CARD + "\" restypeid=\"308\"><instance hasmore=\"0\" restypeid=\"310\" startindex=\"0\" totalsize=\"1\"><data displayvalue=\"CIR-63\" resobjectid=\"CIR1463\">"), out);
        assertTrue(out.contains("value=\"" + PORT2 + "\"/><column field=\"port_no\""), out);
        // a type without a relation path down to ports: no circuits
        out = processBuiz("ElecCircuitBuiz", param("1", "205", "000102050000000000000001", "310"));
        // The reply still echoes the asked object and type, but its instance element has no size
        // attributes and no data.
        assertEquals("<resrelationdata resobjectid=\"000102050000000000000001\" restypeid=\"205\"><instance restypeid=\"310\"/></resrelationdata>", out);
        // An empty ResObjID produces a reply that starts with error: instead of throwing.
        assertTrue(processBuiz("ElecCircuitBuiz", param("1", "308", "", "310")).startsWith("error:"));
    }

    /** the other ends of a terminal: the cable pair on it and the port jumpered to it */
    @Test
    void otherEnd() throws Exception {
        // QueryOtherEnd needs no PathID or LowResTypeID. TERM has two other ends, the pair from
        // CBL_CONJUNCTION and the port from the jumper row, hence totalsize 2.
        String out = processBuiz("QueryOtherEnd", "<Objectaction><Input><Param ResTypeID=\"315\" ResObjID=\"" + TERM + "\"/></Input></Objectaction>");
        assertTrue(out.startsWith("<Output><instance hasmore=\"0\" restypeid=\"0\" startindex=\"0\" totalsize=\"2\">"), out);
        assertTrue(out.contains("value=\"" + PAIR + "\""), out);
        // For the pair, the column before z_eqpName holds the section that contains it, and CS63
        // is that section's number.
        assertTrue(out.contains("value=\"" + SECT + "\"/><column field=\"z_eqpName\""), out);
        assertTrue(out.contains("value=\"CS63\""), out);
        assertTrue(out.contains("value=\"" + PORT + "\""), out);
        // the equipment of the jumpered port (JumpDao gives it as z_eqpName), not the port again
        assertTrue(out.contains("value=\"" + EQP + "\"/><column field=\"z_eqpName\" name=\"Z-end equipment No.\" value=\"eqp63\"/>"), out);
    }

    /** the equipment holding each port or terminal */
    @Test
    void equipmentOfPorts() throws Exception {
        // Two ports of different kinds go in one request. Each is answered by its own port
        // element, and because these are checked by containment, their order in the reply is not
        // tested.
        String out = processBuiz("QueryEqpForPortTerm", "<input><port port_type_id=\"315\" port_id=\"" + TERM + "\"/><port port_type_id=\"310\" port_id=\"" + PORT + "\"/></input>");
        assertTrue(out.contains("<port eqp_id=\"" + EQP + "\" eqp_name=\"eqp63\" eqp_no=\"E63\" eqp_type=\"\" eqp_type_id=\"2400\" port_id=\"" + PORT + "\" port_type_id=\"310\"/>"), out);
        // The terminal's holder is the rack, since CSHELF names RACK as EQP_ID with type 302.
        // eqp_name is empty because no name was inserted for the rack.
        assertTrue(out.contains("<port eqp_id=\"" + RACK + "\" eqp_name=\"\" eqp_no=\"R63\" eqp_type=\"机架\" eqp_type_id=\"302\" port_id=\"" + TERM + "\" port_type_id=\"315\"/>"), out);
    }

    /** the path lookup of QueryBuizInfo answers an empty Output; an object id is required */
    @Test
    void buizInfo() throws Exception {
        // An empty PathID is accepted and yields an empty Output.
        assertEquals("<Output/>", processBuiz("QueryBuizInfo", "<Objectaction><Input><Param ResTypeID=\"310\" ResObjID=\"" + PORT + "\" PathID=\"\"/></Input></Objectaction>"));
        // ResObjId differs in case from ResObjID, and XML attribute names are case-sensitive. No
        // object id is therefore read, and the handler answers with error:.
        assertTrue(processBuiz("QueryBuizInfo", "<Objectaction><Input><Param ResTypeID=\"310\" ResObjId=\"" + PORT + "\"/></Input></Objectaction>").startsWith("error:"));
    }
}
