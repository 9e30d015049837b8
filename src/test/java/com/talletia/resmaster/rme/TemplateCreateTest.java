/*
 * Drives the creation services: templet instances under a parent (ParentsCreateChildren), copies
 * of an existing object (CopyCreateBuiz), a preview that creates and rolls back
 * (TempCreatePreviewBuiz), and formula templets (CreateByFomus). Most tests fetch rack unit
 * templet 3 through GetUnitTempletDetail and wrap it in a restemplet naming the parent type and
 * object. Created rows are never removed and several tests add racks under the same room, so the
 * tests compare rack ids before and after a call and keep only the new ones.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** creating RME resources from templets and by copying an existing one */
class TemplateCreateTest extends RmeTestSupport {

    /**
     * An id of the id form: 0001, type 0205, tag 0000, serial 1, matching parent type 205 in the
     * requests. This class never writes the room.
     */
    static final String ROOM = "000102050000000000000001";

    /**
     * Returns templet 3's XML as the service gives it; callers embed it unchanged inside a
     * restemplet element.
     */
    static String rackUnit() throws Exception {
        return processBuiz("GetUnitTempletDetail", "<templet temp_id=\"3\"/>");
    }

    /** children created under their parents, one per restemplet (the rack unit templet under room 1) */
    @Test
    void parentsCreateChildren() throws Exception {
        List<String> before = rows("SELECT RACK_ID FROM RME_RACK WHERE POSIT_ID = '" + ROOM + "'");
        // With instanceid 0 and the room as parent, the expected answer is Value 1.
        assertEquals("<Output Value=\"1\"/>", processBuiz("ParentsCreateChildren", "<Operation><restemplet instanceid=\"0\" parent_restype_id=\"205\" parent_obj_id=\"" + ROOM + "\">" + rackUnit() + "</restemplet></Operation>"));
        List<String> after = rows("SELECT RACK_ID FROM RME_RACK WHERE POSIT_ID = '" + ROOM + "'");
        // removeAll drops racks that were already under the room, so racks left by other tests do
        // not count; exactly one must be new.
        after.removeAll(before);
        assertEquals(1, after.size());
        assertEquals(List.of("02号机架|02"), rows("SELECT RACK_NAME, RACK_NO FROM RME_RACK WHERE RACK_ID = '" + after.get(0) + "'"));
    }

    /** a rack copied into the room with a new number (its other properties copied); nothing to copy is an error */
    @Test
    void copyCreate() throws Exception {
        String rack = "000103020000000000000001"; // the seed's 01号机架
        // The Input names the source and its new parent. The Object changes only RACK_NO, to 56,
        // and the relation path holds a single displayed rack level.
        String out = processBuiz("CopyCreateBuiz", "<Objectaction><Input ResTypeID=\"302\" ResObjectID=\"" + rack + "\" ParentResTypeID=\"205\" ParentResObjectID=\"" + ROOM + "\" IsChangeSubPos=\"1\" StaffId=\"admin\"/>"
                + "<Object ResTypeID=\"302\" ResObjectID=\"" + rack + "\"><Fields><Field PropertyID=\"30202\" TableName=\"RME_RACK\" FieldName=\"RACK_NO\" PropertyValue=\"56\"/></Fields></Object>"
                + "<resrelationpath pathid=\"0\"><path restypeid=\"302\" relationtype=\"1\" isresource=\"1\" isdisplay=\"1\" name=\"机架\"/></resrelationpath></Objectaction>");
        // The copy is found by its new number; get(0) takes the first rack numbered 56 and throws
        // if none exists.
        String copy = rows("SELECT RACK_ID FROM RME_RACK WHERE RACK_NO = '56'").get(0);
        assertEquals("<Output><CreateObject ResObjectID=\"" + copy + "\" ResTypeID=\"302\"/></Output>", out);
        // The copy's name is rebuilt from the new number, it sits in the room, and its
        // SPECIALITY_ID of 3 carries over from the source.
        assertEquals(List.of("56号机架|" + ROOM + "|3"), rows("SELECT RACK_NAME, POSIT_ID, SPECIALITY_ID FROM RME_RACK WHERE RACK_ID = '" + copy + "'"));
        // no object to copy
        assertEquals("error:processBuiz,Give the object to copy", processBuiz("CopyCreateBuiz", "<Objectaction><Input ResTypeID=\"302\" ResObjectID=\"\"/><resrelationpath/></Objectaction>"));
    }

