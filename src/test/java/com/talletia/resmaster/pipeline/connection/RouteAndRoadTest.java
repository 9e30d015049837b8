/*
 * Drives the route, road and free-resource business calls through processBuiz and then checks the
 * database with value queries and the response text with flag and indexOf. Each test uses its own
 * route, link or module ids, so rows seeded or written by other tests never match its WHERE
 * clauses. Where no business call builds the starting rows, sql seeds them directly. Retirement is
 * checked through DELETE_STATE, which the assertions expect to be '0' for live rows and '1' for
 * retired ones. Within a test the order of calls matters: route rows must exist before a router is
 * rebuilt from them, and a row must exist before it is renumbered or deleted.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;


/** route rows, roads by number, free pairs and terminals, work-order temporary data */
class RouteAndRoadTest extends FieldsRequestTestSupport {

    // InsertRoute appends at the next sequence; RouteQuery lists the route in order
    @Test
    void insertAndQueryRoute() throws Exception {
        // The fields are route type, route id, section, resource type and resource id, matching
        // the PUB_ROUTE columns that the assertion below reads back.
        String road = "000108040000000000291001";
        processBuiz("InsertRoute", fields("804", road, "1", "802", "000108020000000000291001"));
        processBuiz("InsertRoute", fields("804", road, "1", "315", "000103150000000000291001"));
        // Sorting by SEQUENCE DESC puts the newest row first, so the expected "2|315" shows that
        // the second InsertRoute was appended at sequence 2 rather than overwriting sequence 1.
        // The assertion assumes value reads the first row and joins its columns with "|".
        assertEquals("2|315", value("SELECT SEQUENCE, RES_TYPE_ID FROM PUB_ROUTE WHERE ROUTE_ID = '" + road + "' ORDER BY SEQUENCE DESC"));
        // RouteQuery is named by its full class name, while the other calls use short names; the
        // fields are only type, id and section, because a whole section is listed.
        String out = processBuiz("com.talletia.resmaster.pipeline.connection.RouteQuery", fields("804", road, "1"));
        // The pair id inserted first must appear before the terminal id inserted second, and flag
        // must report the two rows.
        assertTrue(out.indexOf("000108020000000000291001") < out.indexOf("000103150000000000291001") && "2".equals(flag(out)), out);
    }

    /** a resource put in after another moves the rest up; deleting a row renumbers the section */
    @Test
    void insertAfterAndDeleteRoute() throws Exception {
        String road = "000108040000000000291002";
        // Starting from an empty route, A, B and C are given sequences 1, 2 and 3 in section 1.
        for (String r : new String[] {"A", "B", "C"})
            processBuiz("InsertRoute", fields("804", road, "1", "315", r));
        // The two extra fields name the anchor resource (type 315, id A), so X goes directly after
        // A: X takes sequence 2, while B and C move up to 3 and 4.
        processBuiz("InsertRoute", fields("804", road, "1", "802", "X", "315", "A"));
        assertEquals("1|A", value("SELECT SEQUENCE, RES_ID FROM PUB_ROUTE WHERE ROUTE_ID = '" + road + "' AND RES_ID = 'A'"));
        assertEquals("2|X", value("SELECT SEQUENCE, RES_ID FROM PUB_ROUTE WHERE ROUTE_ID = '" + road + "' AND RES_ID = 'X'"));
        // C started at 3, so 4 proves that every row after the insertion point was shifted, not
        // only the one next to it.
        assertEquals("4", value("SELECT SEQUENCE FROM PUB_ROUTE WHERE ROUTE_ID = '" + road + "' AND RES_ID = 'C'"));
        // DeleteRoute also carries the sequence (2) and the resource type and id of the row being
        // removed, so the call names exactly the row that X occupies.
        processBuiz("DeleteRoute", fields("804", road, "1", "2", "802", "X"));
        // Only live rows are read, so a retired X row may still exist. Ordering both LISTAGGs by
        // SEQUENCE shows that B and C moved back from 3 and 4 to 2 and 3.
        assertEquals("A,B,C|1,2,3", value("SELECT LISTAGG(RES_ID, ',') WITHIN GROUP (ORDER BY SEQUENCE), LISTAGG(SEQUENCE, ',') WITHIN GROUP (ORDER BY SEQUENCE) FROM PUB_ROUTE WHERE ROUTE_ID = '" + road + "' AND DELETE_STATE = '0'"));
    }

