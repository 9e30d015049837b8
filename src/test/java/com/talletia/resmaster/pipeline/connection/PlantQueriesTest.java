/*
 * Checks read-only plant queries. Each test seeds rows with sql, sends one XML request to a named
 * service through processBuiz, and checks the returned XML text, mostly by substring. The map-file
 * test is the exception: it runs an add and then a query, so the query depends on the add having
 * been stored. The request formats differ from service to service (Fields, Input/Condition,
 * objectaction with param attributes, input/action), so each test builds its body by hand.
 * mapAction builds the body for ManageMapFile.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** map files, terminal route, fibre states, resources of a property, connection query, locked resources */
class PlantQueriesTest extends FieldsRequestTestSupport {

    /**
     * Builds an objectaction request for one action with staffid fixed at 1, taking params two at
     * a time as name/value pairs. For example, mapAction("query", "restypeid", "804") yields an
     * action element containing <param name="restypeid" value="804"/>. An odd number of params
     * throws ArrayIndexOutOfBoundsException at params[i + 1]. Values are inserted without
     * escaping, so they must not contain quotes or angle brackets.
     */
    static String mapAction(String name, String... params) {
        StringBuilder sb = new StringBuilder("<objectaction><action name=\"" + name + "\" staffid=\"1\">");
        // Steps by two so that params[i] is always a name and params[i + 1] its value.
        for (int i = 0; i < params.length; i += 2)
            sb.append("<param name=\"").append(params[i]).append("\" value=\"").append(params[i + 1]).append("\"/>");
        return sb.append("</action></objectaction>").toString();
    }

    // a map file added to a resource is listed by query
    @Test
    void mapFiles() throws Exception {
        // The same resource id is used for the add and the query, which is what lets the query see
        // the map added just before.
        String box = "000108040000000000431001";
        // The add must report flag "0" before its result is looked up.
        assertEquals("0", flag(processBuiz("ManageMapFile", mapAction("add", "restypeid", "804", "resid", box, "mapname", "map-43", "notes", "n43"))));
        String out = processBuiz("ManageMapFile", mapAction("query", "restypeid", "804", "resid", box));
        // Both the map name and the notes must come back, and the whole response is the failure
        // message so a mismatch shows what was returned.
        assertTrue(out.contains("map-43") && out.contains("n43"), out);
    }

    // the route of a terminal with its display name
    @Test
    void terminalRoute() throws Exception {
        // The terminal row is seeded live (DELETE_STATE '0') with a number, so there is something
        // to name in the route.
        sql("INSERT INTO RME_OPTIC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('000103170000000000451001', 'T-45', '0')");
        // Both the type and the object id are sent, along with IS_NEEDNAME set to 1. The assertion
        // only checks that the terminal's id appears.
        String out = processBuiz("QueryTermRoute", "<Fields><Field Name=\"RES_TYPE_ID\" Value=\"317\" Type=\"java.lang.Integer\"/>"
                + "<Field Name=\"OBJ_ID\" Value=\"000103170000000000451001\" Type=\"java.lang.String\"/><Field Name=\"IS_NEEDNAME\" Value=\"1\" Type=\"java.lang.String\"/></Fields>");
        assertTrue(out.contains("000103170000000000451001"), out);
    }

    /** a terminal at the z end of an optical line: its route reaches the terminal at the a end */
    @Test
    void terminalRouteFromZEnd() throws Exception {
        // Two terminals form the a and z ends of one optical line, and only z is given in the
        // request.
        String a = "000103170000000057101001", z = "000103170000000057101002";
        // Both ends carry type 317, the same type the request names, so the route can be followed
        // from z across this line.
        sql("INSERT INTO RME_OPTIC_LINE (LINE_ID, A_TYPE_ID, A_ID, Z_TYPE_ID, Z_ID, DELETE_STATE) VALUES ('000103200000000057101001', 317, '" + a + "', 317, '" + z + "', '0')");
        String out = processBuiz("QueryTermRoute", "<Fields><Field Name=\"RES_TYPE_ID\" Value=\"317\" Type=\"java.lang.Integer\"/>"
                + "<Field Name=\"OBJ_ID\" Value=\"" + z + "\" Type=\"java.lang.String\"/></Fields>");
        // Finding a in the output shows that the route was traced from the z end back to the a
        // end.
        assertTrue(out.contains(a), out);
    }

    // the sections of an optical cable with their fibres and working states
    @Test
    void fibreStatesOfCable() throws Exception {
        // Seeds a three-level chain, from cable OPT-46 to section OS-46 to fibre 5, linked by
        // OPT_ID and then by OPT_SECT_ID. Breaking either link would leave the fibre out of the
        // result.
        sql("INSERT INTO OPT_OPTICAL (OPT_ID, OPT_NO, DELETE_STATE) VALUES ('000107000000000000461001', 'OPT-46', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPT_ID, DELETE_STATE) VALUES ('000107010000000000461001', 'OS-46', '000107000000000000461001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000461001', '000107010000000000461001', '5', 170001, '0')");
        // This service takes its type and object as attributes of a Condition element, not as
        // Fields.
        String out = processBuiz("QueryOptPairOprState", "<Input><Condition ResTypeId=\"700\" ObjectId=\"000107000000000000461001\"/></Input>");
        assertTrue(out.contains("OS-46") && out.contains("000107020000000000461001"), out);
    }

