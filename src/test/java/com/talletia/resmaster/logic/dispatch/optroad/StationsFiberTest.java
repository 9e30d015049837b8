package com.talletia.resmaster.logic.dispatch.optroad;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** C56: inter-station fibres between two racks (trs_service logic_dispatch/OptStationsFiberNNR) */
class StationsFiberTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_station (station_id, station_no, china_name) values ('P11NNA','NA','nnr-sta-a')");
            s.execute("insert into spc_station (station_id, station_no, china_name) values ('P11NNZ','NZ','nnr-sta-z')");
            s.execute("insert into spc_room (room_id, china_name, station_id) values ('P11NNRA','nnr-room-a','P11NNA')");
            s.execute("insert into spc_room (room_id, china_name, station_id) values ('P11NNRZ','nnr-room-z','P11NNZ')");
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, posit_id, delete_state) values ('P11NNKA','ka','nnr-rack-a','P11NNRA','0')");
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, posit_id, delete_state) values ('P11NNKZ','kz','nnr-rack-z','P11NNRZ','0')");
            s.execute("insert into opt_optical (opt_id, opt_no, opt_name, delete_state) values ('P11NNC','nnc','nnr-cable','0')");
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, opt_id, begin_id, end_id, delete_state) values ('P11NNS','nns','nnr-sect','P11NNC','P11NNKA','P11NNKZ','0')");
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, delete_state) values ('P11NNP1','1','nnr-core-1','P11NNS','0')");
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, delete_state) values ('P11NNP2','2','nnr-core-2','P11NNS','0')");
        }
    }

    static String nnr() throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"OptStationsFiberNNR\">"
                + "<param id=\"BeginRackID\" type=\"string\" value=\"P11NNKA\"/><param id=\"EndRackID\" type=\"string\" value=\"P11NNKZ\"/></input></operation>");
    }

    /** one fibre per core of the cable section joining the racks, numbered after the two stations */
    @Test
    void fibresBetweenTwoRacks() throws Exception {
        String out = nnr();
        assertTrue(out.contains("result=\"true\"") && out.contains("recordnum=\"2\""), out);
        assertTrue(out.contains("value=\"nnc/NA&lt;FX001&gt;NZ\"") && out.contains("value=\"nnr-cable/nnr-sta-a-nnr-sta-z/FX002\""), out);
        assertTrue(out.contains("<column name=\"3\" value=\"P11NNS\"/>"), out);
        // serials continue after the fibres already named between the two stations
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into opt_stations_fiber (sf_id, sf_name, sect_id) values ('P11NNF','nnr-sta-a-nnr-sta-z/FX007','P11NNS')");
        }
        out = nnr();
        assertTrue(out.contains("FX008") && out.contains("FX009") && !out.contains("FX001"), out);
    }
}
