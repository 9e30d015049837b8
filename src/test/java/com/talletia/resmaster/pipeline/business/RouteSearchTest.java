/*
 * Builds small pipe, optical and cabling networks with sql, then asks the route services for a
 * path and checks the order of points and lines in the reply. QueryRouter Type 6 takes the network
 * and the ends as Fields in a fixed order. QueryOptCblMapRoute takes a section type and id,
 * FindRouteBuiz takes an equipment type and id, and AnalysePipeLineRoute takes begin, end, level
 * and routeCount. In these replies the ErrorFlag Value is the number of route objects. Where ids
 * or other text may vary, the tests match with (?s) regular expressions, which only fix the order
 * of the pieces.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** route search through the pipe network (QueryRouter and the PG_PIP_router search procedure) */
class RouteSearchTest extends PipelineTestSupport {

    /**
     * Five Field values in order: network, begin type, begin id, end type, end id.
     */
    static String route(String net, String beginType, String begin, String endType, String end) throws Exception {
        return processBuiz("QueryRouter", "<Operation Type=\"6\"><Fields><Field Value=\"" + net + "\"/><Field Value=\"" + beginType + "\"/>"
                + "<Field Value=\"" + begin + "\"/><Field Value=\"" + endType + "\"/><Field Value=\"" + end + "\"/></Fields></Operation>");
    }

