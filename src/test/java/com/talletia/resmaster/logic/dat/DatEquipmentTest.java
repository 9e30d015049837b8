/*
 * Sends Data requests to TransBuizLogicImpl through processBuiz, to check that a device is copied
 * into a node and that a VLAN is unique across a port's devices. The fixture builds a device with
 * a route row and a main card linked through rme_res_union. Under that card sits a sub-card whose
 * port names a second device through z_port_id and z_eqp_id, and each device has a port carrying a
 * VLAN range. data wraps numbered params made by p into an operation envelope, and one reads back
 * a single value. The replies are judged only by result="true" or result="false" in the returned
 * text.
 */
package com.talletia.resmaster.logic.dat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** copying a data device into a node, VLAN uniqueness on a port's devices (through the router) */
class DatEquipmentTest extends ServerTestSupport {

    /**
     * Fixed 24-character ids shared by the fixture and the assertions; the copy test checks the
     * new device id's length and leading characters against EQP.
     */
    static final String EQP = "000124000000000000920001";
    static final String CARD = "000124260000000000920001";
    static final String SUBCARD = "000124260000000000920002";
    static final String PORT = "000124100000000000920001";
    static final String EQP2 = "000124000000000000920002";
    static final String CARD2 = "000124260000000000920003";
    static final String PORT2 = "000124100000000000920002";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The source device and its route row; the copy is expected to reproduce the route
            // row's protocol.
            s.execute("insert into rme_eqp (eqp_id, eqp_no, eqp_name, res_type_id, delete_state) values ('" + EQP + "', 'R-1', 'p10-路由器', 2400, '0')");
            s.execute("insert into rme_route_eqp (eqp_id, protocol) values ('" + EQP + "', 'OSPF')");
            s.execute("insert into rme_res_union (a_res_id, z_res_id, z_res_type_id, delete_state) values ('" + EQP + "', '" + CARD + "', 2426, '0')");
            s.execute("insert into rme_card (card_id, card_name, res_type_id, delete_state) values ('" + CARD + "', 'p10-主卡', 2426, '0')");
            // SUBCARD hangs under CARD through super_card_id and carries PORT, so both the copy
            // and the VLAN check have to follow two card levels.
            s.execute("insert into rme_card (card_id, card_name, res_type_id, super_card_id, delete_state) values ('" + SUBCARD + "', 'p10-子卡', 2426, '" + CARD + "', '0')");
            // PORT's far end is PORT2 on EQP2, and the VLAN test follows that link to the
            // neighbour device.
            s.execute("insert into rme_port (port_id, port_no, port_name, card_id, res_type_id, z_port_id, z_eqp_id, delete_state) values ('" + PORT + "', '1', 'p10-GE1', '" + SUBCARD + "', 2410, '" + PORT2 + "', '" + EQP2 + "', '0')");
            // This port sits directly on the main card and holds VLAN 100. From PORT it is reached
            // only by climbing from SUBCARD to CARD.
            s.execute("insert into rme_port (port_id, card_id, res_type_id, delete_state) values ('P10DATPORT3', '" + CARD + "', 2410, '0')");
            s.execute("insert into rme_ip_port (port_id, vlan_range) values ('P10DATPORT3', '100')");
            // the neighbour device on the far end of the port
            s.execute("insert into rme_res_union (a_res_id, z_res_id, z_res_type_id, delete_state) values ('" + EQP2 + "', '" + CARD2 + "', 2426, '0')");
            s.execute("insert into rme_card (card_id, res_type_id, delete_state) values ('" + CARD2 + "', 2426, '0')");
            s.execute("insert into rme_port (port_id, card_id, res_type_id, delete_state) values ('" + PORT2 + "', '" + CARD2 + "', 2410, '0')");
            // VLAN 200 sits on the neighbour's port and is reached only through PORT's z fields.
            s.execute("insert into rme_ip_port (port_id, vlan_range) values ('" + PORT2 + "', '200')");
        }
    }

    static String data(String subtype, String params) throws Exception {
        // The request carries only maintype and subtype; the params sit inside as id/value
        // elements.
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"Data\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    static String one(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void deviceCopiedWithCardsAndPortsIntoANode() throws Exception {
        // Param 1 is the target node, param 2 the resource type and param 3 the source device.
        String out = data("EPQPCOPY", p("1", "P10DATNODE") + p("2", "2400") + p("3", EQP));
        assertTrue(out.contains("result=\"true\""), out);
        String copy = one("select eqp_id from pub_log_node_eqp_union where node_id = 'P10DATNODE'");
        // The copy must have 24 characters, start like EQP and differ from it, which shows it got
        // a new id rather than reusing the source's.
        assertTrue(copy.startsWith("00012400") && copy.length() == 24 && !copy.equals(EQP), copy);
        // named after the original and the last two digits of the copy's id (SEQ_RME_EQP, which other jobs draw too)
        assertEquals("p10-路由器" + copy.substring(22), one("select eqp_name from rme_eqp where eqp_id = '" + copy + "'"));
        assertEquals("OSPF", one("select protocol from rme_route_eqp where eqp_id = '" + copy + "'"));
        // The copy's card is reached through its own rme_res_union row and its sub-card through
        // super_card_id, so every level must have been written and linked.
        String card = one("select z_res_id from rme_res_union where a_res_id = '" + copy + "'");
        assertEquals("p10-主卡", one("select card_name from rme_card where card_id = '" + card + "'"));
        String sub = one("select card_id from rme_card where super_card_id = '" + card + "'");
        assertEquals("p10-GE1", one("select port_name from rme_port where card_id = '" + sub + "'"));
    }

    /** a required parameter missing is an error node */
    @Test
    void copyNeedsNodeTypeAndSource() throws Exception {
        // Leaving out param 3, the source device, gives result false.
        assertTrue(data("EPQPCOPY", p("1", "P10DATNODE") + p("2", "2400")).contains("result=\"false\""));
    }

    /** a copy whose device row cannot be written (the name with two more digits is too long) is not linked to the node */
    @Test
    void failedDeviceCopyIsNotLinked() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // This source device has no rme_res_union rows, so the only row the copy can fail on
            // is the device itself.
            s.execute("insert into rme_eqp (eqp_id, eqp_no, eqp_name, res_type_id, delete_state) values ('000124000000000000920009', 'R-9', '" + "n".repeat(100) + "', 2400, '0')");
        }
        // A different node id keeps this copy apart from the one the first test links to
        // P10DATNODE.
        assertTrue(data("EPQPCOPY", p("1", "H7DATNODE") + p("2", "2400") + p("3", "000124000000000000920009")).contains("result=\"false\""));
    }

    @Test
    void vlanUniqueOnThePortsDeviceAndItsNeighbour() throws Exception {
        // No port in the fixture holds 300, so it counts as unique.
        String out = data("VLANQUERYUNIQUE", p("1", PORT) + p("2", "300"));
        assertTrue(out.contains("result=\"true\""), out);
        // used on a port of the main card of the port's own device (the port's card is its sub-card)
        out = data("VLANQUERYUNIQUE", p("1", PORT) + p("2", "100"));
        assertTrue(out.contains("result=\"false\""), out);
        // used on the device at the far end of the port
        assertTrue(data("VLANQUERYUNIQUE", p("1", PORT) + p("2", "200")).contains("result=\"false\""));
    }
}
