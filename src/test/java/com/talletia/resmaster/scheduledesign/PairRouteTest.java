/*
 * Inserts route rows per test through exec and compares the replies of ProcRouterQuery whole, both
 * for current routes (isold=0) and for stored history (isold=1). ProcRouterRedefine writes history
 * that a later isold=1 query reads back by the new object. It can also replace routed links, which
 * the last test checks over JDBC in RECON_ROUTE and CBL_PAIR_LINK.
 */
package com.talletia.resmaster.scheduledesign;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** cable pair routes: current routes of the pairs of a cable section, the stored history route */
class PairRouteTest extends ServerTestSupport {

    /**
     * Runs each statement in turn on one connection, which closes at the end. A failing statement
     * throws and skips the rest.
     */
    static void exec(String... sql) throws Exception {
        try (Connection c = db()) {
            for (String s : sql) {
                c.createStatement().executeUpdate(s);
            }
        }
    }

    /** the route of an optical road (1008) names each fibre by its number */
    @Test
    void routeOfOpticalRoad() throws Exception {
        // The road reaches its fibre through OPT_PAIR_LINK and OPT_PAIR_ROUTER. The router row's
        // EPT_ID is the fibre and its RELATE_RES_ID is the section, and these become the node and
        // its parent.
        exec("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO) VALUES ('000107010000000009460001', 'GLD-946')",
            "INSERT INTO OPT_PAIR (PAIR_ID, PAIR_NO, OPT_SECT_ID) VALUES ('000107020000000009460001', '5', '000107010000000009460001')",
            "INSERT INTO OPT_ROAD (OPT_ROAD_ID, OPT_ROAD_NAME) VALUES ('000110080000000009460001', 'GL-946')",
            "INSERT INTO OPT_PAIR_LINK (LINK_ID, OPT_ROAD_ID) VALUES ('000107060000000009460001', '000110080000000009460001')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, RELATE_RES_TYPE_ID, RELATE_RES_ID) VALUES ('000107060000000009460001', 1, 702,"
                + " '000107020000000009460001', 701, '000107010000000009460001')");
        String out = processBuiz("ProcRouterQuery", "<input isold=\"0\"><fields typeid=\"1008\" objectid=\"000110080000000009460001\"/></input>");
        // objectno is the fibre's PAIR_NO, and parentobjectno is the section's OPT_SECT_NO.
        assertTrue(out.contains("<routenode objectid=\"000107020000000009460001\" objectno=\"5\" parentobjectid=\"000107010000000009460001\" parentobjectno=\"GLD-946\""), out);
    }

    /** the pairs of a cable section, the link each is routed in, its user, and the route nodes in order with their numbers */
    @Test
    void currentRoutesOfCableSection() throws Exception {
        // The section's one pair sits at sequence 2 of link 0521, after a terminal. The link's
        // SRV_NO matches the customer user's SV_ID, which supplies custid, serviceNbr and
        // username.
        exec("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000000521', 'DL-521', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000000521', '000108010000000000000521', 1, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('000103150000000000000521', 'T-521', '0')",
            "INSERT INTO CBL_PAIR_LINK (LINK_ID, SRV_NO, DELETE_STATE) VALUES ('000108180000000000000521', 'SV-521', '0')",
            "INSERT INTO PUB_CUST_USER (CUST_USER_ID, CUST_ID, USER_NAME, SERVICE_NBR, SV_ID, DELETE_STATE) VALUES ('CU-521', 'C-521', 'Zhang', '88005210', 'SV-521', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000108180000000000000521', 1, 315, '000103150000000000000521', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000108180000000000000521', 2, 802, '000108020000000000000521', '0')");
        // Route nodes follow SEQUENCE. The terminal's objectno is its TERM_NO and the pair's is
        // its LITTLE_PAIR_NO. The parent attributes are empty because the router rows set no
        // RELATE_RES columns.
        assertEquals("<dispatch><cblcableset error=\"\" objectid=\"000108010000000000000521\" objectno=\"DL-521\"><cblpair buiz_num=\"\" consumegrade=\"\""
                + " custid=\"C-521\" objectid=\"\" objectno=\"\" roadid=\"\" serviceNbr=\"88005210\" servicegrade=\"\" username=\"Zhang\">"
                + "<routenode objectid=\"000103150000000000000521\" objectno=\"T-521\" parentobjectid=\"\" parentobjectno=\"\" parenttype=\"\" parenttypeid=\"\""
                + " type=\"电终端\" typeid=\"315\"/><routenode objectid=\"000108020000000000000521\" objectno=\"1\" parentobjectid=\"\" parentobjectno=\"\""
                + " parenttype=\"\" parenttypeid=\"\" type=\"电缆线对\" typeid=\"802\"/></cblpair></cblcableset></dispatch>",
                processBuiz("ProcRouterQuery", "<input isold=\"0\"><fields typeid=\"801\" objectid=\"000108010000000000000521\"/></input>"));
    }