    /** a pair link's router is rebuilt from its route rows (route type 818); the old router rows are retired */
    @Test
    void rebuildPairRouter() throws Exception {
        String link = "000108050000000000292001";
        // The seeded live router row with EPT_ID 'old' must be retired by the rebuild, not kept
        // beside the new rows.
        sql("INSERT INTO CBL_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 1, 315, 'old', '0')");
        processBuiz("InsertRoute", fields("818", link, "1", "315", "000103150000000000292001"));
        processBuiz("InsertRoute", fields("818", link, "1", "802", "000108020000000000292001"));
        // InsertCblPairRouter takes only the link and section; it must find the route rows by
        // their type 818 and the link id.
        processBuiz("InsertCblPairRouter", fields(link, "1"));
        // Two live rows match the two route rows. As strings the pair id sorts above the terminal
        // id, so MAX(EPT_ID) returning the pair id shows that both resources were copied.
        assertEquals("2|000108020000000000292001", value("SELECT COUNT(*), MAX(EPT_ID) FROM CBL_PAIR_ROUTER WHERE LINK_ID = '" + link + "' AND DELETE_STATE = '0'"));
        // The old row remains with DELETE_STATE '1', which shows the rebuild retires rows instead
        // of deleting them.
        assertEquals("1", value("SELECT DELETE_STATE FROM CBL_PAIR_ROUTER WHERE LINK_ID = '" + link + "' AND EPT_ID = 'old'"));
    }

    /** a fibre link's router is rebuilt from its route rows (route type 706); DeleteLinkRoute retires the route and the router */
    @Test
    void fibreRouterBuiltAndDeleted() throws Exception {
        String link = "000107060000000000292101";
        // The route rows are inserted out of order (sequence 2 before 1) and with different
        // resource types, so the rebuild must follow SEQUENCE and carry each RES_TYPE_ID over into
        // EPT_TYPE_ID.
        sql("INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 1, 702, 'old', '0')",
            "INSERT INTO PUB_ROUTE (ROUTE_TYPE_ID, ROUTE_ID, ROUTE_SECT, SEQUENCE, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES (706, '" + link + "', 1, 2, 702, 'F2', '0')",
            "INSERT INTO PUB_ROUTE (ROUTE_TYPE_ID, ROUTE_ID, ROUTE_SECT, SEQUENCE, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES (706, '" + link + "', 1, 1, 703, 'F1', '0')");
        processBuiz("InsertOptPairRouter", fields(link, "1"));
        // The expected value "F1:703,F2:702" pairs each endpoint with its own type, in sequence
        // order.
        assertEquals("F1:703,F2:702", value("SELECT LISTAGG(EPT_ID || ':' || EPT_TYPE_ID, ',') WITHIN GROUP (ORDER BY SEQUENCE) FROM OPT_PAIR_ROUTER WHERE LINK_ID = '" + link + "' AND DELETE_STATE = '0'"));
        assertEquals("1", value("SELECT DELETE_STATE FROM OPT_PAIR_ROUTER WHERE LINK_ID = '" + link + "' AND EPT_ID = 'old'"));

        // DeleteLinkRoute is given only the route type, link and section, yet must retire both the
        // PUB_ROUTE rows and the OPT_PAIR_ROUTER rows.
        processBuiz("DeleteLinkRoute", fields("706", link, "1"));
        // A scalar subquery counts the live route rows, and the outer COUNT counts the live router
        // rows, so "0|0" checks both tables in one value call.
        assertEquals("0|0", value("SELECT (SELECT COUNT(*) FROM PUB_ROUTE WHERE ROUTE_ID = '" + link + "' AND DELETE_STATE = '0'), COUNT(*) FROM OPT_PAIR_ROUTER WHERE LINK_ID = '" + link + "' AND DELETE_STATE = '0'"));
    }

