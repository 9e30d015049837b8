/*
 * Calls the rim assignment facades directly, each built with new, and checks the value objects or
 * ReturnInfoVO they return, plus the rows they write, read back through one. Shared rows for the
 * exchange, frames, region, request and cut-over project are inserted once in data. Tests that
 * need more insert their own rows under separate id ranges, so they do not collide with the shared
 * set or with each other. Several array results end in a status element whose rtnVO holds the
 * return flag, with 0 meaning success, so tests check that element before reading the data
 * elements ahead of it.
 */
package com.talletia.resmaster.rim;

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
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.PubManual;
import com.talletia.resmaster.rim.resAssign.ResProdConf;
import com.talletia.resmaster.rim.resAssign.circuit.CircuitAssign;
import com.talletia.resmaster.rim.resAssign.line.LineAssignManual;
import com.talletia.resmaster.rim.resAssign.other.ChgModPortLineManual;
import com.talletia.resmaster.rim.resAssign.other.ProjectConfs;
import com.talletia.resmaster.rim.resAssign.port.PortAssignManual;
import com.talletia.resmaster.rim.resAssign.query.AssignQuery;
import com.talletia.resmaster.rim.resAssign.servnbr.NbrAssignManual;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOCodeResType;
import com.talletia.resmaster.rim.resAssign.vo.VOExceptionReason;
import com.talletia.resmaster.rim.resAssign.vo.VOintfExecInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOTrunkAssignCondition;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOqryExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqryMdfbyExch;
import com.talletia.resmaster.rim.resAssign.vo.VOqrySwtByExch;
import com.talletia.resmaster.rim.resAssign.vo.VOprodMap;
import com.talletia.resmaster.rim.resAssign.vo.VOqryUpConnectionByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByRegionCode;
import com.talletia.resmaster.rim.resAssign.workorder.AssignWorkOrder;

/**
 * the rim facades the web pages called (no caller in the tree), called in the server's JVM, and the
 * AssignRMI handler through processBuiz. Data: exchange direction 8901 with main distribution frame (rack 8902) and
 * switch 8903, a trunk cable section 8904 between two frames, region 89010 with area code 8905, request 8906 of
 * assignment 8906, cut-over project 8911 (batch 8912).
 */
public class RimManualTest extends ServerTestSupport {

