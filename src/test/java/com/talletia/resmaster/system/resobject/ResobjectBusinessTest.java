/*
 * Drives resource-object insert, update and delete requests through the ResobjectBusiness handler
 * as objectaction XML, then checks the result two ways: directly in the tables over JDBC, and
 * through ResobjectEJB.queryObject. Each check follows its request, so every test is an ordered
 * insert, read, change, read sequence against shared seeded data, such as the room ROOM. The
 * per-type test discovers tables, key columns, parents and name properties from the PUB_* metadata
 * tables and recurses so that a parent object always exists before its children are made.
 */
package com.talletia.resmaster.system.resobject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.resobject.ejb.ResobjectHome;
import com.talletia.resmaster.system.resobject.ejb.ResobjectRemote;

/** ResobjectBusiness (insert/update/delete by metadata) and ResobjectEJB.queryObject */
class ResobjectBusinessTest extends ServerTestSupport {

    static final String ROOM = "000102050000000000000001";
    static final String OK = "<result name=\"ok\"";

    /**
     * Returns the first row only, with its columns joined by commas, or null when there is no row.
     * A SQL NULL in a later column appears as the text "null" because StringBuilder.append writes
     * it that way.
     */
    static String query(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            if (!rs.next()) return null;
            StringBuilder b = new StringBuilder(String.valueOf(rs.getString(1)));
            for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) b.append(',').append(rs.getString(i));
            return b.toString();
        }
    }

    /**
     * Collects the first column of every row, in result order, with duplicates kept.
     */
    static List<String> rows(String sql) throws Exception {
        List<String> l = new ArrayList<>();
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) l.add(rs.getString(1));
        }
        return l;
    }

    /**
     * Keys each returned property value by its property id, so assertions can pick properties like
     * 30203 without relying on array order; if an id repeats, the last value wins.
     */
    static Map<Integer, Object> values(PropertyModel[] props) {
        Map<Integer, Object> m = new HashMap<>();
        for (PropertyModel p : props) m.put(p.getPropertyId(), p.getPropertyValue());
        return m;
    }

    @Test
    void insertQueryUpdateDeleteRackUnderRoom() throws Exception {
        // NEXTVAL is read before the insert, so the insert's own draw is expected to be seq + 1;
        // any other draw on this sequence in between would shift the expected key.
        long seq = Long.parseLong(query("SELECT SEQ_RME_RACK_ID.NEXTVAL FROM DUAL"));
        String out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"insert\" restypeid=\"302\" parenttypeid=\"205\" parentobjectid=\"" + ROOM + "\">"
                + "<param id=\"30202\" type=\"4\" value=\"07\"/><param id=\"30205\" type=\"1\" value=\"3\"/></action></objectaction>");
        assertTrue(out.startsWith(OK), out);
        // 主键 = 地区号 0001 + 类型 0302 + 序列 SEQ_RME_RACK_ID 的下一个值(16位); 名称按命名规则 1; 所属机房取父对象
        String id = String.format("00010302%016d", seq + 1);
        // The row is kept after a logical delete, so the same query is reused after each step to
        // follow RACK_NO and DELETE_STATE.
        String rack = "SELECT RACK_NO, RACK_NAME, POSIT_ID, SPECIALITY_ID, DELETE_STATE FROM RME_RACK WHERE RACK_ID='" + id + "'";
        // The expected row is number 07, a name derived from that number, the parent room as
        // POSIT_ID, speciality 3 from param 30205, and DELETE_STATE 0 for a live row.
        assertEquals("07,07号机架," + ROOM + ",3,0", query(rack));

        // Looks up the remote home by its JNDI name and creates a session, so queryObject is
        // exercised through the remote interface rather than the handler.
        ResobjectRemote bean = home("ejb/resmaster/system/ResobjectEJB", ResobjectHome.class).create();
        Map<Integer, Object> v = values(bean.queryObject(302, id));
        assertEquals("07号机架", v.get(30203));
        assertEquals(ROOM, v.get(30204));

        out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"update\" restypeid=\"302\" resobjectid=\"" + id + "\">"
                + "<param id=\"30202\" type=\"4\" value=\"08\"/></action></objectaction>");
        assertTrue(out.startsWith(OK), out);
        // Only RACK_NO changed to 08; the name stays "07号机架", which shows that an update does not
        // re-run the naming rule.
        assertEquals("08,07号机架," + ROOM + ",3,0", query(rack));

        // 逻辑删除: 只置删除标志, 查询不再返回
        out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"delete\" restypeid=\"302\" resobjectid=\"" + id + "\" parenttypeid=\"205\" parentobjectid=\"" + ROOM + "\"/></objectaction>");
        assertTrue(out.startsWith(OK), out);
        assertEquals("08,07号机架," + ROOM + ",3,1", query(rack));
        // A logically deleted object yields an empty property array rather than an error.
        assertEquals(0, bean.queryObject(302, id).length);
    }

    /** A rack inserted without params (empty param list, sorted before naming) is still created under its room */
    @Test
    void insertRackWithoutParams() throws Exception {
        // Counts before and after, instead of expecting a fixed number, because other tests also
        // add racks to this room.
        String count = "SELECT COUNT(*) FROM RME_RACK WHERE POSIT_ID='" + ROOM + "'";
        int before = Integer.parseInt(query(count));
        String out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"insert\" restypeid=\"302\" parenttypeid=\"205\" parentobjectid=\"" + ROOM + "\"/></objectaction>");
        assertTrue(out.startsWith(OK), out);
        assertEquals(String.valueOf(before + 1), query(count));
    }

    @Test
    void uniqueRoomNoAndUnknownActionRollBackTheRequest() throws Exception {
        String rooms = "SELECT COUNT(*) FROM SPC_ROOM WHERE ROOM_NO=";
        // 机房编号唯一 (PUB_RES_UPDATE_UNIQUE): 新增重复编号被拒, 修改时不与自身比较
        String out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"insert\" restypeid=\"205\"><param id=\"20502\" type=\"4\" value=\"R001\"/><param id=\"20503\" type=\"4\" value=\"二号机房\"/></action></objectaction>");
        assertTrue(out.startsWith("error:") && out.contains("机房编号已存在"), out);
        // The rejected insert left only the seeded R001 room, so the error was raised before any
        // row was written.
        assertEquals("1", query(rooms + "'R001'"));
        // Renumbering ROOM to its own current number passes, because the uniqueness check excludes
        // the object being updated.
        out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"update\" restypeid=\"205\" resobjectid=\"" + ROOM + "\"><param id=\"20502\" type=\"4\" value=\"R001\"/></action></objectaction>");
        assertTrue(out.startsWith(OK), out);
        // 未知操作名被拒, 整个请求回滚: 前一个新增也不留下
        out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"insert\" restypeid=\"205\"><param id=\"20502\" type=\"4\" value=\"R900\"/></action>"
                + "<action name=\"move\" restypeid=\"205\" resobjectid=\"" + ROOM + "\"/></objectaction>");
        assertTrue(out.startsWith("error:") && out.contains("move"), out);
        // R900 was inserted by the first action of the request; its absence shows that the failure
        // of the second action undid the whole request.
        assertEquals("0", query(rooms + "'R900'"));
    }

    /** a region (200) takes its key from SEQ_SPC_REGION_ID, the sequence of its key property 20001 */
    @Test
    void insertRegion() throws Exception {
        long seq = Long.parseLong(query("SELECT SEQ_SPC_REGION_ID.NEXTVAL FROM DUAL"));
        String out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"insert\" restypeid=\"200\"><param id=\"20002\" type=\"4\" value=\"Q948\"/>"
                + "<param id=\"20003\" type=\"4\" value=\"九四八区\"/></action></objectaction>");
        assertTrue(out.startsWith(OK), out);
        // The key is built as region prefix 0001 plus type 0200 plus the sequence value padded to
        // 16 digits; for example, seq 41 gives "00010200" + "0000000000000042".
        assertEquals("Q948,九四八区,0", query("SELECT REGION_NO, REGION_NAME, DELETE_STATE FROM SPC_REGION WHERE REGION_ID='" + String.format("00010200%016d", seq + 1) + "'"));
    }

    /** every seeded object type: two made with their number and name (under a parent where it has one), listed, one renumbered, the other deleted */
    @Test
    void everySeededTypeThroughResobjectBusiness() throws Exception {
        // The map is shared across the recursive make calls, so every type, including parents
        // reached through children, is created once and its kept object id is reused.
        Map<Integer, String> made = new HashMap<>();
        List<Integer> types = new ArrayList<>();
        // Type 832 is left out of the metadata-driven loop.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "SELECT RES_TYPE_ID FROM PUB_RES_TYPE WHERE ISRESOURCE='1' AND RES_TYPE_ID <> 832 ORDER BY 1")) {
            while (rs.next()) types.add(rs.getInt(1));
        }
        ResobjectRemote bean = home("ejb/resmaster/system/ResobjectEJB", ResobjectHome.class).create();
        // Types run in ascending id order, but make builds any parent type first on demand, so the
        // loop order does not need to follow the hierarchy.
        for (int type : types) make(type, made, bean);
    }

    /** two objects of the type, then list, update and delete; returns the first (kept) */
    static String make(int type, Map<Integer, String> made, ResobjectRemote bean) throws Exception {
        // Memoised: a type already built, for instance as some child's parent, returns its kept id
        // without making more objects.
        if (made.containsKey(type)) return made.get(type);
        String table = query("SELECT TABLE_NAME FROM PUB_RES_TABLE WHERE RES_TYPE_ID=" + type);
        String key = query("SELECT FIELD_UPDATE_NAME FROM PUB_OBJECT_PROPERTY WHERE IS_KEYFIELD='1' AND RES_TYPE_ID=" + type);
        // Picks the first parent-child relation, by RELATION_ID, that has a related table and a
        // different parent type; the query helper returns it as "parentType,parentField".
        String parent = query("SELECT A_RES_TYPE_ID, A_RELATED_FIELD FROM PUB_RES_RELATION WHERE Z_RES_TYPE_ID=" + type
                + " AND IS_P_C_RELATION='1' AND RELATED_TABLE IS NOT NULL AND A_RES_TYPE_ID<>" + type + " ORDER BY RELATION_ID");
        String under = "";
        String parentField = "";
        if (parent != null) {
            int ptype = Integer.parseInt(parent.split(",")[0]);
            parentField = parent.split(",")[1];
            // The recursion supplies an existing parent object id, so the child insert can name
            // its parenttypeid and parentobjectid.
            under = " parenttypeid=\"" + ptype + "\" parentobjectid=\"" + make(ptype, made, bean) + "\"";
        }
        // The property with IS_DISPLAY='2' is the one whose shown value is checked after each
        // insert.
        String name = query("SELECT PROPERTY_ID FROM PUB_OBJECT_PROPERTY WHERE IS_DISPLAY='2' AND RES_TYPE_ID=" + type);
        assertTrue(name != null, "no name property for " + type);
        String[] ids = new String[2];
        for (int n = 0; n < 2; n++) {
            String tag = "H8-" + type + "-" + n;
            StringBuilder params = new StringBuilder();
            // Joins each property to its column in INFORMATION_SCHEMA to learn the data type,
            // keeps properties marked IS_KEYFIELD='2' or IS_DISPLAY='2', and drops those with
            // GEOMETRY_FIELD '2'.
            try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("SELECT p.PROPERTY_ID, p.FIELD_UPDATE_NAME, c.DATA_TYPE"
                    + " FROM PUB_OBJECT_PROPERTY p JOIN INFORMATION_SCHEMA.COLUMNS c ON c.TABLE_NAME=p.FIELD_UPDATE_TABLE AND c.COLUMN_NAME=p.FIELD_UPDATE_NAME"
                    + " WHERE p.RES_TYPE_ID=" + type + " AND (p.IS_KEYFIELD='2' OR p.IS_DISPLAY='2') AND NVL(p.GEOMETRY_FIELD,'0')<>'2' ORDER BY 1")) {
                while (rs.next()) {
                    String col = rs.getString(2), dt = rs.getString(3);
                    // The parent link column is filled from parentobjectid, so it is not sent as a
                    // param; date and time columns get no generated value.
                    if (col.equalsIgnoreCase(parentField) || dt.contains("DATE") || dt.contains("TIME")) continue;
                    // Numeric-looking column types receive n + 1 (1 or 2), and the rest receive
                    // the tag, e.g. "H8-302-0"; all are sent as type 4.
                    String v = dt.contains("NUM") || dt.contains("INT") || dt.contains("DEC") ? String.valueOf(n + 1) : tag;
                    params.append("<param id=\"").append(rs.getInt(1)).append("\" type=\"4\" value=\"").append(v).append("\"/>");
                }
            }
            // Matches keys that start with region 0001 plus the type padded to four digits, e.g.
            // '00010302%' for type 302, so only keys of this type are compared.
            String mine = "SELECT " + key + " FROM " + table + " WHERE " + key + " LIKE '0001" + String.format("%04d", type) + "%'";
            java.util.Set<String> before = new java.util.HashSet<>(rows(mine));
            String out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"insert\" restypeid=\"" + type + "\"" + under + ">" + params + "</action></objectaction>");
            assertTrue(out.startsWith(OK), type + ": " + out);
            List<String> added = rows(mine);
            // Comparing the key set before and after the insert finds the new key without
            // predicting the sequence, and requires exactly one row to have appeared.
            added.removeAll(before);
            assertEquals(1, added.size(), type + ": " + added);
            ids[n] = added.get(0);
            Map<Integer, Object> v = values(bean.queryObject(type, ids[n]));
            String shown = String.valueOf(v.get(Integer.parseInt(name)));
            // The name may be built from the tag or from the number 1 or 2, depending on how the
            // type names its objects, so either form is accepted.
            assertTrue(shown.contains(tag) || shown.equals(String.valueOf(n + 1)), type + ": " + v);
        }
        // Renumbers through the lowest IS_KEYFIELD='2' property, or through the name property when
        // the type has none.
        String no = query("SELECT NVL(MIN(CASE WHEN IS_KEYFIELD='2' THEN PROPERTY_ID END), " + name + ") FROM PUB_OBJECT_PROPERTY WHERE RES_TYPE_ID=" + type);
        String out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"update\" restypeid=\"" + type + "\" resobjectid=\"" + ids[0] + "\">"
                + "<param id=\"" + no + "\" type=\"4\" value=\"7\"/></action></objectaction>");
        assertTrue(out.startsWith(OK), type + ": " + out);
        assertEquals("7", String.valueOf(values(bean.queryObject(type, ids[0])).get(Integer.parseInt(no))), "update " + type);
        // The second object is deleted without parent attributes, and afterwards queryObject must
        // return nothing for it.
        out = processBuiz("ResobjectBusiness", "<objectaction><action name=\"delete\" restypeid=\"" + type + "\" resobjectid=\"" + ids[1] + "\"/></objectaction>");
        assertTrue(out.startsWith(OK), type + ": " + out);
        assertEquals(0, bean.queryObject(type, ids[1]).length, "delete " + type);
        // Only the first object survives, and it is the one handed to child types as their parent.
        made.put(type, ids[0]);
        return ids[0];
    }

    @Test
    void queryOfAnUnknownTypeFailsInsteadOfFindingNothing() throws Exception {
        ResobjectRemote bean = home("ejb/resmaster/system/ResobjectEJB", ResobjectHome.class).create();
        // 类型 9999 没有元数据: 查询出错, 不当作查无此对象
        assertThrows(RemoteException.class, () -> bean.queryObject(9999, ROOM));
    }
}