    /** isold=1: the route stored before a re-connection comes back as the text of the history BLOB */
    @Test
    void historyRoute() throws Exception {
        // A history row is keyed by NEW_OBJECT_ID, and OLD_ROUTER_INFO is a BLOB given as a hex
        // literal.
        exec("INSERT INTO PUB_DISPATCH_RECONNECT_HIS (SERIAL_NO, NEW_OBJECT_ID, OLD_ROUTER_INFO, DELETE_STATE)"
                + " VALUES ('H-522', '000108020000000000000522', X'3C726F7574652F3E', '0')");
        // The BLOB comes back as text inside the xml attribute of oldrouter, XML-escaped. objectno
        // is empty because no pair row with that id exists.
        assertEquals("<dispatch><cblcableset error=\"\" isold=\"1\" objectid=\"000108020000000000000522\" objectno=\"\"><oldrouter xml=\"&lt;route/&gt;\"/>"
                + "</cblcableset></dispatch>", processBuiz("ProcRouterQuery", "<input isold=\"1\"><fields typeid=\"802\" objectid=\"000108020000000000000522\"/></input>"));
    }

    /** isold=1 on an optical road (1008): its history route alone */
    @Test
    void historyRouteOfOpticalRoad() throws Exception {
        exec("INSERT INTO PUB_DISPATCH_RECONNECT_HIS (SERIAL_NO, NEW_OBJECT_ID, OLD_ROUTER_INFO, DELETE_STATE)"
                + " VALUES ('H-57801', '000110080000000578010001', X'3C726F7574652F3E', '0')");
        // objectno stays empty because no road row with that id was inserted.
        assertEquals("<dispatch><cblcableset error=\"\" isold=\"1\" objectid=\"000110080000000578010001\" objectno=\"\"><oldrouter xml=\"&lt;route/&gt;\"/>"
                + "</cblcableset></dispatch>", processBuiz("ProcRouterQuery", "<input isold=\"1\"><fields typeid=\"1008\" objectid=\"000110080000000578010001\"/></input>"));
    }

    /** re-definition of a single cable section: the route before and after is kept as history, found again by the new object */
    @Test
    void redefineKeepsHistory() throws Exception {
        // Both sections have no pairs, so the old route has nothing below the section.
        exec("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000000523', 'DL-523', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000000524', 'DL-524', '0')");
        // Empty error and value attributes mean success. No cblpair element appears because the
        // old section has no pairs.
        assertEquals("<reconnect><result error=\"\" value=\"\"/></reconnect>", processBuiz("ProcRouterRedefine", "<input operttype=\"1\" recon_type=\"1\" operator=\"52\" project_no=\"P-52\">"
                + "<old typeid=\"801\" objectid=\"000108010000000000000523\"/><new typeid=\"801\" objectid=\"000108010000000000000524\"/></input>"));
        // The history found through the new section 524 is the current-route reply for the old
        // section 523. It is stored and returned escaped inside the xml attribute.
        assertEquals("<dispatch><cblcableset error=\"\" isold=\"1\" objectid=\"000108010000000000000524\" objectno=\"DL-524\"><oldrouter xml=\"&lt;dispatch&gt;"
                + "&lt;cblcableset error=&quot;&quot; objectid=&quot;000108010000000000000523&quot; objectno=&quot;DL-523&quot;/&gt;&lt;/dispatch&gt;\"/></cblcableset></dispatch>",
                processBuiz("ProcRouterQuery", "<input isold=\"1\"><fields typeid=\"801\" objectid=\"000108010000000000000524\"/></input>"));
    }

    /** re-definition of a section whose pair is routed in a link: the link is replaced by a new one with the same route,
     * and the project's RECON_ROUTE rows name the old link (0) and the new (1) */
    @Test
    void redefineMovesRoutedLinks() throws Exception {
        // Old and new name the same section, whose one pair is at sequence 1 of link 0525.
        exec("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000000525', 'DL-525', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000000525', '000108010000000000000525', 1, '0')",
            "INSERT INTO CBL_PAIR_LINK (LINK_ID, SRV_NO, DELETE_STATE) VALUES ('000108180000000000000525', 'SV-525', '0')",
            "INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('000108180000000000000525', 1, 802, '000108020000000000000525', '0')");
        // The reply has one cblpair element with an empty errorinfo, for the one routed pair.
        assertEquals("<reconnect><result error=\"\" value=\"\"><cblpair errorinfo=\"\"/></result></reconnect>", processBuiz("ProcRouterRedefine",
                "<input operttype=\"1\" recon_type=\"1\" operator=\"52\" project_no=\"P-525\"><old typeid=\"801\" objectid=\"000108010000000000000525\"/>"
                + "<new typeid=\"801\" objectid=\"000108010000000000000525\"/></input>"));
        // For each RECON_ROUTE row of the project, this reads the flag, the link, that link's
        // DELETE_STATE, and how many live router rows on that link use the pair. ORDER BY puts
        // flag 0 first.
        try (Connection c = db(); java.sql.ResultSet rs = c.createStatement().executeQuery("SELECT r.IS_OLD_ROUTE, r.LINK_ID, l.DELETE_STATE,"
                + " (SELECT COUNT(*) FROM CBL_PAIR_ROUTER p WHERE p.LINK_ID = r.LINK_ID AND p.DELETE_STATE = '0' AND p.EPT_ID = '000108020000000000000525')"
                + " FROM RECON_ROUTE r JOIN CBL_PAIR_LINK l ON l.LINK_ID = r.LINK_ID WHERE r.RECON_PRJ_NO = 'P-525' ORDER BY r.IS_OLD_ROUTE")) {
            rs.next();
            // The original link is now deleted (1) and has no live router row for the pair.
            assertEquals("0 000108180000000000000525 1 0", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getInt(4));
            rs.next();
            // The other row names a new link, whose id is not checked; it is live (0) and routes
            // the pair once.
            assertEquals("1 0 1", rs.getString(1) + " " + rs.getString(3) + " " + rs.getInt(4));
        }
    }
}
