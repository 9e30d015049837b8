/*
 * Sends order XML to the dominate bean's autoResAssign, srvArchive30 and circuitSummary after
 * seeding rows over a direct connection. It checks the Result element of each reply and the states
 * left in the tables. request builds the order envelope from a sequence and a service id, biz adds
 * one business parameter, and ipOrder shapes request for the bandwidth service. The bean and the
 * single-value query col come from DominateSyncTest.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** automatic assignment and circuit summary through the dominate bean */
public class AutoAssignTest extends ServerTestSupport {

    /**
     * ParamDesc repeats the code, so only the code and the value vary from one parameter to the
     * next.
     */
    static String biz(String code, String value) {
        return "<BizParam><ParamDesc>" + code + "</ParamDesc><ParamCode>" + code + "</ParamCode><Value>" + value + "</Value></BizParam>";
    }

    /**
     * The sequence also names the product, order and work order (PI, ORD and WO plus seq). Order
     * type 1, mode 2 and act type 101 are fixed, and the biz parameters follow SysParam.
     */
    static String request(String seq, String srvId, String biz) {
        return "<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Functions><Function/></Functions><Params><SysParam><OrderType>1</OrderType>"
            + "<ProdId>PI" + seq + "</ProdId><ProdName>prod</ProdName><Sequence>" + seq + "</Sequence><SrvMode>2</SrvMode><SrvId>" + srvId + "</SrvId>"
            + "<OrderCode>ORD" + seq + "</OrderCode><WorkOrderCode>WO" + seq + "</WorkOrderCode><ActType>101</ActType></SysParam>" + biz + "</Params></ServiceAttr></Data>";
    }

