/*
 * Drives the manual assignment facades against seeded database rows, one scenario per test: upper
 * connections and end equipment of cable sections, a trunk route over a tie line, exception
 * reasons, resource types, runs of free codes, assignment-type and auto-rule configuration, PSNM
 * pre-occupation and the release of a link. Each test inserts its own rows through db() under its
 * own id range. It then calls one facade method and checks the returned value objects or reads
 * tables back with plain SQL. Rows used across tests are seeded once in the @BeforeAll method. The
 * exception-reason test first creates an assignment through the ResAssign EJB, because a reason is
 * written against an existing assignment.
 */
package com.talletia.resmaster.dispatchDesign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignHome;
import com.talletia.resmaster.dispatchDesign.resAssign.PubManual;
import com.talletia.resmaster.dispatchDesign.resAssign.ResProdConf;
import com.talletia.resmaster.dispatchDesign.resAssign.line.LineAssignManual;
import com.talletia.resmaster.dispatchDesign.resAssign.query.AssignQuery;
import com.talletia.resmaster.dispatchDesign.resAssign.servnbr.NbrAssignManual;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AssignResTypeVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.QueryVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOExceptionReason;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOPubResType;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryEndDevice;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryUpConnectionByDev;

/**
 * the assignment facades the web pages called (no caller in the tree), called in the server's JVM:
 * assignment queries, exception reasons (reported to the IOM stand-in), assignment-rule configuration, PSNM pre-occupation.
 */
public class AssignManualTest extends ServerTestSupport {

