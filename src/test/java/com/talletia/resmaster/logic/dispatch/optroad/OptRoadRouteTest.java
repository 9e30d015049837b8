/*
 * Exercises the optical-road dispatch services through processBuiz by sending XML operation
 * requests and checking the XML text that comes back by substring. The @BeforeAll fixture builds
 * two rooms, each with one ODF and one port, a cable section with three cores in differing states,
 * and a second section whose core ends on a port. It also builds a road whose single link routes
 * port, core, port. The search and svc helpers compose the requests. Later tests add rows of their
 * own that point at fixture rows (SECT2, P11OE1, P11PR1, P11PR2), so the fixture must run first
 * and those ids must stay as they are.
 */
package com.talletia.resmaster.logic.dispatch.optroad;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** free cores of a cable section for an optical road; the route text of a road */
class OptRoadRouteTest extends ServerTestSupport {

    /**
     * SECT is the section search() asks about; its three cores P11PR1 to P11PR3 decide the counts
     * asserted in the first two tests.
     */
    static final String SECT = "P11OSECT0000000000000001";
    static final String SECT2 = "P11OSECT0000000000000002";
    /**
     * CORE ends on PORT through z_term_id; this is the tie PortRoute follows in
     * coresOfAPortAndSavedRoute.
     */
    static final String PORT = "000103031100000000000061";
    static final String CORE = "000107021100000000000061";