    /** the attenuation of a fibre link: the link's measurements, each fibre with its section, the splice between fibres */
    @Test
    void linkAttenuation() throws Exception {
        // The link id is shared by the link row and both router rows.
        String link = "000107060000000000461001";
        // Two fibres of one section (length 1200) are joined by splice 46201, and the router
        // places fibre 1 at sequence 1 and fibre 2 at sequence 2. This gives the link a section to
        // report and a splice between consecutive fibres.
        sql("INSERT INTO OPT_PAIR_LINK (LINK_ID, PMD, AVERAGE_1310AB, DELETE_STATE) VALUES ('" + link + "', 0.2, 0.35, '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, LENGTH, DELETE_STATE) VALUES ('000107010000000000462001', 'OS-462', 1200, '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000462001', '000107010000000000462001', '1', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000462002', '000107010000000000462001', '2', '0')",
            "INSERT INTO OPT_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('46201', '702', '000107020000000000462002', '702', '000107020000000000462001', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 1, 702, '000107020000000000462001', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 2, 702, '000107020000000000462002', '0')");
        String out = processBuiz("QueryOptPiarAttenuation", "<Fields><Field Name=\"RES_TYPE_ID\" Value=\"706\" Type=\"java.lang.Integer\"/><Field Name=\"OBJ_ID\" Value=\"" + link + "\" Type=\"java.lang.String\"/></Fields>");
        // Checks that the response holds the link's element and its 0.35 measurement, the fibres'
        // section number, and the splice element with its id.
        assertTrue(out.contains("OptPairLink") && out.contains("0.35") && out.contains("OS-462") && out.contains("OptConnect") && out.contains("46201"), out);
    }

    /** the business on a section's fibres: the optical road a fibre carries and the data circuit on that road */
    @Test
    void fibreBusiness() throws Exception {
        // Seeds the full path from the section to fibre 1, to router and link, to road RD-463, and
        // on to the circuit. PUB_OPR_ROUTE ties the road (RES_ID) to an id that also serves as the
        // circuit's CIRCUIT_ID, and the circuit's name is read through that id.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('000107010000000000463001', 'OS-463', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000463001', '000107010000000000463001', '1', 170003, '0')",
            "INSERT INTO OPT_ROAD (OPT_ROAD_ID, OPT_ROAD_NO, OPT_ROAD_NAME, DELETE_STATE) VALUES ('000107070000000000463001', 'RD-463', 'road 463', '0')",
            "INSERT INTO OPT_PAIR_LINK (LINK_ID, OPT_ROAD_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('000107060000000000463001', '000107070000000000463001', 170003, '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000107060000000000463001', 1, 702, '000107020000000000463001', '0')",
            "INSERT INTO PUB_OPR_ROUTE (OPR_ID, RES_ID, DELETE_STATE) VALUES ('000128040000000000463001', '000107070000000000463001', '0')",
            "INSERT INTO PUB_LOG_CIRCUIT (CIRCUIT_ID, CIRCUIT_NAME, DELETE_STATE) VALUES ('000128040000000000463001', 'data-463', '0')");
        String out = processBuiz("QueryOptBusiness", "<objectaction><action name=\"QueryOptBusiness\"><param res_type_id=\"701\" res_id=\"000107010000000000463001\"/></action></objectaction>");
        // Matches the attributes in their exact form, so a change of attribute name or quoting
        // fails the test.
        assertTrue(out.contains("OPT_ROAD_NO=\"RD-463\"") && out.contains("DATA_CIRCUIT_NAME=\"data-463\""), out);
    }

    /** the fibre count of an optical section */
    @Test
    void fibreCount() throws Exception {
        // Two fibres point at a section id whose own row is never inserted, so the count rests on
        // OPT_PAIR alone.
        sql("INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000464001', '000107010000000000464001', '1', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000464002', '000107010000000000464001', '2', '0')");
        String out = processBuiz("QueryPairNum", "<objectaction><action name=\"QueryPairNum\"><param res_type_id=\"701\" res_id=\"000107010000000000464001\"/></action></objectaction>");
        // Compares the whole response exactly: two fibres give result "2".
        assertEquals("<resultdata><output result=\"2\"/></resultdata>", out);
    }

    // the connections of a cable section (ConnectionQuery type 1)
    @Test
    void sectionConnections() throws Exception {
        // One cable section, CS-36, running from a begin of type 803 to an end of type 804, with
        // capacity 50.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, CAPACITY, DELETE_STATE) VALUES ('000108010000000000361001', 'CS-36', 803, '000108030000000000361001', 804, '000108040000000000361001', 50, '0')");
        String out = processBuiz("ConnectionQuery", "<input><action type=\"1\"><param resType=\"801\" resID=\"000108010000000000361001\" /></action></input>");
        // This service reports success with flag "1", unlike the "0" expected from the other
        // services here.
        assertEquals("1", flag(out), out);
        // The section number and its end id must both appear among the connections.
        assertTrue(out.contains("CS-36") && out.contains("000108040000000000361001"), out);
    }
}
