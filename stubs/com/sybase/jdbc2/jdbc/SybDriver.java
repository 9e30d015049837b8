/*
 * Unlike jConnect, this reaches no Sybase server; it only splits the URL for peerdb.PeerDriver.
 */
package com.sybase.jdbc2.jdbc;

/**
 * Stand-in for Sybase jConnect's driver: {@code jdbc:sybase:Tds:host:port/database} is served by
 * the peer-database stand-in (H2, see peerdb.PeerDriver).
 */
public class SybDriver extends peerdb.PeerDriver {

    protected String prefix() {
        return "jdbc:sybase:Tds:";
    }

    protected String[] hostAndDatabase(String rest) {
        int slash = rest.indexOf('/');
        return new String[] {slash < 0 ? rest : rest.substring(0, slash), slash < 0 ? "master" : rest.substring(slash + 1)};
    }
}
