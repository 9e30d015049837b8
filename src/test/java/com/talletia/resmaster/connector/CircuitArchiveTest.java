/*
 * Seeds circuits, roads, channels, ports and history rows over direct connections, calls the
 * dominate bean's circuitArchive, setOprStateUniversal and autoCircuitArchive, then reads the
 * outcome back with col. circuit inserts a live trs_circuit in state 170002 that most tests then
 * alter. Copying that row into trs_circuit_his gives the archive a history to restore from or free
 * from. The tests cover type codes 1007 for circuits and 1008 for roads, single archives in modes
 * 0, 1 and 2, and batch modes 0, 1 and 2.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** circuits archived through the dominate bean */
public class CircuitArchiveTest extends ServerTestSupport {

    /**
     * The name is ARCH- plus the id from its twentieth character onward, so
     * 0001100700000000000AR001 gives ARCH-AR001. The id must be at least 19 characters long or
     * substring throws.
     */
    static void circuit(String id, String atomId) throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into trs_circuit (circuit_id, circuit_name, atom_id, opr_state_id, delete_state) values ('"
                + id + "', 'ARCH-" + id.substring(19) + "', '" + atomId + "', 170002, '0')");
        }
    }

    @Test
    void archiveOpensACircuit() throws Exception {
        circuit("0001100700000000000AR001", "ATOM-AR-1");
        // Mode 0 with the flag true moves the circuit from 170002 to the given state 170003.
        assertTrue(DominateSyncTest.bean().circuitArchive(1007, "0001100700000000000AR001", 0, true, "170003"));
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from trs_circuit where circuit_id='0001100700000000000AR001'"));
        // the owner customer is tied to the region of the circuit's A-end room; the unicom number is written
        circuit("0001100700000000000AR005", "ATOM-AR-5");
        try (Connection c = db()) {
            // Region RG-AR-5 is reached from the circuit's begin room, through spc_room, to
            // spc_station.
            c.createStatement().executeUpdate("insert into spc_station (station_id, region_id, delete_state) values ('ST-AR-5', 'RG-AR-5', '0')");
            c.createStatement().executeUpdate("insert into spc_room (room_id, station_id, delete_state) values ('RM-AR-5', 'ST-AR-5', '0')");
            c.createStatement().executeUpdate("update trs_circuit set begin_room_id='RM-AR-5', sponsor_cust_id='C-AR-5' where circuit_id='0001100700000000000AR005'");
        }
        // Extra parameters go in a map, and unicomNo is copied onto the circuit.
        java.util.HashMap<String, String> param = new java.util.HashMap<>();
        param.put("unicomNo", "UNI-AR-5");
        assertTrue(DominateSyncTest.bean().circuitArchive(1007, "0001100700000000000AR005", 0, true, "170003", param));
        // The union row pairs the sponsor customer (a_res_id) with the region (z_res_id).
        assertEquals("RG-AR-5", DominateSyncTest.col("select z_res_id from pub_res_union where a_res_id='C-AR-5'"));
        assertEquals("UNI-AR-5", DominateSyncTest.col("select unicom_no from trs_circuit where circuit_id='0001100700000000000AR005'"));
    }

    @Test
    void undoOfAChangeRestoresTheRoute() throws Exception { // 1007, isTrans=false, mode 2
        String cir = "000110070000000009420001";
        circuit(cir, "ATOM-AR-94");
        try (Connection c = db()) {
            // The undo restores from this history copy of the circuit.
            c.createStatement().executeUpdate("insert into trs_circuit_his select * from trs_circuit where circuit_id='" + cir + "'");
            c.createStatement().executeUpdate("insert into trs_circuit_route_his (circuit_id, route_id, route_type, serial_no, route_no, content, delete_state)"
                + " values ('" + cir + "', 'RT-AR-94', 1006, 1, 1, 'old route', '0')");
        }
        // Mode 2 with the flag false and an empty state reverses a change.
        assertTrue(DominateSyncTest.bean().circuitArchive(1007, cir, 2, false, ""));
        // col reads one value, so the circuit must have exactly one route, with its route number
        // and content taken from history.
        assertEquals("RT-AR-94|1|old route", DominateSyncTest.col("select route_id || '|' || route_no || '|' || content from trs_circuit_route where circuit_id='" + cir + "'"));
    }

    @Test
    void undoOfACancelRestoresTheRoad() throws Exception { // 1008, isTrans=false, mode 1
        String road = "000110080000000009420001";
        try (Connection c = db()) {
            // The live road has the new name, while its history row holds the old name and the
            // other columns the undo must bring back.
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
    void oprStateByDispatchSequence() throws Exception {
        circuit("0001100700000000000AR002", "ATOM-AR-2");
        // The circuit is found by atom id rather than circuit id, and the reply is the string
        // success.
        assertEquals("success", DominateSyncTest.bean().setOprStateUniversal(1007, "ATOM-AR-2", 0, true));
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from trs_circuit where circuit_id='0001100700000000000AR002'"));
        // An atom with no circuit gets a reply other than success, not an exception.
        assertNotEquals("success", DominateSyncTest.bean().setOprStateUniversal(1007, "ATOM-AR-NONE", 0, true));
    }

    @Test
    void batchArchiveCancelsACircuit() throws Exception {
        circuit("0001100700000000000AR003", "ATOM-AR-3");
        try (Connection c = db()) {
            c.createStatement().executeUpdate("update trs_circuit set circuit_type=10070701 where circuit_id='0001100700000000000AR003'");
            c.createStatement().executeUpdate("insert into trs_circuit_his select * from trs_circuit where circuit_id='0001100700000000000AR003'");
        }
        // Modes run parallel to the atom ids, and the order code array has one entry for the two
        // atoms. ATOM-AR-4 has no circuit, and only ATOM-AR-3 is returned.
        String[] out = DominateSyncTest.bean().autoCircuitArchive(new String[] {"ATOM-AR-3", "ATOM-AR-4"},
            new String[] {"1", "1"}, new String[] {"ORD-AR-3"});
        assertArrayEquals(new String[] {"ATOM-AR-3"}, out);
        // Batch mode 1 moves the circuit from 170002 to 170010.
        assertEquals("170010", DominateSyncTest.col("select opr_state_id from trs_circuit where circuit_id='0001100700000000000AR003'"));
    }

    @Test
    void batchArchiveOpensADataCircuitWithItsTransmissionCircuit() throws Exception { // pub_log_circuit 2559 first, the 1007 of the same business id as its sub-circuit
        circuit("000110070000000009450101", "ATOM-H5-41");
        try (Connection c = db()) {
            c.createStatement().executeUpdate("update trs_circuit set circuit_type=10070701 where circuit_id='000110070000000009450101'");
            c.createStatement().executeUpdate("insert into pub_log_circuit (circuit_id, res_type_id, atom_id, opr_state_id, delete_state) values ('000125590000000009450101', 2559, 'ATOM-H5-41', '170002', '0')");
        }
        // Mode 0 is applied to the one atom that the data circuit and the transmission circuit
        // share.
        assertArrayEquals(new String[] {"ATOM-H5-41"}, DominateSyncTest.bean().autoCircuitArchive(new String[] {"ATOM-H5-41"}, new String[] {"0"}, new String[] {"ORD-H5-41"}));
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from pub_log_circuit where circuit_id='000125590000000009450101'"));
        assertEquals("170003", DominateSyncTest.col("select opr_state_id from trs_circuit where circuit_id='000110070000000009450101'"));
    }

    @Test
    void archivePausesTheBackupChannelsOnly() throws Exception { // mode 0: the route's channels go into service, their backups (trs_channel.backup_channel) to 170012
        String cir = "000110070000000009440001", ch = "000110060000000009440001", bak = "000110060000000009440002";
        circuit(cir, "ATOM-H4-39");
        try (Connection c = db()) {
            // The backup bak is not on the route; it is reached only through ch's backup_channel.
            c.createStatement().executeUpdate("insert into trs_channel (channel_id, opr_state_id, backup_channel, delete_state) values ('" + ch + "', 170002, '" + bak + "', '0')");
            c.createStatement().executeUpdate("insert into trs_channel (channel_id, opr_state_id, delete_state) values ('" + bak + "', 170001, '0')");
            c.createStatement().executeUpdate("insert into trs_circuit_route (circuit_id, route_id, serial_no, delete_state) values ('" + cir + "', '" + ch + "', 1, '0')");
        }
        assertTrue(DominateSyncTest.bean().circuitArchive(1007, cir, 0, true, "170003"));
        assertEquals("170003 170012", DominateSyncTest.col("select a.opr_state_id || ' ' || b.opr_state_id from trs_channel a, trs_channel b where a.channel_id='" + ch + "' and b.channel_id='" + bak + "'"));
    }

    @Test
    void batchArchiveOfRelayCircuits() throws Exception { // 2804: mode 1 (20102) cancels and frees the circuit and its ports, mode 2 (20103) keeps it; the A/Z port numbers are written
        try (Connection c = db()) {
            // Creates circuits 1 and 2, each in state 170003 with its A-end port also in 170003;
            // their ids and port numbers differ only in the last digit.
            for (int i = 1; i <= 2; i++) {
                c.createStatement().executeUpdate("insert into rme_port (port_id, port_no, opr_state_id, delete_state) values ('00010310000000000944000" + i + "', 'H4-A" + i + "', 170003, '0')");
                c.createStatement().executeUpdate("insert into pub_log_circuit (circuit_id, res_type_id, a_port_id, atom_id, opr_state_id, delete_state) values ('00012804000000000944000" + i
                    + "', 2804, '00010310000000000944000" + i + "', 'ATOM-H4-41-" + i + "', '170003', '0')");
            }
        }
        // Order codes may be empty, and both atoms come back in the order given.
        assertArrayEquals(new String[] {"ATOM-H4-41-1", "ATOM-H4-41-2"}, DominateSyncTest.bean().autoCircuitArchive(new String[] {"ATOM-H4-41-1", "ATOM-H4-41-2"}, new String[] {"1", "2"}, new String[] {"", ""}));
        // Circuit 1 (mode 1) and its port drop to 170001, and the port number H4-A1 is written
        // into a_port_no.
        assertEquals("170001 170001 H4-A1", DominateSyncTest.col("select c.opr_state_id || ' ' || p.opr_state_id || ' ' || c.a_port_no from pub_log_circuit c, rme_port p where c.circuit_id='000128040000000009440001' and p.port_id=c.a_port_id"));
        // Circuit 2 (mode 2) keeps 170003 on both the circuit and the port, yet still gets its
        // port number.
        assertEquals("170003 170003 H4-A2", DominateSyncTest.col("select c.opr_state_id || ' ' || p.opr_state_id || ' ' || c.a_port_no from pub_log_circuit c, rme_port p where c.circuit_id='000128040000000009440002' and p.port_id=c.a_port_id"));
    }

    @Test
    void batchArchiveOfAChangeFreesTheOldEnds() throws Exception { // mode 2: the terminals and port the circuit's history names (TRS_CIRCUIT_HIS) go free
        String cir = "000110070000000009600021";
        circuit(cir, "ATOM-H6-21");
        try (Connection c = db()) {
            c.createStatement().executeUpdate("update trs_circuit set circuit_type=10070701, a_term_id='TM-H6-21A', z_term_id='TM-H6-21Z', a_port_id='PT-H6-21A' where circuit_id='" + cir + "'");
            c.createStatement().executeUpdate("insert into trs_circuit_his select * from trs_circuit where circuit_id='" + cir + "'");
            // After the history snapshot, the live circuit names a new port, PT-H6-21N, so the
            // port that goes free must come from history.
            c.createStatement().executeUpdate("update trs_circuit set a_port_id='PT-H6-21N' where circuit_id='" + cir + "'");
            // The A terminal is electrical and the Z terminal optical, so both terminal tables
            // take part.
            c.createStatement().executeUpdate("insert into rme_elec_term (term_id, opr_state_id, delete_state) values ('TM-H6-21A', '170003', '0')");
            c.createStatement().executeUpdate("insert into rme_optic_term (term_id, opr_state_id, delete_state) values ('TM-H6-21Z', '170003', '0')");
            c.createStatement().executeUpdate("insert into rme_port (port_id, opr_state_id, delete_state) values ('PT-H6-21A', '170003', '0')");
        }
        assertArrayEquals(new String[] {"ATOM-H6-21"}, DominateSyncTest.bean().autoCircuitArchive(new String[] {"ATOM-H6-21"}, new String[] {"2"}, new String[] {"ORD-H6-21"}));
        // All three old ends drop from 170003 to 170001; PT-H6-21N has no port row and is not
        // checked.
        assertEquals("170001|170001|170001", DominateSyncTest.col("select a.opr_state_id || '|' || z.opr_state_id || '|' || p.opr_state_id from rme_elec_term a, rme_optic_term z, rme_port p"
            + " where a.term_id='TM-H6-21A' and z.term_id='TM-H6-21Z' and p.port_id='PT-H6-21A'"));
    }
}
