/*
 * Seeds one ODF transmission NE with a card, an optical cable with one section and three cores,
 * and three optical roads, each routed port A, core, port Z. It then drives OptRoadProcess
 * operations through processBuiz and checks both the XML answer and the rows they change. op wraps
 * an operation name and its res elements in a Data document with staff id 1. col reads the first
 * column of the first row, or null when there is none. The tests share the seeded rows and some
 * change them (cutJumpers deletes the jumper), so most tests use their own road or add their own
 * rows.
 */
package com.talletia.resmaster.logic.optroad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** optical-road route query, jumpers, pre-adjustment, integrity (OptRoadProcess through RobotEJB) */
class OptRoadProcessTest extends ServerTestSupport {

    /**
     * Id of the transmission NE. The card is tied to it through rme_res_union, and that link is
     * what leads from a port on the card to parent name odf-ne in routeOfARoad.
     */
    static final String TNE = "000110531100000000000011";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_trs_ne (trs_ne_id, ne_no, ne_name, delete_state) values ('" + TNE + "','opn-1','odf-ne','0')");
            s.execute("insert into rme_card (card_id, card_no, card_name, delete_state) values ('P11OPCD','c1','odf-card','0')");
            s.execute("insert into rme_res_union (a_res_id, z_res_id, delete_state) values ('" + TNE + "','P11OPCD','0')");
            s.execute("insert into opt_optical (opt_id, opt_no, opt_name, delete_state) values ('P11OPOPT','opc-no','opc-cable','0')");
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, opt_id, delete_state) values ('P11OPOS','opos-no','opos-name','P11OPOPT','0')");
            // Road r (1 to 3) gets link P11OPLr, whose router rows at sequences 1, 2 and 3 are
            // port P11OPrA (type 303), core P11OPPRr (type 702) and port P11OPrZ (type 303), all
            // in state 170003 with delete_state '0'.
            for (String r : new String[] {"1", "2", "3"}) {
                s.execute("insert into opt_pair (pair_id, pair_no, pair_name, opt_sect_id, opr_state_id, delete_state) values ('P11OPPR" + r + "','" + r + "','core-" + r + "','P11OPOS','170003','0')");
                s.execute("insert into rme_port (port_id, port_no, port_name, card_id, delete_state) values ('P11OP" + r + "A','op" + r + "a','odf-" + r + "a','P11OPCD','0')");
                s.execute("insert into rme_port (port_id, port_no, port_name, card_id, delete_state) values ('P11OP" + r + "Z','op" + r + "z','odf-" + r + "z','P11OPCD','0')");
                s.execute("insert into opt_road (opt_road_id, opt_road_no, opt_road_name, opr_state_id, delete_state) values ('P11OPR" + r + "','opr-" + r + "','road-" + r + "',170003,'0')");
                s.execute("insert into opt_pair_link (link_id, opt_road_id, opr_state_id, delete_state) values ('P11OPL" + r + "','P11OPR" + r + "','170003','0')");
                s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11OPL" + r + "',1,'303','P11OP" + r + "A','0')");
                s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11OPL" + r + "',2,'702','P11OPPR" + r + "','0')");
                s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11OPL" + r + "',3,'303','P11OP" + r + "Z','0')");
            }
            // a jumper between road 2's first port and its core
            s.execute("insert into rme_optic_line (line_id, a_id, z_id, delete_state) values ('P11OPJ','P11OP2A','P11OPPR2','0')");
        }
    }

    static String op(String name, String res) throws Exception {
        // Attributes and res content are concatenated unescaped. An empty res gives an operation
        // with an empty reses element, as the batch refresh sends.
        return processBuiz("OptRoadProcess", "<Data><operation staffid=\"1\" name=\"" + name + "\"><reses>" + res + "</reses></operation></Data>");
    }

    static String col(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            // Returns null both when there is no row and when the column is null, so a null result
            // cannot tell these apart.
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /** the route of a road, each unit with its parent (NE of the port, cable section of the core) */
    @Test
    void routeOfARoad() throws Exception {
        // Road 1: port P11OP1A sits on card P11OPCD, whose res_union link gives NE odf-ne as
        // parent. The core's parent is its cable section opos-name, and the route has a third
        // unit, port P11OP1Z, at sequence 3.
        String out = op("GetOptRoadRoute", "<res res_type_id=\"1008\" res_id=\"P11OPR1\"/>");
        assertTrue(out.contains("ResID=\"P11OP1A\"") && out.contains("ParentName=\"odf-ne\""), out);
        assertTrue(out.contains("ResID=\"P11OPPR1\"") && out.contains("ParentName=\"opos-name\"") && out.contains("Sequence=\"3\""), out);
        // The section view names the cable opc-cable and pair number 1, the pair_no of core
        // P11OPPR1.
        out = op("getOptRoadRouteSects", "<res res_type_id=\"1008\" res_id=\"P11OPR1\"/>");
        assertTrue(out.contains("sZOpticalName=\"opc-cable\"") && out.contains("sZPairNO=\"1\""), out);
    }

    /** the batch refresh writes the route text of each road queued in BAT_RES_UPDATE and marks it done */
    @Test
    void batchRouteTextRefresh() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The road is queued with state '0'; the refresh is expected to set it to '1'.
            s.execute("insert into bat_res_update (opt_road_id, opt_road_state) values ('P11OPR1','0')");
        }
        String out = op("UpdateBatchOptRoadRouteText", "");
        // count 1 holds only while this is the one queued row; another test queuing a road would
        // change it.
        assertTrue(out.contains("<result count=\"1\"/>"), out);
        assertEquals("1", col("select opt_road_state from bat_res_update where opt_road_id = 'P11OPR1'"));
        assertTrue(col("select route_text from opt_road where opt_road_id = 'P11OPR1'").contains("opc-cable"));
    }

    /** a road whose first two units are cores of one cable gets one text segment with both core numbers */
    @Test
    void routeTextOfTwoCoresOfOneCable() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into opt_road (opt_road_id, opt_road_no, opt_road_name, opr_state_id, delete_state) values ('P11OTXR','otx-1','otx-road',170003,'0')");
            s.execute("insert into opt_pair_link (link_id, opt_road_id, opr_state_id, delete_state) values ('P11OTXL','P11OTXR','170003','0')");
            // Both cores belong to section P11OPOS of cable opc-cable, with pair numbers 1 and 2.
            // The text therefore merges them into one segment: the cable name, F, then 1&2, inside
            // double angle brackets, which the XML answer escapes.
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11OTXL',1,'702','P11OPPR1','0')");
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11OTXL',2,'702','P11OPPR2','0')");
        }
        String out = op("GetOptRoadRouteText", "<res res_type_id=\"1008\" res_id=\"P11OTXR\"/>");
        assertTrue(out.contains("&lt;&lt;opc-cableF1&amp;2&gt;&gt;"), out);
    }

    /** cutting the road's jumpers removes the line between two of its route points */
    @Test
    void cutJumpers() throws Exception {
        // Road 2's route is P11OP2A, P11OPPR2, P11OP2Z. The seeded jumper joins its first two
        // route points, so exactly one line is cut and its row then disappears from
        // rme_optic_line.
        String out = op("CutOptRoadJump", "<res res_type_id=\"1008\" res_id=\"P11OPR2\"/>");
        assertTrue(out.contains("CutNum=\"1\""), out);
        assertEquals(null, col("select line_id from rme_optic_line where line_id = 'P11OPJ'"));
    }

    /** checking a road's jumpers makes the missing one (port, then terminal), with an id from the jumper sequence */
    @Test
    void jumperMadeWithAnId() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_optic_term (term_id, term_no, delete_state) values ('P11OPT4','ot4','0')");
            // Road P11OPR4 has no opt_road row, only its link and route: port P11OP1Z (type 310)
            // followed by terminal P11OPT4 (type 317), with no line between them.
            s.execute("insert into opt_pair_link (link_id, opt_road_id, opr_state_id, delete_state) values ('P11OPL4','P11OPR4','170003','0')");
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11OPL4',1,'310','P11OP1Z','0')");
            s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('P11OPL4',2,'317','P11OPT4','0')");
        }
        String out = op("OptRoadRouteDoJump", "<res res_type_id=\"1008\" res_id=\"P11OPR4\" oprState=\"170003\"/>");
        // The answer reports the new jumper by terminal number ot4 and an escaped arrow. The new
        // row runs from the terminal (a_id) to the port (z_id), and its id is 10000319 followed by
        // sixteen digits.
        assertTrue(out.contains("新增跳接：ot4&lt;-&gt;"), out);
        assertTrue(col("select line_id from rme_optic_line where a_id = 'P11OPT4' and z_id = 'P11OP1Z'").matches("10000319\\d{16}"));
    }

    /** a pre-adjusted road keeps its old route in the history until it is rolled back */
    @Test
    void preAdjustAndRollBack() throws Exception {
        // Pre-adjusting road 3 in cut group G11 copies the road to opt_road_his and adds a second
        // link. Road 3 is used by no other test, so the rows checked below are its own.
        String out = op("preAdjustRoad", "<res res_type_id=\"1008\" res_id=\"P11OPR3\" cut_group_id=\"G11\"/>");
        assertTrue(out.contains("res_id=\"P11OPR3\""), out);
        // the old link is kept aside (170005) beside a new pre-occupied one (170002), the road copied to history
        assertEquals("1", col("select count(*) from opt_road_his where opt_road_id = 'P11OPR3'"));
        // listagg ordered descending turns the two links into one fixed string, whatever order
        // they were inserted in.
        assertEquals("170005,170002", col("select listagg(opr_state_id, ',') within group (order by opr_state_id desc) from opt_pair_link where opt_road_id = 'P11OPR3'"));
        out = op("RollBackPreAdjustRoad", "<res res_type_id=\"1008\" res_id=\"P11OPR3\"/>");
        assertTrue(out.contains("res_id=\"P11OPR3\""), out);
        // rolled back: the new link is gone and the old one is in use again
        assertEquals("170003", col("select listagg(opr_state_id, ',') within group (order by opr_state_id) from opt_pair_link where opt_road_id = 'P11OPR3'"));
    }

    /** route integrity flag; a road port-to-port with no route between the ports is not created */
    @Test
    void integrityAndPortToPort() throws Exception {
        // RouteIntegrity 1 is written to is_route_integrity and answered with result 1.
        String out = op("UpdateOptRoadRouteIntegrity", "<res res_type_id=\"1008\" res_id=\"P11OPR1\" RouteIntegrity=\"1\"/>");
        assertTrue(out.contains("result=\"1\""), out);
        assertEquals("1", col("select is_route_integrity from opt_road where opt_road_id = 'P11OPR1'"));
        // P11OP1A is on road 1 and P11OP3Z on road 3, and no route joins them. So no road is made:
        // the id comes back empty and erroInfo starts with an escaped CR LF.
        out = op("CreateOptRoadByPortVsPort", "<res a_port_id=\"P11OP1A\" z_port_id=\"P11OP3Z\"/>");
        assertTrue(out.contains("opt_road_id=\"\"") && out.contains("erroInfo=\"&#13;&#10;"), out);
    }

    /** a road within one LAN gets the LAN's speciality from its restriction row (keyword_desc = the LAN region) */
    @Test
    void specialityWithinOneLan() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Both rooms lie in station ST9410073 of region RG9410073. The LAN_REGION restriction
            // row names that region in keyword_desc, so its desc_id 5901 is the answer; res_id x
            // names no seeded road.
            s.execute("insert into spc_region (region_id, grade_id, delete_state) values ('RG9410073', 2000004, '0')");
            s.execute("insert into spc_station (station_id, region_id, delete_state) values ('ST9410073', 'RG9410073', '0')");
            s.execute("insert into spc_room (room_id, station_id, delete_state) values ('000102050000000009410073', 'ST9410073', '0')");
            s.execute("insert into spc_room (room_id, station_id, delete_state) values ('000102050000000009410074', 'ST9410073', '0')");
            s.execute("insert into pub_restriction (serial_no, keyword, desc_id, keyword_desc) values (9410073, 'LAN_REGION', 5901, 'RG9410073')");
        }
        String out = op("getOptRoadLANSpeciality", "<res res_type_id=\"1008\" res_id=\"x\" aEQPID=\"000102050000000009410073\" zEQPID=\"000102050000000009410074\"/>");
        assertTrue(out.contains("sLanSpecialityID=\"5901\""), out);
    }

    /** a rack's and a connect box's own region (REGION_ID) places them in their LAN: one LAN gives its speciality, two LANs 5902 */
    @Test
    void rackAndConnectBoxEnds() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // RG930074 is a sub-region of RG930073, the region named by the LAN_REGION row. So the
            // rack in RG930074 and the box in RG930073 fall in one LAN. RG930075 has no parent and
            // no restriction row.
            s.execute("insert into spc_region (region_id, grade_id, delete_state) values ('RG930073', 2000004, '0')");
            s.execute("insert into spc_region (region_id, grade_id, super_region_id, delete_state) values ('RG930074', 2000005, 'RG930073', '0')");
            s.execute("insert into spc_region (region_id, grade_id, delete_state) values ('RG930075', 2000004, '0')");
            s.execute("insert into pub_restriction (serial_no, keyword, desc_id, keyword_desc) values (930073, 'LAN_REGION', 5901, 'RG930073')");
            s.execute("insert into rme_rack (rack_id, region_id, delete_state) values ('000103020000000000930073', 'RG930074', '0')");
            s.execute("insert into opt_connect_box (cnt_box_id, region_id, delete_state) values ('000107030000000000930073', 'RG930073', '0')");
            s.execute("insert into opt_connect_box (cnt_box_id, region_id, delete_state) values ('000107030000000000930075', 'RG930075', '0')");
        }
        String out = op("getOptRoadLANSpeciality", "<res res_type_id=\"1008\" res_id=\"x\" aEQPID=\"000103020000000000930073\" zEQPID=\"000107030000000000930073\"/>");
        assertTrue(out.contains("sLanSpecialityID=\"5901\""), out);
        out = op("getOptRoadLANSpeciality", "<res res_type_id=\"1008\" res_id=\"x\" aEQPID=\"000103020000000000930073\" zEQPID=\"000107030000000000930075\"/>");
        // The rack and the box in RG930075 fall in different LANs, which gives 5902.
        assertTrue(out.contains("sLanSpecialityID=\"5902\""), out);
    }

    /** a route's terminal in a connect box (703) or a joint box (704) names the box as its parent, with the box's station */
    @Test
    void routeThroughBoxes() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into opt_connect_box (cnt_box_id, cnt_box_no, cnt_box_name, station_id, delete_state) values ('000107030000000000930076', 'cb76', 'cbox-76', 'ST930076', '0')");
            s.execute("insert into opt_jnt_box (jnt_box_id, jnt_box_no, jnt_box_name, station_id, delete_state) values ('000107040000000000930076', 'jb76', 'jbox-76', 'ST930076', '0')");
            // For k of 3 and 4, the shelf's eqp_id is built as the connect box id or the joint box
            // id. Each terminal therefore reaches its box through module and shelf, and the router
            // rows use sequences 3 and 4 of link LK930076.
            for (String k : new String[] {"3", "4"}) {
                s.execute("insert into rme_cnct_shelf (shelf_id, eqp_id, delete_state) values ('SH93007" + k + "', '000107" + "0" + k + "0000000000930076', '0')");
                s.execute("insert into rme_module (module_id, shelf_id, delete_state) values ('MD93007" + k + "', 'SH93007" + k + "', '0')");
                s.execute("insert into rme_optic_term (term_id, term_no, module_id, delete_state) values ('TM93007" + k + "', 't7" + k + "', 'MD93007" + k + "', '0')");
                s.execute("insert into opt_pair_router (link_id, sequence, ept_type_id, ept_id, delete_state) values ('LK930076'," + k + ",'317','TM93007" + k + "','0')");
            }
            s.execute("insert into opt_road (opt_road_id, opr_state_id, delete_state) values ('OR930076', 170003, '0')");
            s.execute("insert into opt_pair_link (link_id, opt_road_id, opr_state_id, delete_state) values ('LK930076', 'OR930076', '170003', '0')");
        }
        String out = op("GetOptRoadRoute", "<res res_type_id=\"1008\" res_id=\"OR930076\"/>");
        assertTrue(out.contains("ParentName=\"cbox-76\"") && out.contains("ParentName=\"jbox-76\""), out);
    }
}
