/*
 * Tests that the rename jobs rewrite stored rack names when the property a name is built from has
 * changed. Each test inserts its own room and racks with a stale or placeholder name directly into
 * the database. It then calls one job through processBuiz with an XML request and reads RACK_NAME
 * back. The divide-rule tests make rule 5931 the rule in use only for the job call and restore
 * rule 1 in a finally block, because which rule is in use is database state that later tests also
 * read.
 */
package com.talletia.resmaster.system.nameservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** bulk rename / refresh of stored names after a property the name rests on changed */
class RenameJobTest extends ServerTestSupport {

    /** a room with one rack whose RACK_NO was changed after it was named (name is stale) */
    static void roomWithStaleRack(String room, String rack, String no, String staleName) throws Exception {
        try (Connection c = db()) {
            PreparedStatement p = c.prepareStatement("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES (?, ?, ?, '0')");
            p.setString(1, room);
            // ROOM_NO and CHINA_NAME take the last four characters of the 24-character room id, so
            // room "000102050000000000000911" gets ROOM_NO "R0911".
            p.setString(2, "R" + room.substring(20));
            p.setString(3, "机房" + room.substring(20));
            p.executeUpdate();
            // POSIT_ID ties the rack to the room, which is how the jobs find it from the room. The
            // stale name keeps the old number while RACK_NO holds the new one, so a job that names
            // from RACK_NO must change it.
            p = c.prepareStatement("INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, POSIT_ID, SPECIALITY_ID, DELETE_STATE) VALUES (?, ?, ?, ?, 3, '0')");
            p.setString(1, rack);
            p.setString(2, no);
            p.setString(3, staleName);
            p.setString(4, room);
            p.executeUpdate();
        }
    }

    /**
     * Assumes the rack row exists; the cursor is advanced once without checking the result.
     */
    static String rackName(String rack) throws Exception {
        try (Connection c = db(); PreparedStatement p = c.prepareStatement("SELECT RACK_NAME FROM RME_RACK WHERE RACK_ID=?")) {
            p.setString(1, rack);
            ResultSet rs = p.executeQuery();
            rs.next();
            return rs.getString(1);
        }
    }

    /**
     * Relation path from type 205, the room objects given in the requests, down to its 302 racks;
     * the jobs follow it to decide which objects to rename.
     */
    static final String PATH = "<resrelationpath><path restypeid=\"205\" isneed=\"1\" order=\"1\"><path restypeid=\"302\"/></path></resrelationpath>";

    @Test
    void refreshOneResRenamesRacksOfRoom() throws Exception {
        roomWithStaleRack("000102050000000000000911", "000103020000000000000911", "13", "03号机架");
        // RefreshOneRes reports the count and, per renamed object, the field with its old and new
        // value; successflag is "0" on this rename, which did take effect.
        String out = processBuiz("RefreshOneRes", "<objectinfo restypeid=\"205\"><object id=\"000102050000000000000911\"/></objectinfo>" + PATH);
        assertEquals("13号机架", rackName("000103020000000000000911"));
        assertEquals("<Output Name=\"UpdateNums\" Value=\"1\"><objectinfo objectid=\"000103020000000000000911\" restypeid=\"302\">"
                + "<property fieldName=\"RACK_NAME\" newValue=\"13号机架\" oldValue=\"03号机架\" successflag=\"0\"/></objectinfo></Output>", out);
    }

    @Test
    void reNameAllResRenamesRacksOfRoom() throws Exception {
        roomWithStaleRack("000102050000000000000912", "000103020000000000000912", "14", "04号机架");
        String out = processBuiz("ReNameAllRes", "<objectinfo restypeid=\"205\"><object id=\"000102050000000000000912\"/></objectinfo>" + PATH);
        assertEquals("14号机架", rackName("000103020000000000000912"));
        assertTrue(out.contains("<property fieldName=\"RACK_NAME\" newValue=\"14号机架\" oldValue=\"04号机架\" successflag=\"0\"/>"), out);
    }

    @Test
    void refreshAllResRenamesRacksOfRoom() throws Exception {
        roomWithStaleRack("000102050000000000000913", "000103020000000000000913", "15", "05号机架");
        String out = processBuiz("RefreshAllRes", "<objectinfo restypeid=\"205\"><object id=\"000102050000000000000913\"/></objectinfo>" + PATH);
        assertEquals("15号机架", rackName("000103020000000000000913"));
        // RefreshAllRes reports only the count, under the name "UpdatNums", unlike the
        // "UpdateNums" of RefreshOneRes; the assertion must match that exact spelling.
        assertEquals("<Output Name=\"UpdatNums\" Value=\"1\"/>", out);
    }

