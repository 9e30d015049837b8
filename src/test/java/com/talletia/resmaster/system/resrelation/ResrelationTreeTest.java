/*
 * Exercises ResrelationEJB navigation over the resource tree: the type path tree, children and
 * parents of objects, stored view paths, and how region and speciality authority limit
 * getResObject. Responses are parsed into DOM documents, and the resobjectid attributes of their
 * data elements are compared, as sorted sets, with what the tables hold. Some tests insert their
 * own rooms, racks, ports and shelves over JDBC before calling the beans, either directly or
 * through RobotEJB.
 */
package com.talletia.resmaster.system.resrelation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.IntStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.authority.model.AuthorityModel;
import com.talletia.resmaster.system.authority.model.MutableAuthorityModel;
import com.talletia.resmaster.system.resrelation.ejb.ResrelationHome;
import com.talletia.resmaster.system.resrelation.ejb.ResrelationRemote;

/** resource relation tree navigation (ResrelationEJB) */
class ResrelationTreeTest extends ServerTestSupport {

    static final String ROOM = "000102050000000000000001";
    static final String RACK = "000103020000000000000001";

    /**
     * Creates a fresh remote session from the JNDI home for each use.
     */
    static ResrelationRemote bean() throws Exception {
        return home("ejb/resmaster/system/ResrelationEJB", ResrelationHome.class).create();
    }

    static Document xml(String s) throws Exception {
        // Strips any XML declaration before parsing the UTF-8 bytes, so a declared encoding cannot
        // contradict how the text was turned into bytes.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                s.replaceFirst("^<\\?xml[^>]*\\?>", "").getBytes(StandardCharsets.UTF_8)));
    }

    /** resobjectid of the data rows */
    static Set<String> rows(Document d) {
        // A TreeSet makes comparisons ignore order and duplicate rows.
        Set<String> ids = new TreeSet<>();
        for (int i = 0; i < d.getElementsByTagName("data").getLength(); i++) {
            ids.add(((Element) d.getElementsByTagName("data").item(i)).getAttribute("resobjectid"));
        }
        return ids;
    }

