package com.talletia.resmaster.logic.dat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIf;

import com.talletia.resmaster.ServerTestSupport;

/**
 * C18 through DataPerformService (maintype Data). The service reaches logic/dat/dispatch/UserCircuitDesign, which
 * compiles once the connector part is in the build; until the pom exclude lines of these files go, the classes are
 * absent and these tests are skipped.
 */
@EnabledIf("inBuild")
class DataPerformTest extends ServerTestSupport {

    static boolean inBuild() {
        try {
            Class.forName("com.talletia.resmaster.logic.dat.service.DataPerformService");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, vlan_id) values ('P10DC1', 'dc-1', 'P10VL3')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name, buz_id) values ('P10VL1', '12', 'vlan-12', 'P10DC1')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name, buz_id) values ('P10VL2', '11', 'vlan-11', 'P10DC1')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name) values ('P10VL3', '13', 'vlan-13')");
            s.execute("insert into dat_vlan_history (vlan_id, vlan_no, vlan_name, buz_id) values ('P10VL1', '10', 'vlan-10', 'P10DC1')");
        }
    }

    static String data(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"Data\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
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