    /** a shelf copied onto its rack, a terminal onto its module, each with a new id from its type's key sequence */
    @Test
    void copyShelfAndTerminal() throws Exception {
        // Hand-written ids of the id form with tag 5600: type 0302 for the rack and 0305 for the
        // shelf.
        String rack = "000103025600000000000001", shelf = "000103055600000000000001";
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + rack + "','R56S','0')",
            "INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('" + shelf + "','S56a','" + rack + "','0')");
        // Same request shape as copyCreate, with the rack as parent and only SHELF_NO changed, to
        // S56b.
        String out = processBuiz("CopyCreateBuiz", "<Objectaction><Input ResTypeID=\"305\" ResObjectID=\"" + shelf + "\" ParentResTypeID=\"302\" ParentResObjectID=\"" + rack + "\" IsChangeSubPos=\"1\" StaffId=\"admin\"/>"
                + "<Object ResTypeID=\"305\" ResObjectID=\"" + shelf + "\"><Fields><Field PropertyID=\"1430502\" TableName=\"RME_SHELF\" FieldName=\"SHELF_NO\" PropertyValue=\"S56b\"/></Fields></Object>"
                + "<resrelationpath pathid=\"0\"><path restypeid=\"305\" relationtype=\"1\" isresource=\"1\" isdisplay=\"1\" name=\"机框\"/></resrelationpath></Objectaction>");
        String copy = rows("SELECT SHELF_ID FROM RME_SHELF WHERE SHELF_NO = 'S56b'").get(0);
        assertEquals("<Output><CreateObject ResObjectID=\"" + copy + "\" ResTypeID=\"305\"/></Output>", out);
        // The shelf copy keeps the same rack as parent.
        assertEquals(List.of(rack), rows("SELECT RACK_ID FROM RME_SHELF WHERE SHELF_ID = '" + copy + "'"));
        // an electrical terminal copied on its module likewise (its type's properties all carry a naming flag)
        String module = "000103135600000000000001", term = "000103155600000000000001";
        // The module has no shelf and the terminal has only its module; the terminal copy must
        // land on that module.
        sql("INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, DELETE_STATE) VALUES ('" + module + "','M56','0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('" + term + "','T56a','" + module + "','0')");
        out = processBuiz("CopyCreateBuiz", "<Objectaction><Input ResTypeID=\"315\" ResObjectID=\"" + term + "\" ParentResTypeID=\"313\" ParentResObjectID=\"" + module + "\" IsChangeSubPos=\"1\" StaffId=\"admin\"/>"
                + "<Object ResTypeID=\"315\" ResObjectID=\"" + term + "\"><Fields><Field PropertyID=\"1431502\" TableName=\"RME_ELEC_TERM\" FieldName=\"TERM_NO\" PropertyValue=\"T56b\"/></Fields></Object>"
                + "<resrelationpath pathid=\"0\"><path restypeid=\"315\" relationtype=\"1\" isresource=\"1\" isdisplay=\"1\" name=\"电终端\"/></resrelationpath></Objectaction>");
        copy = rows("SELECT TERM_ID FROM RME_ELEC_TERM WHERE TERM_NO = 'T56b'").get(0);
        assertEquals("<Output><CreateObject ResObjectID=\"" + copy + "\" ResTypeID=\"315\"/></Output>", out);
        assertEquals(List.of(module), rows("SELECT MODULE_ID FROM RME_ELEC_TERM WHERE TERM_ID = '" + copy + "'"));
    }

    /** a preview of a templet instance (created, written to the preview file, rolled back), then read back */
    @Test
    void preview() throws Exception {
        // Counting racks before and after shows whether the preview left any row behind.
        String count = "SELECT COUNT(*) FROM RME_RACK";
        List<String> before = rows(count);
        // Value 1 creates and then rolls back, and the rollback is reported as this error string,
        // which is the expected answer here.
        assertEquals("error:processBuiz,RollBack createData", processBuiz("TempCreatePreviewBuiz",
                "<Operation value=\"1\"><restemplet instanceid=\"0\" parent_restype_id=\"205\" parent_obj_id=\"" + ROOM + "\">" + rackUnit() + "</restemplet></Operation>"));
        assertEquals(before, rows(count));
        // Value 2 reads what value 1 wrote, so it must come after it. The instance shows the
        // would-be rack's display value and its RACK_NO column, property 30202.
        String out = processBuiz("TempCreatePreviewBuiz", "<Operation value=\"2\"/>");
        assertTrue(out.startsWith("<Output><instance hasmore=\"0\" restypeid=\"302\"") && out.contains("displayvalue=\"02号机架\"")
                && out.contains("<column field=\"RACK_NO\" id=\"30202\" name=\"机架编号\" restypeid=\"302\" type=\"4\" value=\"02\"/>"), out);
        // the preview file is read once
        assertEquals("error:processBuiz,Reading the preview file failed,<Error>:File TempCreatePreviewBuiz.xml not found", processBuiz("TempCreatePreviewBuiz", "<Operation value=\"2\"/>"));
    }

    /** a formula templet needs a parent and a nested templet */
    @Test
    void formulaErrors() throws Exception {
        // An empty parent type and object are refused with this message.
        assertEquals("error:processBuiz,Wrong input parameters",
                processBuiz("CreateByFomus", "<restemplet instanceid=\"0\" parent_restype_id=\"\" parent_obj_id=\"\">" + rackUnit() + "</restemplet>"));
        // The plain rack unit has no templet nested inside its templet, and CreateByFomus requires
        // one.
        assertEquals("error:processBuiz,The templet has no nested templet",
                processBuiz("CreateByFomus", "<restemplet instanceid=\"0\" parent_restype_id=\"205\" parent_obj_id=\"" + ROOM + "\">" + rackUnit() + "</restemplet>"));
    }

    /** with object-by-object creation on (function 31501 of the seed), a formula templet's rack is made under the room; levels it does not create (a shelf here) are passed over */
    @Test
    void formulaCreation() throws Exception {
        String unit = rackUnit();
        // lastIndexOf finds the rack templet's closing tag, so the shelf and slot templets go
        // inside it: <templet>X</templet> becomes <templet>X<templet
        // restypeid="305">…</templet></templet>. A unit with no </templet> would make substring
        // throw.
        int end = unit.lastIndexOf("</templet>");
        String tree = unit.substring(0, end) + "<templet restypeid=\"305\"><data/><templet restypeid=\"307\"><data/></templet></templet>" + unit.substring(end);
        List<String> before = rows("SELECT RACK_ID FROM RME_RACK WHERE POSIT_ID = '" + ROOM + "'");
        String out = processBuiz("CreateByFomus", "<restemplet instanceid=\"0\" parent_restype_id=\"205\" parent_obj_id=\"" + ROOM + "\">" + tree + "</restemplet>");
        List<String> after = rows("SELECT RACK_ID FROM RME_RACK WHERE POSIT_ID = '" + ROOM + "'");
        after.removeAll(before);
        // Only one new rack appears, so the shelf and slot levels add no rack; the answer names
        // that rack as the created object.
        assertEquals(1, after.size());
        assertEquals("<Output><Info><ErrorFlag Description=\"Created object\" Value=\"" + after.get(0) + "\"/></Info></Output>", out);
        assertEquals(List.of("02号机架|02|3"), rows("SELECT RACK_NAME, RACK_NO, SPECIALITY_ID FROM RME_RACK WHERE RACK_ID = '" + after.get(0) + "'"));
    }

    /**
     * Builds one param element. The field name fills TableFieldName, field and name alike, both
     * type attributes are fixed at 1, and the element is marked displayed, non-geographic and not
     * a key.
     */
    static String param(int type, String table, String field, int id, String value) {
        return "<param ResTypeId=\"" + type + "\" TableFieldName=\"" + field + "\" TableFieldType=\"1\" TableName=\"" + table + "\" field=\"" + field + "\" id=\"" + id
                + "\" isDisplay=\"1\" isGeoField=\"0\" isKeyField=\"0\" name=\"" + field + "\" type=\"1\" value=\"" + value + "\"/>";
    }

    /** a formula templet of an ODF on a rack: its connection shelf holds 1 x 2 modules (the seed's 306/313 grid properties),
     *  each module gets its 2 x 3 optical terminals from procedure SP_RME_MODULE_AUTO_TERM, numbered by position, with the terminal templet's values */
    @Test
    void formulaOdfWithTerminals() throws Exception {
        // A rack id that no other row uses, so the shelf query below can only find shelves this
        // test creates.
        String rack = "000103025600000000000002";
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + rack + "','ODF56','0')");
        String shelf = param(306, "RME_CNCT_SHELF", "FACE_INVERSE", 1030605, "3050001") + param(306, "RME_CNCT_SHELF", "TOTAL_ROW", 1030606, "1")
                + param(306, "RME_CNCT_SHELF", "TOTAL_COL", 1030607, "2") + param(306, "RME_CNCT_SHELF", "NO_RULE", 1030608, "1")
                + param(306, "RME_CNCT_SHELF", "NO_DIRE", 1030609, "1") + param(306, "RME_CNCT_SHELF", "RACK_ID", 1430603, rack);
        // POSITION, ROW_NUM and COL_NUM are left empty; the check below expects them filled as
        // 1,1,1 and 2,1,2 for the two modules of the 1 x 2 shelf grid.
        String module = param(313, "RME_MODULE", "TOTAL_ROW", 1031304, "2") + param(313, "RME_MODULE", "TOTAL_COL", 1031305, "3")
                + param(313, "RME_MODULE", "NO_RULE", 1031306, "1") + param(313, "RME_MODULE", "NO_DIRE", 1031307, "1")
                + param(313, "RME_MODULE", "POSITION", 1031308, "") + param(313, "RME_MODULE", "ROW_NUM", 1031309, "") + param(313, "RME_MODULE", "COL_NUM", 1031310, "");
        // The nesting is shelf 306, then module 313, then optical terminal 317; the terminal
        // templet carries only MNT_STATE_ID 160004, with id 0.
        String out = processBuiz("CreateByFomus", "<restemplet instanceid=\"0\" parent_restype_id=\"302\" parent_obj_id=\"" + rack + "\"><templet restypeid=\"306\"><data>" + shelf
                + "</data><templet restypeid=\"313\"><data>" + module + "</data><templet restypeid=\"317\"><data>" + param(317, "RME_OPTIC_TERM", "MNT_STATE_ID", 0, "160004")
                + "</data></templet></templet></templet></restemplet>");
        // The rack is new, so its only connection shelf is the one just created, and the answer
        // names that shelf rather than a module or terminal.
        String cshelf = rows("SELECT SHELF_ID FROM RME_CNCT_SHELF WHERE RACK_ID = '" + rack + "'").get(0);
        assertEquals("<Output><Info><ErrorFlag Description=\"Created object\" Value=\"" + cshelf + "\"/></Info></Output>", out);
        // Each module has 2 x 3 = 6 terminals, with positions from 1, numbers up to 6 and
        // MNT_STATE_ID 160004. MAX on TERM_NO compares text, which still gives 6 for the numbers 1
        // to 6.
        assertEquals(List.of("1|1|1|6|1|6|160004", "2|1|2|6|1|6|160004"), rows("SELECT M.POSITION, M.ROW_NUM, M.COL_NUM, COUNT(T.TERM_ID), MIN(T.POSITION), MAX(T.TERM_NO), MAX(T.MNT_STATE_ID)"
                + " FROM RME_MODULE M, RME_OPTIC_TERM T WHERE T.MODULE_ID = M.MODULE_ID AND M.SHELF_ID = '" + cshelf + "' GROUP BY M.POSITION, M.ROW_NUM, M.COL_NUM ORDER BY 1"));
    }
}
