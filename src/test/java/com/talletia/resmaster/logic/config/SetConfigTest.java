/*
 * Exercises the circuit and optical-road occupancy facades directly in the test JVM, then reads
 * the state columns back over JDBC to check each transition. The fixture inserts four circuits and
 * two roads, all in state 170001, once for the whole class, so a test that moves an id leaves it
 * moved for any test that runs later. one returns a single value from a query, and circuitState
 * packs a circuit's state and delete flag into one "state/flag" string so each step needs only one
 * assertion.
 */
package com.talletia.resmaster.logic.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.config.service.SetConfig;
import com.talletia.resmaster.logic.config.service.SetOptRoadConfig;

/** occupancy states of circuits and optical roads (public facades, called in the server's JVM) */
class SetConfigTest extends ServerTestSupport {

    /**
     * Runs once before all tests of the class, not before each one, so these rows are shared by
     * every test method.
     */
    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            for (String id : new String[] {"P10CFC1", "P10CFC2", "P10CFC3", "P10CFC4"}) {
                s.execute("insert into trs_circuit (circuit_id, opr_state_id) values ('" + id + "', 170001)");
            }
            for (String id : new String[] {"P10CFO1", "P10CFO2"}) {
                s.execute("insert into opt_road (opt_road_id, opr_state_id) values ('" + id + "', 170001)");
            }
        }
    }

    /**
     * Returns the first column of the first row, or null when the query yields no row; the
     * connection and result set are closed when the try block ends.
     */
    static String one(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    static String circuitState(String id) throws Exception {
        // nvl turns a null delete_state into '0', so a row that has never been freed reads as, for
        // example, "170001/0".
        return one("select opr_state_id || '/' || nvl(delete_state, '0') from trs_circuit where circuit_id = '" + id + "'");
    }

    @Test
    void circuitsPreOccupiedOccupiedPreFreedFreed() throws Exception {
        SetConfig cfg = new SetConfig();
        // The first list is semicolon-separated: P10CFC1 and P10CFC2 go from 170001 to 170002,
        // while the second list, P10CFC3, goes to 170005 with flag "1".
        assertTrue(cfg.setPreOccupy("P10CFC1;P10CFC2", "P10CFC3", "1"));
        assertEquals("170002/0", circuitState("P10CFC1"));
        assertEquals("170005/0", circuitState("P10CFC3"));
        // occupy the pre-occupied ones and hand the other back
        assertTrue(cfg.setOccupy("P10CFC1;P10CFC2", "P10CFC3", "1"));
        // P10CFC2 moves from 170002 to 170003, and P10CFC3 goes from 170005 back to 170001.
        assertEquals("170003/0", circuitState("P10CFC2"));
        assertEquals("170001/0", circuitState("P10CFC3"));
        // setPreFree changes only the state, to 170005. setFree then leaves the state as it is and
        // sets delete_state to 1, as the "/1" suffix shows.
        assertTrue(cfg.setPreFree("P10CFC1"));
        assertEquals("170005/0", circuitState("P10CFC1"));
        assertTrue(cfg.setFree("P10CFC1"));
        assertEquals("170005/1", circuitState("P10CFC1"));
    }

    /** state "0" touches only the first list; no ids at all is refused */
    @Test
    void stateZeroAndEmptyLists() throws Exception {
        SetConfig cfg = new SetConfig();
        assertTrue(cfg.setPreOccupy("P10CFC4", "P10CFC2", "0"));
        assertEquals("170002/0", circuitState("P10CFC4"));
        // An empty first list with a null second list returns false rather than throwing, and so
        // does an empty id for setFree.
        assertFalse(cfg.setOccupy("", null, "1"));
        assertFalse(cfg.setFree(""));
    }

    @Test
    void opticalRoadsLikewise() throws Exception {
        SetOptRoadConfig cfg = new SetOptRoadConfig();
        // Roads take the same arguments: with an empty second list and flag "0", both roads are
        // still occupied, and P10CFO2 goes from 170001 to 170003.
        assertTrue(cfg.setOccupy("P10CFO1;P10CFO2", "", "0"));
        assertEquals("170003", one("select opr_state_id from opt_road where opt_road_id = 'P10CFO2'"));
        // Freeing a road is checked through delete_state alone, which becomes "1".
        assertTrue(cfg.setFree("P10CFO2"));
        assertEquals("1", one("select delete_state from opt_road where opt_road_id = 'P10CFO2'"));
    }
}
