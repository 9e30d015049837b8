/*
 * Unlike Microsoft's driver, this reaches no SQL Server; it only splits the URL for
 * peerdb.PeerDriver.
 */
package com.microsoft.jdbc.sqlserver;

/**
 * Stand-in for the SQL Server 2000 driver: {@code jdbc:microsoft:sqlserver://host:port;DatabaseName=db}
 * is served by the peer-database stand-in (H2 in MS SQL Server mode, see peerdb.PeerDriver).
 */
public class SQLServerDriver extends peerdb.PeerDriver {

    protected String prefix() {
        return "jdbc:microsoft:sqlserver://";
    }

    protected String[] hostAndDatabase(String rest) {
        int semi = rest.indexOf(';');
        String host = semi < 0 ? rest : rest.substring(0, semi);
        String db = "master";
        for (String part : rest.split(";")) {
            if (part.regionMatches(true, 0, "DatabaseName=", 0, 13)) {
                db = part.substring(13);
            }
        }
        return new String[] {host, db};
    }
}
