/*
 * Checks data-circuit handling through three entries: Data-maintype XML requests sent to
 * processBuiz (backup, change preparation, rollback, archive, history, and queries of IPs, VLANs
 * and routes), the DominateEJB20 bean's circuitSummary and autoResAssign, and direct calls on
 * UserCircuitDesign. The @BeforeAll method seeds circuits, routes, VLANs, ports and IP segments
 * under ids beginning with P10, with a separate circuit for each scenario. Helpers data and p
 * build the request XML, and one reads a single value back. Most assertions join several columns
 * with || into one string, so a single equality checks them all.
 */
package com.talletia.resmaster.logic.dat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;

/**
 * circuit changes, history and look-ups through DataPerformService (maintype Data), dispatch binding through the gateway bean's circuit summary; all reach
 * logic/dat/dispatch/UserCircuitDesign.
 */
class DataPerformTest extends ServerTestSupport {

    /**
     * Runs once for the class. The circuits a test changes (P10DC2 to P10DC5 and P10DC7) each
     * belong to a single test. P10DC1 and 00012559P10DC6 are only read, each by two tests.
     */
    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Circuit P10DC1 gets three VLANs by two paths: P10VL1 (12) and P10VL2 (11) name it in
            // buz_id, while P10VL3 (13) is named only by the circuit's own vlan_id. The history
            // row keeps an older number, 10, for P10VL1.
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, vlan_id) values ('P10DC1', 'dc-1', 'P10VL3')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name, buz_id) values ('P10VL1', '12', 'vlan-12', 'P10DC1')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name, buz_id) values ('P10VL2', '11', 'vlan-11', 'P10DC1')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name) values ('P10VL3', '13', 'vlan-13')");
            s.execute("insert into dat_vlan_history (vlan_id, vlan_no, vlan_name, buz_id) values ('P10VL1', '10', 'vlan-10', 'P10DC1')");
            // a data circuit in a change dispatch (pre-occupied): its route over a port, a VLAN and an allotted IP segment
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, opr_state_id) values ('P10DC2', 'dc-2', '170002')");
            // Port P10DP1 and segment P10DS1 both start in 170003; the preparation test expects
            // both in 170002 afterwards.
            s.execute("insert into rme_port (port_id, opr_state_id) values ('P10DP1', 170003)");
            // Route P10DR1, VLAN P10VL4 and the allotment of P10DS1 each name circuit P10DC2 once,
            // so the backup has exactly one row of each kind to copy.
            s.execute("insert into pub_opr_route (route_id, opr_id, res_id, res_type_id, serial_no) values ('P10DR1', 'P10DC2', 'P10DP1', 310, 1)");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name, buz_id, opr_state_id) values ('P10VL4', '14', 'vlan-14', 'P10DC2', 170003)");
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, opr_state_id, delete_state) values ('P10DS1', '10.17.0.1/32', 170003, '0')");
            s.execute("insert into ipaddr_allot (ip_segm_id, res_id) values ('P10DS1', 'P10DC2')");
            // rollback / archive / history: circuits with one port on their route
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, opr_state_id) values ('P10DC3', 'dc-3', '170003')");
            // P10DC4 and its port P10DP4 both start in 170002. The route_name 'port p-4' differs
            // from the port_no 'p-4', and the archive test expects the port_no in the history
            // text.
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, opr_state_id) values ('P10DC4', 'dc-4', '170002')");
            s.execute("insert into rme_port (port_id, port_no, opr_state_id) values ('P10DP4', 'p-4', 170002)");
            s.execute("insert into pub_opr_route (route_id, opr_id, res_id, res_type_id, serial_no, route_no, route_name) values ('P10DR4', 'P10DC4', 'P10DP4', 310, 1, 1, 'port p-4')");
            // Circuit 00012559P10DC5 names equipment P10DE5 as its A end; its route resource
            // P10DX5 has no row of its own, only the route_name 'link x-5'.
            s.execute("insert into rme_eqp (eqp_id, eqp_name) values ('P10DE5', 'router-5')");
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, a_eqp_id, res_type_id) values ('00012559P10DC5', 'dc-5', 'P10DE5', 2559)");
            s.execute("insert into pub_opr_route (route_id, opr_id, res_id, res_type_id, serial_no, route_no, route_name) values ('P10DR5', '00012559P10DC5', 'P10DX5', 9999, 1, 1, 'link x-5')");
            // a circuit (id of the code's form) with an IP segment of a purpose (its VRF) in a VLAN
            s.execute("insert into ipaddr_kind (addr_kind_id, addr_kind_name) values ('P10K1', 'public')");
            s.execute("insert into ipaddr_purpose (purpose_id, purpose_name) values ('P10U1', 'vrf-a')");
            s.execute("insert into dat_vlan (vlan_id, vlan_no, vlan_name) values ('P10VL6', '99', 'vlan-99')");
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, addr_kind_id, purpose_id, vlan, ip_show_type, ip_show_main, ip_show_sub, delete_state)"
                    + " values ('P10DS6', '10.18.0.0/30', 'P10K1', 'P10U1', 'P10VL6', '1', '10.18.0.1', '10.18.0.2', '0')");
            // Circuit 00012559P10DC6 exists only through this allotment and its route rows; no
            // pub_log_circuit row is inserted for it.
            s.execute("insert into ipaddr_allot (ip_segm_id, res_id) values ('P10DS6', '00012559P10DC6')");
            s.execute("insert into pub_opr_route (route_id, opr_id, res_id, res_type_id, serial_no, route_no, route_name) values ('P10DR61', '00012559P10DC6', 'P10DX61', 9999, 1, 1, 'link a')");
            // a dispatch whose service instances are a circuit, a port and an IP segment; the circuit had another binding
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no) values ('P10DC7', 'dc-7')");
            // Route P10DR7 is the circuit's earlier binding, which the dispatch binding test
            // expects to be gone afterwards.
            s.execute("insert into pub_opr_route (route_id, opr_id, res_id, res_type_id, serial_no) values ('P10DR7', 'P10DC7', 'P10DX7', 9999, 1)");
            s.execute("insert into srv_atom (srv_id, srv_desc, delete_state) values ('P10A1', 'circuit', '0')");
            s.execute("insert into srv_atom (srv_id, srv_desc, delete_state) values ('P10A2', 'port', '0')");
            s.execute("insert into srv_atom (srv_id, srv_desc, delete_state) values ('P10A3', 'ip', '0')");
            // The three instances of dispatch P10SEQ7 carry order_seq 1 to 3 and route types 2559,
            // 310 and 2101. Their route_id names the circuit, port P10DP7 and segment P10DS7; the
            // port and segment have no rows of their own.
            s.execute("insert into srv_instance (dis_seq, route_id, route_type, srv_id, order_seq, delete_state) values ('P10SEQ7', 'P10DC7', '2559', 'P10A1', 1, '0')");
            s.execute("insert into srv_instance (dis_seq, route_id, route_type, srv_id, order_seq, delete_state) values ('P10SEQ7', 'P10DP7', '310', 'P10A2', 2, '0')");
            s.execute("insert into srv_instance (dis_seq, route_id, route_type, srv_id, order_seq, delete_state) values ('P10SEQ7', 'P10DS7', '2101', 'P10A3', 3, '0')");
            // The second section, 'link b' with serial_no 2, is inserted last, so the text route's
            // order has to come from serial_no, not from insert order.
            s.execute("insert into pub_opr_route (route_id, opr_id, res_id, res_type_id, serial_no, route_no, route_name) values ('P10DR62', '00012559P10DC6', 'P10DX62', 9999, 2, 1, 'link b')");
        }
    }

    /**
     * Wraps the parameters in an operation of maintype Data and hands it to TransBuizLogicImpl.
     * For example, data("CirQueryVlan", p("1", "P10DC1")) sends <operation><input maintype="Data"
     * subtype="CirQueryVlan"><param id="1" value="P10DC1"/></input></operation>.
     */
    static String data(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"Data\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    /**
     * The value is placed between quotes without escaping, so it must not contain a double quote,
     * < or &.
     */
    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    /**
     * Returns the first column of the first row, or null when the query finds no row; the result
     * set and connection are closed before returning.
     */
    static String one(String sql) throws Exception {
        try (Connection c = db(); java.sql.ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void circuitBackedUpThenPreparedForChange() throws Exception {
        // Backup must run before preparation. The four counts of history rows (circuit, route,
        // VLAN, allotment) are each expected to be 1, one per seeded row of P10DC2.
        assertTrue(data("CirProcBak", p("1", "P10DC2") + p("2", "2559")).contains("result=\"Success\""));
        assertEquals("1:1:1:1", one("select (select count(*) from pub_log_circuit_history where circuit_id = 'P10DC2') || ':' ||"
                + " (select count(*) from pub_opr_route_history where opr_id = 'P10DC2') || ':' || (select count(*) from dat_vlan_history where buz_id = 'P10DC2')"
                + " || ':' || (select count(*) from ipaddr_allot_history where res_id = 'P10DC2') from dual"));
        // the change is prepared: the route's port and the IP segment become pre-occupied (no other circuit holds them)
        assertTrue(data("CirProcPre", p("1", "P10DC2") + p("2", "2559")).contains("result=\"Success\""));
        // Both the port and the segment start in 170003 and are expected in 170002 after
        // preparation.
        assertEquals("170002:170002", one("select (select opr_state_id from rme_port where port_id = 'P10DP1') || ':' ||"
                + " (select opr_state_id from ipaddr_ipsubnet where ip_segm_id = 'P10DS1') from dual"));
    }

    @Test
    void changeRolledBackFromHistory() throws Exception {
        // The backup saves circuit_no dc-3 into the history before the direct update changes it.
        assertTrue(data("CirProcBak", p("1", "P10DC3") + p("2", "2559")).contains("result=\"Success\""));
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("update pub_log_circuit set circuit_no = 'dc-3 changed' where circuit_id = 'P10DC3'");
        }
        // Rollback with third parameter 11 is expected to restore dc-3 from the history and to
        // delete the circuit's history row, leaving a count of 0.
        assertTrue(data("CirProcRollbak", p("1", "P10DC3") + p("2", "2559") + p("3", "11")).contains("result=\"Success\""));
        assertEquals("dc-3:0", one("select circuit_no || ':' || (select count(*) from pub_log_circuit_history where circuit_id = 'P10DC3')"
                + " from pub_log_circuit where circuit_id = 'P10DC3'"));
    }

    @Test
    void changeArchived() throws Exception {
        // The expected trimmed route_desc is exactly 'p-4', the port's port_no, not the route_name
        // 'port p-4'; circuit and port are both expected to move from 170002 to 170003.
        assertTrue(data("CirProcArch", p("1", "P10DC4") + p("2", "2559") + p("3", "0") + p("4", "0")).contains("result=\"Success\""));
        // circuit and route port in use; the archived circuit is kept in the history with its route text
        assertEquals("170003:170003:p-4", one("select (select opr_state_id from pub_log_circuit where circuit_id = 'P10DC4') || ':' ||"
                + " (select opr_state_id from rme_port where port_id = 'P10DP4') || ':' || (select trim(route_desc) from pub_log_circuit_his where circuit_id = 'P10DC4') from dual"));
    }

    @Test
    void circuitHistoryBackedUp() throws Exception {
        // This subtype answers success with an empty result attribute. The history row is expected
        // to hold the equipment name router-5 in a_eqp_id, not the id P10DE5, and the route_name
        // in route_desc.
        assertTrue(data("BackupCirHis", p("1", "00012559P10DC5")).contains("result=\"\""));
        assertEquals("router-5", one("select a_eqp_id from pub_log_circuit_his where circuit_id = '00012559P10DC5'"));
        assertTrue(one("select route_desc from pub_log_circuit_his where circuit_id = '00012559P10DC5'").contains("link x-5"));
    }

    // the gateway's circuit summary binds the dispatch's resources to its circuit (old binding dropped, IP segment allotted)
    @Test
    void dispatchResourcesBoundToCircuit() throws Exception {
        // circuitSummary takes parallel arrays of dispatch sequences and route types, here a
        // single pair.
        String out = home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create()
                .circuitSummary(new String[] {"P10SEQ7"}, new String[] {"2559"});
        assertTrue(out.contains("<Result>0</Result>"), out);
        // Only the port instance is expected on the route, with route_no 1: the earlier P10DX7
        // section is gone, and neither the circuit nor the IP instance becomes a route row.
        assertEquals("P10DP7/310/1", one("select listagg(res_id || '/' || res_type_id || '/' || route_no, ',') from pub_opr_route where opr_id = 'P10DC7'"));
        // The IP instance is expected to appear instead as an allotment of P10DS7 to the circuit.
        assertEquals("1", one("select count(*) from ipaddr_allot where res_id = 'P10DC7' and ip_segm_id = 'P10DS7'"));
    }

    // the gateway's automatic assignment (service 8012, opening) makes the circuit and gives it the region's free segment
    @Test
    void circuitOpenedWithTheRegionsFreeSegment() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The request names the region by node_name p10-region, while the segment's node_id
            // holds that node's opera_node P10ON8. The segment starts in 170007 and is expected in
            // 170002 afterwards.
            s.execute("insert into pub_log_node (node_id, node_name, opera_node, delete_state) values ('P10N8', 'p10-region', 'P10ON8', '0')");
            s.execute("insert into ipaddr_purpose (purpose_id, purpose_name) values ('P10U8', 'NGN-zhinengwang')");
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, node_id, purpose_id, is_family, opr_state_id, delete_state) values ('P10DS8', '10.19.0.4/30', 'P10ON8', 'P10U8', '0', 170007, '0')");
        }
        // Each business parameter carries a description, a code and a value; three are sent:
        // region name, circuit number and customer name.
        String biz = "<BizParam><ParamDesc>%s</ParamDesc><ParamCode>%s</ParamCode><Value>%s</Value></BizParam>";
        String req = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Data><ServiceAttr><Functions><Function/></Functions><Params><SysParam><OrderType>1</OrderType>"
                + "<ProdId>P10PROD8</ProdId><ProdName>ip</ProdName><Sequence>P10SEQ8</Sequence><SrvMode>2</SrvMode><SrvId>8012</SrvId><OrderCode>P10ORD8</OrderCode>"
                + "<WorkOrderCode>P10WO8</WorkOrderCode><ActType>101</ActType></SysParam>" + String.format(biz, "region", "accessRegionName", "p10-region")
                + String.format(biz, "circuit", "circuitNo", "p10-dc-8") + String.format(biz, "customer", "CustName", "cust-8") + "</Params></ServiceAttr></Data>";
        // The request is sent to the bean as one XML string and answered as XML with a Result
        // element.
        String out = home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create().autoResAssign(req);
        assertTrue(out.contains("<Result>0</Result>"), out);
        // The new circuit is found by the circuit number sent, p10-dc-8. The test expects type
        // 2582, segment P10DS8 allotted to that circuit, and the segment in 170002.
        assertEquals("2582:P10DS8:170002", one("select c.res_type_id || ':' || a.ip_segm_id || ':' || s.opr_state_id from pub_log_circuit c, ipaddr_allot a, ipaddr_ipsubnet s"
                + " where c.circuit_no = 'p10-dc-8' and a.res_id = c.circuit_id and s.ip_segm_id = a.ip_segm_id"));
    }

    // the archive XML of a dispatch's new circuit names the circuit (its query reads the customer and the names
    // of levels, states and nodes through (+) joins in subqueries tied to the circuit row)
    @Test
    void archiveXmlNamesTheNewCircuit() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_cust (cust_id, cust_name) values ('P10CU18', 'cust-18')");
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, circuit_user, res_type_id) values ('P10DC18', 'dc-18', 'P10CU18', 2582)");
        }
        // Only resobjectid and restypeid point to the circuit; the output is expected to add
        // resobjectno from the circuit's circuit_no, dc-18.
        String xml = new com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign().assembleXMLForArchieve(
                "<dispatch><new><objectdata resobjectid=\"P10DC18\" restypeid=\"2582\" sequence=\"1\"/></new></dispatch>", false);
        assertTrue(xml.contains("resobjectid=\"P10DC18\" resobjectno=\"dc-18\""), xml);
    }

    // the circuit's IP segment handed back is free again, its allotment gone (also in the rollback of type 2559)
    @Test
    void ipSegmentFreedFromCircuit() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, opr_state_id, route_pro, acce_port, delete_state) values ('P10DS9', '10.17.9.0/30', 170002, 'static', 'P10DP9', '0')");
            s.execute("insert into ipaddr_allot (ip_segm_id, res_id) values ('P10DS9', 'P10DC9')");
        }
        // The arguments are the segment text, its id, the state to set, the circuit id and 11; the
        // call is expected to return true.
        assertTrue(new com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign().DatIPInterfaceForCircuitFree("10.17.9.0/30", "P10DS9", 170007, "P10DC9", 11));
        // The expected '170007::0' is the state passed in, then an empty acce_port, then no
        // allotment left for P10DC9. Oracle's || treats a null as empty, so acce_port has been
        // cleared.
        assertEquals("170007::0", one("select opr_state_id || ':' || acce_port || ':' || (select count(*) from ipaddr_allot where res_id = 'P10DC9') from ipaddr_ipsubnet where ip_segm_id = 'P10DS9'"));
    }

    // binding a circuit of route type 2446 makes its A and Z interfaces, on the bound end ports
    @Test
    void interfacesMadeForATransmissionBinding() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, circuit_name) values ('P10DC10', 'dc-10', 'p10-dc-10')");
            s.execute("insert into rme_port (port_id, port_no) values ('P10DP10A', 'p-10a')");
            s.execute("insert into rme_port (port_id, port_no) values ('P10DP10Z', 'p-10z')");
        }
        // The route holds only the A end port with serial_no 1 and the Z end port with serial_no
        // 3.
        com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO a = new com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO();
        a.setRes_id("P10DP10A"); a.setRes_type_id("310"); a.setRoute_name("p-10a"); a.setSerial_no("1");
        com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO z = new com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO();
        z.setRes_id("P10DP10Z"); z.setRes_type_id("310"); z.setRoute_name("p-10z"); z.setSerial_no("3");
        // The return value is not used, so the binding's result is read back from the tables.
        new com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign().bindSrvAtomInst("P10DC10", "2446", new com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO[] {a, z});
        // Interfaces are reached through the circuit's a_trs_ne_id and z_trs_ne_id. Each is
        // expected to be named circuit_name plus -A or -Z, with the port id in an_port; ordering
        // by interface_no puts A first.
        assertEquals("p10-dc-10-A:P10DP10A,p10-dc-10-Z:P10DP10Z", one("select listagg(i.interface_no || ':' || i.an_port, ',') within group (order by i.interface_no)"
                + " from dat_basenet_interface i, pub_log_circuit c where c.circuit_id = 'P10DC10' and i.interface_id in (c.a_trs_ne_id, c.z_trs_ne_id)"));
    }

    // a circuit whose name has an apostrophe gets its A and Z interfaces named after it, and the route keeps the port's name
    @Test
    void interfacesNamedAfterACircuitWithAnApostrophe() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // In SQL the apostrophe is doubled, so the stored circuit_name is O'Brien line with a
            // single apostrophe.
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, circuit_name) values ('P10DC11', 'dc-11', 'O''Brien line')");
            s.execute("insert into rme_port (port_id, port_no) values ('P10DP11A', 'p-11a')");
            s.execute("insert into rme_port (port_id, port_no) values ('P10DP11Z', 'p-11z')");
        }
        com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO a = new com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO();
        // The route names in Java hold a single apostrophe, which the binding is expected to keep
        // in what it writes.
        a.setRes_id("P10DP11A"); a.setRes_type_id("310"); a.setRoute_name("O'Brien port a"); a.setSerial_no("1");
        com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO z = new com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO();
        z.setRes_id("P10DP11Z"); z.setRes_type_id("310"); z.setRoute_name("O'Brien port z"); z.setSerial_no("3");
        new com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign().bindSrvAtomInst("P10DC11", "2446", new com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO[] {a, z});
        assertEquals("O'Brien line-A:P10DP11A,O'Brien line-Z:P10DP11Z", one("select listagg(i.interface_no || ':' || i.an_port, ',') within group (order by i.interface_no)"
                + " from dat_basenet_interface i, pub_log_circuit c where c.circuit_id = 'P10DC11' and i.interface_id in (c.a_trs_ne_id, c.z_trs_ne_id)"));
        // A route row whose opr_id is the A interface's id is expected to keep the A port's
        // route_name unchanged.
        assertEquals("O'Brien port a", one("select r.route_name from pub_opr_route r, pub_log_circuit c where c.circuit_id = 'P10DC11' and r.opr_id = c.a_trs_ne_id"));
    }

    @Test
    void circuitIpWithVrfAndVlan() throws Exception {
        // This circuit has no circuit row, only the allotment of P10DS6, so the IP text comes from
        // the segment: its ip_show_main, its purpose's name after 'vrf: ' and its VLAN's vlan_no
        // after 'VLAN: '.
        String out = data("CirQueryIp", p("1", "00012559P10DC6") + p("2", "2559"));
        assertTrue(out.contains("10.18.0.1") && out.contains("vrf: vrf-a") && out.contains("VLAN: 99"), out);
    }

    @Test
    void fullTextRouteInRouteOrder() throws Exception {
        // The expected text has the two route names in serial_no order, separated by an arrow and
        // a <br> escaped as &lt;br&gt; because the text sits inside an XML attribute.
        String out = data("CirGetTextRoute", p("1", "00012559P10DC6") + p("2", "0"));
        assertTrue(out.contains("link a&lt;br&gt; → link b"), out);
    }

    // the route of a transmission circuit after the cut-over, here a text route section
    @Test
    void transmissionCircuitRouteAfterCutOver() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The route section of type 10070709 carries its text in content, which the result is
            // expected to include.
            s.execute("insert into trs_circuit (circuit_id, circuit_no, delete_state) values ('00011007P10TC1', 'p10-tc-1', '0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, content, delete_state) values ('00011007P10TC1', 'P10TR1', 10070709, 1, 'p10 leased section', '0')");
        }
        String out = data("GetTrsCirAftPreRoute", p("1", "00011007P10TC1"));
        assertTrue(out.contains("p10 leased section"), out);
    }

    // the route of a transmission circuit over a channel lists the channel's timeslots (the route engine's
    // query of a channel's elements: rooms of the segment's NEs, segment routes, sub serial numbers, protection)
    @Test
    void transmissionCircuitRouteOverAChannel() throws Exception {
        // The channel route reaches timeslot P10TTS, whose parent_id is segment P10TSG between NEs
        // P10TNA and P10TNB in one room. The circuit names the channel under route type 10070706,
        // and the timeslot's name is expected in the result.
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_ne (ne_id, ne_name, room_id) values ('P10TNA', 'p10-ne-a', '000102050000000000000001')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id) values ('P10TNB', 'p10-ne-b', '000102050000000000000001')");
            s.execute("insert into trs_seg (seg_id, seg_no, a_id, z_id, delete_state) values ('P10TSG', 'p10-a-b', 'P10TNA', 'P10TNB', '0')");
            s.execute("insert into trs_ts (ts_id, ts_no, ts_name, parent_id, delete_state) values ('P10TTS', 'p10-vc4-1', 'p10-vc4-1', 'P10TSG', '0')");
            s.execute("insert into trs_channel (channel_id, channel_no, delete_state) values ('P10TCH', 'p10-ch', '0')");
            s.execute("insert into trs_channel_route (channel_id, route_id, serial_no, delete_state) values ('P10TCH', 'P10TTS', 1, '0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, delete_state) values ('00011007P10TC2', 'p10-tc-2', '0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, delete_state) values ('00011007P10TC2', 'P10TCH', 10070706, 1, '0')");
        }
        String out = data("GetTrsCirAftPreRoute", p("1", "00011007P10TC2"));
        assertTrue(out.contains("p10-vc4-1"), out);
    }

    @Test
    void circuitVlansInVlanOrder() throws Exception {
        // The VLANs were inserted as 12 and 11, plus 13 through the circuit's vlan_id; they are
        // expected as 11, 12, 13 after 'VLAN:' and an escaped <br>, each followed by a tab written
        // as &#9;.
        String out = data("CirQueryVlan", p("1", "P10DC1") + p("2", "0") + p("3", "0"));
        assertTrue(out.contains("result=\"VLAN:&lt;br&gt;vlan-11&#9;vlan-12&#9;vlan-13&#9;\""), out);
    }

    /** "1" reads the VLANs kept before the dispatch; a circuit without VLANs gives an empty text */
    @Test
    void historyAndNoVlans() throws Exception {
        // The history row of P10VL1 holds vlan-10, which only the history read can return.
        assertTrue(data("CirQueryVlan", p("1", "P10DC1") + p("2", "0") + p("3", "1")).contains("vlan-10"));
        // P10NODC has no rows anywhere; an empty result attribute is expected, not an error.
        assertTrue(data("CirQueryVlan", p("1", "P10NODC") + p("2", "0") + p("3", "0")).contains("result=\"\""));
    }
}