    /** RouteRefresh closes the gaps in a route's sequence numbers */
    @Test
    void refreshRoute() throws Exception {
        String road = "000108040000000000293001";
        // Sequences 3 and 7 leave gaps before 3 and between the two rows.
        sql("INSERT INTO PUB_ROUTE (ROUTE_TYPE_ID, ROUTE_ID, ROUTE_SECT, SEQUENCE, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES (804, '" + road + "', 1, 3, 315, 'A', '0')",
            "INSERT INTO PUB_ROUTE (ROUTE_TYPE_ID, ROUTE_ID, ROUTE_SECT, SEQUENCE, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES (804, '" + road + "', 1, 7, 802, 'B', '0')");
        processBuiz("RouteRefresh", fields("804", road, "1"));
        // No DELETE_STATE filter is applied, so every row of the route is read; they must become 1
        // and 2 while A stays ahead of B.
        assertEquals("A,B|1,2", value("SELECT LISTAGG(RES_ID, ',') WITHIN GROUP (ORDER BY SEQUENCE), LISTAGG(SEQUENCE, ',') WITHIN GROUP (ORDER BY SEQUENCE) FROM PUB_ROUTE WHERE ROUTE_ID = '" + road + "'"));
    }

    /** the route of an optical road, point by point; a route's points with the section of each pair */
    @Test
    void opticalAndPairRoutes() throws Exception {
        String road = "000110080000000000294001", link = "000107060000000000294001";
        // OptRouteQuery reaches the router only through OPT_PAIR_LINK.OPT_ROAD_ID. The router rows
        // are inserted with sequence 2 first, so the output order must come from SEQUENCE and not
        // from insertion order.
        sql("INSERT INTO OPT_PAIR_LINK (LINK_ID, OPT_ROAD_ID, DELETE_STATE) VALUES ('" + link + "', '" + road + "', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 2, 702, '000107020000000000294002', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + link + "', 1, 702, '000107020000000000294001', '0')");
        String out = processBuiz("OptRouteQuery", fields(road));
        // Flag 2 stands for the two router points, and the point ending 294001 (sequence 1) must
        // precede the one ending 294002.
        assertTrue("2".equals(flag(out)) && out.indexOf("294001") < out.indexOf("294002"), out);

        // The pair belongs to section CS-294, and the type 818 route row points at the pair, so
        // PairRouteQuery must join through CBL_PAIR.CABLE_SECT_ID to report the section id.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000294001', 'CS-294', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000294001', '000108010000000000294001', 8, '0')",
            "INSERT INTO PUB_ROUTE (ROUTE_TYPE_ID, ROUTE_ID, ROUTE_SECT, SEQUENCE, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES (818, '000108180000000000294001', 1, 1, 802, '000108020000000000294001', '0')");
        out = processBuiz("PairRouteQuery", fields("818", "000108180000000000294001"));
        assertTrue(out.contains("000108010000000000294001"), out);
    }

    // the road of a telephone number and the numbers of a road
    @Test
    void roadByTelephoneNumber() throws Exception {
        // The single link row carries both a SERVICE_NBR and an SRV_NO, so one road can be reached
        // through either value.
        sql("INSERT INTO CBL_ROAD (CBL_ROAD_ID, CBL_ROAD_NO, DELETE_STATE) VALUES ('000108040000000000301001', 'RD-301', '0')",
            "INSERT INTO CBL_PAIR_LINK (LINK_ID, CBL_ROAD_ID, SERVICE_NBR, SRV_NO, DELETE_STATE) VALUES ('000108050000000000301001', '000108040000000000301001', '2380849', 'ad301', '0')");
        // The first field selects the lookup: the test pairs 30101 with the SERVICE_NBR value and
        // 30805 with the SRV_NO value, and both lookups must return the road number RD-301.
        String out = processBuiz("GetRoadByTel", fields("30101", "2380849"));
        assertTrue(out.contains("Value=\"RD-301\""), out);
        out = processBuiz("GetRoadByTel", fields("30805", "ad301"));
        assertTrue(out.contains("Value=\"RD-301\""), out);
        // The reverse lookup starts from the road id and must return the link's SERVICE_NBR.
        out = processBuiz("GetTelByRoad", fields("000108040000000000301001"));
        assertTrue(out.contains("Value=\"2380849\""), out);
    }