    /** manholes H1-H2-H3 in a line and a long way H1-H4-H5-H3: the route takes the fewest sections, point by point */
    @Test
    void shortestPipeRoute() throws Exception {
        // Slots 1 to 5 hold the manhole ids ending in 41 to 45; slot 0 is unused.
        String[] h = new String[6];
        for (int i = 1; i <= 5; i++) {
            h[i] = "00010508000000000000004" + i;
            sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('" + h[i] + "', 'J4" + i + "', '0')");
        }
        int n = 0;
        // The sections are 41 H1-H2, 42 H2-H3, 43 H1-H4, 44 H4-H5 and 45 H5-H3, so the shortest
        // way takes two sections and the long way three.
        for (int[] s : new int[][] { { 1, 2 }, { 2, 3 }, { 1, 4 }, { 4, 5 }, { 5, 3 } }) {
            n++;
            sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE)"
                    + " VALUES ('00010501000000000000004" + n + "', 'GD4" + n + "', 508, '" + h[s[0]] + "', 508, '" + h[s[1]] + "', '0')");
        }
        String out = route("PIP", "508", h[1], "508", h[3]);
        // Three objects are expected: the start manhole with empty line fields, then each section
        // with the manhole it reaches, SEQ 1 to 3. The generated ID attribute is replaced by *
        // before comparing.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"3\"/><Data>"
                + "<Object ID=\"*\" LINE_CODE=\"\" LINE_ID=\"\" LINE_TYPE=\"\" POINT_CODE=\"J41\" POINT_ID=\"000105080000000000000041\" POINT_TYPE=\"508\" SEQ=\"1\"/>"
                + "<Object ID=\"*\" LINE_CODE=\"GD41\" LINE_ID=\"000105010000000000000041\" LINE_TYPE=\"501\" POINT_CODE=\"J42\" POINT_ID=\"000105080000000000000042\" POINT_TYPE=\"508\" SEQ=\"2\"/>"
                + "<Object ID=\"*\" LINE_CODE=\"GD42\" LINE_ID=\"000105010000000000000042\" LINE_TYPE=\"501\" POINT_CODE=\"J43\" POINT_ID=\"000105080000000000000043\" POINT_TYPE=\"508\" SEQ=\"3\"/></Data></Output></Outputs>", out.replaceAll(" ID=\"\\d+\"", " ID=\"*\""));
        // No work rows for these manholes may be left in the temporary result table after the
        // search.
        assertEquals("0", value("SELECT COUNT(*) FROM PIP_TEMP_ROUTER_RESULT WHERE POINT_ID LIKE '00010508000000000000004_'"));
    }

    /** TRS: the pipe sections an optical section occupies (a hole of one, a sub-hole in a hole of the other), chained manhole to manhole */
    @Test
    void traverseRoute() throws Exception {
        for (int i = 1; i <= 3; i++) {
            sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('00010508000000000944000" + i + "', 'J944" + i + "', '0')");
        }
        // Each of the two sections gets one pipehole, PH9441 and PH9442.
        for (int i = 1; i <= 2; i++) {
            sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID) VALUES ('00010501000000000944000" + i
                    + "', 'GD944" + i + "', 508, '00010508000000000944000" + i + "', 508, '00010508000000000944000" + (i + 1) + "')",
                "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID) VALUES ('PH944" + i + "', '00010501000000000944000" + i + "')");
        }
        String occupy = "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ";
        // OS944 sits directly in PH9441, and in PH9442 only through sub hole SH9442, so the second
        // section is reached by following the 701, 505 and 503 occupy rows.
        sql(occupy + "('OC9441', 'PH9442', 503, 'SH9442', 505, '0')", occupy + "('OC9442', 'SH9442', 505, 'OS944', 701, '0')",
            occupy + "('OC9443', 'PH9441', 503, 'OS944', 701, '0')");
        // TRS mode is given only the optical section's type and id, with no end points.
        String out = processBuiz("QueryRouter", "<Operation Type=\"6\"><Fields><Field Value=\"TRS\"/><Field Value=\"701\"/><Field Value=\"OS944\"/></Fields></Operation>");
        // Five objects are expected: three manholes and two sections, chained in order from J9441
        // to J9443.
        assertEquals(true, out.contains("Value=\"5\"") && out.matches("(?s).*POINT_CODE=\"J9441\".*POINT_CODE=\"GD9441\".*POINT_CODE=\"J9442\".*POINT_CODE=\"GD9442\".*POINT_CODE=\"J9443\".*"), out);
    }

    /** QueryOptCblMapRoute: of the holes an optical section occupies, one lies in a pipe section that is not there; the route of the other comes back */
    @Test
    void mapRouteWithHoleOfMissingSection() throws Exception {
        // PH9452 names a pipe section id that has no row, while OS945 occupies both holes.
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('000105080000000009450001', 'J9451', '0')",
            "INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('000105080000000009450002', 'J9452', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE)"
                + " VALUES ('000105010000000009450001', 'GD9451', 508, '000105080000000009450001', 508, '000105080000000009450002', '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, DELETE_STATE) VALUES ('PH9451', '000105010000000009450001', '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, DELETE_STATE) VALUES ('PH9452', '000105010000000009450002', '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('OC9451', 'PH9452', 503, 'OS945', 701, '0')",
            "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('OC9452', 'PH9451', 503, 'OS945', 701, '0')");
        String out = processBuiz("QueryOptCblMapRoute", "<Input><Params><Param Type=\"701\"/><Param Id=\"OS945\"/></Params></Input>");
        // Only the existing section comes back: J9451, GD9451, J9452, three objects.
        assertEquals(true, out.contains("Value=\"3\"") && out.matches("(?s).*POINT_CODE=\"J9451\".*POINT_CODE=\"GD9451\".*POINT_CODE=\"J9452\".*"), out);
    }

    /** QueryOptCblMapRoute: manholes A-B-C, a second section C-B that would close a ring is left out, and the section C-D after it still joins the route at C */
    @Test
    void mapRouteGoesOnAfterRingSection() throws Exception {
        // Manhole and section ids are these prefixes plus a single digit.
        String h = "00010508000000000946000", s = "00010501000000000946000";
        for (int i = 1; i <= 4; i++) {
            sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('" + h + i + "', 'J946" + i + "', '0')");
        }
        int n = 0;
        // The sections are 1 A-B, 2 B-C, 3 C-B and 4 C-D, and each has one hole that OS946
        // occupies.
        for (int[] e : new int[][] { { 1, 2 }, { 2, 3 }, { 3, 2 }, { 3, 4 } }) {
            n++;
            sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE)"
                    + " VALUES ('" + s + n + "', 'GD946" + n + "', 508, '" + h + e[0] + "', 508, '" + h + e[1] + "', '0')",
                "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPE_SECT_ID, DELETE_STATE) VALUES ('PH946" + n + "', '" + s + n + "', '0')",
                "INSERT INTO PIP_OCCUPY (OCCUPY_ID, EQUIPMENT_ID, EQUIPMENT_TYPE_ID, PIPELINE_ID, PIPELINE_TYPE_ID, DELETE_STATE) VALUES ('OC946" + n + "', 'PH946" + n + "', 503, 'OS946', 701, '0')");
        }
        String out = processBuiz("QueryOptCblMapRoute", "<Input><Params><Param Type=\"701\"/><Param Id=\"OS946\"/></Params></Input>");
        // Seven objects are expected: four manholes and three sections. Section 3, which would
        // close the ring, is skipped, and the route goes on from J9463 through GD9464 to J9464.
        assertEquals(true, out.contains("Value=\"7\"") && out.matches("(?s).*POINT_CODE=\"J9461\".*POINT_CODE=\"GD9461\".*POINT_CODE=\"J9462\".*POINT_CODE=\"GD9462\".*"
                + "POINT_CODE=\"J9463\".*POINT_CODE=\"GD9464\".*POINT_CODE=\"J9464\".*"), out);
    }

    /** points that are not ends of sections of that type give no route */
    @Test
    void noRoute() throws Exception {
        // Ends with no sections of the CBL network give Success with Value 0 and an empty Data.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"0\"/><Data/></Output></Outputs>",
                route("CBL", "803", "BX-49", "804", "JB-49"));
    }

    /** FindRouteBuiz lists the objects routed on the links that leave the ODF's terminals, each with its type name and number
     *  (the DAO class is named by env-entry ejb/FindRouteDAOClass, the number field by IS_KEYFIELD '2') */
    @Test
    void findRouteOfEquipment() throws Exception {
        // Terminal T-D4F belongs to equipment 302/ODF-D4F and starts one link. The link's router
        // lists types 701, 705, 702 and 317 at sequences 1 to 4, each with a numbered object.
        sql("INSERT INTO RME_OPTIC_TERM (TERM_ID, TERM_NO, EQP_TYPE_ID, EQP_ID, DELETE_STATE) VALUES ('T-D4F', 'OT-D4F', 302, 'ODF-D4F', '0')",
            "INSERT INTO OPT_PAIR_LINK (LINK_ID, BEGIN_TERM_ID, DELETE_STATE) VALUES ('000107060000000000041001', 'T-D4F', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('OS-D4F', 'OSNO-D4F', '0')",
            "INSERT INTO OPT_TIE_IN (TIE_IN_ID, TIE_IN_NO, DELETE_STATE) VALUES ('TI-D4F', 'TINO-D4F', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000107060000000000041001', 1, '701', 'OS-D4F', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000107060000000000041001', 2, '705', 'TI-D4F', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, PAIR_NO, DELETE_STATE) VALUES ('F-D4F', '7', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000107060000000000041001', 3, '702', 'F-D4F', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000107060000000000041001', 4, '317', 'T-D4F', '0')");
        String out = processBuiz("FindRouteBuiz", "<Input><Operation><Fields><Field Value=\"302\"/><Field Value=\"ODF-D4F\"/></Fields></Operation></Input>");
        // One listed object for each of the four router entries.
        assertEquals(true, out.contains("TotalSize=\"4\""), out);
        // Each row gives the type id, the type name, the object id and the object's number.
        assertEquals(true, out.contains("<row><Field Value=\"701\"/><Field Value=\"光缆段\"/><Field Value=\"OS-D4F\"/><Field Value=\"OSNO-D4F\"/></row>"), out);
        assertEquals(true, out.contains("<Field Value=\"TI-D4F\"/><Field Value=\"TINO-D4F\"/>") && out.contains("<Field Value=\"光纤\"/><Field Value=\"F-D4F\"/><Field Value=\"7\"/>"), out);
        // the optical terminal (317, rme's type) with its number
        assertEquals(true, out.contains("<Field Value=\"T-D4F\"/><Field Value=\"OT-D4F\"/>"), out);
    }

    /** AnalysePipeLineRoute on the pipe network (view VW_PIP_PIPE_SECT): manhole, section, manhole, section, manhole with lengths */
    @Test
    void analysePipeNetworkRoute() throws Exception {
        // Only the two sections are inserted, with lengths 40 and 60; the manholes exist only as
        // their end ids.
        sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, DELETE_STATE) VALUES ('PS-D4A1', 'PSD4A1', 508, 'H-D4A1', 508, 'H-D4A2', 40, '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, DELETE_STATE) VALUES ('PS-D4A2', 'PSD4A2', 508, 'H-D4A2', 508, 'H-D4A3', 60, '0')");
        String out = processBuiz("AnalysePipeLineRoute", "<input><operation type=\"1\"/><net type=\"1\"/><table type=\"1\"/><routeCondition>"
                + "<field name=\"begin\" value=\"H-D4A1\" resType=\"508\"/><field name=\"end\" value=\"H-D4A3\" resType=\"508\"/>"
                + "<field name=\"level\" value=\"10\"/><field name=\"routeCount\" value=\"1\"/></routeCondition></input>");
        // Manholes show Length 0.0 and sections their LENGTH as decimal text, alternating in one
        // row from H-D4A1 to H-D4A3.
        assertEquals(true, out.matches("(?s).*<row><field Length=\"0.0\"[^>]*id=\"H-D4A1\".*Length=\"40.0\"[^>]*id=\"PS-D4A1\".*id=\"H-D4A2\""
                + ".*Length=\"60.0\"[^>]*id=\"PS-D4A2\".*id=\"H-D4A3\"[^>]*/></row>.*"), out);
    }

    /** AnalysePipeLineRoute on the cabling circuit network (net type 5): a joint to the next along CBL_CONJUNCTION */
    @Test
    void analyseCablingCircuitRoute() throws Exception {
        // One joint links terminal T-5725A to T-5725B, both of type 801.
        sql("INSERT INTO CBL_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('CJ-5725', '801', 'T-5725A', '801', 'T-5725B', '0')");
        String out = processBuiz("AnalysePipeLineRoute", "<input><operation type=\"1\"/><net type=\"5\"/><table type=\"1\"/><routeCondition>"
                + "<field name=\"begin\" value=\"T-5725A\" resType=\"801\"/><field name=\"end\" value=\"T-5725B\" resType=\"801\"/>"
                + "<field name=\"level\" value=\"10\"/><field name=\"routeCount\" value=\"1\"/></routeCondition></input>");
        // The route row must hold the begin terminal followed by the end terminal.
        assertEquals(true, out.matches("(?s).*<row><field [^>]*id=\"T-5725A\".*id=\"T-5725B\"[^>]*/></row>.*"), out);
    }
}