    @BeforeAll
    static void data() throws Exception {
        // All rows go in through one connection and statement, and try-with-resources closes both;
        // a failing insert aborts setup for the whole class.
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_room (room_id, china_name) values ('P11OR1','or-room-a')");
            s.execute("insert into spc_room (room_id, china_name) values ('P11OR2','or-room-z')");
            s.execute("insert into rme_eqp (eqp_id, eqp_no, eqp_name, room_id) values ('P11OE1','oe1','odf-a','P11OR1')");
            s.execute("insert into rme_eqp (eqp_id, eqp_no, eqp_name, room_id) values ('P11OE2','oe2','odf-z','P11OR2')");
            s.execute("insert into rme_port (port_id, port_no, port_name, super_res_id) values ('P11OP1','p1','odf-a-1','P11OE1')");
            s.execute("insert into rme_port (port_id, port_no, port_name, super_res_id) values ('P11OP2','p2','odf-z-1','P11OE2')");
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, delete_state) values ('" + SECT + "','os-1','cable-1','0')");
            // P11PR1 is the only core of SECT with an a_term_id, and its state equals P11PR2's, so
            // only the term column separates the two when IsDown is 1.
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, a_term_id, opr_state_id, delete_state) values ('P11PR1','1','core-1','" + SECT + "','P11OP1','170001','0')");
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, opr_state_id, delete_state) values ('P11PR2','2','core-2','" + SECT + "','170001','0')");
            // P11PR3 carries 170003, the state the free-core search must leave out; P11ROAD still
            // routes over it below.
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, opr_state_id, delete_state) values ('P11PR3','3','core-3','" + SECT + "','170003','0')");
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, delete_state) values ('" + SECT2 + "','os-2','cable-2','0')");
            s.execute("insert into rme_port (port_id, port_no, port_name, super_res_id) values ('" + PORT + "','p61','odf-61','P11OE1')");
            // CORE lies on SECT2, not SECT, so it never counts in the SECT searches.
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, z_term_id, opr_state_id, delete_state) values ('" + CORE + "','61','core-61','" + SECT2 + "','" + PORT + "','170001','0')");
            // P11ROAD has one link, P11LK, running from room P11OR1 (begin_id) to P11OR2 (end_id);
            // routeTextOfARoad compares BeginRoomID against these ends.
            s.execute("insert into opt_road (opt_road_id, opt_road_name, opt_road_no, opr_state_id, delete_state) values ('P11ROAD','road-1','road-1',170003,'0')");
            s.execute("insert into opt_pair_link (link_id, opt_road_id, begin_id, end_id, opr_state_id, delete_state) values ('P11LK','P11ROAD','P11OR1','P11OR2','170003','0')");
            // The sequence fixes the order of the names in the route text: 1 and 3 are the two ODF
            // ports and 2 the core between them, which gives odf-a-1, core-3, odf-z-1.
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11LK',1,'303','P11OP1','0')");
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11LK',2,'702','P11PR3','0')");
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11LK',3,'303','P11OP2','0')");
        }
    }

    /**
     * Sends an OptRoadRoute request for SECT with ResTypeID 701; isDown is passed through as text,
     * and the tests use "0" and "1".
     */
    static String search(String isDown) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"OptRoadRoute\">"
                + "<param id=\"ResIDs\" type=\"string\" value=\"" + SECT + "\"/><param id=\"ResTypeID\" type=\"string\" value=\"701\"/>"
                + "<param id=\"IsDown\" type=\"string\" value=\"" + isDown + "\"/></input></operation>");
    }

    /** the free cores of the section, each with its section as parent; an occupied core is left out */
    @Test
    void freeCoresOfASection() throws Exception {
        String out = search("0");
        // recordnum is 2 because P11PR3 drops out by its state and CORE belongs to SECT2.
        assertTrue(out.contains("result=\"true\"") && out.contains("recordnum=\"2\""), out);
        assertTrue(out.contains("value=\"P11PR1\"") && out.contains("value=\"P11PR2\"") && !out.contains("P11PR3"), out);
        // parent_res_name is the section's opt_sect_name, cable-1.
        assertTrue(out.contains("<column name=\"parent_res_name\" value=\"cable-1\"/>"), out);
    }

    /** IsDown=1 keeps only the cores already terminated on a port; none at all is an error node */
    @Test
    void terminatedCoresOnlyAndNoCoreIsAnError() throws Exception {
        String out = search("1");
        // With IsDown "1", P11PR2, which has no a_term_id, drops out and P11PR1 is left alone.
        assertTrue(out.contains("recordnum=\"1\"") && out.contains("P11PR1") && !out.contains("P11PR2"), out);
        // The section id has no rows at all, so there is no core to return, and the service
        // answers with result false.
        out = processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"OptRoadRoute\">"
                + "<param id=\"ResIDs\" type=\"string\" value=\"P11NOSECT000000000000001\"/><param id=\"ResTypeID\" type=\"string\" value=\"701\"/>"
                + "<param id=\"IsDown\" type=\"string\" value=\"0\"/></input></operation>");
        assertTrue(out.contains("result=\"false\"") && out.contains("<error"), out);
    }

    /**
     * params alternates id and value, so it needs an even length; an odd count throws
     * ArrayIndexOutOfBoundsException at params[i + 1]. For example, ("A","1","B","2") gives two
     * param elements.
     */
    static String svc(String subtype, String... params) throws Exception {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < params.length; i += 2) {
            b.append("<param id=\"").append(params[i]).append("\" type=\"string\" value=\"").append(params[i + 1]).append("\"/>");
        }
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"" + subtype + "\">" + b + "</input></operation>");
    }

    /** the cores terminated on a port (PortRoute); a road's route saved from cores and their sections (OptRoadSaveRoute) */
    @Test
    void coresOfAPortAndSavedRoute() throws Exception {
        // ResTypeID 310 sends PORT in as a port, and CORE is found because its z_term_id is PORT.
        String out = svc("PortRoute", "ResIDs", PORT, "ResTypeID", "310", "IsDown", "0");
        assertTrue(out.contains("result=\"true\"") && out.contains(CORE) && out.contains("core-61"), out);
        assertTrue(out.contains("<column name=\"parent_res_type_id\" value=\"310\"/>"), out); // the port as route unit: 310, not 303 (机柜)
        // The type lists are passed with a leading zero ("0702", "0701"), yet the stored rows read
        // "702" and "701", as the asserts below show.
        out = svc("OptRoadSaveRoute", "optRoadID", "P11SAVED", "ResIDs", CORE, "ResTypeIDs", "0702", "parentResIDs", SECT2, "parentResTypeIDs", "0701");
        assertTrue(out.contains("result=\"true\""), out);
        // The query joins the saved road's link to its router rows and each router row to a core,
        // so a row appears only where the ept is an opt_pair.
        try (Connection c = db(); java.sql.ResultSet rs = c.createStatement().executeQuery(
                "select r.ept_id, r.ept_type_id, p.opr_state_id, r.relate_res_type_id, r.relate_res_id from opt_pair_link l, opt_pair_router r, opt_pair p"
                        + " where l.opt_road_id = 'P11SAVED' and r.link_id = l.link_id and p.pair_id = r.ept_id")) {
            assertTrue(rs.next());
            // CORE was inserted as 170001 and reads 170002 afterwards, so saving the route changes
            // the core's state.
            assertTrue(rs.getString(1).equals(CORE) && rs.getString(2).equals("702") && rs.getString(3).equals("170002"));
            assertTrue("701".equals(rs.getString(4)) && SECT2.equals(rs.getString(5))); // the parent the caller passed (the optRoad form handler reads it)
        }
    }

    /** a port's core through a jumper to a term (rme_optic_line) and through a port-core conjunction (OPT_CONJUNCTION) */
    @Test
    void coresOfAJumperedAndAConjoinedPort() throws Exception {
        String p1 = "948000000000000000000201", p2 = "948000000000000000000204";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_port (port_id, port_no, port_name, super_res_id) values ('" + p1 + "','p201','odf-201','P11OE1')");
            s.execute("insert into rme_port (port_id, port_no, port_name, super_res_id) values ('" + p2 + "','p204','odf-204','P11OE1')");
            // The optic line joins term 9480202 (type 317) to port p1 (type 310); core-203 reaches
            // p1 only through that term, by its a_term_id.
            s.execute("insert into rme_optic_line (a_type_id, a_id, z_type_id, z_id) values (317, '9480202', 310, '" + p1 + "')");
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, a_term_id, opr_state_id, delete_state) values ('9480203','203','core-203','" + SECT2 + "','9480202','170001','0')");
            s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, opr_state_id, delete_state) values ('9480205','205','core-205','" + SECT2 + "','170001','0')");
            // core-205 has no term at all; its only tie to p2 is this conjunction row, with type
            // 310 on the A side and 702 on the B side.
            s.execute("insert into opt_conjunction (res_typea_id, resa_id, res_typeb_id, resb_id, delete_state) values ('310','" + p2 + "','702','9480205','0')");
        }
        String out = svc("PortRoute", "ResIDs", p1 + p2, "ResTypeID", "310", "IsDown", "0");
        // recordnum 2 means one core per port, each found by a different path.
        assertTrue(out.contains("recordnum=\"2\"") && out.contains("core-203") && out.contains("core-205"), out);
    }

    /** a term is named in the text, and only the road's current (170003) link is told, not a pre-occupied one */
    @Test
    void routeTextNamesTermsOfTheCurrentLink() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_optic_term (term_id, term_no) values ('9480301','tm-1')");
            // Road 9480300 has two links, one in state 170003 and one in 170002.
            s.execute("insert into opt_pair_link (link_id, opt_road_id, opr_state_id, delete_state) values ('9480302','9480300','170003','0')");
            s.execute("insert into opt_pair_link (link_id, opt_road_id, opr_state_id, delete_state) values ('9480303','9480300','170002','0')");
            // The term row has only term_no, and tm-1 is what appears in the expected text.
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id) values ('9480302',1,'317','9480301')");
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id) values ('9480302',2,'702','P11PR2')");
            // P11PR1 sits only on the 170002 link; its absence from the expected text shows that
            // link is passed over.
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id) values ('9480303',1,'702','P11PR1')");
        }
        // OptRoadTxtRoute is called directly with its own Input/Data XML and answers in a Result
        // attribute, unlike the TransBuizLogicImpl requests above.
        String out = processBuiz("OptRoadTxtRoute", "<Input><Data service=\"getOptRoadTxtStr\" optRoadID=\"9480300\"/></Input>");
        assertTrue(out.contains("Result=\"tm-1-core-2\""), out);
    }

    /** the route text of a road, resources joined in route order; reversed when the begin room is the far end */
    @Test
    void routeTextOfARoad() throws Exception {
        String out = processBuiz("OptRoadTxtRoute", "<Input><Data service=\"getOptRoadTxtStr\" optRoadID=\"P11ROAD\"/></Input>");
        // The names are joined with "-" in sequence order: port name odf-a-1, pair name core-3,
        // port name odf-z-1.
        assertTrue(out.contains("Result=\"odf-a-1-core-3-odf-z-1\""), out);
        // BeginRoomID P11OR2 equals the link's end_id, so the order comes out reversed; without
        // the attribute the begin-to-end order is kept.
        out = processBuiz("OptRoadTxtRoute", "<Input><Data service=\"getOptRoadTxtStr\" optRoadID=\"P11ROAD\" BeginRoomID=\"P11OR2\"/></Input>");
        assertTrue(out.contains("Result=\"odf-z-1-core-3-odf-a-1\""), out);
    }
}
