/*
 * Seeds a relay port A1 wired to a terminal and carried by a circuit whose other route end is a
 * port on a far node, a second relay port already used by a logical circuit, and an exchange with
 * station code 8891 whose node has two free PSTN ports. Only one of those ports is cross-connected
 * up to a room. nodeWithPorts builds the node → equipment → shelf → slot → card → ports chain that
 * both scenarios need. media assembles the GetTrsCircuitInfo params, and the tests send EXC
 * requests through processBuiz, then check the XML for port, terminal, far-end and validity
 * fields.
 */
package com.talletia.resmaster.logic.exc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** transmission media of relay ports, free subscriber ports for a room and number (through the router) */
class EXCPortInfoTest extends ServerTestSupport {

    /** a node whose equipment holds shelf, slot and card, and the given ports on the card */
    static void nodeWithPorts(Statement s, String node, String name, String station, int type, String key, String... ports) throws Exception {
        // A null station is written as an unquoted SQL null; any other value is quoted.
        s.execute("insert into pub_log_node (node_id, node_name, exc_station_id, res_type_id) values ('" + node + "', '" + name + "', " + (station == null ? "null" : "'" + station + "'") + ", " + type + ")");
        // Every row id is key plus a fixed suffix (EQ, SH, SL, CA), so key P10EZ yields P10EZEQ,
        // P10EZSH, P10EZSL and P10EZCA.
        s.execute("insert into pub_log_node_eqp_union (node_id, eqp_id) values ('" + node + "', '" + key + "EQ')");
        // The equipment is the a side and the shelf the z side, with type 305.
        s.execute("insert into rme_res_union (a_res_id, z_res_id, z_res_type_id) values ('" + key + "EQ', '" + key + "SH', 305)");
        s.execute("insert into rme_shelf (shelf_id) values ('" + key + "SH')");
        s.execute("insert into rme_slot (slot_id, shelf_id) values ('" + key + "SL', '" + key + "SH')");
        s.execute("insert into rme_slot_card (slot_id, card_id) values ('" + key + "SL', '" + key + "CA')");
        s.execute("insert into rme_card (card_id) values ('" + key + "CA')");
        for (String p : ports) {
            // port_no is the lower-cased id, so P10EZ1 becomes p10ez1, the ZPortNO asserted later.
            // All ports share opr type 28130001, which GetValidUserPort filters on.
            s.execute("insert into rme_port (port_id, port_no, card_id, port_opr_type_id, opr_state_id) values ('" + p + "', '" + p.toLowerCase() + "', '" + key + "CA', 28130001, 170001)");
        }
    }

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // relay port A1 on a circuit whose route ends at port Z1 of node P10ZN, A1 wired to term T1
            s.execute("insert into rme_port (port_id, port_no) values ('P10EA1', 'a-1')");
            // The line runs from A1 (type 2803) to term T1 (type 315), which supplies ATermID and
            // ATermNO for A1.
            s.execute("insert into rme_elec_line (line_id, a_id, a_type_id, z_id, z_type_id) values ('P10EL1', 'P10EA1', 2803, 'P10ET1', 315)");
            s.execute("insert into rme_elec_term (term_id, term_no) values ('P10ET1', 't-1')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, opr_state_id) values ('P10EC', 'ec-1', 170001)");
            // The circuit's two route rows put A1 at route_no 1099 and Z1 at -1099; Z1 is the port
            // reported as the far end.
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_no) values ('P10EC', 'P10EA1', 1099)");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_no) values ('P10EC', 'P10EZ1', -1099)");
            // The far node has no station and holds only Z1.
            nodeWithPorts(s, "P10EZN", "p10-对端", null, 2802, "P10EZ", "P10EZ1");
            // a port with a relay circuit already on it
            s.execute("insert into rme_port (port_id, port_no) values ('P10EA2', 'a-2')");
            // A logical circuit whose a_port is A2, so A2 is reported invalid with a note naming
            // lc-1.
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, a_port_id) values ('P10ELC', 'lc-1', 'P10EA2')");

            // station code 8891 of exchange P10VST, its node P10VND with two free PSTN ports; only V1 is cross-connected into room P10VRM
            s.execute("insert into pub_log_node (node_id, node_name, res_type_id) values ('P10VST', 'p10-交换局', 2827)");
            s.execute("insert into exc_station_code (code_id, code_no, node_id) values ('P10VCODE', '8891', 'P10VST')");
            // The node sits under exchange P10VST, whose code 8891 is the prefix of the numbers
            // used in the tests.
            nodeWithPorts(s, "P10VND", "p10-程控", "P10VST", 2802, "P10V", "P10V1", "P10V2");
            s.execute("insert into pub_log_userport (port_id) values ('P10V1')");
            s.execute("insert into pub_log_userport (port_id) values ('P10V2')");
            // P10V3 already holds 88910001; numberInUseOrUnknownIsAnError relies on this row.
            s.execute("insert into pub_log_userport (port_id, tel_number) values ('P10V3', '88910001')");
            // V1's path to the room runs line → term → module → connection shelf → rack → bay →
            // room P10VRM. V2 has no such path, so only V1 can be offered.
            s.execute("insert into rme_elec_line (line_id, a_id, z_id) values ('P10VL1', 'P10VT1', 'P10V1')");
            s.execute("insert into rme_elec_term (term_id, module_id) values ('P10VT1', 'P10VMD')");
            s.execute("insert into rme_module (module_id, shelf_id) values ('P10VMD', 'P10VCS')");
            s.execute("insert into rme_cnct_shelf (shelf_id, rack_id) values ('P10VCS', 'P10VRK')");
            s.execute("insert into rme_rack (rack_id, bay_id) values ('P10VRK', 'P10VBY')");
            s.execute("insert into rme_bay (bay_id, posit_id) values ('P10VBY', 'P10VRM')");
            s.execute("insert into spc_room (room_id) values ('P10VRM')");
        }
    }

    static String exc(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"EXC\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    /**
     * Ports become PortID1, PortID2 and so on, in the order given; zNode goes into ZNodeID as it
     * is, and an empty string leaves the far node unfixed.
     */
    static String media(String zNode, String... ports) throws Exception {
        StringBuilder b = new StringBuilder(p("LinkType", "传输电路") + p("InfoCount", "1") + p("azMark", "a") + p("PortFieldName", "port_no")
                + p("ANodeID", "P10EAN") + p("ZNodeID", zNode));
        for (int i = 0; i < ports.length; i++) {
            b.append(p("PortID" + (i + 1), ports[i]));
        }
        return exc("GetTrsCircuitInfo", b.toString());
    }

    @Test
    void mediaOfRelayPortsAndTheirFarEnd() throws Exception {
        // Both relay ports go into one request, so a single answer holds the valid A1 record and
        // the refused A2 record.
        String out = media("", "P10EA1", "P10EA2");
        assertTrue(out.contains("APortNO=\"a-1\" ATermID=\"P10ET1\" ATermNO=\"t-1\"") && out.contains("MediaNO=\"ec-1\""), out);
        assertTrue(out.contains("ZNodeID=\"P10EZN\" ZNodeName=\"p10-对端\" ZPortID=\"P10EZ1\" ZPortNO=\"p10ez1\""), out);
        // the second port already carries a relay circuit
        assertTrue(out.contains("IsValid=\"0\" MediaID=\"\" MediaNO=\"\" Notes=\"该端口上已开设中继电路lc-1\""), out);
    }

    /** with the far node fixed, the far end is valid only on that node */
    @Test
    void farEndMustBeOnTheGivenNode() throws Exception {
        // Z1 lies on P10EZN, so naming that node keeps A1 valid, and any other node gives the
        // mismatch note.
        assertTrue(media("P10EZN", "P10EA1").contains("IsValid=\"1\""));
        assertTrue(media("P10OTHER", "P10EA1").contains("对端端口所在节点不符合要求"));
    }

    @Test
    void freeSubscriberPortsOfTheNumbersExchangeInTheRoom() throws Exception {
        // 88915555 begins with 8891, so the exchange P10VST is chosen. StartIndex 0 and StepSize
        // 10 ask for the first page.
        String out = exc("GetValidUserPort", p("RoomID", "P10VRM") + p("TeleNO", "88915555") + p("PortOprType", "28130001") + p("StartIndex", "0") + p("StepSize", "10"));
        // itemcount 1, because V2 has no cross-connect path into the room.
        assertTrue(out.contains("itemcount=\"1\"") && out.contains("PortID=\"P10V1\"") && out.contains("NodeName=\"p10-程控\""), out);
    }

    /** a number already in use, or one whose code no exchange has, is refused */
    @Test
    void numberInUseOrUnknownIsAnError() throws Exception {
        // 88910001 is already held by P10V3.
        assertTrue(exc("GetValidUserPort", p("RoomID", "P10VRM") + p("TeleNO", "88910001") + p("PortOprType", "28130001") + p("StartIndex", "0") + p("StepSize", "10")).contains("result=\"false\""));
        // No station code matches 77770000.
        assertTrue(exc("GetValidUserPort", p("RoomID", "P10VRM") + p("TeleNO", "77770000") + p("PortOprType", "28130001") + p("StartIndex", "0") + p("StepSize", "10")).contains("result=\"false\""));
    }
}
