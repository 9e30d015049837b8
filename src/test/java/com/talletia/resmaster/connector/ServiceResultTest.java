/*
 * Reads design results and service catalogue data back through the dominate bean, and drives its
 * customer, instance and product handlers. designedOrder reuses ServiceOrderTest's catalogue,
 * request and bean to send an order in group SO-GROUP. It then writes a route and route content
 * into the order's srv_instance row. The other tests seed their own rows under per-test ids and
 * check the tables the bean changed.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** design results and service-atom data read back through the dominate bean */
public class ServiceResultTest extends ServerTestSupport {

    /** an order of group SO-GROUP, its instance designed with a route whose content holds the design data */
    static void designedOrder(String seq) throws Exception {
        ServiceOrderTest.catalogue();
        // The request's empty SrvGroupCode is replaced so that the order falls in catalogue group
        // SO-GROUP.
        String req = ServiceOrderTest.request(seq, "SO-ATOM", "101").replace("<SrvGroupCode></SrvGroupCode>", "<SrvGroupCode>SO-GROUP</SrvGroupCode>");
        assertTrue(ServiceOrderTest.bean().srvRequest(req).contains("<Result>0</Result>"));
        try (Connection c = db()) {
            // route_content holds the design data as a Result document carrying Port P-seq.
            c.createStatement().executeUpdate("update srv_instance set route_id='PORT-" + seq + "', route_type='2419',"
                + " route_content='<Result><Data><Port>P-" + seq + "</Port></Data></Result>' where dis_seq='" + seq + "'");
        }
    }

    @Test
    void returnXmlOfADispatch() throws Exception {
        designedOrder("SR-1");
        // Called with atom, sequence and product. The first element is the stored route content
        // with its Result root renamed Output, so <Result><Data><Port>P-SR-1… comes back as
        // <Output><Data><Port>P-SR-1….
        String[] out = ServiceOrderTest.bean().getRtnXml("SO-ATOM", "SR-1", "P-SR-1");
        assertEquals("<Output><Data><Port>P-SR-1</Port></Data></Output>", out[0]);
        // Sequences and products go as parallel arrays; one pair gives one entry.
        Collection all = ServiceOrderTest.bean().getReturnXML(new String[] {"SR-1"}, new String[] {"P-SR-1"});
        assertEquals(1, all.size());
    }

    @Test
    void atomAttributeXml() throws Exception {
        ServiceOrderTest.catalogue();
        // Asks by atom id and by the attribute type 88421001 seeded in catalogue; the answer opens
        // with the atom's id and its srv_desc.
        String out = ServiceOrderTest.bean().qryAtomAttrXML("SO-ATOM", "88421001");
        assertTrue(out.startsWith("<ServiceAttr><Functions><Function><SrvId>SO-ATOM</SrvId><SrvDesc>so atom</SrvDesc>"), out);
    }

    @Test
    void instanceGroupOfAWorkOrder() throws Exception {
        designedOrder("SR-2");
        try (Connection c = db()) {
            // the order's instance was taken back; the group's atoms are instanced again from its work order
            c.createStatement().executeUpdate("update srv_instance set delete_state='1' where dis_seq='SR-2'");
        }
        // Rebuilds the instances of the sequence's group from work order WK-SR-2.
        ServiceOrderTest.bean().createInstanceGroup("SR-2", "WK-SR-2");
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select i.prod_inst_id, i.act_type from srv_instance i, srv_wk_order w where i.dis_seq='SR-2' and i.delete_state='0'"
                + " and w.wk_order_code='WK-SR-2' and i.wk_order_id=w.wk_order_id")) {
            // Exactly one live instance comes back for the work order, with the request's action
            // type 101.
            assertTrue(rs.next());
            assertEquals("101", rs.getString(2));
            assertFalse(rs.next());
        }
        // A work-order code that does not exist fails with an exception whose message names it.
        Exception e = assertThrows(Exception.class, () -> ServiceOrderTest.bean().createInstanceGroup("SR-2", "WK-NONE"));
        assertTrue(e.getMessage().contains("WK-NONE"), e.getMessage());
    }

    @Test
    void circuitOwnershipMovesToANewCustomer() throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into pub_log_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('LOGCIR-ID-28', 'LOGCIR-28', 'log circuit 28', '0')");
        }
        // ACTION 2 with a CRM id describes the new owner; CIRCIUT_NO, spelled as the handler reads
        // it, picks the logic circuit by circuit_no.
        String req = "<SERVICE_ORDER_PACKAGE><CUSTOMER><ACTION>2</ACTION><CUST_NAME>new owner 28</CUST_NAME><CUST_CODE>NO-28</CUST_CODE>"
            + "<CRM_CUST_ID>CRM-28</CRM_CUST_ID><ADDRESS>road 28</ADDRESS></CUSTOMER><OTHERINFO><CIRCIUT_NO>LOGCIR-28</CIRCIUT_NO></OTHERINFO></SERVICE_ORDER_PACKAGE>";
        // The operation is chosen by name; the answer is an array whose first element holds the
        // Result.
        String[] out = ServiceOrderTest.bean().bizRequestDeal(req, "circuitTransferOwnership");
        assertTrue(out[0].contains("<Result>0</Result>"), Arrays.toString(out));
        // The circuit's circuit_user must now point to a pub_cust row that carries the CRM id and
        // the new name.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select p.cust_name from pub_log_circuit l, pub_cust p where l.circuit_no='LOGCIR-28' and p.cust_id=l.circuit_user and p.crm_cust_id='CRM-28'")) {
            assertTrue(rs.next());
            assertEquals("new owner 28", rs.getString(1));
        }
    }

    @Test
    void productInstanceOfALogicNumberIsRenamed() throws Exception {
        try (Connection c = db()) {
            // logic number 8629 reaches product P-OLD-29 through its link, access and request
            c.createStatement().executeUpdate("insert into code_shlr_logic (code_id, code_name, delete_state) values ('CODE-29', '8629', '0')");
            c.createStatement().executeUpdate("insert into asn_res_link (link_id, res_id, delete_state) values ('LINK-29', 'CODE-29', '0')");
            c.createStatement().executeUpdate("insert into asn_access (access_id, link_id, delete_state) values ('ACC-29', 'LINK-29', '0')");
            c.createStatement().executeUpdate("insert into asn_res_request (access_id, code_name, prod_id, delete_state) values ('ACC-29', '8629', 'P-OLD-29', '0')");
            c.createStatement().executeUpdate("insert into asn_prod_res_rela (access_id, prod_id, delete_state) values ('ACC-29', 'P-OLD-29', '0')");
        }
        String req = "<Data><ServiceAttr><Params><SysParam><Sequence>8629</Sequence><ProdId>P-NEW-29</ProdId></SysParam></Params></ServiceAttr></Data>";
        // The Sequence carries the logic number 8629; both product rows of access ACC-29 must take
        // ProdId P-NEW-29.
        String out = ServiceOrderTest.bean().prodSynchronization(req);
        assertTrue(out.contains("<Result>0</Result>"), out);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select r.prod_id, p.prod_id from asn_res_request r, asn_prod_res_rela p where r.access_id='ACC-29' and p.access_id='ACC-29'")) {
            assertTrue(rs.next());
            assertEquals("P-NEW-29", rs.getString(1));
            assertEquals("P-NEW-29", rs.getString(2));
        }
        // 8600 has no logic-number row, so the call answers -1; the replace touches only the
        // Sequence, since P-NEW-29 does not contain 8629.
        assertTrue(ServiceOrderTest.bean().prodSynchronization(req.replace("8629", "8600")).contains("<Result>-1</Result>"));
    }
}