    /**
     * Runs once for the class, so every test sees these rows. No test removes them.
     */
    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_rack (rack_id, rack_no, alias, rack_type_id, delete_state) values ('8902', 'MDF-8902', 'mdf', '3', '0')");
            s.execute("insert into rme_rack (rack_id, rack_no, rack_type_id, delete_state) values ('8912', 'MDF-8912', '3', '0')");
            // The relation rows tie equipment to direction 8901 under a resource type: 302 for the
            // frame and 2001 for the switch. switchesOfAnExchange asks with type 2001.
            s.execute("insert into spc_exc_eqp_rela (dire_id, eqp_id, res_type_id, delete_state) values ('8901', '8902', '302', '0')");
            s.execute("insert into rme_eqp (eqp_id, eqp_no, delete_state) values ('8903', 'SW-8903', '0')");
            s.execute("insert into spc_exc_eqp_rela (dire_id, eqp_id, res_type_id, delete_state) values ('8901', '8903', '2001', '0')");
            // The trunk section begins at frame 8902 and ends at frame 8912, both with type 302.
            // qryTrunkLine is asked for 8902.
            s.execute("insert into cbl_cable_sect (cbl_sect_id, cbl_sect_no, begin_type_id, begin_id, end_type_id, end_id, delete_state) values ('8904', 'TR-8904', '302', '8902', '302', '8912', '0')");
            // areaCodesOfARegion looks the region up by region_no 89010, which leads through
            // region_id 8910 to area code 0895.
            s.execute("insert into spc_region (region_id, region_no, region_name, delete_state) values ('8910', '89010', 'north', '0')");
            s.execute("insert into code_regioncode (regioncode_id, regioncode, region_id, delete_state) values ('8905', '0895', '8910', '0')");
            s.execute("insert into asn_res_request (access_id, order_code, work_order_code, cust_name, delete_state) values ('8906', 'ORD8906', 'WO8906', 'north customer', '0')");
            // The assignment and the request share id 8906. queryAssignInfoById,
            // writeExceptionReason and insertChildResAssignOrder are all called with this value.
            s.execute("insert into asn_res_assign_rela (assign_id, access_id, delete_state) values ('8906', '8906', '0')");
            s.execute("insert into rim_migrate_proj (proj_id, proj_no, proj_name, proj_alias, proj_sche, migrate_type_id, delete_state) values ('GJ8911', 'PN8911', 'north cut-over', 'PA8911', '160001', '1', '0')");
            // The batch name "north first" is the work-order number that cutOverWorkOrderIsCreated
            // looks for.
            s.execute("insert into rim_migrate_proj_batch (migrate_proj_batch_id, migrate_proj_id, batch_name, delete_state) values ('8912', 'GJ8911', 'north first', '0')");
        }
    }

    /**
     * Returns the first column of the first row, or null when there is no row. Any further rows
     * are ignored.
     */
    static String one(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void framesAndTrunksOfAnExchange() {
        // the array's last element carries the status
        VOqryMdfbyExch[] mdf = new LineAssignManual().qryMdfbyExch("8901");
        // The exchange has one frame, and the two elements are that frame plus the status element.
        assertEquals(2, mdf.length);
        assertEquals("MDF-8902", mdf[0].getRack_no());
        // The first trunk found from frame 8902 is section TR-8904 seeded in data.
        assertEquals("TR-8904", new LineAssignManual().qryTrunkLine("8902")[0].getCbl_sect_no());
    }

    @Test
    void upperConnectionsOfAJointBoxComeInTerminalOrder() throws Exception {
        // terminal 68071 (position 5) is the A side of its conjunction, terminal 68072 (position 1) the B side
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The chain runs cable section 6804 from rack 6801 to joint box 6802 (end type 804),
            // then shelf, module and two terminals on the box, each joined to a pair of the
            // section.
            s.execute("insert into rme_rack (rack_id, rack_no, delete_state) values ('6801', 'MDF-6801', '0')");
            s.execute("insert into cbl_jnt_box (jnt_box_id, jnt_box_no, delete_state) values ('6802', 'JB-6802', '0')");
            s.execute("insert into cbl_cable (cbl_id, cbl_no, delete_state) values ('6803', 'C-6803', '0')");
            s.execute("insert into cbl_cable_sect (cbl_sect_id, cbl_sect_no, cbl_id, begin_type_id, begin_id, end_type_id, end_id, delete_state) values ('6804', 'CS-6804', '6803', 302, '6801', 804, '6802', '0')");
            s.execute("insert into rme_cnct_shelf (shelf_id, eqp_id, face_inverse, delete_state) values ('6805', '6802', '170001', '0')");
            s.execute("insert into rme_module (module_id, shelf_id, delete_state) values ('6806', '6805', '0')");
            // Terminal T-5 is inserted before T-1, so coming back in T-1, T-5 order can only come
            // from sorting, not from insertion order.
            s.execute("insert into rme_elec_term (term_id, term_no, position, module_id, opr_state_id, delete_state) values ('68071', 'T-5', 5, '6806', 170001, '0')");
            s.execute("insert into rme_elec_term (term_id, term_no, position, module_id, opr_state_id, delete_state) values ('68072', 'T-1', 1, '6806', 170001, '0')");
            s.execute("insert into cbl_pair (pair_id, cable_sect_id, little_pair_no, cableno, opr_state_id, delete_state) values ('68081', '6804', '1', '1', 170001, '0')");
            s.execute("insert into cbl_pair (pair_id, cable_sect_id, little_pair_no, cableno, opr_state_id, delete_state) values ('68082', '6804', '2', '2', 170001, '0')");
            // The two conjunctions join terminal and pair in opposite orientations, so the query
            // has to match a terminal on either side.
            s.execute("insert into cbl_conjunction (res_typea_id, resa_id, res_typeb_id, resb_id, delete_state) values ('315', '68071', '802', '68081', '0')");
            s.execute("insert into cbl_conjunction (res_typea_id, resa_id, res_typeb_id, resb_id, delete_state) values ('802', '68082', '315', '68072', '0')");
        }
        // The device is given as joint box 6802 with type 804, the same type the cable section
        // uses for its end at the box.
        VOqryUpConnectionByDev[] up = new LineAssignManual().qryUpConnectionByDev("6802", "804", false, new QueryVO(), new DataPaging());
        // The status element's message is passed as the assertion text, so a failure shows the
        // facade's own reason.
        assertEquals(0, up[up.length - 1].getRtnVO().getIReturnFlag(), up[up.length - 1].getRtnVO().getRtnMessage());
        // Rows come out by terminal position, 1 before 5, not in insertion order.
        assertEquals("T-1|T-5", up[0].getDown_eqp_term_no() + "|" + up[1].getDown_eqp_term_no());
    }

    @Test
    void aTrunkWithATieLineEndsAtTheBTerminalOnItsOwnFrame() throws Exception {
        // B terminal 9890111 on frame 9890101 (MDF-B), B pair 9890121 of trunk cable section 9890130, whose far side is
        // joined to terminal 9890112 on frame 9890102 (MDF-E)
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The B terminal has no module, while the far terminal reaches rack MDF-E through
            // module 9890104 and shelf 9890103.
            s.execute("insert into rme_rack (rack_id, rack_no, delete_state) values ('9890101', 'MDF-B', '0'), ('9890102', 'MDF-E', '0')");
            s.execute("insert into rme_cnct_shelf (shelf_id, rack_id, delete_state) values ('9890103', '9890102', '0')");
            s.execute("insert into rme_module (module_id, shelf_id, delete_state) values ('9890104', '9890103', '0')");
            s.execute("insert into rme_elec_term (term_id, term_no, opr_state_id, delete_state) values ('9890111', 'T-B', '170001', '0')");
            s.execute("insert into rme_elec_term (term_id, term_no, module_id, opr_state_id, delete_state) values ('9890112', 'T-E', '9890104', '170001', '0')");
            s.execute("insert into cbl_cable_sect (cbl_sect_id, cbl_sect_no, begin_type_id, begin_id, end_type_id, end_id, delete_state) values ('9890130', 'TR-9890130', '302', '9890101', '302', '9890102', '0')");
            s.execute("insert into cbl_pair (pair_id, cable_sect_id, little_pair_no, opr_state_id, delete_state) values ('9890121', '9890130', '1', '170001', '0')");
            // The pair's conjunction leads to the far terminal, which is how the route crosses
            // from the trunk to MDF-E.
            s.execute("insert into cbl_conjunction (res_typea_id, resa_id, res_typeb_id, resb_id, delete_state) values ('802', '9890121', '315', '9890112', '0')");
        }
        VOTrunkAssignCondition trunk = new VOTrunkAssignCondition();
        trunk.setBMdfid("9890101");
        trunk.setBTermId("9890111");
        trunk.setBCblSectId("9890130");
        trunk.setBPairId("9890121");
        trunk.setEMdfId("9890102");
        // trunkAssignWithTie builds the route from the B-side frame, terminal, section and pair
        // together with the E-side frame.
        VOcreateRouteByEndLine[] route = new LineAssignManual().trunkAssignWithTie(trunk);
        assertEquals(0, route[route.length - 1].getRtnVO().getIReturnFlag(), route[route.length - 1].getRtnVO().getRtnMessage());
        // the route runs from the far terminal back to the B terminal
        assertEquals("9890112 MDF-E", route[0].getRES_ID() + " " + route[0].getPARENT_RES_NO());
        // Only the first and third route elements are checked. Each carries the terminal id and
        // the number of the frame it sits on.
        assertEquals("9890111 MDF-B", route[2].getRES_ID() + " " + route[2].getPARENT_RES_NO());
    }

    @Test
    void aLineChangeIsReleased() throws Exception {
        // access 9890201 holds line link L9890201 (maintenance state 160001); the line change is released (operType 3)
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The access starts in maintenance state 160001 and holds link L9890201.
            s.execute("insert into asn_access (access_id, access_type, link_id, mnt_state_id, opr_state_id, delete_state) values ('9890201', '3', 'L9890201', '160001', '170002', '0')");
        }
        // The third argument "3" is the operType, and it is the value that reappears as act_type
        // in the history row.
        ReturnInfoVO vo = new ChgModPortLineManual().resReleaseForChgMod("9890201", "9890202", "3", "admin");
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
        // Releasing the change removes the live access row.
        assertEquals("0", one("select count(*) from asn_access where access_id = '9890201'"));
        // The released access is kept in asn_access_his with the same link and the act_type passed
        // in.
        assertEquals("3", one("select act_type from asn_access_his where access_id = '9890201' and link_id = 'L9890201'"));
    }

    @Test
    void switchesOfAnExchange() {
        // The direction and type 2001 match the relation row seeded for switch 8903.
        VOqrySwtByExch[] swt = new PortAssignManual().qrySwtByExch("8901", "2001");
        assertEquals("SW-8903", swt[0].getEqp_no());
    }

    @Test
    void areaCodesOfARegion() {
        VOqryExch[] codes = new NbrAssignManual().qryRegionCode("89010");
        // The region is given by its region_no 89010, and the result has two elements for the one
        // area code seeded under that region.
        assertEquals(2, codes.length);
    }

    @Test
    void numberTypesThatCanChange() {
        List<String> types = new ArrayList<>();
        // Code type 6000 is also the res_type_id that the code rows use in asn_res_link in the
        // integrity test.
        for (VOCodeResType t : new ChgModPortLineManual().qryNbrType()) {
            types.add(t.getCodeTypeId() + " " + t.getCodeType());
        }
        assertTrue(types.contains("6000 固定电话号码"), types.toString());
    }

    @Test
    void requestOfAnAccess() {
        // The lookup id is the access id shared by the seeded request and assignment.
        assertEquals("ORD8906", new AssignQuery().queryAssignInfoById("8906").getOrderCode());
    }

    @Test
    void requestTimeOfAnAccessShowsItsMinutes() throws Exception {
        // request 574001 was made at 10:25:09
        try (Connection c = db()) {
            // The request time is stored as a full timestamp including seconds.
            c.createStatement().execute("insert into asn_res_request (access_id, order_code, request_time, delete_state) values ('574001', 'ORD574001', timestamp '2026-06-01 10:25:09', '0')");
        }
        // The date and the time are joined by a colon, and the seconds are kept.
        assertEquals("2026-06-01:10:25:09", new AssignQuery().queryAssignInfoById("574001").getRequestTime());
    }

    @Test
    void deletingAWorkOrderThatIsNotThereReportsAnError() {
        // no live work order 574002
        assertEquals(-1, new AssignWorkOrder().deleteWorkOrder("574002").getIReturnFlag());
    }

    @Test
    void integrityOfTheCodesOfASwitchAHeadAndAnAreaCode() throws Exception {
        // codes 5594301 (code, port, horizontal terminal, main pair, joint-box terminal) and 5594302 (code, port) of head
        // 9430106 in area code 0943, both on switch 9430104
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Switch SW-943 is found by region and station through the chain equipment to room
            // 9430103, room to station 9430102, and station to region 9430101.
            s.execute("insert into spc_region (region_id, region_name, delete_state) values ('9430101', 'quay', '0')");
            s.execute("insert into spc_station (station_id, station_no, region_id, delete_state) values ('9430102', 'ST-943', '9430101', '0')");
            s.execute("insert into spc_room (room_id, station_id, delete_state) values ('9430103', '9430102', '0')");
            s.execute("insert into rme_eqp (eqp_id, eqp_no, posit_id, delete_state) values ('9430104', 'SW-943', '9430103', '0')");
            s.execute("insert into code_regioncode (regioncode_id, regioncode, delete_state) values ('9430105', '0943', '0')");
            s.execute("insert into code_head (code_head_id, code_head_name, regioncode_id, delete_state) values ('9430106', '55943', '9430105', '0')");
            // Both codes sit under head 9430106, which belongs to area code 0943.
            s.execute("insert into code_res (code_id, code_name, code_head_id, opr_state_id, delete_state) values ('9430107', '5594301', '9430106', 170003, '0'), ('9430108', '5594302', '9430106', 170003, '0')");
            s.execute("insert into cbl_cable_sect (cbl_sect_id, begin_type_id, end_type_id, delete_state) values ('9430109', 302, 804, '0')");
            s.execute("insert into cbl_pair (pair_id, cable_sect_id, delete_state) values ('9430110', '9430109', '0')");
            // Links 9430111 and 9430112 each belong to one access, and each has a product relation
            // row.
            s.execute("insert into asn_access (access_id, link_id, delete_state) values ('9430111', '9430111', '0'), ('9430112', '9430112', '0')");
            s.execute("insert into asn_prod_res_rela (access_id, delete_state) values ('9430111', '0'), ('9430112', '0')");
            // Each string finishes the values list, so "11', '6000', '9430107', '6007', '9430106"
            // becomes link 9430111, code 9430107 of type 6000 under head 9430106. Link 9430111
            // gets five resources and link 9430112 only two: a code and a port.
            for (String r : new String[] {"11', '6000', '9430107', '6007', '9430106", "11', '2813', '9430113', '2800', '9430104",
                    "11', '315', '9430114', '302', '9430117", "11', '802', '9430110', '801', '9430109", "11', '315', '9430115', '804', '9430118",
                    "12', '6000', '9430108', '6007', '9430106", "12', '2813', '9430116', '2800', '9430104"}) {
                s.execute("insert into asn_res_link (link_id, res_type_id, res_id, parent_res_type_id, parent_res_id, delete_state)"
                        + " values ('94301" + r + "', '0')");
            }
        }
        AssignQuery q = new AssignQuery();
        // The device is looked up by region and station. The counts come back as floating-point
        // numbers.
        VOqryCodeByDev dev = q.statisticIntegrityByDev("9430101", "9430102")[0];
        // Only the first code's link reaches through to the joint-box terminal, so one of the two
        // codes counts as complete.
        assertEquals("SW-943 1.0 of 2.0", dev.getDevice_no() + " " + dev.getIntegrityCodeNum() + " of " + dev.getAllCodeNum());
        VOqryCodeByRegionCode head = q.statisticIntegerityByRegionCode("0943", "9430106")[0];
        // One complete code out of two gives 50% for the head.
        assertEquals("55943 50%", head.getCode_head() + " " + head.getRate());
        // An empty head id gives the rate for the whole area code, which is again 50% because only
        // this head's codes are seeded under 0943.
        assertEquals("50%", q.statisticIntegerityByRegionCode("0943", "")[0].getRate());
        QueryVO vo = new QueryVO();
        vo.setAreaCode("0943");
        vo.setCodeName("5594301");
        // The fully linked code 5594301 is reported as complete.
        assertEquals("是", q.qryCodeRoute(vo, new DataPaging(), new ReturnInfoVO())[0].getIsIntegrity());
    }

    @Test
    void exceptionReasonIsWrittenAndReportedToIom() throws Exception {
        // Three reasons come back for category "1".
        VOExceptionReason[] reasons = new PubManual().qryExceptionReason("1");
        assertEquals(3, reasons.length);
        // The reason array holds an id and a text, and the final argument is a remark.
        ReturnInfoVO vo = new PubManual().writeExceptionReason("8906", "8906", new String[] {"2", "地址无线路覆盖"}, "site check");
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
        // The first element of the reason array, "2", is stored as the request's reason_id.
        assertEquals("2", one("select reason_id from asn_res_request where access_id = '8906'"));
    }

    @Test
    void productMapsAreConfigured() {
        VOprodMap map = new VOprodMap();
        // a second outside code for rim's seeded ISDN product (type 13, R150004)
        map.setProd_id("13");
        // The new outside code is attached to product 13, so the list below pairs it with that
        // product's code R150004.
        map.setOut_prod_code("CRM-8913");
        map.setOut_prod_name("north line (CRM)");
        assertEquals(0, new ResProdConf().addProdMap(map).getIReturnFlag());
        List<String> maps = new ArrayList<>();
        // An empty filter lists every map, including the one just added.
        for (VOprodMap m : new ResProdConf().qryProdMapList("")) {
            maps.add(m.getOut_prod_code() + " " + m.getProd_code());
        }
        assertTrue(maps.contains("CRM-8913 R150004"), maps.toString());
        // The current project setting is expected to be "4".
        assertEquals("4", new ProjectConfs().getProject_current());
    }

    @Test
    void anAutoRuleShowsItsActionLabelAndCode() throws Exception {
        // an assign rule of product relation 89017 lists its action as the page's label, with the code beside it
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into asn_prod_group (prod_group_id, prod_group_name, delete_state) values ('89017', 'group 89017', '0')");
            s.execute("insert into asn_prod_rela (prod_rela_id, prod_type_id, prod_group_id, delete_state) values ('89017', '1', '89017', '0')");
            // The rule stores its action as the code A.
            s.execute("insert into asn_assign_auto_rule (rule_id, prod_rela_id, action, res_assign_type, delete_state) values ('89017', '89017', 'A', '832', '0')");
        }
        String xml = new ResProdConf().qryAutoRuleByRelaID("89017");
        // The XML carries the action twice: as the label Assign in action and as the raw code in
        // action_id.
        assertTrue(xml.contains("action=\"Assign\"") && xml.contains("action_id=\"A\""), xml);
    }

    @Test
    void cutOverWorkOrderIsCreated() throws Exception {
        // as pipeline's CutOver handler creates it for a new project
        ReturnInfoVO vo = new AssignWorkOrder().insertResCutWorkOrder(new String[] {"GJ8911"}, 1, "1");
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
        // The work order is written with the project id as so_id and the batch name as wo_no.
        assertEquals("70241965", one("select wo_type from rim_work_order where so_id = 'GJ8911' and wo_no = 'north first'"));
    }

    @Test
    void childOrderOfACircuit() throws Exception {
        // The new child access id comes back as the return message, not as a separate field.
        ReturnInfoVO vo = new CircuitAssign().insertChildResAssignOrder("8906");
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
        String child = vo.getRtnMessage();
        // The child is linked to access 8906 as its parent.
        assertEquals("8906", one("select parent_access_id from asn_access_rela where access_id = '" + child + "'"));
        // The child's request copies the parent's order code.
        assertEquals("ORD8906", one("select order_code from asn_res_request where access_id = '" + child + "'"));
    }

    @Test
    void assignRmiHandlerTakesARequest() throws Exception {
        String out = processBuiz("AssignRMI", "<request><param><workflow_num>N8914</workflow_num><res_type>P</res_type>"
            + "<action>A</action></param></request>");
        // Only a non-null reply is required here; its content is not checked.
        assertTrue(out != null, out);
    }

    @Test
    void aMailboxIsDeleted() throws Exception {
        // the mailbox of an assignment is created, then deleted with its time
        try (Connection c = db()) {
            // The domain row has to exist before createAccount can make a mailbox in it.
            c.createStatement().execute("insert into code_domain (domain_id, domain_name, account_type_id, region_code, delete_state) values ('9410014', 'bay941.example', '6032', '0941', '0')");
        }
        // The returned object's id is the mailbox row that is checked after deletion.
        String id = new NbrAssignManual().createAccount("m941", "bay941.example", "0941", "5559414", "110001", "A9410014", 1).getId();
        // The mailbox is deleted by the assignment id and the same trailing 1 that was used to
        // create it.
        assertEquals(0, new NbrAssignManual().delAccountMail("A9410014", 1).getIReturnFlag());
        // Deleting only marks the mailbox: delete_state becomes 1 and delete_time is filled in,
        // and the row stays.
        assertEquals("1", one("select count(*) from code_mail where mail_id = '" + id + "' and delete_state = '1' and delete_time is not null"));
    }

    @Test
    void callsOfAnInterface() throws Exception {
        // the calls of an interface from its monitoring statement (the gateway's log)
        try (Connection c = db()) {
            c.createStatement().execute("insert into pub_interface_log (log_id, interface_code, output_xml, start_time) values ('9410016', 'eoms_queryresofuser', 'out941', timestamp '2026-06-01 10:00:00')");
        }
        // The time window encloses the logged start time. The first call returned carries the
        // log's output_xml as its output_info.
        VOintfExecInfo[] calls = new AssignQuery().qryIntfExecInfo("2026-05-31 00:00:00", "2026-06-02 00:00:00", "917", "2");
        assertEquals("out941", calls[0].getOutput_info());
    }
}
