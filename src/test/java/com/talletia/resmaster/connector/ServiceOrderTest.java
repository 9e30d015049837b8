/*
 * Sends service orders to the dominate bean's srvRequest and srvArchive, then checks the order
 * tables and resource rows they touch. catalogue seeds one strategy, group and atom once per
 * database, and request builds the order XML from a sequence, service id and action type. Each
 * test calls catalogue, then requests. Before archiving, a test writes a design result into the
 * order's srv_instance row, found by dis_seq. Sequences differ per test, so tests sharing the
 * database do not see each other's orders, and ServiceResultTest reuses all three helpers.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Remote;

/** service orders from the order system through the dominate bean */
public class ServiceOrderTest extends ServerTestSupport {

    /**
     * Creates a new remote bean from the home on each call, so no test holds a bean between calls.
     */
    static DominateEJB20Remote bean() throws Exception {
        return home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create();
    }

    /**
     * Every code in the order derives from seq: SO-1 gives ProdId P-SO-1, WorkOrderCode WK-SO-1,
     * OrderCode ORD-SO-1 and circuitNo CIR-SO-1. The strategy is always SO-ST and the group code
     * is empty; callers add parameters by replacing the closing Params tag.
     */
    static String request(String seq, String srvId, String actType) {
        return "<Data><ServiceAttr><Functions><Function><SrvId>" + srvId + "</SrvId><SrvDesc>srv</SrvDesc><CallType>1</CallType><Method>m</Method><CallMode>1</CallMode></Function></Functions>"
            + "<Params><SysParam><Sequence>" + seq + "</Sequence><ProdId>P-" + seq + "</ProdId><ProdName>prod</ProdName><WorkOrderCode>WK-" + seq + "</WorkOrderCode>"
            + "<OrderCode>ORD-" + seq + "</OrderCode><OrderType>1</OrderType><SrvMode>2</SrvMode><SrvGroupCode></SrvGroupCode><SrvId>" + srvId + "</SrvId>"
            + "<SrvStrategyId>SO-ST</SrvStrategyId><ActType>" + actType + "</ActType><ArchiveType>F</ArchiveType><StaffId>1</StaffId><CustName>cust one</CustName></SysParam>"
            + "<BizParam><ParamDesc>电路编号</ParamDesc><ParamCode>circuitNo</ParamCode><Value>CIR-" + seq + "</Value></BizParam></Params></ServiceAttr></Data>";
    }

    /** strategy SO-ST of one service atom whose work-order parameter is circuitNo */
    static void catalogue() throws Exception {
        try (Connection c = db()) {
            // The strategy row marks the catalogue as present, so later calls in the same database
            // return at once instead of inserting the same keys again.
            if (c.createStatement().executeQuery("select 1 from srv_strategy where strategy_id='SO-ST'").next()) {
                return;
            }
            c.createStatement().executeUpdate("insert into srv_strategy (strategy_id, strategy_desc, delete_state) values ('SO-ST', 'so strategy', '0')");
            // Strategy SO-ST reaches atom SO-ATOM through group SO-G; group code SO-GROUP is what
            // ServiceResultTest puts in SrvGroupCode.
            c.createStatement().executeUpdate("insert into srv_strategy_group (group_id, strategy_id, srv_id, srv_seq, delete_state) values ('SO-G', 'SO-ST', 'SO-ATOM', 1, '0')");
            c.createStatement().executeUpdate("insert into srv_atom (srv_id, srv_desc, res_type_id, delete_state) values ('SO-ATOM', 'so atom', '2419', '0')");
            c.createStatement().executeUpdate("insert into srv_group (group_id, group_desc, group_code, delete_state) values ('SO-G', 'so group', 'SO-GROUP', '0')");
            c.createStatement().executeUpdate("insert into srv_group_rela (rela_id, group_id, srv_id, seq, srv_seq, srv_layer, delete_state) values ('SO-R1', 'SO-G', 'SO-ATOM', 1, 1, '0', '0')");
            // The atom's one attribute has code circuitNo, matching the request's BizParam, and
            // type 88421001, which ServiceResultTest passes to qryAtomAttrXML.
            c.createStatement().executeUpdate("insert into srv_atom_attr (attr_id, srv_id, attr_name, code, value, type, delete_state) values ('SO-A1', 'SO-ATOM', '电路编号', 'circuitNo', '', '88421001', '0')");
        }
    }

    @Test
    void srvRequestRecordsOrderAndWorkOrder() throws Exception {
        catalogue();
        String out = bean().srvRequest(request("SO-1", "SO-ATOM", "101"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // The answer echoes the sequence and work-order code, with IsAssign N.
        assertTrue(out.contains("<Sequence>SO-1</Sequence><IsAssign>N</IsAssign><WkOrderCode>WK-SO-1</WkOrderCode>"), out);
        // Follows order code to work order to its detail rows, showing the circuitNo value is kept
        // per work order.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select d.param_value from srv_order o, srv_wk_order w, srv_wk_order_detail d where o.order_code='ORD-SO-1'"
                + " and w.order_id=o.order_id and d.wk_order_id=w.wk_order_id and d.param_code='circuitNo'")) {
            assertTrue(rs.next());
            assertEquals("CIR-SO-1", rs.getString(1));
        }
    }

