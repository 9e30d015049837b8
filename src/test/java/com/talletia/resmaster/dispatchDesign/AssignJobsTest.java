/*
 * Exercises the dispatch-design assignment code two ways: through the ResAssign bean, and by
 * building the manual-assignment, work-order and DAO classes directly and calling their query and
 * update methods. data seeds one shared set of rows before all tests, and each test reads or
 * changes its own ids, so results do not depend on test order. Results are checked on the returned
 * value objects, where list methods append a trailing holder with the return flag, or by reading
 * changed rows back with SQL.
 */
package com.talletia.resmaster.dispatchDesign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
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
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignHome;
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignRemote;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.line.LineAssignManual;
import com.talletia.resmaster.dispatchDesign.resAssign.other.ChgModPortLineManual;
import com.talletia.resmaster.dispatchDesign.resAssign.port.PortAssignManual;
import com.talletia.resmaster.dispatchDesign.resAssign.servnbr.NbrAssignManual;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCodeResType;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOpsnm;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryMdfbyExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqrySwtByExch;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.WorkOrderVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.workorder.AssignWorkOrder;
import com.ztesoft.oss.zterim.server.ejb.IomInterfaceHome;

/**
 * Change results and cut-over batches through ResAssignEJB over the remote port; the assignment facades the web pages called
 * (no caller in the tree), called in the server's JVM. Data: direction 7791 holding MDF rack 7791 and switch 7792,
 * PSNMs 7793xx, work order 7795, change order 7751, cut-over projects 7796 and 7799, order 7797 of product 110001.
 */
public class AssignJobsTest extends ServerTestSupport {

