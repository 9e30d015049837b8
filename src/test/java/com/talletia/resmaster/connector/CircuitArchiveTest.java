package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** circuits archived through the dominate bean (B39, B40, B41) */
public class CircuitArchiveTest extends ServerTestSupport {

    static void circuit(String id, String atomId) throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into trs_circuit (circuit_id, circuit_name, atom_id, opr_state_id, delete_state) values ('"
                + id + "', 'ARCH-" + id.substring(19) + "', '" + atomId + "', 170002, '0')");
        }
    }

    @Test
    void archiveOpensACircuit() throws Exception { // B39
        circuit("0001100700000000000AR001", "ATOM-AR-1");
        assertTrue(DominateSyncTest.bean().circuitArchive(1007, "0001100700000000000AR001", 0, true, "170003"));
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from trs_circuit where circuit_id='0001100700000000000AR001'"));
        // the owner customer is tied to the region of the circuit's A-end room; the unicom number is written
        circuit("0001100700000000000AR005", "ATOM-AR-5");
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into spc_station (station_id, region_id, delete_state) values ('ST-AR-5', 'RG-AR-5', '0')");
            c.createStatement().executeUpdate("insert into spc_room (room_id, station_id, delete_state) values ('RM-AR-5', 'ST-AR-5', '0')");
            c.createStatement().executeUpdate("update trs_circuit set begin_room_id='RM-AR-5', sponsor_cust_id='C-AR-5' where circuit_id='0001100700000000000AR005'");
        }
        java.util.HashMap<String, String> param = new java.util.HashMap<>();
        param.put("unicomNo", "UNI-AR-5");
        assertTrue(DominateSyncTest.bean().circuitArchive(1007, "0001100700000000000AR005", 0, true, "170003", param));
        assertEquals("RG-AR-5", DominateSyncTest.col("select z_res_id from pub_res_union where a_res_id='C-AR-5'"));
        assertEquals("UNI-AR-5", DominateSyncTest.col("select unicom_no from trs_circuit where circuit_id='0001100700000000000AR005'"));
    }

    @Test
    void undoOfAChangeRestoresTheRoute() throws Exception { // B39 1007, isTrans=false, mode 2
        String cir = "000110070000000009420001";
        circuit(cir, "ATOM-AR-94");
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into trs_circuit_his select * from trs_circuit where circuit_id='" + cir + "'");
            c.createStatement().executeUpdate("insert into trs_circuit_route_his (circuit_id, route_id, route_type, serial_no, route_no, content, delete_state)"
                + " values ('" + cir + "', 'RT-AR-94', 1006, 1, 1, 'old route', '0')");
        }
        assertTrue(DominateSyncTest.bean().circuitArchive(1007, cir, 2, false, ""));
        assertEquals("RT-AR-94|1|old route", DominateSyncTest.col("select route_id || '|' || route_no || '|' || content from trs_circuit_route where circuit_id='" + cir + "'"));
    }

    @Test
    void undoOfACancelRestoresTheRoad() throws Exception { // B39 1008, isTrans=false, mode 1
        String road = "000110080000000009420001";
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into opt_road (opt_road_id, opt_road_name, delete_state) values ('" + road + "', 'new road', '0')");
            c.createStatement().executeUpdate("insert into opt_road_his (opt_road_id, opt_road_name, atom_id, alias, begin_room_id, opt_road_type, delete_state)"
                + " values ('" + road + "', 'old road', 'ATOM-AR-95', 'alias 95', 'RM-AR-95', 1, '0')");
        }
        assertTrue(DominateSyncTest.bean().circuitArchive(1008, road, 1, false, ""));
        // (the undo then clears the road's atom id, serOprStateHZ, as it does a circuit's)
        assertEquals("old road|alias 95|RM-AR-95|1", DominateSyncTest.col("select opt_road_name || '|' || alias || '|' || begin_room_id || '|' || opt_road_type"
            + " from opt_road where opt_road_id='" + road + "'"));
    }

    @Test
    void oprStateByDispatchSequence() throws Exception { // B40
        circuit("0001100700000000000AR002", "ATOM-AR-2");
        assertEquals("success", DominateSyncTest.bean().setOprStateUniversal(1007, "ATOM-AR-2", 0, true));
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from trs_circuit where circuit_id='0001100700000000000AR002'"));
        assertNotEquals("success", DominateSyncTest.bean().setOprStateUniversal(1007, "ATOM-AR-NONE", 0, true));
    }

    @Test
    void batchArchiveCancelsACircuit() throws Exception { // B41
        circuit("0001100700000000000AR003", "ATOM-AR-3");
        try (Connection c = db()) {
            c.createStatement().executeUpdate("update trs_circuit set circuit_type=10070701 where circuit_id='0001100700000000000AR003'");
            c.createStatement().executeUpdate("insert into trs_circuit_his select * from trs_circuit where circuit_id='0001100700000000000AR003'");
        }
        String[] out = DominateSyncTest.bean().autoCircuitArchive(new String[] {"ATOM-AR-3", "ATOM-AR-4"},
            new String[] {"1", "1"}, new String[] {"ORD-AR-3"});
        assertArrayEquals(new String[] {"ATOM-AR-3"}, out);
        assertEquals("170010", DominateSyncTest.col("select opr_state_id from trs_circuit where circuit_id='0001100700000000000AR003'"));
    }

    @Test
    void batchArchiveOpensADataCircuitWithItsTransmissionCircuit() throws Exception { // B41: pub_log_circuit 2559 first, the 1007 of the same business id as its sub-circuit
        circuit("000110070000000009450101", "ATOM-H5-41");
        try (Connection c = db()) {
            c.createStatement().executeUpdate("update trs_circuit set circuit_type=10070701 where circuit_id='000110070000000009450101'");
            c.createStatement().executeUpdate("insert into pub_log_circuit (circuit_id, res_type_id, atom_id, opr_state_id, delete_state) values ('000125590000000009450101', 2559, 'ATOM-H5-41', '170002', '0')");
        }
        assertArrayEquals(new String[] {"ATOM-H5-41"}, DominateSyncTest.bean().autoCircuitArchive(new String[] {"ATOM-H5-41"}, new String[] {"0"}, new String[] {"ORD-H5-41"}));
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from pub_log_circuit where circuit_id='000125590000000009450101'"));
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from trs_circuit where circuit_id='000110070000000009450101'"));
    }

    @Test
    void batchArchiveOfAChangeFreesTheOldEnds() throws Exception { // B41 mode 2: the terminals and port the circuit's history names (TRS_CIRCUIT_HIS) go free
        String cir = "000110070000000009600021";
        circuit(cir, "ATOM-H6-21");
        try (Connection c = db()) {
            c.createStatement().executeUpdate("update trs_circuit set circuit_type=10070701, a_term_id='TM-H6-21A', z_term_id='TM-H6-21Z', a_port_id='PT-H6-21A' where circuit_id='" + cir + "'");
            c.createStatement().executeUpdate("insert into trs_circuit_his select * from trs_circuit where circuit_id='" + cir + "'");
            c.createStatement().executeUpdate("update trs_circuit set a_port_id='PT-H6-21N' where circuit_id='" + cir + "'");
            c.createStatement().executeUpdate("insert into rme_elec_term (term_id, opr_state_id, delete_state) values ('TM-H6-21A', '170003', '0')");
            c.createStatement().executeUpdate("insert into rme_optic_term (term_id, opr_state_id, delete_state) values ('TM-H6-21Z', '170003', '0')");
            c.createStatement().executeUpdate("insert into rme_port (port_id, opr_state_id, delete_state) values ('PT-H6-21A', '170003', '0')");
        }
        assertArrayEquals(new String[] {"ATOM-H6-21"}, DominateSyncTest.bean().autoCircuitArchive(new String[] {"ATOM-H6-21"}, new String[] {"2"}, new String[] {"ORD-H6-21"}));
        assertEquals("170001|170001|170001", DominateSyncTest.col("select a.opr_state_id || '|' || z.opr_state_id || '|' || p.opr_state_id from rme_elec_term a, rme_optic_term z, rme_port p"
            + " where a.term_id='TM-H6-21A' and z.term_id='TM-H6-21Z' and p.port_id='PT-H6-21A'"));
    }
}
