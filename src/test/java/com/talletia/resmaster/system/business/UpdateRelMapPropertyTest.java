/*
 * Drives the UpdateRelMapProperty business through processBuiz and checks the effect by reading
 * GIS.MAP_ROOM directly over JDBC. The map helper both runs set-up statements and returns an
 * ordered snapshot of the table, so each test sets its rows and then compares snapshots.
 */
package com.talletia.resmaster.system.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** redundant room properties pushed to the GIS map table named by MAP_REDUNDANCE */
class UpdateRelMapPropertyTest extends ServerTestSupport {

    /**
     * ROOM is the row each call targets; OTHER shows that a single-id call leaves other rows alone
     * and that a comma-separated primaryValue reaches both rows.
     */
    static final String ROOM = "000102050000000000000001", OTHER = "000102050000000000000777";

    /**
     * Runs the statements in the given order, then returns every row sorted by OBJECTID as
     * "id|ROOM_NO|CHINA_NAME". With no arguments it only reads. A NULL column appears as the text
     * "null" through string concatenation.
     */
    static List<String> map(String... statements) throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
            List<String> out = new ArrayList<>();
            try (ResultSet rs = s.executeQuery("SELECT OBJECTID, ROOM_NO, CHINA_NAME FROM GIS.MAP_ROOM ORDER BY OBJECTID")) {
                while (rs.next()) {
                    out.add(rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3));
                }
            }
            return out;
        }
    }

    @Test
    void pushesValuesToMapTable() throws Exception {
        // Deleting first makes the snapshot hold exactly these two rows, whatever earlier tests
        // left.
        map("DELETE FROM GIS.MAP_ROOM", "INSERT INTO GIS.MAP_ROOM VALUES ('" + ROOM + "', 'R001', '一号机房')",
            "INSERT INTO GIS.MAP_ROOM VALUES ('" + OTHER + "', 'R777', '七号机房')");
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("UpdateRelMapProperty",
                "<objectdata tableName=\"spc_room\" primaryValue=\"" + ROOM + "\"><param propertyName=\"ROOM_NO\" propertyValue=\"R009\"/>"
                + "<param propertyName=\"CHINA_NAME\" propertyValue=\"九号机房\"/></objectdata>"));
        // Only ROOM changed, and both of its properties were written by one request.
        assertEquals(List.of(ROOM + "|R009|九号机房", OTHER + "|R777|七号机房"), map());
        // several ids at once; a blank value clears the column
        processBuiz("UpdateRelMapProperty", "<objectdata tableName=\"SPC_ROOM\" primaryValue=\"" + ROOM + "," + OTHER + "\">"
                + "<param propertyName=\"china_name\" propertyValue=\" \"/></objectdata>");
        // The table and property names are in a different case from the first call yet still
        // match. The single-space value clears CHINA_NAME to NULL on both ids, and ROOM_NO keeps
        // R009.
        assertEquals(List.of(ROOM + "|R009|null", OTHER + "|R777|null"), map());
    }

    /** a property that is not kept in the map table changes nothing there (and is no error) */
    @Test
    void ignoresPropertiesNotInMapTable() throws Exception {
        List<String> before = map();
        assertEquals("<result name=\"ok\"><info/></result>", processBuiz("UpdateRelMapProperty",
                "<objectdata tableName=\"SPC_ROOM\" primaryValue=\"" + ROOM + "\"><param propertyName=\"DELETE_STATE\" propertyValue=\"1\"/></objectdata>"));
        // The snapshot is compared with whatever rows existed before, so this test does not depend
        // on running after the other one.
        assertEquals(before, map());
    }
}