    /**
     * Runs once for the class. Code row 778001 shares its id with the order that
     * anExceptionReasonIsWritten assigns. PSNM 778101 starts in state 170001, the state
     * aPsnmIsPreOccupiedForAnAssignmentAndFreed expects to see again after freeing it.
     */
    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into code_res (code_id, code_name, code_type, opr_state_id, delete_state) values ('778001', '7780010', '6000', '170014', '0')");
            s.execute("insert into psnm (psnm_id, psnm, opr_state, delete_state) values ('778101', 'PS778101', '170001', '0')");
        }
    }

    /**
     * Upper connections of joint box 6902: cable section 6904 runs from frame 6901 to the box,
     * whose shelf 6905 and module 6906 hold two terminals, each joined to a pair of that section.
     */
    @Test
    void upperConnectionsOfAJointBoxComeInTerminalOrder() throws Exception {
        // terminal 69071 (position 5) is the A side of its conjunction, terminal 69072 (position 1) the B side
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_rack (rack_id, rack_no, delete_state) values ('6901', 'MDF-6901', '0')");
            s.execute("insert into cbl_jnt_box (jnt_box_id, jnt_box_no, delete_state) values ('6902', 'JB-6902', '0')");
            s.execute("insert into cbl_cable (cbl_id, cbl_no, delete_state) values ('6903', 'C-6903', '0')");
            s.execute("insert into cbl_cable_sect (cbl_sect_id, cbl_sect_no, cbl_id, begin_type_id, begin_id, end_type_id, end_id, delete_state) values ('6904', 'CS-6904', '6903', 302, '6901', 804, '6902', '0')");
            s.execute("insert into rme_cnct_shelf (shelf_id, eqp_id, face_inverse, delete_state) values ('6905', '6902', '170001', '0')");
            s.execute("insert into rme_module (module_id, shelf_id, delete_state) values ('6906', '6905', '0')");
            s.execute("insert into rme_elec_term (term_id, term_no, position, module_id, opr_state_id, delete_state) values ('69071', 'T-5', 5, '6906', 170001, '0')");
            s.execute("insert into rme_elec_term (term_id, term_no, position, module_id, opr_state_id, delete_state) values ('69072', 'T-1', 1, '6906', 170001, '0')");
            s.execute("insert into cbl_pair (pair_id, cable_sect_id, little_pair_no, cableno, opr_state_id, delete_state) values ('69081', '6904', '1', '1', 170001, '0')");
            s.execute("insert into cbl_pair (pair_id, cable_sect_id, little_pair_no, cableno, opr_state_id, delete_state) values ('69082', '6904', '2', '2', 170001, '0')");
            // Terminal 69071 is on the A side of this conjunction and terminal 69072 on the B side
            // of the next one, so both can only be returned if terminals are found on either side.
            s.execute("insert into cbl_conjunction (res_typea_id, resa_id, res_typeb_id, resb_id, delete_state) values ('315', '69071', '802', '69081', '0')");
            s.execute("insert into cbl_conjunction (res_typea_id, resa_id, res_typeb_id, resb_id, delete_state) values ('802', '69082', '315', '69072', '0')");
        }
        // The box is addressed by its id and by the same type 804 that the section row uses as its
        // end_type_id.
        VOqryUpConnectionByDev[] up = new LineAssignManual().qryUpConnectionByDev("6902", "804", false, new QueryVO(), new DataPaging());
        // Result arrays carry their return status in the last element; its message is passed as
        // the assertion text, so a non-zero flag shows the server's reason.
        assertEquals(0, up[up.length - 1].getRtnVO().getIReturnFlag(), up[up.length - 1].getRtnVO().getRtnMessage());
        // T-5 was inserted first, yet T-1 is expected first: with positions 1 and 5 the rows come
        // back in terminal position order, not insert order.
        assertEquals("T-1|T-5", up[0].getDown_eqp_term_no() + "|" + up[1].getDown_eqp_term_no());
    }

    @Test
    void theJointBoxAtTheEndOfACableSectionIsListed() throws Exception {
        // cable section 77881 runs from frame 77880 to joint box 77882; no 97-data setting
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into cbl_jnt_box (jnt_box_id, jnt_box_no, capacity, location, delete_state) values ('77882', 'JB-77882', '100', 'north', '0')");
            s.execute("insert into cbl_cable_sect (cbl_sect_id, cbl_sect_no, begin_type_id, begin_id, end_type_id, end_id, delete_state) values ('77881', 'CS-77881', 302, '77880', 804, '77882', '0')");
        }
        // Section 77881 is passed first; its end_id 77882 with end_type_id 804 leads to the joint
        // box, whose jnt_box_no JB-77882 is expected as the eqp_name of the first element.
        VOqryEndDevice[] ends = new LineAssignManual().qryEndRelaEqp("77881", "801", "77883", "1", new DataPaging());
        assertEquals(0, ends[ends.length - 1].getRtnVO().getIReturnFlag(), ends[ends.length - 1].getRtnVO().getRtnMessage());
        assertEquals("JB-77882", ends[0].getEqp_name());
    }

    @Test
    void aTrunkWithATieLineEndsAtTheBTerminalOnItsOwnFrame() throws Exception {
        // B terminal 7780911 on frame 7780901 (MDF-B), B pair 7780921 of trunk cable section 7780930, whose far side is
        // joined to terminal 7780912 on frame 7780902 (MDF-E)
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_rack (rack_id, rack_no, delete_state) values ('7780901', 'MDF-B', '0'), ('7780902', 'MDF-E', '0')");
            // The far terminal 7780912 sits in module 7780904 on shelf 7780903 of rack 7780902;
            // the terminal row names no rack, so its frame 7780902 in the route can only come
            // through this chain.
            s.execute("insert into rme_cnct_shelf (shelf_id, rack_id, delete_state) values ('7780903', '7780902', '0')");
            s.execute("insert into rme_module (module_id, shelf_id, delete_state) values ('7780904', '7780903', '0')");
            // The B terminal has no module, so its frame 7780901 in the route matches only the B
            // frame set on the condition and the section's begin_id.
            s.execute("insert into rme_elec_term (term_id, term_no, opr_state_id, delete_state) values ('7780911', 'T-B', '170001', '0')");
            s.execute("insert into rme_elec_term (term_id, term_no, module_id, opr_state_id, delete_state) values ('7780912', 'T-E', '7780904', '170001', '0')");
            s.execute("insert into cbl_cable_sect (cbl_sect_id, cbl_sect_no, begin_type_id, begin_id, end_type_id, end_id, delete_state) values ('7780930', 'TR-7780930', '302', '7780901', '302', '7780902', '0')");
            s.execute("insert into cbl_pair (pair_id, cable_sect_id, little_pair_no, opr_state_id, delete_state) values ('7780921', '7780930', '1', '170001', '0')");
            // The far side has just this one conjunction, with the pair as resa and the terminal
            // as resb, so it leads from pair 7780921 to terminal 7780912.
            s.execute("insert into cbl_conjunction (res_typea_id, resa_id, res_typeb_id, resb_id, delete_state) values ('802', '7780921', '315', '7780912', '0')");
        }
        // Only the B frame, terminal, section and pair and the E frame are set; the far terminal
        // is not named, so the 7780912 expected in the route must be found through the
        // conjunction.
        VOTrunkAssignCondition trunk = new VOTrunkAssignCondition();
        trunk.setBMdfid("7780901");
        trunk.setBTermId("7780911");
        trunk.setBCblSectId("7780930");
        trunk.setBPairId("7780921");
        trunk.setEMdfId("7780902");
        VOcreateRouteByEndLine[] route = new LineAssignManual().trunkAssignWithTie(trunk);
        assertEquals(0, route[route.length - 1].getRtnVO().getIReturnFlag(), route[route.length - 1].getRtnVO().getRtnMessage());
        // the route runs from the far terminal back to the B terminal
        assertEquals("7780912 7780902", route[0].getRES_ID() + " " + route[0].getPARENT_RES_ID());
        // Element 2 is the B terminal under its own frame; element 1, between the two terminals,
        // is not checked.
        assertEquals("7780911 7780901", route[2].getRES_ID() + " " + route[2].getPARENT_RES_ID());
    }

    @Test
    void exceptionReasonsOfALinkType() {
        // Index 0 is expected to be a reason, not the status holder, because the holder is the
        // last element.
        VOExceptionReason[] reasons = new PubManual().qryExceptionReason("1");
        // the two seeded reasons of a line; the result holder is the last element
        assertEquals(3, reasons.length);
        assertEquals("无空闲线对", reasons[0].getReasonDesc());
    }

    @Test
    void anExceptionReasonIsWritten() throws Exception {
        // The assignment must exist before a reason can be written for it, so the EJB's automatic
        // assignment runs first with an order built by ResAssignOrderTest for id 778001.
        home("ejb/resmaster/dispatchDesign/ResAssignEJB", ResAssignHome.class).create()
            .autoResAssign(ResAssignOrderTest.order("778001", "A", "110001"));
        // The array pairs reason id "1" with its text; the query below expects that id, not the
        // text, in asn_res_request.reason_id.
        ReturnInfoVO vo = new PubManual().writeExceptionReason("778001", "778001", new String[] {"1", "无空闲线对"}, "site check");
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
        // The request row is reached through the assignment relation: assign_id 778001 gives the
        // access_id, which is then matched in asn_res_request.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select r.reason_id from asn_res_request r, asn_res_assign_rela a where a.assign_id = '778001' and a.access_id = r.access_id")) {
            rs.next();
            assertEquals("1", rs.getString(1));
        }
    }

    @Test
    void resourceTypesOfTheAssignment() {
        List<String> types = new ArrayList<>();
        // Each type is reduced to "id name", so one contains check matches both fields; the list's
        // toString becomes the failure message.
        for (VOPubResType t : new AssignQuery().qryPubResType()) {
            types.add(t.getResTypeId() + " " + t.getResType());
        }
        assertTrue(types.contains("2401 DSLAM"), types.toString());
    }

    @Test
    void theLowestFreeCodesAreOfferedInRuns() throws Exception {
        // free numbers 9979105, 9979100, 9979101 (stored in that order): the two lowest from 9979100 form one run
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Names are stored out of numeric order, so the expected run shows that the offer is
            // sorted by number: sorted, the free names are 9979100, 9979101, 9979105.
            String[][] codes = {{"997901", "9979105"}, {"997902", "9979100"}, {"997903", "9979101"}};
            for (String[] code : codes) {
                s.execute("insert into code_res (code_id, code_name, res_type_id, opr_state_id, delete_state) values ('" + code[0] + "', '" + code[1] + "', 6000, 170001, '0')");
            }
        }
        // Asks for 2 codes from 9979100; the two lowest, 9979100 and 9979101, are consecutive, so
        // they come back as one run written low-high, and 9979105 lies beyond the count.
        String[] runs = new com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.OraAssignQueryImpl().getCodeInfo("9979100", 2, new ReturnInfoVO());
        assertEquals("[9979100-9979101]", java.util.Arrays.toString(runs));
    }

    @Test
    void assignTypesAreConfigured() {
        ResProdConf conf = new ResProdConf();
        AssignResTypeVO type = new AssignResTypeVO();
        type.setResAssignType("778");
        type.setResAssignTypeDesc("pair assign 778");
        type.setClassName("com.talletia.resmaster.dispatchDesign.resAssign.line.LineAssign");
        type.setResSpeciality("1");
        type.setModifyOP("admin");
        conf.addResAssignType(type);
        // the same type again is refused
        assertEquals(-1, conf.addResAssignType(type));
        // The type is looked up by its description, and the returned XML is expected to name the
        // LineAssign class set on it.
        String xml = conf.qryResAssignType("pair assign 778");
        assertTrue(xml.contains("LineAssign"), xml);
        assertTrue(xml.contains("Line"), xml);
    }

    @Test
    void anAutoRuleShowsItsActionLabelAndCode() throws Exception {
        // an assign rule of product relation 77801 lists its action as the page's label, with the code beside it
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into asn_prod_group (prod_group_id, prod_group_name, delete_state) values ('77801', 'group 77801', '0')");
            s.execute("insert into asn_prod_rela (prod_rela_id, prod_type_id, prod_group_id, delete_state) values ('77801', '1', '77801', '0')");
            // The rule stores its action as the code 'A'; the XML is expected to carry both the
            // label Assign and that raw code as action_id.
            s.execute("insert into asn_assign_auto_rule (rule_id, prod_rela_id, action, res_assign_type, delete_state) values ('77801', '77801', 'A', '832', '0')");
        }
        String xml = new ResProdConf().qryAutoRuleByRelaID("77801");
        assertTrue(xml.contains("action=\"Assign\"") && xml.contains("action_id=\"A\""), xml);
    }

    @Test
    void aPsnmIsPreOccupiedForAnAssignmentAndFreed() throws Exception {
        // the page pre-occupies PSNM 778101 for assignment 778100, then frees it
        assertEquals(0, new NbrAssignManual().preOccupyPsnm("778101", "778100", true).getIReturnFlag());
        // Pre-occupying is expected to move the PSNM row from 170001, as seeded, to 170002, and to
        // record PSNM 778101 as resid under assignment 778100 as atom_id.
        try (Connection c = db(); Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery("select opr_state from psnm where psnm_id = '778101'");
            rs.next();
            assertEquals("170002", rs.getString(1));
            rs = s.executeQuery("select resid from pub_dispatch_design_record where atom_id = '778100'");
            rs.next();
            assertEquals("778101", rs.getString(1));
        }
        // The same call with false reverses the state to 170001; the design record is not checked
        // after freeing.
        assertEquals(0, new NbrAssignManual().preOccupyPsnm("778101", "778100", false).getIReturnFlag());
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select opr_state from psnm where psnm_id = '778101'")) {
            rs.next();
            assertEquals("170001", rs.getString(1));
        }
    }

    @Test
    void aLinkIsReleasedFromItsInstance() throws Exception {
        // a link not shared is released (its route and terminal freed), the instance cleared
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Terminal T9410012 starts in 170002 and is the only route element of link L9410012,
            // which instance 9410012 points to through route_id.
            s.execute("insert into rme_elec_term (term_id, opr_state_id, delete_state) values ('T9410012', 170002, '0')");
            s.execute("insert into asn_link (link_id, inst_id, delete_state) values ('L9410012', '9410012', '0')");
            s.execute("insert into asn_link_route (link_id, res_type_id, res_id, delete_state) values ('L9410012', '315', 'T9410012', '0')");
            s.execute("insert into srv_instance (inst_id, route_id) values ('9410012', 'L9410012')");
        }
        // Release takes the instance id and the link id and is expected to return flag 0.
        assertEquals(0, new LineAssignManual().releaseProdRela("9410012", "L9410012").getIReturnFlag());
        // The two tables are joined with no condition between them, so each filter picking a
        // single row gives exactly one result row; '1 170001' means the link is marked deleted and
        // its terminal is back in 170001.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select l.delete_state, t.opr_state_id from asn_link l, rme_elec_term t"
                + " where l.link_id = 'L9410012' and t.term_id = 'T9410012'")) {
            rs.next();
            assertEquals("1 170001", rs.getString(1) + " " + rs.getString(2));
        }
    }

    @Test
    void theGatewayOfASubnetComesWithItsParentsMask() throws Exception {
        // the mask of subnet 77902's parent, a /26, and the gateway segment of its siblings
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Parent 77901 is a /26 and child 77902 is a /28 inside it; the child is the parent's
            // only subnet.
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, delete_state) values ('77901', '10.77.9.0/26', '0')");
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, parent_segm_id, delete_state) values ('77902', '10.77.9.0/28', '77901', '0')");
        }
        assertEquals("255.255.255.192;10.77.9.0/28", RIMDAOFactory.getDAOFactory(1).getAssignServNbrDAO().getGateWayIp("77902"));
    }
}
