/*
 * Drives the dispatch-design handlers through processBuiz and checks their effect by reading the
 * tables back over JDBC. Occupation rows are read per road, route deletion is checked through
 * DELETE_STATE, and the ad-hoc query is checked only on its reply text. The tests use ids ending
 * in 971 or 973.
 */
package com.talletia.resmaster.scheduledesign;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** dispatch-design occupation records, route deletion, ad-hoc queries (handlers via processBuiz) */
class DispatchDesignTest extends ServerTestSupport {

    /**
     * Joins the first column of every row, each followed by ';'. Two rows read as "a;b;", and no
     * rows read as the empty string.
     */
    static String query(String sql) throws Exception {
        StringBuilder b = new StringBuilder();
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                b.append(rs.getString(1)).append(";");
            }
        }
        return b.toString();
    }

    /**
     * The reply for a successful operation. checkrecord adds a roadid attribute, so its reply is
     * written out in full where it is used.
     */
    static final String OK = "<dispatchdesign><result error=\"0\" value=\"OK\"/></dispatchdesign>";

    /**
     * operttype selects the operation and roadid the road; fields holds field elements, each with
     * a typeid and an objectid.
     */
    static String record(String operttype, String road, String fields) throws Exception {
        return processBuiz("DiapatchRecordBusiness", "<input operttype=\"" + operttype + "\" roadid=\"" + road + "\">" + fields + "</input>");
    }

    /** resources selected for a road are occupied, released one by one or all at once; a design record is found again */
    @Test
    void occupyReleaseAndRecord() throws Exception {
        String road = "000108190000000000000971";
        String two = "<field typeid=\"30102\" objectid=\"000130100000000000000971\"/><field typeid=\"30102\" objectid=\"000130100000000000000972\"/>";
        // resselect writes one PUB_DISPATCH_RES_OCCUPY row per field for the road, here two.
        assertEquals(OK, record("resselect", road, two));
        assertEquals("000130100000000000000971;000130100000000000000972;", query("SELECT OBJECT_ID FROM PUB_DISPATCH_RES_OCCUPY"
                + " WHERE ROAD_ID = '" + road + "' ORDER BY OBJECT_ID"));
        // release takes away only the named object and leaves the other.
        assertEquals(OK, record("release", road, "<field typeid=\"30102\" objectid=\"000130100000000000000971\"/>"));
        assertEquals("000130100000000000000972;", query("SELECT OBJECT_ID FROM PUB_DISPATCH_RES_OCCUPY WHERE ROAD_ID = '" + road + "'"));
        // releaseall ignores its empty field and clears every row of the road.
        assertEquals(OK, record("releaseall", road, "<field typeid=\"\" objectid=\"\"/>"));
        assertEquals("", query("SELECT OBJECT_ID FROM PUB_DISPATCH_RES_OCCUPY WHERE ROAD_ID = '" + road + "'"));

        // recordDesign stores the typeid and objectid pair under the road. checkrecord is sent
        // with an empty roadid and finds the road again from the same pair.
        assertEquals(OK, record("recordDesign", road, "<field typeid=\"000900000000000000000971\" objectid=\"000800000000000000000971\"/>"));
        assertEquals("<dispatchdesign><result error=\"0\" roadid=\"" + road + "\" value=\"OK\"/></dispatchdesign>", record("checkrecord", "",
                "<field typeid=\"000900000000000000000971\" objectid=\"000800000000000000000971\"/>"));
    }

    /** deleting a pair link (825) marks its route rows deleted; a road (819) is marked deleted itself */
    @Test
    void deleteRoutes() throws Exception {
        try (Connection c = db()) {
            // Both router rows share one LINK_ID, so deleting the link must mark both.
            c.createStatement().executeUpdate("INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQ, PAIR_ID, DELETE_STATE) VALUES ('000108250000000000000973', 1, 'P1', '0')");
            c.createStatement().executeUpdate("INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQ, PAIR_ID, DELETE_STATE) VALUES ('000108250000000000000973', 2, 'P2', '0')");
            c.createStatement().executeUpdate("INSERT INTO CBL_ROAD (CBL_ROAD_ID, DELETE_STATE) VALUES ('000108190000000000000973', '0')");
        }
        String done = "<result><delete flag=\"0\"/></result>";
        // Type 825 marks every CBL_PAIR_ROUTER row with that LINK_ID, which gives "1;1;". Flag 0
        // is the success reply.
        assertEquals(done, processBuiz("DeleteRouteBusiness", "<objectaction><action name=\"delete\" restypeid=\"825\" resobjectid=\"000108250000000000000973\"/></objectaction>"));
        assertEquals("1;1;", query("SELECT DELETE_STATE FROM CBL_PAIR_ROUTER WHERE LINK_ID = '000108250000000000000973'"));
        // Type 819 marks the CBL_ROAD row itself.
        assertEquals(done, processBuiz("DeleteRouteBusiness", "<objectaction><action name=\"delete\" restypeid=\"819\" resobjectid=\"000108190000000000000973\"/></objectaction>"));
        assertEquals("1;", query("SELECT DELETE_STATE FROM CBL_ROAD WHERE CBL_ROAD_ID = '000108190000000000000973'"));
        // a type that is not a number: the failure reply
        assertEquals("<result><delete flag=\"1\"/><delteroute/></result>", processBuiz("DeleteRouteBusiness",
                "<objectaction><action name=\"delete\" restypeid=\"x\" resobjectid=\"1\"/></objectaction>"));
    }

    /** the query names the table, its output fields and conditions */
    @Test
    void adHocQuery() throws Exception {
        // The condition value carries its own SQL quotes. Fields with output="true" are selected,
        // and ROOM_NO also filters and orders the result.
        String out = processBuiz("PrivateQuery", "<Query><table name=\"SPC_ROOM\"><associate key=\"\" associatetable=\"\" associatekey=\"\""
                + " condition=\"\" isand=\"\"/><fields output=\"\"><field name=\"ROOM_NO\" output=\"true\" condition=\"=\" value=\"'R001'\""
                + " isand=\"true\" orderby=\"true\"/><field name=\"CHINA_NAME\" output=\"true\" condition=\"\" value=\"\" isand=\"\" orderby=\"\"/>"
                + "</fields></table></Query>");
        // Only the presence of the number and the name is checked, not the layout of the reply.
        assertEquals(true, out.contains("R001") && out.contains("一号机房"), out);
    }
}
