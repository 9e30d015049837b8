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

/** the XML interface gateway, the procedure gateway and the method dispatcher (B34, B46, B62) */
public class GatewayTest extends ServerTestSupport {

    static final String PROC_REQ = "<interface><interfacecode code=\"userinformation\"><item>"
        + "<cust_id type=\"string\" value=\"GW-C1\"/></item></interfacecode></interface>";

    @BeforeAll
    static void peerDatabase() throws Exception {
        // the other system's database (Sybase, 127.0.0.1:4100/custdb) with one user of customer GW-C1
        System.setProperty("peerdb.dir", Files.createTempDirectory("peerdb").toString());
        Class.forName("com.sybase.jdbc2.jdbc.SybDriver");
        DriverManager.registerDriver(new com.sybase.jdbc2.jdbc.SybDriver());
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:4100/custdb", "sa", "")) {
            c.createStatement().executeUpdate("insert into peer_cust_user values ('GW-C1', 'gw user one', '5550101')");
        }
    }

    @Test
    void callProcsCallsThePeerProcedure() throws Exception { // B62
        String out = home("ejb/resmaster/connector/CallProcsEJB", CallProcsEJBHome.class).create().CallProcs(PROC_REQ);
        assertTrue(out.contains("code=\"userinformation\""), out);
        assertTrue(out.contains("gw user one") && out.contains("5550101"), out);
    }

    @Test
    void gatewayRoutesByInterfaceConfAndLogs() throws Exception { // B34
        String out = home("ejb/resmaster/connector/DominateEJB", DominateEJBHome.class).create().ProcessBusiness(PROC_REQ);
        assertTrue(out.contains("gw user one"), out);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select count(*) from pub_interface_log where interface_code = 'userinformation' and output_xml like '%gw user one%'")) {
            rs.next();
            assertTrue(rs.getInt(1) >= 1);
        }
    }

    @Test
    void gatewayWrapsABareRequestUnderItsCode() throws Exception { // B34 (code, xml)
        String out = home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create()
            .ProcessBusiness("userinformation", "<cust_id type=\"string\" value=\"GW-C1\"/>");
        assertTrue(out.contains("gw user one") && out.contains("5550101"), out);
    }

    @Test
    void callMethodCallsARemoteBean() throws Exception { // B46
        String req = "<interface><interfacecode code=\"callEJB\"><item>" + PROC_REQ + "</item></interfacecode></interface>";
        String out = home("ejb/resmaster/connector/CallMethodEJB", CallMethodEJBHome.class).create().CallMethod(req);
        assertTrue(out.contains("5550101"), out);
    }

    @Test
    void unknownInterfaceCodeIsReported() throws Exception {
        String out = home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create()
            .ProcessBusiness("<interface><interfacecode code=\"nosuch\"><item/></interfacecode></interface>");
        assertTrue(out.contains("nosuch"), out);
    }
}