    @Test
    void reNameAllObjRenamesRacksOfRoom() throws Exception {
        roomWithStaleRack("000102050000000000000914", "000103020000000000000914", "16", "06号机架");
        // ReNameAllObj takes the top type, top object and lower type as Fields instead of an
        // objectinfo and relation path.
        String out = processBuiz("ReNameAllObj", "<Fields><Field Name=\"TopResTypeID\" Value=\"205\"/><Field Name=\"TopObjID\" Value=\"000102050000000000000914\"/><Field Name=\"LowResTypeID\" Value=\"302\"/></Fields>");
        assertEquals("16号机架", rackName("000103020000000000000914"));
        // the walk of the type tree reports no error
        assertTrue(out.startsWith("<Output><Data Name=\"UpdatNums\" Value=\"1\"/><Message Description=\"Got the default naming rule"), out);
    }

    @Test
    void refreshNameReplacesOldPartOfName() throws Exception {
        roomWithStaleRack("000102050000000000000915", "000103020000000000000915", "17", "07号机架");
        // RefreshName swaps the OldObjName part of the current name for NewObjName: "07号机架" with
        // old "07" and new "17" becomes "17号机架".
        String out = processBuiz("RefreshName", "<Fields><Field Name=\"ResTypeID\" Value=\"302\"/><Field Name=\"PropertyID\" Value=\"30202\"/><Field Name=\"ObjID\" Value=\"000103020000000000000915\"/><Field Name=\"NewObjName\" Value=\"17\"/><Field Name=\"OldObjName\" Value=\"07\"/></Fields>");
        assertEquals("17号机架", rackName("000103020000000000000915"));
        assertEquals("<Output><Message Description=\"Updated 1 resource names\"/></Output>", out);
    }

    /**
     * Each row is a complete SQL statement with literal values, run in order on one connection.
     */
    static void insert(String... rows) throws Exception {
        try (Connection c = db()) {
            for (String row : rows)
                c.prepareStatement(row).executeUpdate();
        }
    }

    static String roomRow(String room) {
        return "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, DELETE_STATE) VALUES ('" + room + "', 'R" + room.substring(20) + "', '机房', '0')";
    }

    /** rack 00010302...n in a room (and a bay, or none), named "x" until a job names it */
    static String rackRow(int n, String room, String bay, int speciality) {
        // The rack id is "00010302" followed by n zero-padded to 16 digits, so n=5941 gives
        // "000103020000000000005941". RACK_NO is n, and the name "x" ensures any name a job writes
        // differs from it.
        return "INSERT INTO RME_RACK (RACK_ID, RACK_NO, RACK_NAME, POSIT_ID, BAY_ID, SPECIALITY_ID, DELETE_STATE) VALUES ('"
                + String.format("00010302%016d", n) + "', '" + n + "', 'x', '" + room + "', " + (bay == null ? "NULL" : "'" + bay + "'") + ", " + speciality + ", '0')";
    }

