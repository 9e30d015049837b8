/*
 * Checks that DispatcherBuiz.getCircuitNo returns a new circuit's number and name, in that order,
 * built from the two end rooms and the rate. The seed is a province with two child regions, each
 * holding one station and room. name fills a TransCircuitVO and calls the method directly, without
 * processBuiz. The first test shows the serial moving past an existing circuit number. The second
 * shows that ends in districts of a local network are named by the districts instead of the
 * stations.
 */
package com.talletia.resmaster.logic.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.service.buiz.DispatcherBuiz;
import com.talletia.resmaster.logic.service.vo.TransCircuitVO;

/**
 * naming through the configured class: a new circuit's number and name, as DispatcherBuiz.getCircuitNo
 * gets them from ResmasterClientBuiz.getResourceName and the naming class the seed's trs_function_conf row names
 */
class CircuitNamingTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The province has grade 2000002, and the two child regions have no grade_id; for
            // these ends the expected names use the stations.
            s.execute("insert into spc_region (region_id, region_no, region_name, grade_id, delete_state) values ('P11NPROV','PV','nm-province',2000002,'0')");
            s.execute("insert into spc_region (region_id, region_no, region_name, super_region_id, delete_state) values ('P11NCA','CA','nm-city-a','P11NPROV','0')");
            s.execute("insert into spc_region (region_id, region_no, region_name, super_region_id, delete_state) values ('P11NCZ','CZ','nm-city-z','P11NPROV','0')");
            s.execute("insert into spc_station (station_id, station_no, china_name, region_id, delete_state) values ('P11NSA','nsa','nm-sta-a','P11NCA','0')");
            s.execute("insert into spc_station (station_id, station_no, china_name, region_id, delete_state) values ('P11NSZ','nsz','nm-sta-z','P11NCZ','0')");
            s.execute("insert into spc_room (room_id, china_name, station_id) values ('P11NRA','nm-room-a','P11NSA')");
            s.execute("insert into spc_room (room_id, china_name, station_id) values ('P11NRZ','nm-room-z','P11NSZ')");
        }
    }

    /**
     * Names a circuit between the two seeded rooms.
     */
    static String[] name() {
        return name("P11NRA", "P11NRZ");
    }

    /**
     * Only the two rooms and the rate are set on the value object; every other field keeps its
     * default.
     */
    static String[] name(String a, String z) {
        TransCircuitVO v = new TransCircuitVO();
        v.setBegin_room_id(a);
        v.setEnd_room_id(z);
        v.setCircuit_rate("10070101");
        return new DispatcherBuiz().getCircuitNo(v);
    }

    /** stations of the two ends, the seeded rate's code (LE1), the next free serial */
    @Test
    void numberAndNameOfANewCircuit() throws Exception {
        // The number joins the two station numbers with '-', then '/', the rate's code LE1 and a
        // four-digit serial. The name uses the station names in the same pattern.
        assertArrayEquals(new String[] {"nsa-nsz/LE10001", "nm-sta-a-nm-sta-z/LE10001"}, name());
        try (Connection c = db(); Statement s = c.createStatement()) {
            // An existing, undeleted circuit that already holds serial 0001 moves both the number
            // and the name on to 0002.
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('P11NC1','nsa-nsz/LE10001','x','0')");
        }
        assertArrayEquals(new String[] {"nsa-nsz/LE10002", "nm-sta-a-nm-sta-z/LE10002"}, name());
    }

    /** both rooms in districts (grade 2000021) of a local network (grade 2000004): the ends are named by their districts */
    @Test
    void roomsInDistrictsOfALocalNetworkAreNamedByDistrict() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // A local network region (grade 2000004) gets two district children (grade 2000021),
            // each holding one station and room.
            s.execute("insert into spc_region (region_id, region_no, region_name, grade_id, delete_state) values ('P67NLAN','LN','nm-lan',2000004,'0')");
            s.execute("insert into spc_region (region_id, region_no, region_name, super_region_id, grade_id, delete_state) values ('P67NDA','DA','nm-dist-a','P67NLAN',2000021,'0')");
            s.execute("insert into spc_region (region_id, region_no, region_name, super_region_id, grade_id, delete_state) values ('P67NDZ','DZ','nm-dist-z','P67NLAN',2000021,'0')");
            s.execute("insert into spc_station (station_id, station_no, china_name, region_id, delete_state) values ('P67NSA','dsa','nm-dsta-a','P67NDA','0')");
            s.execute("insert into spc_station (station_id, station_no, china_name, region_id, delete_state) values ('P67NSZ','dsz','nm-dsta-z','P67NDZ','0')");
            s.execute("insert into spc_room (room_id, china_name, station_id) values ('P67NRA','nm-droom-a','P67NSA')");
            s.execute("insert into spc_room (room_id, china_name, station_id) values ('P67NRZ','nm-droom-z','P67NSZ')");
        }
        // The district numbers DA and DZ and the district names take the place of station values.
        // The serial is 0001 because no circuit numbered DA-DZ exists yet.
        assertArrayEquals(new String[] {"DA-DZ/LE10001", "nm-dist-a-nm-dist-z/LE10001"}, name("P67NRA", "P67NRZ"));
    }
}
