package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** design results and service-atom data read back through the dominate bean (B24, B25, B26, B28) */
public class ServiceResultTest extends ServerTestSupport {

    /** an order of group SO-GROUP, its instance designed with a route whose content holds the design data */
    static void designedOrder(String seq) throws Exception {
        ServiceOrderTest.catalogue();
        String req = ServiceOrderTest.request(seq, "SO-ATOM", "101").replace("<SrvGroupCode></SrvGroupCode>", "<SrvGroupCode>SO-GROUP</SrvGroupCode>");
        assertTrue(ServiceOrderTest.bean().srvRequest(req).contains("<Result>0</Result>"));
        try (Connection c = db()) {
            c.createStatement().executeUpdate("update srv_instance set route_id='PORT-" + seq + "', route_type='2419',"
                + " route_content='<Result><Data><Port>P-" + seq + "</Port></Data></Result>' where dis_seq='" + seq + "'");
        }
    }

    @Test
    void returnXmlOfADispatch() throws Exception { // B24
        designedOrder("SR-1");
        String[] out = ServiceOrderTest.bean().getRtnXml("SO-ATOM", "SR-1", "P-SR-1");
        assertEquals("<Output><Data><Port>P-SR-1</Port></Data></Output>", out[0]);
        Collection all = ServiceOrderTest.bean().getReturnXML(new String[] {"SR-1"}, new String[] {"P-SR-1"});
        assertEquals(1, all.size());
    }

    @Test
    void atomAttributeXml() throws Exception { // B25
        ServiceOrderTest.catalogue();
        String out = ServiceOrderTest.bean().qryAtomAttrXML("SO-ATOM", "88421001");
        assertTrue(out.startsWith("<ServiceAttr><Functions><Function><SrvId>SO-ATOM</SrvId><SrvDesc>so atom</SrvDesc>"), out);
    }

    @Test
    void instanceGroupOfAWorkOrder() throws Exception { // B26
        designedOrder("SR-2");
        try (Connection c = db()) {
            // the order's instance was taken back; the group's atoms are instanced again from its work order
            c.createStatement().executeUpdate("update srv_instance set delete_state='1' where dis_seq='SR-2'");
        }
        ServiceOrderTest.bean().createInstanceGroup("SR-2", "WK-SR-2");
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select i.prod_inst_id, i.act_type from srv_instance i, srv_wk_order w where i.dis_seq='SR-2' and i.delete_state='0'"
                + " and w.wk_order_code='WK-SR-2' and i.wk_order_id=w.wk_order_id")) {
            assertTrue(rs.next());
            assertEquals("101", rs.getString(2));
            assertFalse(rs.next());
        }
        Exception e = assertThrows(Exception.class, () -> ServiceOrderTest.bean().createInstanceGroup("SR-2", "WK-NONE"));
        assertTrue(e.getMessage().contains("WK-NONE"), e.getMessage());
    }

    @Test
    void circuitOwnershipMovesToANewCustomer() throws Exception { // B28
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into pub_log_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('LOGCIR-ID-28', 'LOGCIR-28', 'log circuit 28', '0')");
        }
        String req = "<SERVICE_ORDER_PACKAGE><CUSTOMER><ACTION>2</ACTION><CUST_NAME>new owner 28</CUST_NAME><CUST_CODE>NO-28</CUST_CODE>"
            + "<CRM_CUST_ID>CRM-28</CRM_CUST_ID><ADDRESS>road 28</ADDRESS></CUSTOMER><OTHERINFO><CIRCIUT_NO>LOGCIR-28</CIRCIUT_NO></OTHERINFO></SERVICE_ORDER_PACKAGE>";
        String[] out = ServiceOrderTest.bean().bizRequestDeal(req, "circuitTransferOwnership");
        assertTrue(out[0].contains("<Result>0</Result>"), Arrays.toString(out));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select p.cust_name from pub_log_circuit l, pub_cust p where l.circuit_no='LOGCIR-28' and p.cust_id=l.circuit_user and p.crm_cust_id='CRM-28'")) {
            assertTrue(rs.next());
            assertEquals("new owner 28", rs.getString(1));
        }
    }
}