    @Test
    void numberOrderGoesToTheAssignmentEngine() throws Exception {
        // the seed's phone product 110001 takes a number (rim's number assignment); number 8923010 at exchange E8923 is free, wired to a free port
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The exchange's dire_no E8923 is what the order's ExchId names.
            s.execute("insert into exc_station_direction (dire_id, dire_no, dire_name, delete_state) values (8923, 'E8923', 'exch-23', '0')");
            // The number is in state 170001, of type 6000 to match the order's TeleType, and
            // belongs to exchange 8923.
            s.execute("insert into code_res (code_id, code_name, code_type, res_type_id, dire_id, opr_state_id, delete_state) values ('892301', '8923010', '6000', 6000, 8923, '170001', '0')");
            // wired to a free switch port
            s.execute("insert into rme_port (port_id, port_no, opr_state_id, delete_state) values ('892301', 'P23', 170001, '0')");
            s.execute("insert into pub_log_userport (port_id, delete_state) values ('892301', '0')");
            // Ties the number to port 892301, the same id used for the port row and its user-port
            // row.
            s.execute("insert into rme_ex_cust_port_code (code_id, port_id, delete_state) values ('892301', '892301', '0')");
        }
        String biz = biz("IndepProdId", "110001") + biz("IndepProdName", "phone") + biz("ExchId", "E8923") + biz("TeleNo", "8923010")
            + biz("TeleType", "6000") + biz("CustId", "C8923") + biz("CustName", "cust 23") + biz("RequestTime", "2026-12-01");
        // The same biz is reused below with another sequence, so only the service id changes the
        // outcome.
        String out = DominateSyncTest.bean().autoResAssign(request("892301", "1050", biz));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // Assignment moves the number from 170001 to 170002.
        assertEquals("170002", DominateSyncTest.col("select opr_state_id from code_res where code_id='892301'"));
        // a service the interface does not configure
        assertTrue(DominateSyncTest.bean().autoResAssign(request("892302", "7777", biz)).contains("<Result>-1</Result><ErrorDesc>不支持的配置请求类型！</ErrorDesc>"));
    }

    static String ipOrder(String seq, String actType) {
        // Service 8012 with the fixed product PB23, so the new order and the change order refer to
        // one product. The act type is swapped in with ArchiveType F after it; for example,
        // ipOrder("BW23M", "103") has sequence BW23M, product PB23 and act type 103.
        return request(seq, "8012", biz("accessRegionName", "estate 23") + biz("circuitNo", "BW-23") + biz("CustName", "cust 23"))
            .replace("<ProdId>PI" + seq + "</ProdId>", "<ProdId>PB23</ProdId>").replace("<ActType>101</ActType>", "<ActType>" + actType + "</ActType><ArchiveType>F</ArchiveType>");
    }

    @Test
    void bandwidthProductIsModifiedOntoAnotherSegment() throws Exception { // service 8012: ActType 101, then 103
        // estate 23 with two free segments of the purpose the bandwidth service takes (the seed's NGN-zhinengwang)
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_log_node (node_id, node_name, opera_node, delete_state) values ('N23', 'estate 23', 'ON23', '0')");
            // Both segments are in state 170007 with the same purpose, so either one may be
            // chosen.
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, node_id, purpose_id, is_family, opr_state_id, delete_state)"
                + " values ('S23A', '10.23.0.4/30', 'ON23', '000198600000000000000001', '0', 170007, '0'), ('S23B', '10.23.0.8/30', 'ON23', '000198600000000000000001', '0', 170007, '0')");
        }
        // The new order (101) gives circuit BW-23 one of the two segments.
        assertTrue(DominateSyncTest.bean().autoResAssign(ipOrder("BW23", "101")).contains("<Result>0</Result>"));
        String circuit = DominateSyncTest.col("select circuit_id from pub_log_circuit where circuit_no = 'BW-23'");
        // Which segment was taken is not fixed, so it is read back here and the other one is
        // worked out below.
        String first = DominateSyncTest.col("select ip_segm_id from ipaddr_allot where res_id = '" + circuit + "'");
        // the design result is on the order's instance; the order is archived
        assertEquals(circuit + "/2582/170002", DominateSyncTest.col("select route_id || '/' || route_type || '/' || opr_state_id from srv_instance where dis_seq = 'BW23'"));
        // The first order is archived before the change order is sent.
        assertTrue(DominateSyncTest.bean().srvArchive30(ipOrder("BW23", "101")).contains("<Result>0</Result>"));
        // The change order (103) has its own sequence but the same product and circuit number.
        String out = DominateSyncTest.bean().autoResAssign(ipOrder("BW23M", "103"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // the old segment is given back (170005), the other one is the circuit's now
        assertEquals("170005", DominateSyncTest.col("select opr_state_id from ipaddr_ipsubnet where ip_segm_id = '" + first + "'"));
        // If the first segment was S23A, the circuit must now hold S23B, and the other way round.
        String other = first.equals("S23A") ? "S23B" : "S23A";
        assertEquals("170002:" + circuit, DominateSyncTest.col("select s.opr_state_id || ':' || a.res_id from ipaddr_ipsubnet s, ipaddr_allot a where s.ip_segm_id = '" + other + "' and a.ip_segm_id = s.ip_segm_id"));
    }

    @Test
    void circuitSummaryBindsTheDispatchsPortToItsCircuit() throws Exception {
        // dispatch SUM27 holds data circuit C27 (its route was link X27) and port PT27
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no) values ('C27', 'dc-27')");
            // Before the summary, the circuit's only route is link X27.
            s.execute("insert into pub_opr_route (route_id, opr_id, res_id, res_type_id, serial_no) values ('R27', 'C27', 'X27', 9999, 1)");
            s.execute("insert into srv_atom (srv_id, srv_desc, delete_state) values ('A27C', 'circuit', '0')");
            s.execute("insert into srv_atom (srv_id, srv_desc, delete_state) values ('A27P', 'port', '0')");
            // Dispatch SUM27 has two instances: the circuit with route type 2559, and port PT27
            // with type 310.
            s.execute("insert into srv_instance (dis_seq, route_id, route_type, srv_id, order_seq, delete_state) values ('SUM27', 'C27', '2559', 'A27C', 1, '0')");
            s.execute("insert into srv_instance (dis_seq, route_id, route_type, srv_id, order_seq, delete_state) values ('SUM27', 'PT27', '310', 'A27P', 2, '0')");
        }
        // The dispatch ids and route types are parallel arrays; 2559 is the type of the circuit's
        // instance.
        String out = DominateSyncTest.bean().circuitSummary(new String[] {"SUM27"}, new String[] {"2559"});
        assertTrue(out.contains("<Result>0</Result>"), out);
        // listagg joins every route of C27, so a single PT27/310 means X27 was replaced rather
        // than kept beside it.
        assertEquals("PT27/310", DominateSyncTest.col("select listagg(res_id || '/' || res_type_id, ',') from pub_opr_route where opr_id='C27'"));
    }
}
