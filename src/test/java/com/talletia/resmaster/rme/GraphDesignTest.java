/*
 * Drives the RmeGraphBuiz service with XML Operation requests in which the numeric value picks the
 * action, covering graphic units, type pictures, arrange patterns and route-node positions. Each
 * test builds its request with op and p, seeds rows with sql where the service only reads, and
 * reads state back through the service. Replies are compared as whole strings, so attribute order
 * and number formatting in them matter. graphUnits and picture open by asserting a zero count,
 * which holds only while nothing else has stored units for 313 or a picture for 317 in the shared
 * database.
 */
package com.talletia.resmaster.rme;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** free graphic units of a resource type, its picture, arrange patterns, route-node positions */
class GraphDesignTest extends RmeTestSupport {

    /**
     * Puts params inside an Operation element whose value attribute selects the action; params
     * goes in as given, so op(3, "") sends an Operation with no children.
     */
    static String op(int value, String params) throws Exception {
        return processBuiz("RmeGraphBuiz", "<Operation value=\"" + value + "\">" + params + "</Operation>");
    }

    /**
     * Builds one self-closing param element; name and value go in as they are, with no XML
     * escaping, so callers pass plain text.
     */
    static String p(String name, String value) {
        return "<param name=\"" + name + "\" value=\"" + value + "\"/>";
    }

    /**
     * A unit with every field filled; graphUnits expects it back unchanged, so its attributes are
     * written in the alphabetical order the reply uses.
     */
    static final String UNIT = "<Field BRUSH_COLOR=\"16777215\" BRUSH_STYLE=\"0\" END_POINT_X=\"10.5\" END_POINT_Y=\"20.0\" GRAPH_NO=\"1\" GUNIT_TYPE=\"2\" "
            + "PEN_COLOR=\"255\" PEN_MODE=\"1\" PEN_STYLE=\"0\" PEN_WIDTH=\"1\" START_POINT_X=\"0.0\" START_POINT_Y=\"0.0\"/>";

    /** the units of type 313 (the seed's module type) replaced (7), read back (5) in the form they were sent, found (3, 4), deleted (6) */
    @Test
    void graphUnits() throws Exception {
        assertEquals("<data value=\"0\"/>", op(4, p("res_type_ID", "313")));
        // Op 7 takes the units as Field children of a ResType element, not as params.
        assertEquals("<data value=\"1\"/>", op(7, "<ResType value=\"313\">" + UNIT + "</ResType>"));
        assertEquals("<ResType totalSize=\"1\" value=\"313\">" + UNIT + "</ResType>", op(5, p("res_type_ID", "313")));
        assertEquals("<data value=\"1\"/>", op(4, p("res_type_ID", "313")));
        // Op 3 lists every type that has units, each with the type name from the seed, so only
        // this type's entry is looked for.
        assertTrue(op(3, "").contains("<RES_TYPE_ID typename=\"模块\" value=\"313\"/>"));
        assertEquals("<data value=\"1\"/>", op(6, p("res_type_ID", "313")));
        // After the delete, the read still names the type but gives totalSize 0 and no Field
        // children.
        assertEquals("<ResType totalSize=\"0\" value=\"313\"/>", op(5, p("res_type_ID", "313")));
        // a unit with a value missing is refused
        assertTrue(op(7, "<ResType value=\"313\"><Field GRAPH_NO=\"1\"/></ResType>").startsWith("error:"));
    }

    /** the picture of type 317 (the seed's optical terminal type): stored (14), there (11), read (12) as sent, listed (15), deleted (13, once) */
    @Test
    void picture() throws Exception {
        assertEquals("<data value=\"0\"/>", op(11, p("res_type_ID", "317")));
        // The picture bytes travel as the text of a stream_content param rather than in a value
        // attribute.
        assertEquals("<data value=\"1\"/>", op(14, p("res_type_ID", "317") + "<param name=\"stream_content\">424D3603</param>"));
        assertEquals("<data value=\"1\"/>", op(11, p("res_type_ID", "317")));
        String out = op(12, p("res_type_ID", "317"));
        // stream_id is assigned when the picture is stored, so only the fixed start and end of the
        // reply are checked; res_obj_ID and stream_disc come back empty because none were sent.
        assertTrue(out.startsWith("<data res_obj_ID=\"\" res_type_ID=\"317\" stream_disc=\"\" stream_id=\"") && out.endsWith("\" userflag=\"1\">424D3603</data>"), out);
        assertTrue(op(15, "").contains("<RES_TYPE_ID typename=\"光终端\" value=\"317\"/>"));
        assertEquals("<data value=\"1\"/>", op(13, p("res_type_ID", "317")));
        // A second delete of the same picture is an error, whereas op 10 on a missing route node
        // answers 0.
        assertTrue(op(13, p("res_type_ID", "317")).startsWith("error:"));
    }

