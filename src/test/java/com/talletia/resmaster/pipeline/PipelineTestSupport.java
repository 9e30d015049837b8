/*
 * Shared helpers for the pipeline tests: sql writes seed rows on its own connection next to the
 * running server, and value reads one row back as text.
 */
package com.talletia.resmaster.pipeline;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import com.talletia.resmaster.ServerTestSupport;

/** pipeline tests: rows they need written beside the server, and single values read back */
public abstract class PipelineTestSupport extends ServerTestSupport {

    /**
     * Runs the statements in order on one Statement. The first failure throws and skips the
     * remaining statements.
     */
    protected static void sql(String... statements) throws Exception {
        try (Connection c = db(); Statement st = c.createStatement()) {
            for (String s : statements) {
                st.execute(s);
            }
        }
    }

    /** the first column of the first row, null when there is none; several columns joined by | */
    protected static String value(String query) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(query)) {
            if (!rs.next()) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                // A SQL NULL column is appended as the text "null", because StringBuilder.append
                // renders a null String that way.
                sb.append(i > 1 ? "|" : "").append(rs.getString(i));
            }
            return sb.toString();
        }
    }
}
