/*
 * Registers two static methods of the class as database procedures, then seeds an exchange
 * station, its node, and the node's equipment, shelf, slot and card with two PSTN user ports in
 * different operating states. Tests drive the EXC and Common services through processBuiz to
 * TransBuizLogicImpl, and several then read the stored result back with one(). The capability
 * tests check counters the service writes onto pub_log_node rows.
 * telePercentCountsUsedTelePortsOnly adds a third port to the same card, which changes the counts
 * the node-capability test sees.
 */
package com.talletia.resmaster.logic.exc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** node and station capabilities, data bound to a station, property-value uniqueness and the procedure runners (EXCSumCodeAdmin, TransExecuteSP), through the router */
public class EXCServiceTest extends ServerTestSupport {

    /** a procedure of the test's own: (master key, OUT result) */
    public static String sumCode(String masterKey) {
        // Yields "OK" only for "P10KEY" and "NO" for any other key, so SumCodeAdmin can be driven
        // to success or failure.
        return "P10KEY".equals(masterKey) ? "OK" : "NO";
    }

    /** a procedure of the test's own with only an OUT TINYINT */
    public static int refresh() {
        // Always 1.
        return 1;
    }

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // "if not exists" keeps the alias creation from failing when the aliases already
            // exist; the alias names are what the tests pass as procedure names.
            s.execute("create alias if not exists P10_SUM_CODE for \"" + EXCServiceTest.class.getName() + ".sumCode\"");
            s.execute("create alias if not exists P10_REFRESH for \"" + EXCServiceTest.class.getName() + ".refresh\"");
            // exchange station, its node, the node's equipment, shelf, slot, card and two PSTN user ports (one busy)
            s.execute("insert into pub_log_node (node_id, node_name, res_type_id) values ('P10XST', 'p10-局', 2827)");
            s.execute("insert into pub_log_node (node_id, node_name, exc_station_id, res_type_id) values ('P10XND', 'p10-节点', 'P10XST', 2802)");
            s.execute("insert into pub_log_node_eqp_union (node_id, eqp_id) values ('P10XND', 'P10XEQP')");
            // Here the shelf is the a side (305) and the equipment the z side (2800).
            s.execute("insert into rme_res_union (a_res_id, a_res_type_id, z_res_id, z_res_type_id) values ('P10XSH', 305, 'P10XEQP', 2800)");
            s.execute("insert into rme_slot (slot_id, shelf_id) values ('P10XSL', 'P10XSH')");
            s.execute("insert into rme_slot_card (slot_id, card_id) values ('P10XSL', 'P10XCA')");
            // P10XP1 is in state 170001 and P10XP2 in 170003, both with opr type 28130001, so the
            // node counts 2 PSTN ports, 1 of them used.
            s.execute("insert into rme_port (port_id, card_id, port_opr_type_id, opr_state_id) values ('P10XP1', 'P10XCA', 28130001, 170001)");
            s.execute("insert into rme_port (port_id, card_id, port_opr_type_id, opr_state_id) values ('P10XP2', 'P10XCA', 28130001, 170003)");
            s.execute("insert into pub_log_userport (port_id) values ('P10XP1')");
            s.execute("insert into pub_log_userport (port_id) values ('P10XP2')");
        }
    }

    /**
     * Routes an EXC request of the given subtype to TransBuizLogicImpl.
     */
    static String exc(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"EXC\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    /**
     * Returns the first column of the first row, or null when there is none.
     */
    static String one(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void capabilityOfNodeThenOfStation() throws Exception {
        assertTrue(exc("SumCapaByNode", p("CommonNodeID", "P10XND")).contains("result=\"true\""));
        // Expected user:pstn:used_pstn:relay counts from the two seeded ports are 2:2:1:0.
        assertEquals("2:2:1:0", one("select user_capability || ':' || pstn_capability || ':' || used_pstn_capability || ':' || relayport_capability from pub_log_node where node_id = 'P10XND'"));
        assertTrue(exc("SumCapaByExcStation", p("CommonNodeID", "P10XST")).contains("result=\"true\""));
        // The station sums its nodes, giving 2 PSTN ports, 1 of them used.
        assertEquals("2:1", one("select pstn_capability || ':' || used_pstn_capability from pub_log_node where node_id = 'P10XST'"));
    }

    /** the telephone percentage counts the used tele ports, not all of them (1 used of 2 PSTN + 1 idle tele port) */
    @Test
    void telePercentCountsUsedTelePortsOnly() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // A third port of opr type 28130003 in state 170001 is added to the same card.
            s.execute("insert into rme_port (port_id, card_id, port_opr_type_id, opr_state_id) values ('P10XP3', 'P10XCA', 28130003, 170001)");
            s.execute("insert into pub_log_userport (port_id) values ('P10XP3')");
        }
        assertTrue(exc("SumCapaByNode", p("CommonNodeID", "P10XND")).contains("result=\"true\""));
        // One used port out of three user ports gives 1/3 × 100, shown as 33.33.
        assertEquals("33.33", one("select to_char(tele_port_percent) from pub_log_node where node_id = 'P10XND'"));
    }

    @Test
    void bindDataToStation() throws Exception {
        // Binds data P10XDATA (type 2800) to station P10XST (type 2827).
        String out = exc("BindDataExcStat", p("region_id", "1") + p("machine_type", "1") + p("z_id", "P10XST")
                + p("z_res_type_id", "2827") + p("data_id", "P10XDATA") + p("data_res_type_id", "2800"));
        assertTrue(out.contains("result=\"true\""), out);
        // The binding is stored in rme_res_union with the station as a_res_id and the data as
        // z_res_id.
        assertEquals("2800", one("select z_res_type_id from rme_res_union where a_res_id = 'P10XST' and z_res_id = 'P10XDATA'"));
    }

    /** the seeded room R001 (property 20502, SPC_ROOM.ROOM_NO) */
    @Test
    void propertyValueUniqueness() throws Exception {
        // The key value names a room that does not exist, so the seeded room holding R001 counts
        // as a clash.
        String taken = exc("PropertyValueIsUnique", p("PropertyID", "20502") + p("PropertyValue", "R001") + p("KeyFieldID", "20501") + p("KeyFieldValue", "P10NOROOM"));
        assertTrue(taken.contains("isunique=\"false\""), taken);
        // No room holds P10-R999, so it is reported unique.
        String free = exc("PropertyValueIsUnique", p("PropertyID", "20502") + p("PropertyValue", "P10-R999") + p("KeyFieldID", "20501") + p("KeyFieldValue", "P10NOROOM"));
        assertTrue(free.contains("isunique=\"true\""), free);
    }

    /** a procedure named by the caller */
    @Test
    void namedProceduresRun() throws Exception {
        // Param 1 names the procedure and param 2 is its master key; P10KEY makes the procedure
        // return "OK".
        String ok = exc("SumCodeAdmin", p("1", "P10_SUM_CODE") + p("2", "P10KEY"));
        assertTrue(ok.contains("result=\"true\""), ok);
        // Any other key makes the procedure return "NO", and the request fails.
        assertTrue(exc("SumCodeAdmin", p("1", "P10_SUM_CODE") + p("2", "OTHER")).contains("result=\"false\""));
        // TransExecuteSP runs under maintype Common with only a procedure name, which here has
        // only the OUT value.
        String out = processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"Common\" subtype=\"TransExecuteSP\">" + p("1", "P10_REFRESH") + "</input></operation>");
        assertTrue(out.contains("result=\"true\""), out);
    }
}
