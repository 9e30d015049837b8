/*
 * Covers equipment templates: browsing them through the Robot handlers and RestempletEJB, and
 * turning them into real rooms and racks. A template tree is either taken from a stored instance
 * id or built from what a client fetched. After each call, the created rows are read back over
 * JDBC, and a failed build must leave the table counts unchanged.
 */
package com.talletia.resmaster.system.restemplet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.TempletResultModel;
import com.talletia.resmaster.system.restemplet.ejb.RestempletHome;
import com.talletia.resmaster.system.restemplet.ejb.RestempletRemote;

/** equipment templates, browsed through the handlers and RestempletEJB, and instantiated */
class RestempletTest extends ServerTestSupport {

    static final String ROOM = "000102050000000000000001";

    static RestempletRemote bean() throws Exception {
        return home("ejb/resmaster/system/RestempletEJB", RestempletHome.class).create();
    }

    /**
     * Binds one string parameter and returns the first three columns of each row joined by "|"; a
     * SQL NULL shows as "null".
     */
    static List<String> rows(String sql, String param) throws Exception {
        try (Connection c = db(); var ps = c.prepareStatement(sql)) {
            ps.setString(1, param);
            List<String> out = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    out.add(rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3));
                }
            }
            return out;
        }
    }

    /** instance 1 (room 标准机房 with racks 01, 02) becomes a new room holding two named racks */
    @Test
    void instantiatesCombTempletIntoObjects() throws Exception {
        String tree = bean().getTempletPathTree(1, true);
        // The stored instance 1 is a room template of type 205 holding templets 2 and 3.
        assertTrue(tree.matches("<restemplet instanceid=\"1\"><templet [^>]*restypeid=\"205\".*"
                + "templetid=\"2\".*templetid=\"3\".*</templet></templet></restemplet>"), tree);

        // Parent type 0 and an empty parent id create the root object without a parent.
        TempletResultModel r = bean().createCombTempletInstance(0, "", 1);
        assertEquals(205, r.getResTypeId());
        // The new room takes its name from the template and has no ROOM_NO.
        assertEquals(List.of(r.getResObjectId() + "|模板机房|null"),
                rows("SELECT ROOM_ID, CHINA_NAME, ROOM_NO FROM SPC_ROOM WHERE ROOM_ID=?", r.getResObjectId()));
        // Both racks are placed in the new room, named from their numbers 01 and 02 and given
        // speciality 3.
        assertEquals(List.of("01|01号机架|3", "02|02号机架|3"),
                rows("SELECT RACK_NO, RACK_NAME, SPECIALITY_ID FROM RME_RACK WHERE POSIT_ID=? ORDER BY RACK_NO", r.getResObjectId()));
    }

    /** a unit templet fetched by a client, sent back as a tree, becomes a rack under the given room */
    @Test
    void instantiatesClientTreeUnderGivenParent() throws Exception {
        String unit = processBuiz("GetUnitTempletDetail", "<templet temp_id=\"3\"/>");
        // Unit templet 3 carries the value "02", which later becomes the rack number.
        assertTrue(unit.startsWith("<templet ") && unit.contains("templetid=\"3\"") && unit.contains("value=\"02\""), unit);

        List<String> before = rows("SELECT RACK_ID, RACK_NAME, RACK_NO FROM RME_RACK WHERE POSIT_ID=?", ROOM);
        // The fetched unit templet is wrapped in a restemplet with instanceid 0 and built under
        // ROOM of type 205; the returned type is the root of the sent tree, 302.
        TempletResultModel r = bean().createCombTempletInstance(205, ROOM, "<restemplet instanceid=\"0\">" + unit + "</restemplet>");
        assertEquals(302, r.getResTypeId());
        List<String> after = rows("SELECT RACK_ID, RACK_NAME, RACK_NO FROM RME_RACK WHERE POSIT_ID=?", ROOM);
        // Subtracting the earlier rows leaves only the rack created here, since other tests also
        // put racks in ROOM.
        after.removeAll(before);
        assertEquals(List.of(r.getResObjectId() + "|02号机架|02"), after);
    }

    /** a tree that fails below its root leaves nothing behind (the bean marks the transaction for rollback) */
    @Test
    void failedInstanceIsRolledBack() throws Exception {
        String tree = bean().getTempletPathTree(1, true);
        // Retypes serial 2 from 302 to 399 so the root room builds and a child then fails.
        String bad = tree.replace("restypeid=\"302\" rownum=\"1\" serialid=\"2\"", "restypeid=\"399\" rownum=\"1\" serialid=\"2\"");
        // Guards that the text replacement actually matched; otherwise the test would prove
        // nothing.
        assertTrue(!bad.equals(tree));
        // The third column simply echoes the bound parameter, which gives the one-parameter rows
        // helper a placeholder to fill.
        String count = "SELECT (SELECT COUNT(*) FROM SPC_ROOM), (SELECT COUNT(*) FROM RME_RACK), ? FROM DUAL";
        List<String> before = rows(count, "");
        assertThrows(AppException.class, () -> bean().createCombTempletInstance(0, "", bad));
        // Both the room and the rack counts are unchanged, so the room made before the failure was
        // also undone.
        assertEquals(before, rows(count, ""));
    }

    @Test
    void browsesCombTemplets() throws Exception {
        String detail = processBuiz("GetCombTempletDetail", "<templet temp_comb_id=\"1\"/>");
        assertTrue(detail.matches("<templet_comb temp_comb_id=\"1\"><templet [^>]*templetid=\"2\".*<templet [^>]*templetid=\"3\".*"), detail);
        String combs = processBuiz("GetCombTempletsByUnitTemplet", "<templet temp_id=\"1\"/>");
        assertTrue(combs.matches("<comb_templets><templet [^>]*templetdesc=\"机房带两个机架\" templetid=\"1\"[^>]*/></comb_templets>"), combs);
        String units = bean().getTempletUnit(302);
        // Unit templets of type 302 include id -1 followed by templets 2 and 3 with their values
        // 01 and 02.
        assertTrue(units.matches(".*templetid=\"-1\".*templetid=\"2\".*value=\"01\".*templetid=\"3\".*value=\"02\".*"), units);
    }
}