    /**
     * Creates a fresh bean from the looked-up home on each use.
     */
    static ResAssignRemote bean() throws Exception {
        return home("ejb/resmaster/dispatchDesign/ResAssignEJB", ResAssignHome.class).create();
    }

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Rack 7791 (type 302) and switch 7792 (type 201) are tied to direction 7791 through
            // spc_exc_eqp_rela, which is where the direction lookups find them.
            s.execute("insert into rme_rack (rack_id, rack_no, rack_type_id, delete_state) values ('7791', 'MDF-7791', '3', '0')");
            s.execute("insert into spc_exc_eqp_rela (dire_id, res_type_id, eqp_id, delete_state) values ('7791', '302', '7791', '0')");
            s.execute("insert into rme_eqp (eqp_id, eqp_no, delete_state) values ('7792', 'SWT-7792', '0')");
            s.execute("insert into spc_exc_eqp_rela (dire_id, res_type_id, eqp_id, delete_state) values ('7791', '201', '7792', '0')");
            // Two PSNMs under prefix 7793 with different opr_state; freePsnmsArePaged expects only
            // 779301 back.
            s.execute("insert into psnm (psnm_id, psnm, ki, opr_state, delete_state) values ('779301', '7793001', 'K1', '170001', '0')");
            s.execute("insert into psnm (psnm_id, psnm, ki, opr_state, delete_state) values ('779302', '7793002', 'K2', '170002', '0')");
            // Work order 7795 starts in state 70241980, which workOrderIsFinished moves on.
            s.execute("insert into rim_work_order (wo_id, wo_no, service_no, wo_state, delete_state) values ('7795', 'WO-7795', '5557795', '70241980', '0')");
            // change order 7751: its change link L7751C runs over the node the access 7751 still holds
            s.execute("insert into asn_access (access_id, link_id, access_type, delete_state) values ('7751', 'L7751A', '3', '0')");
            // L7751A and L7751C hold the same resource row, so the cancellation can only tell them
            // apart by the link the change detail names.
            s.execute("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
                + "values ('L7751A', 1, 1, '302', '7751', '205', '1', '1', '0', '0')");
            s.execute("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, parent_res_type_id, parent_res_id, link_type_id, is_conjunction, delete_state) "
                + "values ('L7751C', 1, 1, '302', '7751', '205', '1', '1', '0', '0')");
            // Change 7751 is found by its rcosub_id RCO7751 and names access 7751.
            s.execute("insert into asn_res_chg (rela_id, rcosub_id, order_id, flow_state, access_id, act_type, delete_state) values ('7751', 'RCO7751', '7751', '1', '7751', '1', '0')");
            s.execute("insert into asn_res_chg_detail (order_id, link_id, access_type, delete_state) values ('7751', 'L7751C', '3', '0')");
            s.execute("insert into rim_migrate_proj (proj_id, proj_alias, delete_state) values ('7796', 'CUT7796', '0')");
            s.execute("insert into rim_migrate_proj_batch (migrate_proj_batch_id, migrate_proj_id, delete_state) values ('B7796', '7796', '0')");
            // PI779602 is marked deleted, so only PI779601 counts as live for project 7796.
            s.execute("insert into recon_prod (recon_prj_no, res_id, delete_state) values ('7796', 'PI779601', '0')");
            s.execute("insert into recon_prod (recon_prj_no, res_id, delete_state) values ('7796', 'PI779602', '1')");
            // Project 7799 starts at schedule 160002, which the rollback test expects to become
            // 160003.
            s.execute("insert into rim_migrate_proj (proj_id, proj_alias, proj_sche, migrate_type_id, delete_state) values ('7799', 'CUT7799', '160002', '1', '0')");
            s.execute("insert into rim_migrate_proj_batch (migrate_proj_batch_id, migrate_proj_id, delete_state) values ('B7799', '7799', '0')");
            // free number 7794 of area code 7794 on direction 7794
            s.execute("insert into spc_region (region_id, region_no, region_name, delete_state) values ('7794', '77940', 'pier', '0')");
            s.execute("insert into code_regioncode (regioncode_id, regioncode, region_id, delete_state) values ('7794', '0774', '7794', '0')");
            s.execute("insert into exc_station_direction (dire_id, dire_no, dire_name, region_id, delete_state) values (7794, 'D7794', 'pier-exch', '7794', '0')");
            // Number 7794 is free (170001) under area code row 7794 on direction 7794, matching
            // the work order's service number, area code and direction.
            s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, regioncode_id, dire_id, opr_state_id, delete_state) values ('7794', '5557794', '6000', 6000, '7794', 7794, '170001', '0')");
        }
    }

    @Test
    void changeRequestIsCancelled() throws Exception {
        // IOM cancels change RCO7751 (flag 1) for action 1 (line): the change link and the change are deleted
        bean().resChgResult(new String[] {"RCO7751"}, 1, "1", "admin");
        // The change row records the operator in modify_op, and the link still owned by the access
        // stays live.
        try (Connection c = db(); Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery("select delete_state, modify_op from asn_res_chg where order_id = '7751'");
            rs.next();
            assertEquals("1", rs.getString(1));
            assertEquals("admin", rs.getString(2));
            rs = s.executeQuery("select delete_state from asn_res_link where link_id = 'L7751C'");
            rs.next();
            assertEquals("1", rs.getString(1));
            rs = s.executeQuery("select delete_state from asn_res_link where link_id = 'L7751A'");
            rs.next();
            assertEquals("0", rs.getString(1));
        }
    }

    @Test
    void cutOverBatchListsItsLiveProducts() throws Exception {
        // Copying into an ArrayList makes the comparison with List.of independent of the
        // collection type returned; the project is addressed by its alias, not its id.
        assertEquals(List.of("PI779601"), new ArrayList<>(bean().getProdInstByProj("CUT7796", "B7796")));
    }

    @Test
    void aCutOverIsRolledBack() throws Exception {
        // rolled back for good (stage 1) the project is deleted
        assertTrue(bean().resCutRollBackByBatch("CUT7799", new ArrayList<>(List.of("B7799")), 1, "B7799"));
        // Schedule 160002 becomes 160003, the row is marked deleted and delete_time is filled.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select proj_sche, delete_state, delete_time from rim_migrate_proj where proj_id = '7799'")) {
            rs.next();
            assertEquals("160003", rs.getString(1));
            assertEquals("1", rs.getString(2));
            assertTrue(rs.getTimestamp(3) != null);
        }
    }

    @Test
    void mdfRacksOfADirection() {
        // Direction 7791 has one MDF rack.
        VOqryMdfbyExch[] racks = new LineAssignManual().qryMdfbyExch("7791");
        // the rows, then the holder of the result
        assertEquals(2, racks.length);
        assertEquals("MDF-7791", racks[0].getRack_no());
        // The holder's flag 0 marks a lookup that found rows.
        assertEquals(0, racks[1].getRtnVO().getIReturnFlag());
    }

    @Test
    void ordersAreFetchedFromIom() throws Exception {
        // a manual assignment starts from the order the IOM system holds for the assignment id (request mode
        // ZTESoft_IOM); an id IOM does not know ends the list with an order carrying the error
        home("ejb/iom/OrderInterface", IomInterfaceHome.class).create()
            .putOrderInfo(7797L, ResAssignOrderTest.order("7797", "A", "110001"));
        // 7797 was stored in IOM just above and 7798 was not, so the second element carries flag
        // -1 instead of the whole call failing.
        ResAssignOrder[] orders = new AssignResponse().getRequestObj(new String[] {"7797", "7798"}, "");
        assertEquals(2, orders.length);
        assertEquals("ORD7797", orders[0].getOrderCode());
        assertEquals("110001", orders[0].getIndepProdOrder().getIndepProdId());
        assertEquals(-1, orders[1].getRtnVO().getIReturnFlag());
    }

    @Test
    void switchesOfADirection() {
        // Type 201 picks switches out of the direction's equipment relations.
        VOqrySwtByExch[] swt = new PortAssignManual().qrySwtByExch("7791", "201");
        assertEquals("SWT-7792", swt[0].getEqp_no());
        // a direction without switches is reported through the holder
        VOqrySwtByExch[] none = new PortAssignManual().qrySwtByExch("7799", "201");
        // Direction 7799 has no relation rows, so the result is only the holder, with flag -1.
        assertEquals(1, none.length);
        assertEquals(-1, none[0].getRtnVO().getIReturnFlag());
    }

    @Test
    void switchPortFunctions() {
        // the seeded port functions 24150003-24150005 of speciality 180, then the status element
        com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqrySwtPortFunction[] f = new PortAssignManual().qrySwtPortFunction("180");
        // Three seeded functions plus the status element make four.
        assertEquals(4, f.length);
        assertEquals("24150003", f[0].getPort_opr_type_id());
        assertEquals(0, f[3].getRtnVO().getIReturnFlag());
    }

    @Test
    void freePsnmsArePaged() {
        // only free PSNMs of the prefix; the last element carries the record count and flag
        DataPaging paging = new DataPaging(1, 10, "");
        // With the record count requested, the trailing element carries it: psnm_id 1 is the one
        // free PSNM, and ki 0 is the flag.
        paging.setIsGetRecordCount(true);
        VOpsnm[] found = new NbrAssignManual().qryPsnm("7793", paging);
        assertEquals(2, found.length);
        assertEquals("779301", found[0].getPsnm_id());
        assertEquals("1", found[1].getPsnm_id());
        assertEquals("0", found[1].getKi());
    }

    @Test
    void numberTypesForAChange() {
        List<String> types = new ArrayList<>();
        for (VOCodeResType t : new ChgModPortLineManual().qryNbrType()) {
            // Id and name are joined so the expected entry checks their pairing, not just either
            // value.
            types.add(t.getCodeTypeId() + " " + t.getCodeType());
        }
        assertTrue(types.contains("6001 PHS号码"), types.toString());
    }

    @Test
    void aLineChangeIsReleased() throws Exception {
        // access 9890301 holds line link L9890301 (maintenance state 160001); the line change is released (operType 3)
        try (Connection c = db(); Statement s = c.createStatement()) {
            // A live access holding link L9890301.
            s.execute("insert into asn_access (access_id, access_type, link_id, mnt_state_id, opr_state_id, delete_state) values ('9890301', '3', 'L9890301', '160001', '170002', '0')");
        }
        // 9890302 goes in as the second access id; flag 0 means success, and the message shows if
        // it fails.
        ReturnInfoVO vo = new ChgModPortLineManual().resReleaseForChgMod("9890301", "9890302", "3", "admin");
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select (select count(*) from asn_access a where a.access_id = '9890301'), h.act_type from asn_access_his h where h.access_id = '9890301' and h.link_id = 'L9890301'")) {
            assertTrue(rs.next());
            assertEquals(0, rs.getInt(1));
            assertEquals("3", rs.getString(2));
        }
    }

    @Test
    void aNewInstallationWorkOrderTakesItsNumber() throws Exception {
        // the work order pre-selects the free number (170014) and hands its order to codeResObjInit, which has no
        // service instance: the number goes onto the access of the order (170002, a link)
        WorkOrderVO wo = new WorkOrderVO();
        wo.setServiceNo("5557794");
        wo.setAreaCode("7794");
        wo.setSoType("70241946");
        wo.setWoType("70241942");
        wo.setWoNo("WO-7794");
        wo.setSoNo("SO-7794");
        wo.setProductName("110001");
        wo.setStaDirection("7794");
        wo.setOldServiceNo("");
        wo.setModifyOp("1");
        wo.setReqTime("2009-11-10 10:00:00");
        // Flag 0 means the work order was stored and its number taken.
        assertEquals(0, new AssignWorkOrder().insertWorkOrder(wo).getIReturnFlag());
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select c.opr_state_id, (select count(*) from asn_res_link l where l.res_id = c.code_id and l.delete_state = '0') from code_res c where c.code_id = '7794'")) {
            rs.next();
            assertEquals("170002", rs.getString(1));
            assertEquals(1, rs.getInt(2));
        }
    }

    @Test
    void workOrderIsFinished() {
        AssignWorkOrder orders = new AssignWorkOrder();
        // Finishing order 7795 moves its state from 70241980 to 70241981.
        assertEquals(0, orders.updateWorkOrderState("7795").getIReturnFlag());
        assertEquals("70241981", orders.queryWorkOrderInfoById("7795").getWoState());
        // An unknown order id gives null rather than an empty object.
        assertNull(orders.queryWorkOrderInfoById("7799"));
    }

    @Test
    void workOrderToHistory() throws Exception {
        // the order's row moves whole to rim_work_order_his
        try (Connection c = db()) {
            // The order is found by its so_id S9420001, not its wo_id.
            c.createStatement().executeUpdate("insert into rim_work_order (wo_id, so_id, wo_no, service_no, wo_state, delete_state) values ('9420001', 'S9420001', 'WO-9420001', '5559420', '70241981', '0')");
        }
        assertEquals(0, new AssignWorkOrder().insertHisWorkOrder("S9420001").getIReturnFlag());
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                 "select h.wo_no, (select count(*) from rim_work_order w where w.so_id = h.so_id) from rim_work_order_his h where h.so_id = 'S9420001'")) {
            assertTrue(rs.next());
            assertEquals("WO-9420001", rs.getString(1));
            assertEquals(0, rs.getInt(2));
        }
    }

    @Test
    void anArchiveOrderCarriesEveryDependentProduct() throws Exception {
        // assignment 779701 of order sequence 779701 has two value-added products (host_state, reverse_state)
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into asn_res_request (access_id, order_code, prod_id, delete_state) values ('779701', 'ORD779701', 'PI779701', '0')");
            s.execute("insert into asn_res_assign_rela (assign_id, access_id, delete_state) values ('779701', '779701', '0')");
            s.execute("insert into srv_order (order_id, sequence, delete_state) values ('779701', '779701', '0')");
            s.execute("insert into srv_wk_order (wk_order_id, order_id, delete_state) values ('779701', '779701', '0')");
            s.execute("insert into srv_wk_order_detail (wk_order_detail_id, wk_order_id, param_desc, param_code, param_value, delete_state) values ('7797011', '779701', 'host', 'host_state', 'H1', '0')");
            s.execute("insert into srv_wk_order_detail (wk_order_detail_id, wk_order_id, param_desc, param_code, param_value, delete_state) values ('7797012', '779701', 'reverse', 'reverse_state', 'R1', '0')");
        }
        ReturnInfoVO vo = new ReturnInfoVO();
        // The DAO follows assign 779701 to its access and request, and the order's sequence to its
        // work order and detail rows.
        ResAssignOrder order = RIMDAOFactory.getDAOFactory(1).getWorkOrderDAO().qryOrderByAssign("779701", vo);
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
        // The two detail rows become two dependent product orders.
        assertEquals(2, order.getDependProdOrders().length);
    }

    @Test
    void anUnreadableWorkOrderGetsAFailureReply() {
        // An unclosed root element cannot be parsed; the method has to answer with flag value 1
        // rather than throw.
        String reply = new AssignWorkOrder().webResConfigService("<interface>");
        assertTrue(reply != null && reply.contains("<flag type=\"String\" value=\"1\""), reply);
    }
}
