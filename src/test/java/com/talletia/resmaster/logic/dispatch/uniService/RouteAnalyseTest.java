/*
 * Seeds rooms and trs_ra_ts links, each of which carries a rate. TRS/ROUTE_ANALYSE is then called
 * with eleven positional params, of which the tests vary only the ends, the rate and the excluded
 * rooms. Each answer is checked for its record count, the route as room ids written one after
 * another, and the room names joined by →→.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** best timeslot route between two rooms over the route-analysis links (TRS/ROUTE_ANALYSE) */
class RouteAnalyseTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            for (String r : new String[] {"1", "2", "3", "4"}) {
                s.execute("insert into spc_room (room_id, china_name) values ('P11RAR" + r + "','ra-room-" + r + "')");
            }
            // Shared SQL prefix; each call appends one link's values.
            String link = "insert into trs_ra_ts (a_room_id, z_room_id, rate_id, parent_type) values ";
            // 1-2-3 directly, and a longer way 1-4-2
            s.execute(link + "('P11RAR1','P11RAR2','10040001',0)");
            s.execute(link + "('P11RAR2','P11RAR3','10040001',0)");
            s.execute(link + "('P11RAR1','P11RAR4','10040001',0)");
            s.execute(link + "('P11RAR4','P11RAR2','10040001',0)");
            // another rate does not count
            s.execute(link + "('P11RAR1','P11RAR3','10040005',0)");
        }
    }

    /**
     * Without exclusions, param 9 is passed as an empty string.
     */
    static String analyse(String a, String z, String rate) throws Exception {
        return analyse(a, z, rate, "");
    }

    static String analyse(String a, String z, String rate, String excluded) throws Exception {
        // The params hold "TS", the two end rooms, the rate, "0", "2", three empty values, the
        // excluded rooms and "-1".
        String[][] p = {{"0", "TS"}, {"1", a}, {"2", z}, {"3", rate}, {"4", "0"}, {"5", "2"}, {"6", ""}, {"7", ""}, {"8", ""}, {"9", excluded}, {"10", "-1"}};
        StringBuffer b = new StringBuffer();
        for (String[] x : p) {
            b.append("<param id=\"").append(x[0]).append("\" type=\"string\" value=\"").append(x[1]).append("\"/>");
        }
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"TRS\" subtype=\"ROUTE_ANALYSE\">" + b + "</input></operation>");
    }

    @Test
    void shortestRouteOverLinksOfTheRate() throws Exception {
        String out = analyse("P11RAR1", "P11RAR3", "10040001");
        // One record: the two-link route 1-2-3 is chosen over the three-link 1-4-2-3, and the
        // direct 1-3 link is ignored because its rate differs. The ids are concatenated with no
        // separator.
        assertTrue(out.contains("recordnum=\"1\"") && out.contains("value=\"P11RAR1P11RAR2P11RAR3\"") && out.contains("ra-room-1→→ra-room-2→→ra-room-3"), out);
    }

    /** a room on the exclusion list (param 9) is left out: the way round it is taken */
    @Test
    void excludedRoomLeftOut() throws Exception {
        // r has 23 characters, so r + i gives a 24-character room id. Each link also stores
        // room_idseq, its two room ids concatenated.
        String r = "00010205000000000944000";
        try (Connection c = db(); Statement s = c.createStatement()) {
            for (int i = 1; i <= 5; i++) {
                s.execute("insert into spc_room (room_id, china_name) values ('" + r + i + "','r944-" + i + "')");
            }
            for (int[] l : new int[][] {{1, 2}, {2, 3}, {1, 4}, {4, 5}, {5, 3}}) {
                s.execute("insert into trs_ra_ts (a_room_id, z_room_id, rate_id, parent_type, room_idseq) values ('" + r + l[0] + "','" + r + l[1]
                        + "','10040001',0,'" + r + l[0] + r + l[1] + "')");
            }
        }
        // Without exclusions, the two-link route through room 2 wins.
        assertTrue(analyse(r + 1, r + 3, "10040001").contains("value=\"" + r + 1 + r + 2 + r + 3 + "\""));
        // With room 2 excluded, the only way left is the three-link route 1-4-5-3.
        String out = analyse(r + 1, r + 3, "10040001", r + 2);
        assertTrue(out.contains("recordnum=\"1\"") && out.contains("value=\"" + r + 1 + r + 4 + r + 5 + r + 3 + "\""), out);
    }

    /** no link of the requested rate: no route */
    @Test
    void noLinkOfTheRate() throws Exception {
        String out = analyse("P11RAR1", "P11RAR3", "10040009");
        // With no link of the rate, the answer is still a true result, with zero records.
        assertTrue(out.contains("result=\"true\"") && out.contains("recordnum=\"0\""), out);
    }
}
