/*
 * Seeds two stations with a room each, one cable with one section, and two cores on that section
 * in different states. The tests then exercise OptRoadDispatch: naming a road from two end ids,
 * searching a section for a free core, saving it as a route between two ends, reading it back,
 * pre-releasing and rolling back. They also list a section's cores both as value objects and
 * through the trs_service XML entry. Core states are checked directly in opt_pair with pairState.
 * The tests share one database, so the rollback test builds its own section to keep SECT at
 * exactly two cores.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.dispatch.optroad.dao.OptRoadRouteDao;
import com.talletia.resmaster.logic.dispatch.optroad.vo.RouteVO;
import com.talletia.resmaster.logic.dispatch.optroad.vo.optPairSideVO;

/** the optical-road dispatch facade (called in the server's JVM) and the cores of a section (trs_service) */
class OptRoadDispatchTest extends ServerTestSupport {

    /**
     * These room ids are matched against the spc_room rows inserted below, and naming between them
     * uses the rooms' stations.
     */
    static final String ROOM_A = "000102051100000000000011";
    static final String ROOM_Z = "000102051100000000000012";
    static final String SECT = "P11DSECT0000000000000001";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_station (station_id, station_no, china_name) values ('P11DST1','p11-sta','dispatch-station-a')");
            s.execute("insert into spc_station (station_id, station_no, china_name) values ('P11DST2','p11-stz','dispatch-station-z')");
            s.execute("insert into spc_room (room_id, room_no, china_name, station_id) values ('" + ROOM_A + "','dra','dispatch-room-a','P11DST1')");
            s.execute("insert into spc_room (room_id, room_no, china_name, station_id) values ('" + ROOM_Z + "','drz','dispatch-room-z','P11DST2')");
            s.execute("insert into opt_optical (opt_id, opt_no, opt_name, delete_state) values ('P11DOPT','d-cable','dispatch-cable','0')");
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, opt_id, delete_state) values ('" + SECT + "','dos','dispatch-os','P11DOPT','0')");
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, opr_state_id, delete_state) values ('P11DPR1','1','dcore-1','" + SECT + "','170001','0')");
            // Core 1 is in state 170001 and core 2 in 170003; the search returns only core 1.
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, opr_state_id, delete_state) values ('P11DPR2','2','dcore-2','" + SECT + "','170003','0')");
        }
    }

    /**
     * Reads a core's state and expects the core to exist, since the result of next() is not
     * checked before getString.
     */
    static String pairState(String id) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select opr_state_id from opt_pair where pair_id = '" + id + "'")) {
            rs.next();
            return rs.getString(1);
        }
    }

    /** the road between two rooms is numbered and named after their stations */
    @Test
    void namingBetweenTwoRooms() throws Exception {
        String[] naming = new OptRoadDispatch().getOptRoadNaming(ROOM_A, ROOM_Z);
        // The number is the A and Z stations' station_no joined by '-' and followed by "/F0001".
        // The name does the same with china_name, so "dispatch-station-a" and "dispatch-station-z"
        // give "dispatch-station-a-dispatch-station-z/F0001".
        assertEquals("p11-sta-p11-stz/F0001", naming[0]);
        assertEquals("dispatch-station-a-dispatch-station-z/F0001", naming[1]);
    }

    /** an equipment end (901) and a transmission NE end (1053) give their own numbers and names */
    @Test
    void namingBetweenAnEquipmentAndAnNe() throws Exception {
        String eqp = "000109011100000000000011", ne = "000110531100000000000011";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_eqp (eqp_id, eqp_no, eqp_name) values ('" + eqp + "','p11-eqp','dispatch-eqp')");
            s.execute("insert into trs_trs_ne (trs_ne_id, ne_no, ne_name) values ('" + ne + "','p11-ne','dispatch-ne')");
        }
        // Equipment and NE ends take their numbers and names from rme_eqp and trs_trs_ne, and they
        // get the same F0001 suffix.
        String[] naming = new OptRoadDispatch().getOptRoadNaming(eqp, ne);
        assertEquals("p11-eqp-p11-ne/F0001", naming[0]);
        assertEquals("dispatch-eqp-dispatch-ne/F0001", naming[1]);
    }

    /** a free core found on the section is saved as the route between two ends (pre-occupied), read back, and pre-released */
    @Test
    void searchSaveReadAndPreRelease() throws Exception {
        OptRoadDispatch d = new OptRoadDispatch();
        // One section is searched with 1 and false as the other arguments. Exactly one route comes
        // back, core 1.
        RouteVO[] found = d.searchOptRoadRoute(new String[] {SECT}, 1, false);
        assertEquals(1, found.length);
        assertEquals("P11DPR1", found[0].getResid());
        // Saving moves the found core from 170001 to 170002.
        d.saveOptRoadRouteToDB("P11DBEG", "P11DEND", found);
        assertEquals("170002", pairState("P11DPR1"));
        RouteVO[] saved = d.getOptRoadRouteFromDB("P11DBEG", "P11DEND");
        assertEquals(1, saved.length);
        assertEquals("P11DPR1", saved[0].getResid());
        // The pre-release key is the begin and end ids joined by '_'. Afterwards the core is back
        // at 170001, and reading the route yields an empty array, not null.
        d.preReleaseUesedOptRoadRoute("P11DBEG_P11DEND");
        assertEquals("170001", pairState("P11DPR1"));
        assertEquals(0, d.getOptRoadRouteFromDB("P11DBEG", "P11DEND").length);
    }

    /** a route saved again between the same ends after its dispatch was rolled back is read back */
    @Test
    void routeSavedAgainAfterRollBack() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // A separate section, so that SECT keeps exactly two cores for the core-listing tests.
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, opt_id, delete_state) values ('H7DSECT','h7os','h7-os','P11DOPT','0')");
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, opr_state_id, delete_state) values ('H7DPR1','1','h7core-1','H7DSECT','170001','0')");
        }
        OptRoadDispatch d = new OptRoadDispatch();
        RouteVO[] found = d.searchOptRoadRoute(new String[] {"H7DSECT"}, 1, false);
        d.saveOptRoadRouteToDB("H7DBEG", "H7DEND", found);
        // The rollback runs through the DAO with "20101" and only the begin id, and it returns the
        // core to 170001 before the same routes are saved again.
        new OptRoadRouteDao().dipatchOptRoadRollBack("20101", "H7DBEG");
        assertEquals("170001", pairState("H7DPR1"));
        d.saveOptRoadRouteToDB("H7DBEG", "H7DEND", found);
        assertEquals("H7DPR1", d.getOptRoadRouteFromDB("H7DBEG", "H7DEND")[0].getResid());
    }

    /** the cores of the section as value objects, every record read from its own columns */
    @Test
    void coresOfASectionAsValueObjects() throws Exception {
        optPairSideVO[] cores = new OptRoadDispatch().getSectCoreSide(SECT);
        assertEquals(2, cores.length);
        // cores[1] is core number 2, so core 1 comes first in the list.
        assertEquals("2", cores[1].getPairNo());
        assertEquals("P11DPR2", cores[1].getPairID());
        // The second variant returns the same two cores, here checked by id and state.
        optPairSideVO[] cores2 = new OptRoadDispatch().getSectCoreSide2(SECT);
        assertEquals(2, cores2.length);
        assertEquals("P11DPR1", cores2[0].getPairID());
        assertEquals("170003", cores2[1].getPairOprState());
    }

    /** every core of the section with its state, through trs_service logic_dispatch/getOptSectCoreSide */
    @Test
    void coresOfASection() throws Exception {
        // The same core list through the XML service, with SectID as the only parameter. The reply
        // must report success and two records carrying pair_id and oprstateid columns.
        String out = processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"getOptSectCoreSide\">"
                + "<param id=\"SectID\" type=\"string\" value=\"" + SECT + "\"/></input></operation>");
        assertTrue(out.contains("result=\"true\"") && out.contains("recordnum=\"2\""), out);
        assertTrue(out.contains("<column name=\"pair_id\" value=\"P11DPR2\"/>") && out.contains("<column name=\"oprstateid\" value=\"170003\"/>"), out);
    }
}
