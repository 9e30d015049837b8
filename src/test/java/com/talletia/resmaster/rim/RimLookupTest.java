/*
 * Runs the lookup methods of the remote RIM interface bean against rows inserted once before all
 * tests, and compares the answers with those rows. The @BeforeAll step seeds a region tree, a
 * service region, an exchange direction, a remote module, a user port, a PHS number and an
 * assignment whose line chain leads through a rack and a room to a station. Each test gets its own
 * remote instance through bean(). One test reaches the bean through RIMTestClient instead, which
 * reads its naming settings from a temporary properties file named by a system property. Tests
 * read only the seeded rows, so their order does not matter.
 */
package com.talletia.resmaster.rim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.helpers.ClientKeys;
import com.talletia.resmaster.rim.ejb.RIMTestClient;
import com.talletia.resmaster.rim.ejb.RIMInterfaceHome;
import com.talletia.resmaster.rim.ejb.RIMInterfaceRemote;

/**
 * exchange, port, direction and service-region lookups of RIMInterfaceEJB over the remote port.
 * Data: region 8801 (no 88010) with child region 8802, service region 8811, exchange direction 8821 in region 8802,
 * remote module 8831, user port 8841 with caller id and reverse polarity, PHS number PS8851, assignment 8861 whose
 * line ends on rack 8862 in room 8863 of station 8864.
 */
public class RimLookupTest extends ServerTestSupport {

    /**
     * Looks the home up under the bean's JNDI name through the inherited home helper and creates a
     * new remote instance on every call, so each assertion talks to a fresh bean.
     */
    static RIMInterfaceRemote bean() throws Exception {
        return home("ejb/resmaster/rim/RIMInterfaceEJB", RIMInterfaceHome.class).create();
    }

    @BeforeAll
    static void data() throws Exception {
        // Each insert is its own execute, so a failing insert stops the setup with the rows before
        // it already run; the try-with-resources closes statement and connection either way.
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_region (region_id, super_region_id, region_no, region_name, delete_state) values ('8801', null, '88010', 'west', '0')");
            // Region 8802 names 8801 as its super region, which is how lookups by region number
            // 88010 reach the child region.
            s.execute("insert into spc_region (region_id, super_region_id, region_no, region_name, delete_state) values ('8802', '8801', '88020', 'west-1', '0')");
            s.execute("insert into spc_service_region (service_region_id, service_region_no, service_region_name, region_id, delete_state) values ('8811', 'SR8811', 'west-sr', '8801', '0')");
            // The relation ties service region 8811 to resource 5558801, the key that
            // qryServiceRegionId is later given.
            s.execute("insert into spc_service_region_relation (relation_id, service_region_id, res_id, delete_state) values ('8811', '8811', '5558801', '0')");
            // The direction sits in child region 8802, yet qryExch("88010") is expected to find
            // it, so that lookup must descend from the parent region to its children.
            s.execute("insert into exc_station_direction (dire_id, dire_no, dire_name, region_id, delete_state) values (8821, 'D8821', 'west-exch', '8802', '0')");
            s.execute("insert into rme_eqp (eqp_id, eqp_name, is_double, delete_state) values ('8831', 'onu-8831', '1', '0')");
            // Only host_state and reverse_state are '1'; qryPortFunc is expected to turn exactly
            // these two flags into two function codes.
            s.execute("insert into pub_log_userport (port_id, host_state, reverse_state, telephonist_state, isdn_state, compatible_state, mind_state, delete_state) "
                + "values ('8841', '1', '1', '0', '0', '0', '0', '0')");
            s.execute("insert into psnm (psnm_id, psnm, ki, delete_state) values ('8851', 'PS8851', 'KI-8851', '0')");
            // Assignment 8861 leads to access AC8861, whose link LL8861 ends on terminal T8861
            // with parent resource type 302 and id 8862, the rack inserted below.
            s.execute("insert into asn_res_assign_rela (assign_id, access_id, delete_state) values ('8861', 'AC8861', '0')");
            s.execute("insert into asn_access (access_id, link_id, access_type, opr_state_id, delete_state) values ('AC8861', 'LL8861', '3', '170002', '0')");
            s.execute("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
                + "values ('LL8861', 1, 1, '315', 'T8861', '302', '8862', '1', '0', '0')");
            s.execute("insert into rme_rack (rack_id, rack_no, posit_id, delete_state) values ('8862', 'MDF-8862', '8863', '0')");
            s.execute("insert into spc_room (room_id, station_id, delete_state) values ('8863', '8864', '0')");
            s.execute("insert into spc_station (station_id, station_no, china_name, delete_state) values ('8864', 'ST8864', 'west station', '0')");
        }
    }

    @Test
    void exchangesAndDirections() throws Exception {
        List<String> names = new ArrayList<>();
        // Each row from qryExch is an Object array whose index 1 holds the direction name; the
        // other fields are not checked.
        for (Object o : bean().qryExch("88010")) {
            names.add(String.valueOf(((Object[]) o)[1]));
        }
        assertEquals(List.of("west-exch"), names);
        // Mode 1 looks up by the direction number D8821 and answers id, name and number in that
        // order.
        assertEquals(List.of("8821", "west-exch", "D8821"), List.of(bean().getDireInfo("D8821", 1)));
        // The test only requires some Exception when the id is passed with mode 2.
        assertThrows(Exception.class, () -> bean().getDireInfo("8821", 2));
    }

    @Test
    void remoteModuleAndPortFunctions() throws Exception {
        // the port DAO of the rim engine
        assertEquals("1", bean().qryIsONU("8831", 0));
        // Module 8832 has no rme_eqp row, and the answer is "0" rather than an error.
        assertEquals("0", bean().qryIsONU("8832", 0));
        assertThrows(Exception.class, () -> bean().qryIsONU("8831", 1));
        assertEquals(List.of("10000008", "20024002"), List.of(bean().qryPortFunc("8841")));
    }

    @Test
    void serviceRegionsAndPhs() throws Exception {
        assertEquals("8811", bean().qryServiceRegionId("5558801", "0")[0]);
        String xml = bean().qryServiceRegionByRegionId("88010");
        assertTrue(xml.contains("id=\"8811\""), xml);
        assertTrue(xml.contains("id=\"8802\""), xml);
        assertEquals("KI-8851", bean().cdsPHSQuery("PS8851"));
    }

    @Test
    void theInTreeClientReachesTheBean() throws Exception {
        // RIMTestClient finds the bean through the client naming settings (a jndi.properties named by a system property)
        Path jndi = Files.createTempFile("rim-jndi", ".properties");
        // The properties file points naming at the server's IIOP port on loopback, using the port
        // inherited from the test support class.
        Files.writeString(jndi, "java.naming.factory.initial=com.ibm.websphere.naming.WsnInitialContextFactory\n"
            + "java.naming.provider.url=iiop://127.0.0.1:" + port + "\n");
        // The system property is set for the whole JVM and never cleared, so later code in the
        // same JVM that reads it sees this file.
        System.setProperty(ClientKeys.JNDIPROPERTIES_FILE, jndi.toString());
        RIMTestClient client = new RIMTestClient();
        assertEquals(List.of("10000008", "20024002"), List.of(client.qryPortFunc("8841")));
        // The same single direction as in the first test, now counted through the client's
        // collection.
        assertEquals(1, client.qryExch("88010").size());
    }

    @Test
    void stationOfAnAssignment() throws Exception {
        // the station of the rack the order's line ends on
        assertEquals("ST8864-->west station", bean().qryStationByAssign("8861"));
    }
}