    @Test
    void modifyOrderOfAnExistingCircuitTakesItsRoute() throws Exception { // ActType 103
        catalogue();
        try (Connection c = db()) {
            // Adds atoms of resource types 1007 and 2804; 1007 is the res_type_id of the route row
            // below, and circuit_no CIR-SO-4 equals the request's circuitNo for seq SO-4.
            c.createStatement().executeUpdate("insert into srv_atom (srv_id, srv_desc, res_type_id, delete_state) values ('SO-TRS', 'so trs', '1007', '0')");
            c.createStatement().executeUpdate("insert into srv_atom (srv_id, srv_desc, res_type_id, delete_state) values ('SO-LOG', 'so log', '2804', '0')");
            c.createStatement().executeUpdate("insert into trs_circuit (circuit_id, circuit_no, delete_state) values ('0001100700000000000SO004', 'CIR-SO-4', '0')");
            c.createStatement().executeUpdate("insert into pub_log_circuit (circuit_id, circuit_no, delete_state) values ('000128040000000000SO0004', 'LOG-SO-4', '0')");
            // the circuit is the 2nd-layer element of a logic circuit's route
            c.createStatement().executeUpdate("insert into pub_opr_route (opr_id, res_id, res_type_id, serial_no, layer, delete_state)"
                + " values ('000128040000000000SO0004', '0001100700000000000SO004', 1007, 1, 2, '0')");
        }
        String out = bean().srvRequest(request("SO-4", "SO-ATOM", "103"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // The instance for product P-SO-4 is routed on the circuit, and order_layer takes layer 2
        // from the route row that holds it.
        assertEquals("2", DominateSyncTest.col("select order_layer from srv_instance where prod_inst_id='P-SO-4' and route_id='0001100700000000000SO004'"));
        // The circuit row is linked back to an instance.
        assertNotNull(DominateSyncTest.col("select inst_id from trs_circuit where circuit_id='0001100700000000000SO004'"));
    }

    /** customer parameters write the customer (the 33 columns of PUB_CUST's insert) before the order */
    @Test
    void srvRequestWithACustomerWritesTheCustomer() throws Exception {
        catalogue();
        // Three customer BizParams are added after circuitNo by replacing the closing Params tag.
        String out = bean().srvRequest(request("SO-5", "SO-ATOM", "101").replace("</Params>", "<BizParam><ParamDesc>c</ParamDesc><ParamCode>CustId</ParamCode>"
                + "<Value>9480901</Value></BizParam><BizParam><ParamDesc>t</ParamDesc><ParamCode>CustTypeId</ParamCode><Value>1</Value></BizParam>"
                + "<BizParam><ParamDesc>n</ParamDesc><ParamCode>CustName</ParamCode><Value>cust 948</Value></BizParam></Params>"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // The customer is found by the CustId value and carries the CustName value.
        assertEquals("cust 948", DominateSyncTest.col("select cust_name from pub_cust where cust_id='9480901'"));
    }

    @Test
    void srvArchiveCompletesADesignedOrder() throws Exception {
        catalogue();
        assertTrue(bean().srvRequest(request("SO-2", "SO-ATOM", "101")).contains("<Result>0</Result>"));
        // The update must hit exactly one row, proving srvRequest made one instance for dis_seq
        // SO-2; route type 2419 is the atom's own res_type_id.
        try (Connection c = db()) {
            // the design result of the order: a route of a type that needs no archiving step of its own
            assertEquals(1, c.createStatement().executeUpdate("update srv_instance set route_id='PORT-SO-2', route_type='2419' where dis_seq='SO-2'"));
        }
        // The archive call sends the same order XML as the request.
        String out = bean().srvArchive(request("SO-2", "SO-ATOM", "101"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select opr_state_id, prod_inst_id from srv_instance where dis_seq='SO-2'")) {
            assertTrue(rs.next());
            // Archiving leaves the instance in state 170003 with the product id from the request.
            assertEquals("170003", rs.getString(1));
            assertEquals("P-SO-2", rs.getString(2));
        }
        // The call is logged once in pub_interface_log under srvArchive, with the input holding
        // the sequence and the output holding Result 0.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select count(*) from pub_interface_log where interface_code='srvArchive' and input_xml like '%SO-2%' and output_xml like '%<Result>0</Result>%'")) {
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
    }

    /** a designed transmission circuit (route type 1007) archived with URM parameters keeps them, and a new rent agent becomes a provider */
    @Test
    void srvArchiveWritesUrmParametersOfACircuit() throws Exception {
        catalogue();
        assertTrue(bean().srvRequest(request("SO-93", "SO-ATOM", "101")).contains("<Result>0</Result>"));
        try (Connection c = db()) {
            // A circuit in state 170002 is set as the order's route of type 1007.
            c.createStatement().executeUpdate("insert into trs_circuit (circuit_id, circuit_no, opr_state_id, delete_state) values ('000110070000000000930093', 'CIR-93', 170002, '0')");
            c.createStatement().executeUpdate("update srv_instance set route_id='000110070000000000930093', route_type='1007' where dis_seq='SO-93'");
        }
        String out = bean().srvArchive(request("SO-93", "SO-ATOM", "101").replace("</Params>", "<BizParam><ParamDesc>a</ParamDesc><ParamCode>UNITE_RENT_AGENT</ParamCode>"
                + "<Value>agent 93</Value></BizParam><BizParam><ParamDesc>c</ParamDesc><ParamCode>UNITE_RTN_CONTRACT</ParamCode><Value>K-93</Value></BizParam></Params>"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // Both URM values land on the circuit row; the query joins them with a slash, so agent 93
        // and K-93 read as agent 93/K-93.
        assertEquals("agent 93/K-93", DominateSyncTest.col("select unite_rent_agent || '/' || unite_rtn_contract from trs_circuit where circuit_id='000110070000000000930093'"));
        // The rent agent's name now also exists as a provider.
        assertNotNull(DominateSyncTest.col("select provider_id from pub_provider where chinese_name='agent 93'"));
    }

    /** a data circuit (route type 2559, PUB_LOG_CIRCUIT) archived with UNITE_CIRCUIT_TYPE keeps it in CIRCUIT_SLA */
    @Test
    void srvArchiveWritesTheCircuitTypeOfADataCircuit() throws Exception {
        catalogue();
        assertTrue(bean().srvRequest(request("SO-71", "SO-ATOM", "101")).contains("<Result>0</Result>"));
        String cir = "000125590000000000710071";
        try (Connection c = db()) {
            // A pub_log_circuit of type 2559 in state 170002 becomes the order's route.
            c.createStatement().executeUpdate("insert into pub_log_circuit (circuit_id, res_type_id, opr_state_id, delete_state) values ('" + cir + "', 2559, '170002', '0')");
            c.createStatement().executeUpdate("update srv_instance set route_id='" + cir + "', route_type='2559' where dis_seq='SO-71'");
        }
        String out = bean().srvArchive(request("SO-71", "SO-ATOM", "101").replace("</Params>", "<BizParam><ParamDesc>t</ParamDesc><ParamCode>UNITE_CIRCUIT_TYPE</ParamCode>"
                + "<Value>sla 71</Value></BizParam></Params>"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // The UNITE_CIRCUIT_TYPE value is stored in circuit_sla.
        assertEquals("sla 71", DominateSyncTest.col("select circuit_sla from pub_log_circuit where circuit_id='" + cir + "'"));
    }

    @Test
    void archivingAnUndesignedOrderIsRefused() throws Exception {
        catalogue();
        assertTrue(bean().srvRequest(request("SO-3", "SO-ATOM", "101")).contains("<Result>0</Result>"));
        // No route was written to the instance, so the archive answers -1 with the no design
        // result text.
        String out = bean().srvArchive(request("SO-3", "SO-ATOM", "101"));
        assertTrue(out.contains("<Result>-1</Result>") && out.contains("no design result"), out);
    }

    /** the final archive of a removal (102) of an ADSL user circuit (route type 2418) takes the circuit and its user circuit to 170010 */
    @Test
    void srvArchiveOfAUserCircuit() throws Exception {
        catalogue();
        // Requested with ActType 102; the archive below sends the same action type.
        assertTrue(bean().srvRequest(request("SO-6", "SO-ATOM", "102")).contains("<Result>0</Result>"));
        String cir = "000124180000000009600006";
        try (Connection c = db()) {
            // The instance gets route type 2418 and state 170002, and a user-circuit row shares
            // the circuit's id.
            c.createStatement().executeUpdate("update srv_instance set route_id='" + cir + "', route_type='2418', opr_state_id=170002 where dis_seq='SO-6'");
            c.createStatement().executeUpdate("insert into pub_log_circuit (circuit_id, res_type_id, opr_state_id, delete_state) values ('" + cir + "', 2418, '170002', '0')");
            c.createStatement().executeUpdate("insert into pub_log_circuit_user (circuit_id, res_type_id, delete_state) values ('" + cir + "', 2418, '0')");
        }
        String out = bean().srvArchive(request("SO-6", "SO-ATOM", "102"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // The join needs the user row with the same circuit id; both states read 170010, giving
        // 170010|170010.
        assertEquals("170010|170010", DominateSyncTest.col("select c.opr_state_id || '|' || u.opr_state_id from pub_log_circuit c, pub_log_circuit_user u"
            + " where c.circuit_id='" + cir + "' and u.circuit_id=c.circuit_id"));
    }
}
