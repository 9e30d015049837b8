/*
 * Seeds, once for the class, a staff with all-region IDC rights, one customer and a station, room,
 * bay and rack chain. The tests then drive IDCDispatch through its public methods and check the
 * returned value objects as well as state columns read straight from the database. Affirming an
 * order writes an idc_operation_cust row, and the later archive and release calls move that row's
 * state. Customer and rack look-ups are filtered by the staff's role and region rows. All tests
 * share one database and these seeded rows, so each test uses its own business ids (P11B1, P11B4,
 * H7B9470001 and so on) to keep its rows apart.
 */
package com.talletia.resmaster.logic.dispatch.idc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCCustInfoVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCDispatchAffirmVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCOperationCustVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCProdItemRoomVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCResUnionVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IPAddrVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.RackBayEqpPortVO;

/** IDC work-order dispatch and look-ups, the facade called in the server's JVM */
class IDCDispatchTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // staff 1101 sees every region (role 9870, region -1)
            s.execute("insert into staff_role (staff_id, role_id, eff_date, exp_date) values (1101, 9870, date '2000-01-01', date '2099-12-31')");
            s.execute("insert into role_quyu (staff_id, role_id, qyid) values (1101, 9870, '-1')");
            s.execute("insert into role_speciality (staff_id, role_id, specialityid) values (1101, 9870, -1)");
            // P11IC1 is the customer every order uses. It is also the only seeded customer whose
            // name contains "idc-customer", so the name search later expects exactly one hit.
            s.execute("insert into pub_cust (cust_id, cust_no, cust_name, res_type_id, delete_state) values ('P11IC1','p11-ic1','idc-customer-one',5900,'0')");
            s.execute("insert into spc_station (station_id, station_no, china_name) values ('P11IST','p11-st','idc-station')");
            s.execute("insert into spc_room (room_id, china_name, station_id) values ('P11IR','idc-room','P11IST')");
            s.execute("insert into rme_bay (bay_id, posit_id, delete_state) values ('P11IBY','P11IR','0')");
            // This is the only rack seeded up front, marked holisticsign '1' in bay P11IBY. The
            // staff's plain rack search expects exactly this rack, and the bay and port tests
            // reach it through their bays' rack_id.
            s.execute("insert into rme_rack (rack_id, rack_no, rack_name, bay_id, holisticsign, total_count, delete_state) values ('P11IRK','p11-rk','idc-rack-one','P11IBY','1',42,'0')");
        }
    }

    /**
     * Returns one row's opr_state_id looked up by business id, or null when no row exists. The
     * null result is how the test shows a refused order left nothing behind. Every caller passes
     * idc_operation_cust as the table.
     */
    static String state(String table, String busi) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select opr_state_id from " + table + " where busi_id = '" + busi + "'")) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    /**
     * Builds a minimal affirm request: action "1", a work order id of "W-" plus the busi id, an
     * empty old busi id and exactly one operation-customer row in room P11IR. Callers change
     * fields afterwards to make IP-carrying or incomplete orders.
     */
    static IDCDispatchAffirmVO order(String busi, String cust) {
        IDCDispatchAffirmVO vo = new IDCDispatchAffirmVO();
        vo.setSActionId("1");
        vo.setSBusiId(busi);
        vo.setSWorkOrderId("W-" + busi);
        vo.setSOldBusiId("");
        IDCOperationCustVO oc = new IDCOperationCustVO();
        oc.setCUST_ID(cust);
        oc.setPROD_ID("P11PD");
        oc.setIDC_PROD_ITEM_ID("P11IT");
        oc.setROOM_ID("P11IR");
        oc.setBUSI_ID(busi);
        oc.setWORKORDER_ID("W-" + busi);
        // The affirm stores this single row in idc_operation_cust under the busi id, which is the
        // row state() reads.
        vo.setArrOperationCust(new IDCOperationCustVO[] {oc});
        return vo;
    }

    /** an opening order pre-occupies its configuration, archiving occupies it, releasing pre-releases it */
    @Test
    void openArchiveRelease() throws Exception {
        IDCDispatch d = new IDCDispatch();
        // An empty string means the order was accepted; refused orders return a non-empty message.
        assertEquals("", d.IDCDispatchAffirm(order("P11B1", "P11IC1")));
        assertEquals("170002", state("idc_operation_cust", "P11B1"));
        // Passing "0" as the second argument archives the order and moves the state to 170003. The
        // same call with "1" in rollBackAndIncompleteOrders returns the row to 170001 instead, and
        // both calls answer "success".
        assertEquals("success", d.IDCDispatchAchive("1", "0", "P11B1", "W-P11B1", ""));
        assertEquals("170003", state("idc_operation_cust", "P11B1"));
        // Release needs only the busi id, and it signals success with "" rather than the archive's
        // "success".
        assertEquals("", d.ReleaseIDCDispatchInfo("P11B1"));
        assertEquals("170005", state("idc_operation_cust", "P11B1"));
    }

    /** the dispatch of an order read back through the facade (busi, work order, old busi, action) */
    @Test
    void dispatchInfoOfAnOrder() throws Exception {
        IDCDispatch d = new IDCDispatch();
        assertEquals("", d.IDCDispatchAffirm(order("P11B5", "P11IC1")));
        // The arguments are busi id, work order id, old busi id and action id, matching what
        // order() set, so the facade finds the record just affirmed.
        IDCDispatchAffirmVO vo = d.GetIDCDispatchInfo("P11B5", "W-P11B5", "", "1");
        assertEquals("1", vo.getSActionId());
        assertEquals("1", vo.getSTATE());
    }

    /** an IP entry with a resource type is allotted to that resource, and the order's IPs are read back */
    @Test
    void ipAllottedAndReadBack() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, opr_state_id, delete_state) values ('H7IS9470001','10.94.7.0',170001,'0')");
        }
        IPAddrVO ip = new IPAddrVO();
        ip.setCUST_ID("P11IC1");
        ip.setBUSI_ID("H7B9470001");
        ip.setWORKORDER_ID("W-H7B9470001");
        ip.setIP_SEGM_ID("H7IS9470001");
        ip.setOCCUPIED_TIME("");
        // A type and a resource id on the entry make the affirm allot the IP to that resource, and
        // the read-back returns the same RES_ID.
        ip.setTYPE_ID("310");
        ip.setRES_ID("000103100000000009470001");
        IDCDispatchAffirmVO vo = order("H7B9470001", "P11IC1");
        vo.setArrIP(new IPAddrVO[] {ip});
        IDCDispatch d = new IDCDispatch();
        assertEquals("", d.IDCDispatchAffirm(vo));
        IPAddrVO[] ips = d.GetIDCDispatchInfo("H7B9470001", "W-H7B9470001", "", "1").getArrIP();
        // Joining the two fields with "|" checks the segment text and the resource id in one
        // assertion.
        assertEquals("10.94.7.0|000103100000000009470001", ips[0].getIP_SEGMENT() + "|" + ips[0].getRES_ID());
    }

    /** rolling an opening order back frees its configuration; incomplete orders are refused */
    @Test
    void rollBackAndIncompleteOrders() throws Exception {
        IDCDispatch d = new IDCDispatch();
        assertEquals("", d.IDCDispatchAffirm(order("P11B4", "P11IC1")));
        assertEquals("success", d.IDCDispatchAchive("1", "1", "P11B4", "W-P11B4", ""));
        assertEquals("170001", state("idc_operation_cust", "P11B4"));
        IDCDispatchAffirmVO vo = order("P11B2", "P11IC1");
        // An order with no operation-customer rows is refused with a message.
        vo.setArrOperationCust(null);
        assertTrue(d.IDCDispatchAffirm(vo).length() > 0);
        // An empty customer id is refused too, and the null state that follows shows nothing was
        // written for P11B3.
        assertTrue(d.IDCDispatchAffirm(order("P11B3", "")).length() > 0);
        assertNull(state("idc_operation_cust", "P11B3"));
    }

    /** customers and whole racks as the staff's regions allow, a staff without the IDC role sees none; search type 1 lists a reserved sub-region's racks and bays */
    @Test
    void customersAndRacksOfTheStaffsRegions() throws Exception {
        IDCDispatch d = new IDCDispatch();
        IDCCustInfoVO cq = new IDCCustInfoVO();
        cq.setSTAFF_ID("1101");
        cq.setCUST_NAME("idc-customer");
        IDCCustInfoVO[] custs = d.GetCustInfo(cq);
        assertEquals(1, custs.length);
        assertEquals("idc-customer-one", custs[0].getCUST_NAME());
        RackBayEqpPortVO rq = new RackBayEqpPortVO();
        rq.setStaffId("1101");
        RackBayEqpPortVO[] racks = d.GetRackInfo(rq);
        assertEquals(1, racks.length);
        assertEquals("idc-rack-one", racks[0].getRACK_NAME());
        // The same query object with staff "1", who has no staff_role rows, yields null rather
        // than an empty array.
        cq.setSTAFF_ID("1");
        assertNull(d.GetCustInfo(cq));
        // search type 1: the free racks (and their free bays) of a sub-region the business reserved (5920)
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_sub_region (sub_region_id, delete_state) values ('P11ISR','0')");
            // Links business P11B6 to sub-region P11ISR under resource type 5920, and search type
            // 1 finds the sub-region through this link.
            s.execute("insert into idc_res_union (res_type_id, busi_id, z_res_id, delete_state) values (5920,'P11B6','P11ISR','0')");
            // This rack is inserted only after the plain rack search, so that search's count of
            // one still holds. It sits in the reserved sub-region with state 170001.
            s.execute("insert into rme_rack (rack_id, rack_name, bay_id, holisticsign, opr_state_id, room_sub_region, delete_state) values ('P11IRK2','idc-rack-vip','P11IBY','1',170001,'P11ISR','0')");
            s.execute("insert into rme_eqp_bay (eqp_bay_id, eqp_bay_no, rack_id, opr_state_id) values ('P11IEB','bay-vip','P11IRK2','170001')");
        }
        // rq still carries staff 1101. Setting a search type and a busi id switches both
        // GetRackInfo and GetBayInfo to the reserved sub-region's racks and bays.
        rq.setSearch_TYPE("1");
        rq.setBUSI_ID("P11B6");
        assertEquals("idc-rack-vip", d.GetRackInfo(rq)[0].getRACK_NAME());
        assertEquals("bay-vip", d.GetBayInfo(rq)[0].getEQP_BAY_NO());
    }

    /** a product with its code and type, its item with the room grade, and the bays of a rack the staff sees */
    @Test
    void productsItemsAndBays() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Type, product and item are chained by ids. GetProdInfo matches on the name and
            // returns the code, and GetProdItemByProdID lists product 9480802's items with its
            // second argument left empty.
            s.execute("insert into idc_prod_type (prod_type_id, prod_type_desc) values ('9480801','rack rent')");
            s.execute("insert into idc_prod (prod_id, prod_name, prod_code, prod_type_id) values ('9480802','idc-948','pc948','9480801')");
            s.execute("insert into idc_prod_item (idc_prod_item_id, prod_id, item_name, room_grade_id) values ('9480803','9480802','item-948','1')");
            // The bay hangs on the seeded rack P11IRK, which staff 1101 sees, so the staff's bay
            // search finds it.
            s.execute("insert into rme_eqp_bay (eqp_bay_id, eqp_bay_no, rack_id, capacity) values ('9480804','bay-948','P11IRK',1)");
        }
        IDCDispatch d = new IDCDispatch();
        IDCProdItemRoomVO q = new IDCProdItemRoomVO();
        q.setPROD_NAME("idc-948");
        assertEquals("pc948", d.GetProdInfo(q)[0].getPROD_CODE());
        assertEquals("item-948", d.GetProdItemByProdID("9480802", "")[0].getITEM_NAME());
        RackBayEqpPortVO b = new RackBayEqpPortVO();
        b.setStaffId("1101");
        assertEquals("bay-948", d.GetBayInfo(b)[0].getEQP_BAY_NO());
    }

    /** a port with its switch, bay, rack and IP, alone and as an order's port (ROOM_ID/EQP_ID named unqualified) */
    @Test
    void portsAloneAndOfAnOrder() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Builds the chain rack, bay, switch, card, port and IP. The card is tied to the
            // switch through rme_res_union, the port names both its card and the switch as super
            // resource, and rme_ip_port gives the port an address.
            s.execute("insert into rme_eqp_bay (eqp_bay_id, eqp_bay_no, rack_id) values ('9490101','bay-949','P11IRK')");
            s.execute("insert into rme_eqp (eqp_id, eqp_name, eqp_bay_id) values ('9490102','sw-949','9490101')");
            s.execute("insert into rme_card (card_id) values ('9490103')");
            s.execute("insert into rme_res_union (a_res_id, z_res_id) values ('9490102','9490103')");
            s.execute("insert into rme_port (port_id, port_name, card_id, super_res_id) values ('9490104','port-949','9490103','9490102')");
            s.execute("insert into rme_ip_port (port_id, ip_address) values ('9490104','10.94.9.104')");
            // Links business 9490105 to the port under resource type 5924, the same type
            // GetIDCResUnionShow is asked for below.
            s.execute("insert into idc_res_union (res_type_id, busi_id, z_res_id, delete_state) values (5924,'9490105','9490104','0')");
        }
        IDCDispatch d = new IDCDispatch();
        RackBayEqpPortVO q = new RackBayEqpPortVO();
        q.setStaffId("1101");
        q.setPORT_ID("9490104");
        RackBayEqpPortVO p = d.GetPortInfo(q)[0];
        // The rack name comes from the seeded rack P11IRK, reached through bay 9490101.
        assertEquals("sw-949|idc-rack-one", p.getEQP_NAME() + "|" + p.getRACK_NAME());
        IDCResUnionVO u = new IDCResUnionVO();
        u.setBUSI_ID("9490105");
        u.setRES_TYPE_ID("5924");
        IDCResUnionVO r = d.GetIDCResUnionShow(u)[0];
        assertEquals("port-949|sw-949", r.getPORT_NAME() + "|" + r.getEQP_NAME());
    }
}
