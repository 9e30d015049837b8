/*
 * Counts the index rows that name a file with one parameterized query on the caller's connection.
 * The statement and result set are closed here, but the connection is not.
 */
package com.talletia.resmaster.connector.callftp.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The interface file index procedures (H2 aliases, db/schema.sql), written from their caller
 * DataResult.
 */
public class InterfaceFileProcs {

    /**
     * SP_INTERFACE_FILEINLIST(filename in, ret out): how many rows of PUB_INTERFACE_FILEINDEX hold
     * this result file; 0 means the file has not been downloaded yet.
     */
    public static int fileInList(Connection conn, String fileName) throws SQLException {
        // Matches FILENAME exactly and counts duplicates, so two index rows for the same name give
        // 2.
        try (PreparedStatement ps = conn.prepareStatement("select count(*) from PUB_INTERFACE_FILEINDEX where FILENAME = ?")) {
            ps.setString(1, fileName);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return rs.getInt(1);
            }
        }
    }
}
