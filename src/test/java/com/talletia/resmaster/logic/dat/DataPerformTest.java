package com.talletia.resmaster.logic.dat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/**
 * C17, C18 through DataPerformService (maintype Data). The service reaches logic/dat/dispatch/UserCircuitDesign, which
 * compiles once the connector part is in the build; until the pom exclude lines of these files go, the classes are
 * absent and these tests are skipped.
 */
class DataPerformTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, vlan_id) values ('P10DC1', 'dc-1', 'P10VL3')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name, buz_id) values ('P10VL1', '12', 'vlan-12', 'P10DC1')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name, buz_id) values ('P10VL2', '11', 'vlan-11', 'P10DC1')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name) values ('P10VL3', '13', 'vlan-13')");
            s.execute("insert into dat_vlan_history (vlan_id, vlan_no, vlan_name, buz_id) values ('P10VL1', '10', 'vlan-10', 'P10DC1')");
            // a data circuit in a change dispatch (pre-occupied): its route over a port, a VLAN and an allotted IP segment
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, opr_state_id) values ('P10DC2', 'dc-2', '170002')");
            s.execute("insert into rme_port (port_id, opr_state_id) values ('P10DP1', 170003)");
            s.execute("insert into pub_opr_route (route_id, opr_id, res_id, res_type_id, serial_no) values ('P10DR1', 'P10DC2', 'P10DP1', 310, 1)");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name, buz_id, opr_state_id) values ('P10VL4', '14', 'vlan-14', 'P10DC2', 170003)");
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, opr_state_id, delete_state) values ('P10DS1', '10.17.0.1/32', 170003, '0')");
            s.execute("insert into ipaddr_allot (ip_segm_id, res_id) values ('P10DS1', 'P10DC2')");
        }
    }

    static String data(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"Data\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    static String one(String sql) throws Exception {
        try (Connection c = db(); java.sql.ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    // C17
    @Test
    void circuitBackedUpThenPreparedForChange() throws Exception {
        assertTrue(data("CirProcBak", p("1", "P10DC2") + p("2", "2559")).contains("result=\"Success\""));
        assertEquals("1:1:1:1", one("select (select count(*) from pub_log_circuit_history where circuit_id = 'P10DC2') || ':' ||"
                + " (select count(*) from pub_opr_route_history where opr_id = 'P10DC2') || ':' || (select count(*) from dat_vlan_history where buz_id = 'P10DC2')"
                + " || ':' || (select count(*) from ipaddr_allot_history where res_id = 'P10DC2') from dual"));
        // the change is prepared: the route's port and the IP segment become pre-occupied (no other circuit holds them)
        assertTrue(data("CirProcPre", p("1", "P10DC2") + p("2", "2559")).contains("result=\"Success\""));
        assertEquals("170002:170002", one("select (select opr_state_id from rme_port where port_id = 'P10DP1') || ':' ||"
                + " (select opr_state_id from ipaddr_ipsubnet where ip_segm_id = 'P10DS1') from dual"));
    }

    // C18
    @Test
    void circuitVlansInVlanOrder() throws Exception {
        String out = data("CirQueryVlan", p("1", "P10DC1") + p("2", "0") + p("3", "0"));
        assertTrue(out.contains("result=\"VLAN:&lt;br&gt;vlan-11&#9;vlan-12&#9;vlan-13&#9;\""), out);
    }

    /** "1" reads the VLANs kept before the dispatch; a circuit without VLANs gives an empty text */
    @Test
    void historyAndNoVlans() throws Exception {
        assertTrue(data("CirQueryVlan", p("1", "P10DC1") + p("2", "0") + p("3", "1")).contains("vlan-10"));
        assertTrue(data("CirQueryVlan", p("1", "P10NODC") + p("2", "0") + p("3", "0")).contains("result=\"\""));
    }
}
