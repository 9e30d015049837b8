/*
 * Base class for integration tests. The first test class to run starts the whole program in this
 * JVM on a file database in a new temporary folder and a free port, and later classes reuse that
 * server. Tests reach it over the same remote naming route and iiop URL a client uses. Each
 * processBuiz call looks up the home and creates a new RobotRemote. db() opens a separate JDBC
 * connection to the same database so tests can add rows or read what a call wrote.
 */
package com.talletia.resmaster;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.jupiter.api.BeforeAll;

import com.talletia.resmaster.system.robot.manager.RobotHome;
import com.talletia.resmaster.system.robot.manager.RobotRemote;

/**
 * Starts the program once per test JVM (fresh database in a temporary folder, a free ejbd port)
 * and lets tests call it as its clients do: through the WebSphere naming factory, iiop://127.0.0.1:port.
 */
public abstract class ServerTestSupport {

    /**
     * Set only after Start.start returns, so it also marks the server as started. If the start
     * fails it stays null, and the next test class tries again.
     */
    protected static String dbUrl;
    protected static int port;

    @BeforeAll
    static synchronized void startServer() throws Exception {
        if (dbUrl != null) {
            return;
        }
        File dir = Files.createTempDirectory("resmaster-test").toFile();
        // Binding port 0 makes the system pick a free port. The socket is closed again before the
        // start so the server can bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // The database files live in the new temporary folder, so every test JVM starts from an
        // empty database.
        String url = "jdbc:oraclecompat:file:" + dir.getAbsolutePath()
                + "/resmaster;MODE=Oracle;NON_KEYWORDS=VALUE;AUTO_SERVER=TRUE;DEFAULT_NULL_ORDERING=HIGH";
        Properties p = new Properties();
        p.setProperty("db.url", url);
        p.setProperty("ejbd.port", String.valueOf(port));
        Start.start(p);
        dbUrl = url;
    }

    /** the naming context a client builds (SystemTool: WsnInitialContextFactory + iiop URL) */
    protected static Context remoteContext() throws Exception {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
        env.put(Context.PROVIDER_URL, "iiop://127.0.0.1:" + port);
        return new InitialContext(env);
    }

    /** a remote bean, looked up and narrowed as the clients do */
    protected static <T> T home(String jndiName, Class<T> homeClass) throws Exception {
        return homeClass.cast(PortableRemoteObject.narrow(remoteContext().lookup(jndiName), homeClass));
    }

    protected static RobotRemote robot() throws Exception {
        // Looks up and narrows the home each time, then creates a new bean.
        return home("ejb/resmaster/system/RobotEJB", RobotHome.class).create();
    }

    /** RobotEJB.processBuiz(business, xml): the one call the web tier made */
    protected static String processBuiz(String business, String xml) throws Exception {
        return robot().processBuiz(business, xml);
    }

    /** a connection beside the server (AUTO_SERVER), to check what a job wrote */
    protected static Connection db() throws Exception {
        Class.forName("oraclecompat.Driver");
        return DriverManager.getConnection(dbUrl, "sa", "");
    }
}
