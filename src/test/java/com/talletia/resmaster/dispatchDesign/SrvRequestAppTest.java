/*
 * Exercises SrvRequestApp from an incoming XML order to its resources: srvRequest records the
 * order and its work order, createInstanceGroupEjb turns the group's strategy into atom instances
 * of the dispatch, and the query methods read those back as functions, page URLs, work order lists
 * and parameters, while reserveRes moves resources between held and free states. data() seeds one
 * group G7731 whose default strategy lists atoms 77311 and 77312, which every order built by
 * request() points at. Each test uses its own sequence, so its work order, order and product codes
 * differ from the others'. The result arrays do not share a layout: some put the status first,
 * some second.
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
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.SrvRequestApp;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Function;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.UrlInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.ReserveResVO;
import com.talletia.resmaster.dispatchDesign.resService.ordervo.SrvWorkOrder;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;

/**
 * service work orders and reserved resources, the class the web pages called in the server's JVM (no caller
 * in the tree); grouping the instances goes to the dominate bean through JNDI, as the class does (the shipped naming
 * settings that Start names).
 */
public class SrvRequestAppTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into srv_atom (srv_id, srv_desc, res_type_id) values ('77311', 'pair 7731', '702')");
            s.execute("insert into srv_atom (srv_id, srv_desc, res_type_id) values ('77312', 'port 7731', '2419')");
            // This attribute's value is what the first function reports as its method after
            // grouping.
            s.execute("insert into srv_atom_attr (attr_id, srv_id, attr_name, code, value, type) values ('77311', '77311', 'page', 'URL', '/pair.jsp', '88421001')");
            s.execute("insert into srv_group (group_id, group_desc, group_code) values ('77310', 'line 7731', 'G7731')");
            // Only atom 77311 is a direct member of the group, while the default strategy lists
            // both atoms, the pair at sequence 1 and the port at 2.
            s.execute("insert into srv_group_rela (rela_id, group_id, srv_id, seq, srv_layer) values ('77311', '77310', '77311', 1, '1')");
            s.execute("insert into srv_strategy (strategy_id, strategy_desc, group_id, is_default) values ('77310', 'pair then port', '77310', 'Y')");
            s.execute("insert into srv_strategy_group (group_id, strategy_id, srv_id, srv_seq, srv_layer) values ('77310', '77310', '77311', 1, '1')");
            s.execute("insert into srv_strategy_group (group_id, strategy_id, srv_id, srv_seq, srv_layer) values ('77310', '77310', '77312', 2, '1')");
        }
    }

    /**
     * Builds an order whose codes derive from seq: for S7731 the product is PS7731, the product
     * name line S7731, the order code ORDS7731 and the work order code WKS7731; group code G7731
     * and strategy 77310 tie it to the seeded data, and two business parameters, rate and
     * CustName, follow the system parameters.
     */
    static String request(String seq, String orderType) {
        return "<Data><ServiceAttr><Params><SysParam><ProdId>P" + seq + "</ProdId><ProdName>line " + seq + "</ProdName><CustName>cust 7731</CustName>"
            + "<Sequence>" + seq + "</Sequence><OrderCode>ORD" + seq + "</OrderCode><OrderType>" + orderType + "</OrderType><WorkOrderCode>WK" + seq
            + "</WorkOrderCode><SrvMode>1</SrvMode><SrvGroupCode>G7731</SrvGroupCode><SrvStrategyId>77310</SrvStrategyId><ActType>101</ActType>"
            + "<ArchiveType>F</ArchiveType><StaffId>1</StaffId></SysParam>"
            + "<BizParam><ParamDesc>rate</ParamDesc><ParamCode>rate</ParamCode><Value>2M</Value></BizParam>"
            + "<BizParam><ParamDesc>customer</ParamDesc><ParamCode>CustName</ParamCode><Value>cust 7731</Value></BizParam></Params></ServiceAttr></Data>";
    }

    @Test
    void theExpectedParamsOfAGroupComeOneListPerAtom() throws Exception {
        // the params a group's atoms expect (type 88421001), read in srv_id order: atoms 77381 and 77382 two each, 77383 one
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Each pair is an attribute id and the atom it belongs to; the attribute code is built
            // from the id so all five codes are distinct.
            String[][] attrs = {{"773811", "77381"}, {"773812", "77381"}, {"773821", "77382"}, {"773822", "77382"}, {"773831", "77383"}};
            for (String[] a : attrs) {
                s.execute("insert into srv_atom_attr (attr_id, srv_id, attr_name, code, value, type) values ('" + a[0] + "', '" + a[1] + "', 'p', 'C" + a[0] + "', 'v', '88421001')");
            }
            for (int i = 1; i <= 3; i++) {
                // Builds relations 77381 to 77383 putting atoms 77381 to 77383 into group 77380.
                s.execute("insert into srv_group_rela (rela_id, group_id, srv_id) values ('7738" + i + "', '77380', '7738" + i + "')");
            }
        }
        ArrayList<?> lists = RIMDAOFactory.getDAOFactory(1).getSrvBizAppDAO().qryBizParamByGroupId("77380", "88421001", new ReturnInfoVO());
        assertEquals(3, lists.size());
        assertEquals("2 2 1", ((List<?>) lists.get(0)).size() + " " + ((List<?>) lists.get(1)).size() + " " + ((List<?>) lists.get(2)).size());
    }

    @Test
    void atomInstancesComeFromTheGroupsDefaultStrategy() throws Exception {
        // group 77310 without a strategy: its default strategy's two atoms become the instances of dispatch S77371
        VOSrvInstance inst = new VOSrvInstance();
        inst.setDisSeq("S77371");
        inst.setGroupId("77310");
        inst.setStrategyId("");
        inst.setWorkOrderId("WK77371");
        ReturnInfoVO vo = new ReturnInfoVO();
        RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO().createInstance(inst, "1", "101", vo);
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
        // Counting both atom ids shows the instances follow the strategy, since the group itself
        // has only 77311 as a member.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select count(*) from srv_instance where dis_seq = 'S77371' and srv_id in ('77311', '77312')")) {
            rs.next();
            assertEquals(2, rs.getInt(1));
        }
    }

    @Test
    void aWorkOrderIsRecordedAndItsInstancesGrouped() throws Exception {
        SrvRequestApp app = new SrvRequestApp();
        String out = app.srvRequest(request("S7731", "1"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // Grouping takes the dispatch sequence and the work order code that request() derived from
        // it.
        ReturnInfoVO grouped = app.createInstanceGroupEjb("S7731", "WKS7731");
        assertEquals(0, grouped.getIReturnFlag(), grouped.getRtnMessage());
        Object[] inGroup = app.qrySrvInstanceInGroup(new String[] {"S7731"});
        assertEquals(0, ((ReturnInfoVO) inGroup[0]).getIReturnFlag(), ((ReturnInfoVO) inGroup[0]).getRtnMessage());
        // qrySrvInstanceInGroup puts its status at index 0 and the ResServiceVO array at 1; the
        // two functions are the two strategy steps, the pair at sequence 1 first.
        Function[] functions = ((ResServiceVO[]) inGroup[1])[0].getServiceAttr().getFunctions();
        assertEquals(2, functions.length);
        assertEquals("pair 7731 N /pair.jsp", functions[0].getSrvDesc() + " " + functions[0].getIsAssign() + " " + functions[0].getMethod());
        Object[] urls = app.qryUrlInfo(new String[] {"S7731"}, new String[] {"WKS7731"});
        // The URL asserted is a fixed application page, not the atom's /pair.jsp attribute.
        assertEquals("applications/resservice/resServiceMain.jsp", ((UrlInfoVO[]) urls[1])[0].getUrl());
    }

    /**
     * Builds a reservation of the given pair for atom 77311, step 1, resource type 702, in
     * instance instId.
     */
    private static ReserveResVO pair(String instId, String pairId) {
        ReserveResVO r = new ReserveResVO();
        r.setInstId(instId);
        r.setSrvId("77311");
        r.setSeq("1");
        r.setResId(pairId);
        r.setResTypeId("702");
        return r;
    }

    /**
     * Returns the first column of the first row; the query must return a row, or getString fails
     * on the unpositioned result set.
     */
    private static String state(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }

    @Test
    void reservingAgainFreesTheOldPairsAndTakesTheNewOnes() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Before the call pair 773101 and terminal 773111 share one state while pair 773102
            // holds the other; the conjunction joins pair 773101 to the terminal, and the existing
            // reservation ties 773101 to instance 773100.
            s.execute("insert into opt_pair (pair_id, opr_state_id) values ('773101', '170006')");
            s.execute("insert into opt_pair (pair_id, opr_state_id) values ('773102', '170001')");
            s.execute("insert into rme_optic_term (term_id, opr_state_id) values ('773111', '170006')");
            s.execute("insert into opt_conjunction (conjunction_id, resa_id, resb_id) values ('773111', '773101', '773111')");
            s.execute("insert into pub_dispatch_reserve_res (inst_id, srv_id, seq, res_id, res_type_id) values ('773100', '77311', '1', '773101', '702')");
        }
        SrvRequestApp app = new SrvRequestApp();
        // Reserving 773102 for the same instance and atom step replaces the reservation held for
        // 773101.
        ReturnInfoVO vo = app.reserveRes(new ReserveResVO[] {pair("773100", "773102")}, true, "2");
        assertEquals(0, vo.getIReturnFlag(), vo.getRtnMessage());
        // the pair held before (and the terminal it is jointed to) is free again; the new one is reserved
        assertEquals("170001", state("select opr_state_id from opt_pair where pair_id = '773101'"));
        assertEquals("170001", state("select opr_state_id from rme_optic_term where term_id = '773111'"));
        assertEquals("170006", state("select opr_state_id from opt_pair where pair_id = '773102'"));
        // Only the new pair is left reserved for the instance under type 702.
        ReserveResVO[] held = app.qryReserveRes("773100", 702);
        assertEquals(1, held.length);
        assertEquals("773102", held[0].getResId());
    }

    @Test
    void aResourceKindWithoutStatesIsRefused() {
        // Same reservation as the accepted call apart from the last argument, which here names a
        // kind reserveRes refuses.
        ReturnInfoVO vo = new SrvRequestApp().reserveRes(new ReserveResVO[] {pair("773200", "773201")}, true, "9");
        assertEquals(-1, vo.getIReturnFlag());
        assertEquals("不支持该类型", vo.getRtnMessage());
    }

    @Test
    void theWorkOrderListShowsTheStateTheWorkOrderWasMovedTo() throws Exception {
        SrvRequestApp app = new SrvRequestApp();
        assertTrue(app.srvRequest(request("S7733", "1")).contains("<Result>0</Result>"));
        SrvWorkOrder cond = new SrvWorkOrder();
        cond.setOrderType(1);
        cond.setWkOrderCode("WKS7733");
        SrvWorkOrder[] found = app.qrySrvWorkOrderList(cond);
        assertEquals(1, found.length);
        // The list resolves the work order's state, ActType 101 and group code G7731 into the
        // texts asserted, the last being the group's description.
        assertEquals("Pre-read New line 7731", found[0].getOprState() + " " + found[0].getActType() + " " + found[0].getGroupCodeName());
        // Moving the work order to state 70241981 by staff op7733 changes what the same list
        // shows, with the staff name now filled.
        assertTrue(app.updateWkOrderState(found[0].getWkOrderId(), 70241981, "op7733"));
        found = app.qrySrvWorkOrderList(cond);
        assertEquals("Printed op7733", found[0].getOprState() + " " + found[0].getStaffName());
    }

    @Test
    void aSchemeOrderCountsOnlyWithReservedResources() throws Exception {
        SrvRequestApp app = new SrvRequestApp();
        assertTrue(app.srvRequest(request("S7734", "2")).contains("<Result>0</Result>"));
        SrvWorkOrder cond = new SrvWorkOrder();
        cond.setProdName("line S7734");
        cond.setCustName("cust 7731");
        // The order is sent with order type 2; until a resource is reserved against its work
        // order, qrySchemOrder puts null at index 0.
        assertEquals(null, ((SrvWorkOrder[]) app.qrySchemOrder(cond)[0]));
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The work order id is looked up by its code inside the insert, so the reservation
            // links to the row srvRequest created.
            s.execute("insert into pub_dispatch_reserve_res (inst_id, res_id, res_type_id, wk_order_id)"
                + " select 'S7734', '773401', '702', w.wk_order_id from srv_wk_order w where w.wk_order_code = 'WKS7734'");
        }
        Object[] found = app.qrySchemOrder(cond);
        assertEquals(0, ((ReturnInfoVO) found[1]).getIReturnFlag(), ((ReturnInfoVO) found[1]).getRtnMessage());
        assertEquals("ORDS7734", ((SrvWorkOrder[]) found[0])[0].getOrderCode());
    }

    @Test
    void aWorkOrderIsReadBackWithItsParametersAndItsInstanceOfAService() throws Exception {
        SrvRequestApp app = new SrvRequestApp();
        assertTrue(app.srvRequest(request("S7735", "1")).contains("<Result>0</Result>"));
        assertEquals(0, app.createInstanceGroupEjb("S7735", "WKS7735").getIReturnFlag());
        // The generated work order id is read back by its code, since the test reads only the
        // Result element of the reply.
        String wkId = state("select wk_order_id from srv_wk_order where wk_order_code = 'WKS7735'");
        Object[] read = app.qryResSrvVOByWkOrderId(new String[] {wkId});
        assertEquals(0, ((ReturnInfoVO) read[1]).getIReturnFlag(), ((ReturnInfoVO) read[1]).getRtnMessage());
        ResServiceVO vo = ((ResServiceVO[]) read[0])[0];
        // The read-back names the group by its description and keeps the business parameters in
        // request order, rate first.
        assertEquals("line 7731 rate=2M", vo.getServiceAttr().getParams().getSysParam().getSrvGroupDesc() + " "
            + vo.getServiceAttr().getParams().getBizParam()[0].getParamCode() + "=" + vo.getServiceAttr().getParams().getBizParam()[0].getValue());
        // the one instance of service 77312 in the dispatch becomes the page's instance
        UrlInfoVO page = new UrlInfoVO();
        page.setDisSeq("S7735");
        page.setSrvId("77312");
        page.setWkOrderId(wkId);
        Object[] found = app.getInstByDisSeqSrvId(new UrlInfoVO[] {page});
        assertEquals(0, ((ReturnInfoVO) found[0]).getIReturnFlag(), ((ReturnInfoVO) found[0]).getRtnMessage());
        UrlInfoVO out = ((UrlInfoVO[]) found[1])[0];
        assertEquals(state("select inst_id from srv_instance where dis_seq = 'S7735' and srv_id = '77312'"), out.getInstId());
        // The instance's product instance id is the order's ProdId, P followed by the sequence.
        assertEquals("port 7731 PS7735", out.getSrvInsts()[0].getSrvDesc() + " " + out.getSrvInsts()[0].getProdInstId());
        // a service the dispatch has no instance of
        page.setSrvId("77399");
        page.setInstId(null);
        // Asking for a service without an instance in the dispatch fails with flag -1.
        assertEquals(-1, ((ReturnInfoVO) app.getInstByDisSeqSrvId(new UrlInfoVO[] {page})[0]).getIReturnFlag());
    }

    @Test
    void eachWorkOrderReadBackCarriesOnlyItsOwnParameters() throws Exception {
        SrvRequestApp app = new SrvRequestApp();
        assertTrue(app.srvRequest(request("S7736", "1")).contains("<Result>0</Result>"));
        assertTrue(app.srvRequest(request("S7737", "1")).contains("<Result>0</Result>"));
        Object[] read = app.qryResSrvVOByWkOrderId(new String[] {state("select wk_order_id from srv_wk_order where wk_order_code = 'WKS7736'"),
            state("select wk_order_id from srv_wk_order where wk_order_code = 'WKS7737'")});
        ResServiceVO[] vos = (ResServiceVO[]) read[0];
        // Both requests carry the same two business parameters, so equal lengths show the second
        // read-back did not gather the first order's parameters as well.
        assertEquals(vos[0].getServiceAttr().getParams().getBizParam().length, vos[1].getServiceAttr().getParams().getBizParam().length);
    }

    @Test
    void anOrderOfAnUnknownServiceModeIsRefused() throws Exception {
        // The replace target ends at the closing tag's bracket so only the SrvMode value changes,
        // from 1 to 3.
        String out = new SrvRequestApp().srvRequest(request("S7738", "1").replace("<SrvMode>1<", "<SrvMode>3<"));
        assertTrue(out.contains("<Result>-1</Result>"), out);
    }
}
