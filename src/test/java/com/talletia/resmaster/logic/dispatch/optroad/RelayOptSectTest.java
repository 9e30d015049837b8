/*
 * Checks that RelayOptSect turns a cable section running between two racks into a relay section
 * with a three-step route. The fixture places one rack in each of two rooms and one section of one
 * cable from rack A to rack Z. relay() asks for both racks, and rows() reads a column back as a
 * semicolon-joined string so it can be compared exactly.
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

/** relay optical sections made from the cables between racks (trs_service logic_dispatch/RelayOptSect) */
class RelayOptSectTest extends ServerTestSupport {

    static final String RACK_A = "000103021100000000000071";
    static final String RACK_Z = "000103021100000000000072";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_room (room_id, china_name) values ('P11RLRA','relay-room-a')");
            s.execute("insert into spc_room (room_id, china_name) values ('P11RLRZ','relay-room-z')");
            // posit_id ties each rack to its room; the relay section's a_posit_id is checked
            // against these room ids.
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, posit_id, posit_type_id, delete_state) values ('" + RACK_A + "','rla','relay-rack-a','P11RLRA',205,'0')");
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, posit_id, posit_type_id, delete_state) values ('" + RACK_Z + "','rlz','relay-rack-z','P11RLRZ',205,'0')");
            s.execute("insert into opt_optical (opt_id, opt_no, opt_name, delete_state) values ('P11RLC','rlc','relay-cable','0')");
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, opt_id, begin_type_id, begin_id, end_type_id, end_id, delete_state)"
                    + " values ('P11RLS','rls-no','relay-sect','P11RLC',302,'" + RACK_A + "',302,'" + RACK_Z + "','0')");
        }
    }

    static String relay() throws Exception {
        // resIDs holds both rack ids back to back, and resTypeIDs holds two four-character codes,
        // one per rack, in the same order.
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"RelayOptSect\">"
                + "<param id=\"resIDs\" type=\"string\" value=\"" + RACK_A + RACK_Z + "\"/><param id=\"resTypeIDs\" type=\"string\" value=\"03020302\"/></input></operation>");
    }

    /**
     * Only the first column of each row is kept, each followed by ";", so no rows gives "" and one
     * row gives "x;".
     */
    static String rows(String sql) throws Exception {
        StringBuffer b = new StringBuffer();
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                b.append(rs.getString(1)).append(';');
            }
        }
        return b.toString();
    }

    /** the cable between the two racks becomes one relay section, rack - section - rack; made again it replaces the old one */
    @Test
    void relaySectionBetweenTwoRacks() throws Exception {
        String out = relay();
        assertTrue(out.contains("result=\"true\""), out);
        String mine = " from relay_opt_sec where a_eqp_id in ('" + RACK_A + "','" + RACK_Z + "')";
        // Rack A is passed first and the section begins at A, yet the name and a_posit_id come out
        // Z first: "relay-rack-z-relay-rack-a" and P11RLRZ.
        assertEquals("relay-rack-z-relay-rack-a;", rows("select sect_name" + mine));
        assertEquals("P11RLRZ;", rows("select a_posit_id" + mine));
        // Ordered by sequence, the route reads rack Z, then the section, then rack A.
        assertEquals(RACK_Z + ";P11RLS;" + RACK_A + ";", rows("select unit_id from relay_opt_sect_route where sect_id in (select sect_id" + mine + ") order by sequence"));
        // Running the service a second time must leave a single name row, so the earlier section
        // is replaced rather than duplicated.
        relay();
        assertEquals("relay-rack-z-relay-rack-a;", rows("select sect_name" + mine));
    }
}