    // free pairs of a section, in number order; used and deleted pairs are left out
    @Test
    void validPairsOfSection() throws Exception {
        String sect = "000107050000000000321001";
        // Pairs 1 and 2 have OPR_STATE_ID 170001 and pair 3 has 170003. Pair number 2 is inserted
        // first, so any ordering in the result must come from the query.
        sql("INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000321001', '" + sect + "', '2', '170001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000321002', '" + sect + "', '1', '170001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000321003', '" + sect + "', '3', '170003', '0')");
        // The extra fields name the order column, key column and table, so the same call can serve
        // other tables. Pair 1 (…321002) must come before pair 2 (…321001), and pair 3 must be
        // absent. PAIR_NO is text, but with single digits text order and numeric order agree.
        String out = processBuiz("GetValidPairBySect", fields(sect, "PAIR_NO", "OPT_SECT_ID", "OPT_PAIR"));
        assertTrue("2".equals(flag(out)) && out.indexOf("321002") < out.indexOf("321001") && !out.contains("321003"), out);
    }

    // free terminals of a module
    @Test
    void validTermsOfModule() throws Exception {
        sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('000103150000000000322001', 'T1', '000103140000000000322001', 1, '170001', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('000103150000000000322002', 'T2', '000103140000000000322001', 2, '170003', '0')");
        // The fields are module id, table, number column and order column. Only T1 (170001)
        // qualifies, so flag is 1.
        String out = processBuiz("GetValidTermByModule", fields("000103140000000000322001", "RME_ELEC_TERM", "TERM_NO", "POSITION"));
        assertTrue("1".equals(flag(out)) && out.contains("Value=\"T1\""), out);
    }

    /** free terminals of a cross-connect equipment and of one of its shelves, module by module */
    @Test
    void validTermsOfEquipmentAndShelf() throws Exception {
        String eqp = "000108030000000000323001", shelf1 = "000103130000000000323001", shelf2 = "000103130000000000323002";
        // Each of the two shelves of one equipment holds one module. E2 has state 170003, and E3
        // is inserted without any OPR_STATE_ID.
        sql("INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID, DELETE_STATE) VALUES ('" + shelf1 + "', '" + eqp + "', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID, DELETE_STATE) VALUES ('" + shelf2 + "', '" + eqp + "', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000323001', '" + shelf1 + "', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000323002', '" + shelf2 + "', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('000103150000000000323001', 'E1', '000103140000000000323001', 1, '170001', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('000103150000000000323002', 'E2', '000103140000000000323001', 2, '170003', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103150000000000323003', 'E3', '000103140000000000323002', 1, '0')");
        String out = processBuiz("GetValidTermByCNCTEqp", fields(eqp, "RME_ELEC_TERM", "TERM_NO", "POSITION"));
        // The expected flag 2 with E1 and E3 shows that a terminal with no state counts as free
        // while 170003 does not; E1, in the first module, is listed first.
        assertTrue("2".equals(flag(out)) && out.indexOf("Value=\"E1\"") < out.indexOf("Value=\"E3\"") && !out.contains("E2"), out);
        // Asked by shelf2 alone, the call must see only that shelf's module, and so only E3.
        out = processBuiz("GetValidTermByCNCTShelf", fields(shelf2, "RME_ELEC_TERM", "TERM_NO", "POSITION"));
        assertTrue("1".equals(flag(out)) && out.contains("Value=\"E3\""), out);
    }

    // SetReturnValue writes the row once, then marks it cut
    @Test
    void workOrderTemporaryData() throws Exception {
        // On the first call for request 3901, the third field is stored in RS_ID_LIST1, the last
        // field in NOTES, and CUT_TAG is 0.
        processBuiz("SetReturnValue", fields("3901", "7", "a,b", "", "content", "0", "first"));
        assertEquals("a,b|0|first", value("SELECT RS_ID_LIST1, CUT_TAG, NOTES FROM WFL_TEMP_DATA WHERE REQ_ID = 3901"));
        // A second call with the same REQ_ID updates the existing row instead of adding one. The
        // new list "c" goes to RS_ID_LIST2, RS_ID_LIST1 and NOTES keep their first values even
        // though NOTES is passed empty, and CUT_TAG becomes 1.
        processBuiz("SetReturnValue", fields("3901", "7", "c", "", "", "0", ""));
        assertEquals("a,b|c|1|first", value("SELECT RS_ID_LIST1, RS_ID_LIST2, CUT_TAG, NOTES FROM WFL_TEMP_DATA WHERE REQ_ID = 3901"));
    }
}