    /** the sub-patterns of arrange pattern 62 in the given row; width and height from the bounding box */
    @Test
    void arrangePattern() throws Exception {
        // Worked box for SMID 1: SMSDRIW 0, SMSDRIN 5, SMSDRIE 3, SMSDRIS 1.
        sql("INSERT INTO PUB_ARRANGE_PATTERN (SMID, ARRANGE_PATTERN_ID, SMSDRIW, SMSDRIN, SMSDRIE, SMSDRIS, ROWNUMBER, COLNUMBER, SERIALNO) VALUES (1, 62, 0, 5, 3, 1, 1, 1, 1)",
            "INSERT INTO PUB_ARRANGE_PATTERN (SMID, ARRANGE_PATTERN_ID, SMSDRIW, SMSDRIN, SMSDRIE, SMSDRIS, ROWNUMBER, COLNUMBER, SERIALNO) VALUES (2, 62, 0, 9, 3, 5, 2, 1, 2)");
        // ROWNUMBER=1 keeps only SMID 1; WIDTH is SMSDRIE minus SMSDRIW, 3-0=3, HEIGHT is SMSDRIN
        // minus SMSDRIS, 5-1=4, LEFT is SMSDRIW 0 and BOTTOM is SMSDRIS 1, all printed as doubles.
        assertEquals("<data totalSize=\"1\"><SubArrangePattern ARRANGE_PATTERN_ID=\"62\" BOTTOM=\"1.0\" COLNUMBER=\"1\" HEIGHT=\"4.0\" LEFT=\"0.0\" ROWNUMBER=\"1\" SERIALNO=\"1\" SMID=\"1\" WIDTH=\"3.0\"/></data>",
                op(2, p("ARRANGE_PATTERN_ID", "62") + p("QUERYCONDITION", "ROWNUMBER=1") + p("USER", "")));
    }

    /** a route node's position: inserted, then updated (8), read (9), deleted (10) */
    @Test
    void routeNodePosition() throws Exception {
        // The same three key params go into every op below, so update, read and delete all address
        // one row.
        String node = p("ROUTE_RES_TYPE_ID", "701") + p("ROUTE_RES_ID", "R1462") + p("ROUTE_NODE_ID", "N1");
        assertEquals("<data value=\"1\"/>", op(8, node + p("ST_POINT_X", "1.5") + p("ST_POINT_Y", "2.5")));
        // A second op 8 with the same key updates rather than inserts, which the one-row count
        // below proves.
        assertEquals("<data value=\"1\"/>", op(8, node + p("ST_POINT_X", "3") + p("ST_POINT_Y", "4")));
        assertEquals(1, rows("SELECT * FROM RME_ROUTE_NODE_POS WHERE ROUTE_RES_ID='R1462'").size());
        // The integers 3 and 4 come back as 3.0 and 4.0.
        assertEquals("<data totalSize=\"1\"><RouteNodePos ROUTE_NODE_ID=\"N1\" ROUTE_RES_ID=\"R1462\" ROUTE_RES_TYPE_ID=\"701\" ST_POINT_X=\"3.0\" ST_POINT_Y=\"4.0\"/></data>", op(9, node));
        assertEquals("<data value=\"1\"/>", op(10, node));
        assertEquals("<data totalSize=\"0\"/>", op(9, node));
        // Deleting a node that is gone answers 0, not an error.
        assertEquals("<data value=\"0\"/>", op(10, node));
    }

    /** the root must be Operation */
    @Test
    void wrongRoot() throws Exception {
        assertTrue(processBuiz("RmeGraphBuiz", "<Operations value=\"3\"/>").startsWith("error:"));
    }

    /** op 1: a main arrange pattern, its column LEFT named unquoted as Oracle takes it */
    @Test
    void mainArrangePattern() throws Exception {
        // LEFT is quoted in this insert because it is a reserved SQL word; WIDTH and HEIGHT are
        // given as integers and come back as 10.0 and 20.0.
        sql("INSERT INTO PUB_ARRANGE_PATTERN_MAIN (ARRANGE_PATTERN_ID, RES_TYPE_ID, WIDTH, HEIGHT, \"LEFT\", BOTTOM, ARRANGE_OBJ_COUNT) VALUES (9410001, 302, 10, 20, 1.5, 2.5, 3)");
        assertEquals("<data totalSize=\"1\"><ArrangePattern ARRANGE_OBJ_COUNT=\"3\" ARRANGE_PATTERN_ID=\"9410001\" BOTTOM=\"2.5\" HEIGHT=\"20.0\" LEFT=\"1.5\""
                + " RES_TYPE_ID=\"302\" WIDTH=\"10.0\"/></data>", op(1, p("ARRANGE_PATTERN_ID", "9410001") + p("QUERYCONDITION", "")));
    }
}
