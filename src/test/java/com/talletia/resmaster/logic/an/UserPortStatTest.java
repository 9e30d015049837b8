/*
 * Checks the StatPortRatio statistic by sending AccessPub requests through TransBuizLogicImpl.
 * data() builds one chain from city P10ANR down to its county P10ANR1: station, room, a type 2519
 * node with one module, and through the node's equipment and rme_res_union a shelf, slot and card
 * holding four type 2812 ports. Port 1 has state 170003 and the other three 170001, so every
 * expected count follows from those four rows.
 */
package com.talletia.resmaster.logic.an;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** access-network port utilisation per region (UserPortStat), through the trs_service router */
class UserPortStatTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_region (region_id, region_name) values ('P10ANR', 'p10-市')");
            s.execute("insert into spc_region (region_id, region_name, super_region_id) values ('P10ANR1', 'p10-县', 'P10ANR')");
            s.execute("insert into spc_station (station_id, region_id) values ('P10ANST', 'P10ANR1')");
            s.execute("insert into spc_room (room_id, station_id) values ('P10ANRM', 'P10ANST')");
            s.execute("insert into pub_log_node (node_id, res_type_id, posit_id) values ('P10ANOLT', 2519, 'P10ANRM')");
            s.execute("insert into an_module (module_id, node_id) values ('P10ANM1', 'P10ANOLT')");
            s.execute("insert into pub_log_node_eqp_union (node_id, eqp_id) values ('P10ANOLT', 'P10ANEQP')");
            s.execute("insert into rme_res_union (a_res_id, z_res_id) values ('P10ANEQP', 'P10ANSH')");
            s.execute("insert into rme_slot (slot_id, shelf_id) values ('P10ANSL', 'P10ANSH')");
            s.execute("insert into rme_slot_card (slot_id, card_id) values ('P10ANSL', 'P10ANCA')");
            s.execute("insert into rme_card (card_id) values ('P10ANCA')");
            // Each port is also inserted into rme_relay_port, one row per port id.
            for (int i = 1; i <= 4; i++) {
                s.execute("insert into rme_port (port_id, card_id, res_type_id, opr_state_id) values ('P10ANP" + i + "', 'P10ANCA', 2812, " + (i == 1 ? 170003 : 170001) + ")");
                s.execute("insert into rme_relay_port (port_id) values ('P10ANP" + i + "')");
            }
        }
    }

    /**
     * Param 1 is the region and param 3 the port res type. Param 2 is always sent empty.
     */
    static String stat(String region, String resType) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"AccessPub\" subtype=\"StatPortRatio\">"
                + "<param id=\"1\" value=\"" + region + "\"/><param id=\"2\" value=\"\"/><param id=\"3\" value=\"" + resType + "\"/></input></operation>");
    }

    @Test
    void portUsagePerRegionOfTheSubtree() throws Exception {
        // The request is made for the city.
        String out = stat("P10ANR", "2812");
        assertTrue(out.contains("recordnum=\"2\""), out);
        // The city row counts its county's ports: 1 used out of 4 and 3 unused. Its ratio is 1 *
        // 100 / 4 = 25, with one node and no ONU counted.
        assertTrue(out.contains("<column name=\"region_name\" value=\"p10-市\"/><column name=\"olt_count\" value=\"1\"/><column name=\"onu_count\" value=\"0\"/>"
                + "<column name=\"port_unuse\" value=\"3\"/><column name=\"port_used\" value=\"1\"/><column name=\"port_all\" value=\"4\"/><column name=\"ratio\" value=\"25\"/>"), out);
    }

    /** ports of another type are not counted; a region without ports has ratio 0 */
    @Test
    void otherPortTypeCountsNothing() throws Exception {
        // No port has type 9999, so port_all is 0 and the ratio is reported as 0.
        String out = stat("P10ANR1", "9999");
        assertTrue(out.contains("name=\"port_all\" value=\"0\"") && out.contains("name=\"ratio\" value=\"0\""), out);
    }
}