    /**
     * Joins the names of racks from..to inclusive with commas in id order, so the assertions
     * compare a whole sequence such as "301,302,401,303".
     */
    static String rackNames(int from, int to) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int n = from; n <= to; n++)
            b.append(n > from ? "," : "").append(rackName(String.format("00010302%016d", n)));
        return b.toString();
    }

    /**
     * Rule 5931 names a rack by its speciality and a serial counted apart for each speciality (the
     * serial option is divided by property 30205): the 2nd rack of speciality 3 in a room is "302".
     * While it is in use, rule 1 is not.
     */
    static void useDivideRule(boolean use) throws Exception {
        try (Connection c = db()) {
            // The rule rows are inserted only when rule 5931 is missing, so calling this in
            // several tests against the same database does not insert duplicates.
            if (use && !c.prepareStatement("SELECT 1 FROM PUB_NAME_RULE WHERE RULE_ID=5931").executeQuery().next())
                insert("INSERT INTO PUB_NAME_RULE (RULE_ID, RES_TYPE_ID, PROPERTY_ID, RULE_DESC, USEAGE, IS_UNIQUE, DELETE_STATE) VALUES (5931, 302, 30203, '专业+专业内序号', '0', '0', '0')",
                        "INSERT INTO PUB_NAME_OPTION (OPTION_ID, OPTION_DESC, OPTION_VALUE, PROPERTY_ID, RES_TYPE_ID, USE_TYPE, DELETE_STATE) VALUES (5931, '专业', NULL, 30205, 302, 1, '0')",
                        "INSERT INTO PUB_NAME_OPTION (OPTION_ID, OPTION_DESC, OPTION_VALUE, PROPERTY_ID, RES_TYPE_ID, USE_TYPE, DELETE_STATE) VALUES (5932, '专业内序号', '5931', 30205, 302, 3, '0')",
                        "INSERT INTO PUB_NAME_OPTION_SERIALNO_RULE (S_RULE_ID, NAME_RULE, NAME_BEGIN, NAME_STEP, NAME_NUM, DELETE_STATE) VALUES (5931, '0', 1, 1, 2, '0')",
                        "INSERT INTO PUB_NAME_RULE_DETAIL (RULE_ID, OPTION_ID, SERIAL_NO, DELETE_STATE) VALUES (5931, 5931, 1, '0'), (5931, 5932, 2, '0')",
                        // 5931 from the rack itself, 5932 counted among the racks of its room
                        "INSERT INTO PUB_NAME_OPTION_ROUTE (OPTION_ID, SERIAL_NO, RES_TYPE_ID, DELETE_STATE) VALUES (5931, 1, 302, '0'), (5931, 2, 302, '0'), (5932, 1, 302, '0'), (5932, 2, 205, '0')");
            // One update switches both rules. With use=true, rule 5931 gets USEAGE "1" and rule 1
            // gets "0"; with false, the reverse.
            PreparedStatement p = c.prepareStatement("UPDATE PUB_NAME_RULE SET USEAGE=CASE WHEN RULE_ID=5931 THEN ? ELSE ? END WHERE RULE_ID IN (1, 5931)");
            p.setString(1, use ? "1" : "0");
            p.setString(2, use ? "0" : "1");
            p.executeUpdate();
        }
    }

    @Test
    void reNameAllResCountsEachDivideValueApart() throws Exception {
        String room = "000102050000000000005941";
        // Racks 5941, 5942 and 5944 have speciality 3 and 5943 has speciality 4, all in the room
        // without a bay.
        insert(roomRow(room), rackRow(5941, room, null, 3), rackRow(5942, room, null, 3), rackRow(5943, room, null, 4), rackRow(5944, room, null, 3));
        useDivideRule(true);
        // The finally block restores rule 1 even if the job throws, so a failure here does not
        // change how other tests name racks.
        try {
            processBuiz("ReNameAllRes", "<objectinfo restypeid=\"205\"><object id=\"" + room + "\"/></objectinfo>" + PATH);
        } finally {
            useDivideRule(false);
        }
        // speciality 3 counts on past the rack of speciality 4, not from it
        assertEquals("301,302,401,303", rackNames(5941, 5944));
    }

    @Test
    void refreshAllResRestartsEachDivideValueUnderTheNextBay() throws Exception {
        String room = "000102050000000000005951";
        // Two bays in the room: rack 5951 (speciality 3) and 5952, 5953 (speciality 4) in B5951,
        // and 5954, 5955 (speciality 4) in B5952.
        insert(roomRow(room), "INSERT INTO RME_BAY (BAY_ID, POSIT_ID, DELETE_STATE) VALUES ('B5951', '" + room + "', '0'), ('B5952', '" + room + "', '0')",
                rackRow(5951, room, "B5951", 3), rackRow(5952, room, "B5951", 4), rackRow(5953, room, "B5951", 4), rackRow(5954, room, "B5952", 4), rackRow(5955, room, "B5952", 4));
        useDivideRule(true);
        try {
            // The path passes through the bay type 301, so the serial restarts under each bay.
            // Rack 5954 gets "401" although it is the third speciality-4 rack in the room.
            processBuiz("RefreshAllRes", "<objectinfo restypeid=\"205\"><object id=\"" + room + "\"/></objectinfo>"
                    + "<resrelationpath><path restypeid=\"205\"><path restypeid=\"301\"><path restypeid=\"302\"/></path></path></resrelationpath>");
        } finally {
            useDivideRule(false);
        }
        // the racks of each bay are numbered from 1 for each speciality
        assertEquals("301,401,402,401,402", rackNames(5951, 5955));
    }

    @Test
    void refreshOneResCountsEachDivideValueApart() throws Exception {
        String room = "000102050000000000005931";
        // Same layout as the ReNameAllRes test, so both jobs must produce the same per-speciality
        // serials.
        insert(roomRow(room), rackRow(5931, room, null, 3), rackRow(5932, room, null, 3), rackRow(5933, room, null, 4), rackRow(5934, room, null, 3));
        useDivideRule(true);
        try {
            processBuiz("RefreshOneRes", "<objectinfo restypeid=\"205\"><object id=\"" + room + "\"/></objectinfo>" + PATH);
        } finally {
            useDivideRule(false);
        }
        // speciality 3 counts on past the rack of speciality 4, not from it
        assertEquals("301,302,401,303", rackNames(5931, 5934));
    }
}
