/*
 * Checks route searches between NEs through TransServiceForDispatch and TransPathForBoth. The
 * fixture puts NEs A, B and C in one system and joins every pair with a segment of distance 1.
 * Each segment gets one timeslot of bandwidth 10040001, free on A-B and B-C and occupied on A-C.
 * route() builds the parameter list for a search from one NE to another. One test builds its own
 * list with a different first parameter, over an extra segment whose only timeslot is marked
 * deleted.
 */
package com.talletia.resmaster.logic.dispatch.service;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/**
 * route search between two NEs for circuit design (TransServiceForDispatch over PathDAOOracle). PathDAOOracle
 * compiles only with the connector and logic-dat parts' fills (it reaches TransCircuitDAOOracle's dispatchDesign
 * closure), so this class is skipped where it is not in the build.
 */
class DispatchRouteTest extends ServerTestSupport {

    static final String SEG = "000110031100000000000071";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P11DRA','dr-ne-a','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P11DRB','dr-ne-b','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P11DRC','dr-ne-c','0')");
            s.execute("insert into trs_sys (sys_id, sys_name, delete_state) values ('P11DRS','dr-sys','0')");
            // Each NE joins P11DRS through a trs_sysne row.
            for (String ne : new String[] {"P11DRA", "P11DRB", "P11DRC"}) {
                s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P11DRS','" + ne + "','0')");
            }
            // A-B and B-C have a free E1 timeslot, A-C only an occupied one
            String[][] segs = {{SEG, "P11DRA", "P11DRB", "170001"}, {"000110031100000000000072", "P11DRB", "P11DRC", "170001"},
                    {"000110031100000000000073", "P11DRA", "P11DRC", "170003"}};
            // n numbers both the segment names and the timeslot ids, P11DRT0 to P11DRT2, in array
            // order.
            int n = 0;
            for (String[] g : segs) {
                // Every distance is 1, so the direct A-C segment would be the shortest; only its
                // occupied timeslot sends the route through B.
                s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, distance, delete_state) values ('" + g[0] + "','dr-seg-" + n + "','" + g[1] + "','" + g[2] + "',1,'0')");
                // parent_id and seg_id both hold the segment id, and band_width 10040001 is the
                // value the searches ask for.
                s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, seg_id, band_width, opr_state_id, delete_state) values ('P11DRT" + n
                        + "','dr/155M01/2M01','" + g[0] + "',0,'" + g[0] + "',10040001," + g[3] + ",'0')");
                n++;
            }
        }
    }

    static String route(String from, String to, String bandWidth) throws Exception {
        // Params 3 and 4 are the end NEs and 1002 is the bandwidth; the rest are fixed: "001" for
        // 1, "100" for 2, "0" for 2001, and an empty SYSID.
        String[][] p = {{"1", "001"}, {"2", "100"}, {"3", from}, {"4", to}, {"1002", bandWidth}, {"2001", "0"}, {"SYSID", ""}};
        StringBuffer b = new StringBuffer();
        for (String[] x : p) {
            b.append("<param id=\"").append(x[0]).append("\" type=\"string\" value=\"").append(x[1]).append("\"/>");
        }
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"TransServiceForDispatch\">" + b + "</input></operation>");
    }

    /** the nearest route goes A-B-C over segments with a free timeslot of the bandwidth, not over the occupied A-C */
    @Test
    void nearestRouteOverFreeTimeslots() throws Exception {
        String out = route("P11DRA", "P11DRC", "10040001");
        // There are three records, one for each NE on A-B-C.
        assertTrue(out.contains("result=\"true\"") && out.contains("recordnum=\"3\""), out);
        // The indexOf comparisons require the A record to come before B and B before C.
        assertTrue(out.indexOf("value=\"P11DRA\"") < out.indexOf("value=\"P11DRB\"") && out.indexOf("value=\"P11DRB\"") < out.indexOf("value=\"P11DRC\""), out);
        // SEG is the A-B segment, and the A-C segment must not appear.
        assertTrue(out.contains("value=\"" + SEG + "\"") && !out.contains("000110031100000000000073"), out);
    }

    /** all routes both ways (TransPathForBoth): a segment entered from its Z end whose free timeslot is deleted is not offered */
    @Test
    void deletedTimeslotNotOfferedFromTheZEnd() throws Exception {
        String seg = "000110031100000000000074";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P11DRX','dr-ne-x','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P11DRY','dr-ne-y','0')");
            // The segment runs from Y to X, so a search from X to Y enters it at its Z end.
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, distance, delete_state) values ('" + seg + "','dr-seg-yx','P11DRY','P11DRX',1,'0')");
            // The timeslot is free (170001), but its delete_state is '1', unlike every other row
            // in this class.
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, seg_id, band_width, opr_state_id, delete_state) values ('P11DRTD','dr/155M01/2M01','"
                    + seg + "',0,'" + seg + "',10040001,170001,'1')");
        }
        // The list has the same shape as in route(), but param 1 is "003" instead of "001".
        String[][] p = {{"1", "003"}, {"2", "100"}, {"3", "P11DRX"}, {"4", "P11DRY"}, {"1002", "10040001"}, {"2001", "0"}, {"SYSID", ""}};
        StringBuffer b = new StringBuffer();
        for (String[] x : p) {
            b.append("<param id=\"").append(x[0]).append("\" type=\"string\" value=\"").append(x[1]).append("\"/>");
        }
        String out = processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"TransPathForBoth\">" + b + "</input></operation>");
        // Only the absence of the segment id is checked, not the result flag.
        assertTrue(!out.contains(seg), out);
    }

    /** no free timeslot of that bandwidth anywhere: an error node */
    @Test
    void noFreeTimeslotOfTheBandwidth() throws Exception {
        // No timeslot in the fixture has band_width 10040005, so no segment qualifies.
        String out = route("P11DRA", "P11DRC", "10040005");
        assertTrue(out.contains("result=\"false\"") && out.contains("<error"), out);
    }
}
