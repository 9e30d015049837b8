/*
 * Drives two connector beans against a local SoapPeer on a free port. Each test points the bean's
 * target URL at the peer and sends an interface XML request. It then checks the operation and
 * argument the peer recorded, and that the bean returns the peer's reply unchanged. The URL comes
 * from a system property or from the seeded pub_interface_conf row, so it must be set before the
 * bean is called. The peer is stopped in finally so its port is released even when an assertion
 * fails.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.callmethod.ejb.CallMethodEJBHome;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;

import soappeer.SoapPeer;

/** SOAP peers reached through the method dispatcher and the gateway */
public class WebServiceTest extends ServerTestSupport {

    /**
     * Binding port 0 lets the operating system choose an unused port. The socket is closed on
     * return, so the caller must bind the returned port itself.
     */
    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    void localInterfaceGoesToTheLocalWebService() throws Exception {
        int p = freePort();
        System.setProperty("connector.localws.url", "http://127.0.0.1:" + p + "/WSForLocal/Service1.asmx");
        // The handler echoes the length of the argument it received. For example, a 180-character
        // argument yields <Len>180</Len>, so the last assertion proves the bean returned this
        // exact reply for this exact argument.
        SoapPeer peer = new SoapPeer(p, "/WSForLocal/Service1.asmx", xml -> "<Return><Result>0</Result><Len>" + xml.length() + "</Len></Return>");
        try {
            String req = "<interface><interfacecode code=\"circuitbackfromlocal\"><item><circuit_no type=\"string\" value=\"LOC-1\"/></item></interfacecode></interface>";
            String out = home("ejb/resmaster/connector/CallMethodEJB", CallMethodEJBHome.class).create().CallMethod(req);
            // Interface code circuitbackfromlocal is dispatched as operation processLocalInterface
            // on the URL set above.
            assertEquals("processLocalInterface", peer.lastOperation);
            assertTrue(peer.lastArgument.contains("LOC-1"), peer.lastArgument);
            assertEquals("<Return><Result>0</Result><Len>" + peer.lastArgument.length() + "</Len></Return>", out);
        } finally {
            peer.stop();
        }
    }

    @Test
    void localInterfaceFailureAnswersTheHandlersText() throws Exception { // the dispatcher's error path
        // No peer is started on this port, so the connection is refused. The dispatcher answers
        // with the handler's exception text instead of throwing.
        System.setProperty("connector.localws.url", "http://127.0.0.1:" + freePort() + "/WSForLocal/Service1.asmx");
        String req = "<interface><interfacecode code=\"circuitbackfromlocal\"><item><circuit_no type=\"string\" value=\"LOC-2\"/></item></interfacecode></interface>";
        String out = home("ejb/resmaster/connector/CallMethodEJB", CallMethodEJBHome.class).create().CallMethod(req);
        assertTrue(out.contains("Connection refused"), out);
    }

    @Test
    void webServiceInterfaceForwardsTheInterfaceElement() throws Exception {
        int p = freePort();
        // Only database_name of the webservice_dominate row is rewritten. The port must be chosen
        // before the peer starts so that both agree.
        try (Connection c = db()) {
            // the seeded peer row webservice_dominate, on this test's port
            c.createStatement().executeUpdate("update pub_interface_conf set database_name='http://127.0.0.1:" + p + "/peer/services/Dominate' where interface_code='webservice_dominate'");
        }
        SoapPeer peer = new SoapPeer(p, "/peer/services/Dominate", xml -> "<reply>" + xml.toUpperCase() + "</reply>");
        try {
            // Only the inner interface element nested in interfacecode is forwarded; the assertion
            // below finds it inside the peer's argument.
            String req = "<interface><interfacecode code=\"webservice_dominate\"><interface><a v=\"x\"/></interface></interfacecode></interface>";
            String out = home("ejb/resmaster/connector/DominateEJB20", DominateEJB20Home.class).create().ProcessBusiness(req);
            assertEquals("processBusiness", peer.lastOperation);
            assertTrue(peer.lastArgument.contains("<a v=\"x\"/>"), peer.lastArgument);
            // The handler upper-cases the whole argument, so equality shows the reply was passed
            // back without change.
            assertEquals("<reply>" + peer.lastArgument.toUpperCase() + "</reply>", out);
        } finally {
            peer.stop();
        }
    }
}
