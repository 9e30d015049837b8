/*
 * Runs ResConfigQry's two lookups against rows seeded once in data(): qrySrvOrderByCondition
 * filters service orders by the fields set on a QryConditionVO, and qrySrvOrderDetail reads the
 * detail rows of one order id taken from that result. The returned order array ends with an extra
 * element whose getRtnVO carries the call's status, so counts include it and the status is read
 * from the last index.
 */
package com.talletia.resmaster.dispatchDesign;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.Statement;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.ResConfigQry;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.QryConditionVO;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.SrvOrderDetailVO;
import com.talletia.resmaster.dispatchDesign.resService.resConfig.vo.SrvOrderVO;

/** the service-order query the web pages called in the server's JVM (no caller in the tree). */
public class ResConfigQryTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        // The two orders share a customer but differ in order type and apply time, so each test's
        // filter keeps exactly one of them; the detail row belongs to the first order only.
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into srv_order (order_id, order_code, prod_name, cust_name, sequence, opr_state_id, order_type, apply_time)"
                    + " values ('773201', 'ORD-7732-A', 'voice line', 'cust 7732', 'SEQ7732A', '70241980', '1', timestamp '2026-03-01 10:00:00')");
            s.execute("insert into srv_order (order_id, order_code, prod_name, cust_name, sequence, opr_state_id, order_type, apply_time)"
                    + " values ('773202', 'ORD-7732-B', 'data line', 'cust 7732', 'SEQ7732B', '70241980', '2', timestamp '2026-05-01 10:00:00')");
            s.execute("insert into srv_order_detail (order_detail_id, order_id, param_desc, param_value) values ('773211', '773201', 'rate', '2M')");
        }
    }

    @Test
    void ordersOfACustomerAndTheirDetail() {
        ResConfigQry qry = new ResConfigQry();
        QryConditionVO cond = new QryConditionVO();
        cond.setCustName("cust 7732");
        cond.setOrderType("1");
        // Customer and order type 1 together match only ORD-7732-A, so the array holds that order
        // plus the trailing status element, a length of 2.
        SrvOrderVO[] orders = qry.qrySrvOrderByCondition(cond);
        // the result holder is the last element
        assertEquals(2, orders.length);
        assertEquals("ORD-7732-A voice line 预读", orders[0].getOrderCode() + " " + orders[0].getProdName() + " " + orders[0].getOrderState());
        SrvOrderDetailVO[] detail = qry.qrySrvOrderDetail(orders[0].getOrderID());
        assertEquals("rate 2M", detail[0].getDetailDesc() + " " + detail[0].getDetailValue());
    }

    @Test
    void ordersAppliedForWithinADateRange() throws Exception {
        QryConditionVO cond = new QryConditionVO();
        cond.setOrderCode("7732");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        cond.setStartApplyTime(f.parse("2026-04-01"));
        cond.setEndApplyTime(f.parse("2026-06-01"));
        SrvOrderVO[] orders = new ResConfigQry().qrySrvOrderByCondition(cond);
        // The status is asserted first so a failed query reports its message instead of a bare
        // length mismatch; the code filter 7732 is expected to match part of both order codes, and
        // only order B's apply time falls inside the range.
        assertEquals(0, orders[orders.length - 1].getRtnVO().getIReturnFlag(), orders[orders.length - 1].getRtnVO().getRtnMessage());
        assertEquals(2, orders.length);
        assertEquals("ORD-7732-B", orders[0].getOrderCode());
    }
}
