/*
 * Checks OptStationsFiberNNR, which lists the fibres that can be made between a begin rack and an
 * end rack. The fixture builds two stations, a room in each, a rack in each room, and one cable
 * section with two cores running from rack A to rack Z; nnr() asks for that rack pair. One test
 * checks the fibre count, the proposed names and their serials, including after a fibre name
 * already exists. The other builds a second cable whose cores are joined partway but never reach
 * the end rack.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** inter-station fibres between two racks (trs_service logic_dispatch/OptStationsFiberNNR) */
class StationsFiberTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Both station_no (NA, NZ) and china_name appear in the fibre names asserted below.
            s.execute("insert into spc_station (station_id, station_no, china_name) values ('P11NNA','NA','nnr-sta-a')");
            s.execute("insert into spc_station (station_id, station_no, china_name) values ('P11NNZ','NZ','nnr-sta-z')");
            // A rack finds its station through its room's station_id.
            s.execute("insert into spc_room (room_id, china_name, station_id) values ('P11NNRA','nnr-room-a','P11NNA')");
            s.execute("insert into spc_room (room_id, china_name, station_id) values ('P11NNRZ','nnr-room-z','P11NNZ')");
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, posit_id, delete_state) values ('P11NNKA','ka','nnr-rack-a','P11NNRA','0')");
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, posit_id, delete_state) values ('P11NNKZ','kz','nnr-rack-z','P11NNRZ','0')");
            s.execute("insert into opt_optical (opt_id, opt_no, opt_name, delete_state) values ('P11NNC','nnc','nnr-cable','0')");
            // begin_id and end_id hold the rack ids directly; this is how the section joins the
            // two racks.
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, opt_id, begin_id, end_id, delete_state) values ('P11NNS','nns','nnr-sect','P11NNC','P11NNKA','P11NNKZ','0')");
            // The two cores give the two fibres that recordnum counts.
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
        // One name is opt_no, a slash, then the station numbers with the serial in angle brackets,
        // escaped as &lt; and &gt; in the XML. The other is opt_name, the two station names joined
        // by "-", and the serial. FX001 and FX002 go to the two cores in turn.
        assertTrue(out.contains("value=\"nnc/NA&lt;FX001&gt;NZ\"") && out.contains("value=\"nnr-cable/nnr-sta-a-nnr-sta-z/FX002\""), out);
        // Column "3" carries the cable section id.
        assertTrue(out.contains("<column name=\"3\" value=\"P11NNS\"/>"), out);
        // serials continue after the fibres already named between the two stations
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The stored name shares the station-name prefix of the generated names and ends in
            // FX007, so the next serials begin at FX008.
            s.execute("insert into opt_stations_fiber (sf_id, sf_name, sect_id) values ('P11NNF','nnr-sta-a-nnr-sta-z/FX007','P11NNS')");
        }
        out = nnr();
        // The two cores now get FX008 and FX009, and FX001 must not appear in either name form.
        assertTrue(out.contains("FX008") && out.contains("FX009") && !out.contains("FX001"), out);
    }

    /** a core whose joined cores stop short of the end rack gives no fibre */
    @Test
    void noFibreForARouteThatStopsShort() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Rack B stands in room A and rack Y in room Z, so the stations match the first pair
            // and only the cable path differs.
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, posit_id, delete_state) values ('P11NNKB','kb','nnr-rack-b','P11NNRA','0')");
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, posit_id, delete_state) values ('P11NNKY','ky','nnr-rack-y','P11NNRZ','0')");
            s.execute("insert into opt_optical (opt_id, opt_no, opt_name, delete_state) values ('P11NNC2','nnc2','nnr-cable-2','0')");
            // B-M and M-N joined core to core; the cable reaches Y only from W
            String sect = "insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, opt_id, begin_id, end_id, delete_state) values ";
            s.execute(sect + "('P11NNS1','nns1','nnr-sect-1','P11NNC2','P11NNKB','P11NNKM','0')");
            s.execute(sect + "('P11NNS2','nns2','nnr-sect-2','P11NNC2','P11NNKM','P11NNKN','0')");
            // Section 3 begins at P11NNKW, which has no rack row, and has no core, so nothing
            // joined from Q2 leads onto it.
            s.execute(sect + "('P11NNS3','nns3','nnr-sect-3','P11NNC2','P11NNKW','P11NNKY','0')");
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, delete_state) values ('P11NNQ1','1','nnr-core-q1','P11NNS1','0')");
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, delete_state) values ('P11NNQ2','1','nnr-core-q2','P11NNS2','0')");
            // The conjunction joins Q1 to Q2, so the chain runs B, M, N and stops at N, which
            // never reaches Y.
            s.execute("insert into opt_conjunction (conjunction_id, res_typea_id, resa_id, res_typeb_id, resb_id, delete_state) values ('P11NNJ','701','P11NNQ1','701','P11NNQ2','0')");
        }
        String out = processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"OptStationsFiberNNR\">"
                + "<param id=\"BeginRackID\" type=\"string\" value=\"P11NNKB\"/><param id=\"EndRackID\" type=\"string\" value=\"P11NNKY\"/></input></operation>");
        // The result stays true with zero records, so a rack pair with no complete route is not an
        // error.
        assertTrue(out.contains("result=\"true\"") && out.contains("recordnum=\"0\""), out);
    }
}
