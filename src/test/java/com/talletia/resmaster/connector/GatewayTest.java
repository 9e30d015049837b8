/*
 * Checks the three gateway entry points: CallProcsEJB, the ProcessBusiness methods of DominateEJB
 * and DominateEJB20, and CallMethodEJB. The first three tests all answer the same userinformation
 * request with data from a peer Sybase database seeded once before the tests. Other tests cover
 * interface logging, a workflow state query answered from wfl_req and flow_work_item, and the
 * answer to an unknown code.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.callmethod.ejb.CallMethodEJBHome;
import com.talletia.resmaster.connector.callprocs.ejb.CallProcsEJBHome;
import com.talletia.resmaster.connector.dominate.ejb.DominateEJBHome;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;

/** the XML interface gateway, the procedure gateway and the method dispatcher */
public class GatewayTest extends ServerTestSupport {

    static final String PROC_REQ = "<interface><interfacecode code=\"userinformation\"><item>"
        + "<cust_id type=\"string\" value=\"GW-C1\"/></item></interfacecode></interface>";

    /**
     * Runs once for the class. The peer row it inserts is only read by the tests, so it stays the
     * same across them.
     */
    @BeforeAll
    static void peerDatabase() throws Exception {
        // the other system's database (Sybase, 127.0.0.1:4100/custdb) with one user of customer GW-C1
        System.setProperty("peerdb.dir", Files.createTempDirectory("peerdb").toString());
        Class.forName("com.sybase.jdbc2.jdbc.SybDriver");
        DriverManager.registerDriver(new com.sybase.jdbc2.jdbc.SybDriver());
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:4100/custdb", "sa", "")) {
            // GW-C1 with its user name and number is the data that each userinformation test
            // expects to find in its response.
            c.createStatement().executeUpdate("insert into peer_cust_user values ('GW-C1', 'gw user one', '5550101')");
        }
    }

    @Test
    void callProcsCallsThePeerProcedure() throws Exception {
        String out = home("ejb/resmaster/connector/CallProcsEJB", CallProcsEJBHome.class).create().CallProcs(PROC_REQ);
        assertTrue(out.contains("code=\"userinformation\""), out);
        assertTrue(out.contains("gw user one") && out.contains("5550101"), out);
    }

    @Test
    void gatewayRoutesByInterfaceConfAndLogs() throws Exception {
        String out = home("ejb/resmaster/connector/DominateEJB", DominateEJBHome.class).create().ProcessBusiness(PROC_REQ);
        assertTrue(out.contains("gw user one"), out);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select count(*) from pub_interface_log where interface_code = 'userinformation' and output_xml like '%gw user one%'")) {
            rs.next();
            assertTrue(rs.getInt(1) >= 1);
        }
    }

    @Test
    void gatewayWrapsABareRequestUnderItsCode() throws Exception { // ProcessBusiness(code, xml)
        // In the two-argument form the bare parameter element is wrapped under the given code, so
        // it gets the same answer as the full envelope.
        String out = home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create()
            .ProcessBusiness("userinformation", "<cust_id type=\"string\" value=\"GW-C1\"/>");
        assertTrue(out.contains("gw user one") && out.contains("5550101"), out);
    }

    @Test
    void callMethodCallsARemoteBean() throws Exception {
        // callEJB carries a complete interface request as its item and returns the answer of the
        // bean it forwards to.
        String req = "<interface><interfacecode code=\"callEJB\"><item>" + PROC_REQ + "</item></interfacecode></interface>";
        String out = home("ejb/resmaster/connector/CallMethodEJB", CallMethodEJBHome.class).create().CallMethod(req);
        assertTrue(out.contains("5550101"), out);
    }

    @Test
    void workflowStateOfARequest() throws Exception {
        try (Connection c = db()) {
            c.createStatement().executeUpdate("insert into wfl_req (req_id, req_no, case_type_id) values (48001, 'REQ-48', 30101)");
            c.createStatement().executeUpdate("insert into wfl_req (req_id, req_no, case_type_id) values (48002, 'REQ-48B', 30101)");
            // The two items of REQ-48 are inserted with the later design item first. The third
            // item belongs to REQ-48B and must not appear in the answer.
            c.createStatement().executeUpdate("insert into flow_work_item (item_id, req_id, work_item_name, process_man, receive_time) values"
                + " (1, 48001, 'design', 'amy', timestamp '2026-12-02 09:00:00'), (2, 48001, 'accept', 'ben', timestamp '2026-12-01 09:00:00'),"
                + " (3, 48002, 'other', 'cid', timestamp '2026-12-01 08:00:00')");
        }
        String req = "<interface><interfacecode code=\"chaxunzhuangtai\"><item><state><req_no value=\"REQ-48\"/>"
            + "<case_type_id value=\"30101\"/></state></item></interfacecode></interface>";
        CallMethodEJBHome home = home("ejb/resmaster/connector/CallMethodEJB", CallMethodEJBHome.class);
        // The first answer is thrown away. Only the second call is checked, so repeating the query
        // must still report exactly two items.
        home.create().CallMethod(req);
        String out = home.create().CallMethod(req);
        assertTrue(out.contains("TotalSize=\"2\"") && !out.contains("cid"), out);
        // accept was received before design, so its earlier receive_time must place it first,
        // ahead of design in the output.
        assertTrue(out.indexOf("accept") < out.indexOf("design") && out.contains("ben") && out.contains("REQ-48"), out);
    }

    @Test
    void unknownInterfaceCodeIsReported() throws Exception {
        String out = home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create()
            .ProcessBusiness("<interface><interfacecode code=\"nosuch\"><item/></interfacecode></interface>");
        // An unknown code is answered with a response that names the code rather than with an
        // exception.
        assertTrue(out.contains("nosuch"), out);
    }
}
