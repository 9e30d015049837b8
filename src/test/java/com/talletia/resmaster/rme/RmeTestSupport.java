/*
 * Helpers shared by the rme tests: they write and read rows directly through the connection from
 * db() and build object ids.
 */
package com.talletia.resmaster.rme;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import com.talletia.resmaster.ServerTestSupport;

/** rme tests: rows a test needs, written beside the server; ids carry the test's own tag */
abstract class RmeTestSupport extends ServerTestSupport {

    /**
     * Runs the statements in order on one Statement; the first failure throws and skips the rest.
     */
    static void sql(String... statements) throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /** the rows of a query, columns joined by | */
    static List<String> rows(String query) throws Exception {
        try (Connection c = db(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query)) {
            List<String> out = new ArrayList<>();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                StringBuilder b = new StringBuilder();
                for (int i = 1; i <= n; i++) {
                    // JDBC columns start at 1; a SQL NULL comes back from getString as null, and
                    // StringBuilder appends it as the text null.
                    b.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                out.add(b.toString());
            }
            return out;
        }
    }

    /** an object id of the code's form: 0001 + type (4) + tag (4) + serial (12) */
    static String id(int type, String tag, int n) {
        // For example, id(302, "1453", 1) gives 000103021453000000000001, which is 24 characters
        // when the tag has four.
        return String.format("0001%04d%s%012d", type, tag, n);
    }
}