    /** live racks (other tests may add some to the seeded room) */
    static Set<String> racks(String where) throws Exception {
        Set<String> ids = new TreeSet<>();
        // The caller's condition is appended as raw SQL; only racks with DELETE_STATE '0' count,
        // matching what the beans show.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("SELECT RACK_ID FROM RME_RACK WHERE DELETE_STATE='0' AND " + where)) {
            while (rs.next()) ids.add(rs.getString(1));
        }
        return ids;
    }

    @Test
    void roomTreeChildrenAndParent() throws Exception {
        ResrelationRemote bean = bean();
        // 类型树: 205 机房 下 301 机位 (PUB_RES_RELATION 10101), 其下 302 机架 (10102)
        String tree = bean.getResTypePathTree(205, 0);
        // The first path element in document order is the root type.
        Element room = (Element) xml(tree).getElementsByTagName("path").item(0);
        assertEquals("205", room.getAttribute("restypeid"));
        // getElementsByTagName on the root returns descendants in document order, so item 0 is 301
        // and item 1 is the 302 path nested under it.
        assertEquals("301", ((Element) room.getElementsByTagName("path").item(0)).getAttribute("restypeid"));
        assertEquals("302", ((Element) room.getElementsByTagName("path").item(1)).getAttribute("restypeid"));

        // 机房的子对象 = 种子机架, 名称作显示值
        Document children = xml(bean.getChildResObject("0", 0, 205, ROOM,
                "<resrelationpath><path restypeid=\"205\"><path restypeid=\"302\"/></path></resrelationpath>", true));
        assertTrue(rows(children).contains(RACK));
        // Every live rack of the room must be returned, not just the seeded one.
        assertEquals(racks("POSIT_ID='" + ROOM + "'"), rows(children));
        for (int i = 0; i < children.getElementsByTagName("data").getLength(); i++) {
            Element row = (Element) children.getElementsByTagName("data").item(i);
            if (row.getAttribute("resobjectid").equals(RACK)) assertEquals("01号机架", row.getAttribute("displayvalue"));
        }

        // 机架的父对象: 向上的类型树逐条路径查找到顶, 机架 -> 机房 -> 区域 (PUB_RES_RELATION 200205), 即机房所在的区域 1
        Document parents = xml(bean.getParentResObject("<objectaction><action restypeid=\"302\" searchpath=\"1\"><object id=\"" + RACK + "\"/></action></objectaction>"));
        assertEquals(RACK, ((Element) parents.getElementsByTagName("object").item(0)).getAttribute("resobjectid"));
        // searchpath "1" walks up to the top type, so the only parent row is region 1.
        assertEquals(Set.of("1"), rows(parents));
        assertEquals("全省", ((Element) parents.getElementsByTagName("data").item(0)).getAttribute("displayvalue"));
    }

    /** An indented request (whitespace text between the elements of action) is read like a compact one */
    @Test
    void parentLookupReadsAnIndentedRequest() throws Exception {
        // Whitespace text nodes sit between the elements of action; the result must match the
        // compact request in the test above.
        Document parents = xml(bean().getParentResObject("<objectaction>\n  <action restypeid=\"302\" searchpath=\"1\">\n    <object id=\"" + RACK + "\"/>\n  </action>\n</objectaction>"));
        assertEquals(RACK, ((Element) parents.getElementsByTagName("object").item(0)).getAttribute("resobjectid"));
        assertEquals(Set.of("1"), rows(parents));
    }

    @Test
    void storedViewPathIsFoundAndUsed() throws Exception {
        ResrelationRemote bean = bean();
        String tree = bean.getResTypePathTree(205, 0);
        // 保存表现路径(视图 7, 类型 205)后按类型可找到, 取树时用保存的内容
        bean.setResTypePathTree(7, "机房视图", 205, tree);
        assertTrue(IntStream.of(bean.findViewPathByRestype(205)).anyMatch(i -> i == 7));
        // With view 7 stored, the tree comes back as the saved string, character for character.
        assertEquals(tree, bean.getResTypePathTree(205, 7));
    }

    /** a user of region 1 lists the rooms of region 1 and the racks in them (region routes 3 and 4), not those of another region */
    @Test
    void regionDecidesWhatGetResObjectShows() throws Exception {
        try (Connection c = db()) {
            // Region 1 and region 9460002 each get one room and one rack, so both the include and
            // the exclude side of the region filter can be seen.
            c.createStatement().executeUpdate("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME, REGION_ID, DELETE_STATE) VALUES"
                    + " ('000102050000000009460001', 'R9461', '区域一机房', '1', '0'), ('000102050000000009460002', 'R9462', '区域二机房', '9460002', '0')");
            c.createStatement().executeUpdate("INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, SPECIALITY_ID, DELETE_STATE) VALUES"
                    + " ('000103020000000009460001', '9461', '000102050000000009460001', 3, '0'), ('000103020000000009460002', '9462', '000102050000000009460002', 3, '0')");
        }
        // The authority is passed as an XML string through RobotEJB, not as an AuthorityModel.
        String auth = "<authority><regions><region id=\"1\" name=\"全省\" superid=\"\"/></regions><specialities><speciality id=\"-1\" name=\"\" superid=\"\"/></specialities></authority>";
        Set<String> rooms = rows(xml(robot().getResObject("0", 0, 205, "", 0, false, auth)));
        assertTrue(rooms.contains("000102050000000009460001") && rooms.contains(ROOM) && !rooms.contains("000102050000000009460002"), rooms.toString());
        Set<String> racks = rows(xml(robot().getResObject("0", 0, 302, "", 0, false, auth)));
        // Racks carry no region of their own; they are filtered through their room's region.
        assertTrue(racks.contains("000103020000000009460001") && racks.contains(RACK) && !racks.contains("000103020000000009460002"), racks.toString());
    }

    /** the seeded admin logs in with region -1 (no region limit) and lists ports and a rack's shelves, which have no region route */
    @Test
    void seededAdminListsTypesWithoutRegionRoute() throws Exception {
        try (Connection c = db()) {
            // The port has no parent, and the shelf hangs under the seeded rack.
            c.createStatement().executeUpdate("INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('000103100000000009470001', 'P947', '0')");
            c.createStatement().executeUpdate("INSERT INTO RME_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103050000000009470001', 'S947', '" + RACK + "', '0')");
        }
        String login = processBuiz("Role", "<login_req><staff id=\"admin\" password=\"QWRtaW4xMjM=\" ip=\"127.0.0.1\" mac=\"00-00\" hostname=\"t4\"/>"
                + "<software appName=\"resMaster.exe\" version_id=\"1\" module_id=\"1\" process_name=\"Resmaster\"/>"
                + "<db_svr svr_num=\"1\"><db_svr_info seq=\"1\" srvname=\"resmaster\" dbuser=\"sa\"/></db_svr></login_req>");
        // Takes the qyid attribute from the login response; (?s) lets .* cross line breaks, and if
        // no qyid appears the whole response is left in place.
        String region = login.replaceFirst("(?s).*qyid=\"([^\"]*)\".*", "$1");
        String auth = "<authority><regions><region id=\"" + region + "\" name=\"\" superid=\"\"/></regions><specialities><speciality id=\"3\" name=\"\" superid=\"\"/></specialities></authority>";
        assertTrue(rows(xml(robot().getResObject("0", 0, 310, "", 0, false, auth))).contains("000103100000000009470001"));
        // Child type 305 under rack RACK is listed even though shelves have no region route.
        assertTrue(rows(xml(robot().getChildResObject("0", 0, 302, RACK, 305, 0, false, auth))).contains("000103050000000009470001"));
    }

    @Test
    void authorityDecidesWhatGetResObjectShows() throws Exception {
        ResrelationRemote bean = bean();
        // Region -1 removes the region limit, so only the speciality put in place of %s decides
        // rack visibility.
        String auth = "<authority><regions><region id=\"-1\" name=\"\" superid=\"\"/></regions><specialities><speciality id=\"%s\" name=\"\" superid=\"\"/></specialities></authority>";
        // 机架按专业(PUB_RESROUTE 1)判定: 专业 3 可见, 专业 2 不可见
        Set<String> shown = rows(xml(bean.getResObject("0", 0, 302, "", 0, true, MutableAuthorityModel.fromXML(String.format(auth, "3")))));
        assertTrue(shown.contains(RACK));
        // Exactly the live racks of speciality 3 are shown, matching the table.
        assertEquals(racks("SPECIALITY_ID=3"), shown);
        assertFalse(rows(xml(bean.getResObject("0", 0, 302, "", 0, true, MutableAuthorityModel.fromXML(String.format(auth, "2"))))).contains(RACK));
        // 无权限: 空结果, 仍是合法的 XML
        Document none = xml(bean.getResObject("0", 0, 302, "", 0, true, new AuthorityModel(new ArrayList(), new ArrayList())));
        assertEquals("302", none.getDocumentElement().getAttribute("restypeid"));
        // An empty answer still carries the type and an instance with totalsize 0, so callers can
        // parse it.
        assertEquals("0", ((Element) none.getElementsByTagName("instance").item(0)).getAttribute("totalsize"));
        assertTrue(rows(none).isEmpty());
    }
}
