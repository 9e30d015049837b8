/*
 * Serves a peer driver's URL from a local H2 file per database name, in MS SQL Server mode, and
 * loads db/peer.sql into a database that has no tables yet.
 */
package peerdb;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the other systems' database servers (Sybase ASE, SQL Server) that the connector
 * reaches with their own JDBC drivers. A URL of such a driver names a host[:port] and a database;
 * the stand-in serves that database as an H2 database in MS SQL Server compatibility mode, a file
 * named after the database in the folder of system property {@code peerdb.dir} (default
 * ./data/peer), opened through the oraclecompat layer for its CallableStatement (procedures with
 * OUT parameters, which H2 lacks: a procedure is an H2 alias returning its OUT values as a row). Only this machine is served (127.0.0.1 / localhost). A new database gets the
 * tables and procedures of {@code db/peer.sql} (beside the main schema).
 */
public abstract class PeerDriver implements Driver {

    /** the URL prefix of the driver stood in for */
    protected abstract String prefix();

    /** host[:port] and database name out of the rest of the URL */
    protected abstract String[] hostAndDatabase(String rest);

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(prefix());
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String[] hd = hostAndDatabase(url.substring(prefix().length()));
        String host = hd[0].contains(":") ? hd[0].substring(0, hd[0].indexOf(':')) : hd[0];
        if (!host.equals("127.0.0.1") && !host.equalsIgnoreCase("localhost")) {
            throw new SQLException("peer database server " + hd[0] + " not reachable (only this machine is served)");
        }
        String dir = System.getProperty("peerdb.dir", "./data/peer");
        String h2 = "jdbc:oraclecompat:file:" + dir + "/" + hd[1] + ";MODE=MSSQLServer;AUTO_SERVER=TRUE";
        Properties login = new Properties();
        // The user and password passed in info are ignored, and sa with an empty password is
        // always used, whereas the real driver logs in with the credentials it is given.
        login.setProperty("user", "sa");
        login.setProperty("password", "");
        Connection conn = new oraclecompat.Driver().connect(h2, login);
        synchronized (PeerDriver.class) {
            try (ResultSet rs = conn.createStatement().executeQuery(
                    "select count(*) from INFORMATION_SCHEMA.TABLES where TABLE_SCHEMA = 'PUBLIC' and TABLE_TYPE = 'BASE TABLE'")) {
                rs.next();
                InputStream in = PeerDriver.class.getClassLoader().getResourceAsStream("db/peer.sql");
                if (rs.getInt(1) == 0 && in != null) {
                    try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        org.h2.tools.RunScript.execute(conn, r);
                    } catch (java.io.IOException e) {
                        throw new SQLException(e);
                    }
                }
            }
        }
        return conn;
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() { return 1; }

    public int getMinorVersion() { return 0; }

    public boolean jdbcCompliant() { return false; }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
