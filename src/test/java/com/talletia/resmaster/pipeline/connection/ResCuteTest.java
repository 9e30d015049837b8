/*
 * Exercises the cut-over services ResCute, SpecConnect and SpecConnectTT. Each test seeds plant
 * rows, sends one or more XML requests, then reads tables back through value and compares against
 * an expected row joined by "|". Several tests depend on call order: LOCKRES comes before
 * realGetCutResCbl, which comes before REAL_CUTOVER30; back-up (22) comes before roll-back (23);
 * and marking (24) and back-up come before release (26). cutDetail seeds the project, batch and
 * detail chain that detail ids refer to, and opticalPlant seeds a shared optical network. param,
 * field, cblSect and optSect build request bodies. Each test uses its own id digits.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** cut and splice sections */
class ResCuteTest extends FieldsRequestTestSupport {

    // ResCute operation 29 lists the optical sections spliced together with a section
    @Test
    void sectionList() throws Exception {
        // Two sections each get one fibre, and a splice joins the fibre of 361001 (as A) to the
        // fibre of 361002 (as B). This is the only tie between the two sections.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPT_SECT_NAME, DELETE_STATE) VALUES ('000107010000000000361001', 'OS-360', 'sect 360', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPT_SECT_NAME, DELETE_STATE) VALUES ('000107010000000000361002', 'OS-361', 'sect 361', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000361001', '000107010000000000361001', '1', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000361002', '000107010000000000361002', '1', '0')",
            "INSERT INTO OPT_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('702', '000107020000000000361001', '702', '000107020000000000361002', '0')");
        // Operation 29 is given the first section, so the second section must be found through the
        // splice.
        String out = processBuiz("ResCute", "<input><operation type=\"29\" operator=\"1\" prjno=\"\"/><bakinfo sectid=\"000107010000000000361001\"/></input>");
        // The attribute name is expected in lower case (opt_sect_no), together with the section's
        // name text.
        assertTrue(out.contains("opt_sect_no=\"OS-361\"") && out.contains("sect 361"), out);
    }

    /** SpecConnect Get_Res_List: the resources recorded under a cut-over detail, each with its cut type and whether it is new */
    @Test
    void cutResourcesOfDetail() throws Exception {
        // Two detail rows sit under D362. The first is new (IS_NEW_RES '1') and live; the second
        // is deleted (DELETE_STATE '1') and must not be listed.
        sql("INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES ('D362', '4', '1', '1', 801, '000108010000000000362001', '0')",
            "INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES ('D362', '4', '0', '1', 801, '000108010000000000362002', '1')");
        // The request sends d362 in lower case while the rows hold D362. The test expects them
        // found, so the lookup must not depend on case.
        String out = processBuiz("SpecConnect", "<input><Table Name=\"CBL_CABLE_SECT\" Action=\"Get_Res_List\"><Field DetailID=\"d362\"/></Table></input>");
        // IS_NEW_RES '1' is rendered as IsNewRes="true" and RECON_TYPE 4 as TYPE_ID="4". The
        // deleted 362002 row must be absent.
        assertTrue("0".equals(flag(out)) && out.contains("<Data IsNewRes=\"true\" RES_ID=\"000108010000000000362001\" TYPE_ID=\"4\"/>") && !out.contains("362002"), out);
    }

    /** SpecConnectTT: a cable section is cut at a splice closure (808): the old part ends there, a new part with its own pairs runs on, spliced pair by pair */
    @Test
    void cableSectionCutAtClosure() throws Exception {
        String sect = "000108010000000000363001", closure = "000108080000000000363001";
        // The section runs from box-a to box-b, 100 long, with capacity 2 and two pairs numbered 1
        // and 2. The pairs are what the new part must copy.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, CAPACITY, DELETE_STATE) VALUES ('" + sect + "', 'cbl-363', 803, 'box-a', 803, 'box-b', 100, 2, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000363001', '" + sect + "', 1, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000363002', '" + sect + "', 2, '0')");
        // lengthMid 40 is how much of the old section stays before the closure.
        String out = processBuiz("SpecConnectTT", "<input><oldOptSect oldOptSectId=\"" + sect + "\"/><resMid resMidId=\"" + closure + "\" resMidType=\"808\" lengthMid=\"40\"/></input>");
        assertTrue(out.contains("succeed"), out);
        // Extracts the new part's id from the SectB element. If that element is missing,
        // replaceAll returns the whole output, and the queries that follow match no row.
        String newSect = out.replaceAll("(?s).*<SectB resid=\"([^\"]*)\".*", "$1");
        // The old section now ends at the closure (808), and its length becomes lengthMid, 40.
        assertEquals("808|" + closure + "|40", value("SELECT END_TYPE_ID, END_ID, LENGTH FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '" + sect + "'"));
        // The new part keeps the cable, starts at the closure, keeps the old end box-b, and takes
        // the rest of the length: 100 - 40 = 60.
        assertEquals("cbl-363|808|" + closure + "|box-b|60", value("SELECT CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_ID, LENGTH FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '" + newSect + "'"));
        // Two pairs on the new part and two splices at the closure: one splice joins each old pair
        // to its new pair.
        assertEquals("2|2", value("SELECT (SELECT COUNT(*) FROM CBL_PAIR WHERE CABLE_SECT_ID = '" + newSect + "'), COUNT(*) FROM CBL_CONJUNCTION WHERE TIE_IN_ID = '" + closure + "'"));
    }

    /** SpecConnectTT: an optical section is cut at a splice (705); every fibre route through its fibre takes the new fibre, not just the first */
    @Test
    void opticalSectionCutReroutesEveryRoute() throws Exception {
        // Two links, l1 and l2, both route through the same fibre at sequence 1.
        String sect = "000107010000000000913901", fibre = "000107020000000000913901", l1 = "000107060000000000913901", l2 = "000107060000000000913902";
        // Capacity 1 gives the new part a single fibre, which every route must take.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, CAPACITY, DELETE_STATE) VALUES ('" + sect + "', 703, 'obox-a', 703, 'obox-b', 100, 1, '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('" + fibre + "', '" + sect + "', '1', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + l1 + "', 1, '702', '" + fibre + "', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, SEQUENCE, EPT_TYPE_ID, EPT_ID, DELETE_STATE) VALUES ('" + l2 + "', 1, '702', '" + fibre + "', '0')");
        // The cut is at a splice of type 705, keeping 40 of the length.
        String out = processBuiz("SpecConnectTT", "<input><oldOptSect oldOptSectId=\"" + sect + "\"/><resMid resMidId=\"000107050000000000913901\" resMidType=\"705\" lengthMid=\"40\"/></input>");
        assertTrue(out.contains("succeed"), out);
        // Each link must gain a live sequence 2 row pointing at a fibre other than the old one.
        // COUNT(DISTINCT LINK_ID) = 2 proves both routes were extended, not just the first found.
        assertEquals("2", value("SELECT COUNT(DISTINCT LINK_ID) FROM OPT_PAIR_ROUTER WHERE LINK_ID IN ('" + l1 + "', '" + l2 + "') AND DELETE_STATE = '0' AND SEQUENCE = 2 AND EPT_ID <> '" + fibre + "'"));
    }

    /**
     * Sends a SpecConnect action for an optical section with TYPE_ID fixed at 4 and DETAIL_ID
     * fixed at D-364. It therefore only fits a test that has seeded detail D-364.
     */
    static String optSect(String action, String sect) throws Exception {
        return processBuiz("SpecConnect", "<input staffId=\"1\"><Table Name=\"OPT_OPTICAL_SECT\" Action=\"" + action + "\"><Field Name=\"OPT_SECT_ID\" Value=\"" + sect + "\"/>"
                + "<Field Name=\"TYPE_ID\" Value=\"4\"/><Field Name=\"DETAIL_ID\" Value=\"D-364\"/></Table></input>");
    }

    /** SpecConnect LOCKRES / FREELOCKRES: an optical section and its free fibres are held (170029) for a cut-over detail, then freed */
    @Test
    void opticalSectionLockedAndFreed() throws Exception {
        String sect = "000107010000000000364001";
        // Seeds project P-364, batch B-364 and detail D-364 of cut-over type 4. The section and
        // fibre 1 start at 170001, and fibre 2 starts at 170003.
        sql("INSERT INTO CUT_PROJ (PROJ_ID, OPR_STATE_ID) VALUES ('P-364', 160001)",
            "INSERT INTO CUT_PROJ_BATCH (BATCH_ID, PROJ_ID, SEQ, OPR_STATE_ID) VALUES ('B-364', 'P-364', 1, 160001)",
            "INSERT INTO CUT_BATCH_DETAIL (DETAIL_ID, BATCH_ID, SERIAL, CUTOVER_TYPE, OPR_STATE_ID) VALUES ('D-364', 'B-364', 1, 4, 160001)",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('" + sect + "', '170001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000364001', '" + sect + "', '1', '170001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000364002', '" + sect + "', '2', '170003', '0')");
        assertEquals("0", flag(optSect("LOCKRES", sect)));
        // LISTAGG ordered by PAIR_NO lists fibre 1 then fibre 2. The section and fibre 1 move to
        // 170029, while fibre 2, at 170003, is left as it was.
        assertEquals("170029|170029,170003", value("SELECT OPR_STATE_ID, (SELECT LISTAGG(OPR_STATE_ID, ',') WITHIN GROUP (ORDER BY PAIR_NO) FROM OPT_PAIR WHERE OPT_SECT_ID = '" + sect + "') FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID = '" + sect + "'"));
        // Locking records the section under the detail: RECON_TYPE 4 is taken from TYPE_ID,
        // IS_NEW_RES is 0, IS_MAIN_RES is 1, and the type is 701.
        assertEquals("4|0|1|701", value("SELECT RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID FROM RECON_RES_DETAIL WHERE RECON_PRJ_NO = 'D-364' AND RES_ID = '" + sect + "'"));
        assertEquals("0", flag(optSect("FREELOCKRES", sect)));
        // Freeing puts the section and fibre 1 back to 170001, and fibre 2 is still 170003. Only
        // the rows that locking changed are restored.
        assertEquals("170001|170001,170003", value("SELECT OPR_STATE_ID, (SELECT LISTAGG(OPR_STATE_ID, ',') WITHIN GROUP (ORDER BY PAIR_NO) FROM OPT_PAIR WHERE OPT_SECT_ID = '" + sect + "') FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID = '" + sect + "'"));
    }

    /**
     * Builds one param element from its field name, value, property id and type code, inserting
     * each without escaping.
     */
    static String param(String field, String value, String id, String type) {
        return "<param field=\"" + field + "\" value=\"" + value + "\" id=\"" + id + "\" type=\"" + type + "\"/>";
    }

    /** a cable section action of a cut (ResCute 1): its number, cable, ends, capacity and numbers 1..capacity, with the seed's property ids */
    static String cblSect(String action, String sect, String no, String begin, String endType, String end) {
        // Fixes the cable cbl-913, begin type 803, capacity 2 with cable and terminal numbers 1 to
        // 2, and the property ids 80101 to 80114. Only the section id, number, begin, end type and
        // end vary between calls.
        return "<objectaction><action name=\"" + action + "\" restypeid=\"801\" resobjectid=\"" + sect + "\">" + param("CBL_SECT_ID", sect, "80101", "4")
                + param("CBL_SECT_NO", no, "80102", "4") + param("CBL_ID", "cbl-913", "80103", "4") + param("BEGIN_TYPE_ID", "803", "80106", "1")
                + param("BEGIN_ID", begin, "80107", "4") + param("END_TYPE_ID", endType, "80108", "1") + param("END_ID", end, "80109", "4")
                + param("CAPACITY", "2", "80110", "1") + param("BEGINCABLENO", "1", "80111", "4") + param("ENDCABLENO", "2", "80112", "4")
                + param("BEGINTERMINALNO", "1", "80113", "4") + param("ENDTERMINALNO", "2", "80114", "4") + "</action></objectaction>";
    }

    /** ResCute 1: a cable section is cut at a box; its new part, ending at a closure, takes the pairs, the closure its cable, and the cut its history row */
    @Test
    void cableSectionCutAtBox() throws Exception {
        String old = "000108010000000000913101", part = "000108010000000000913102", closure = "000108080000000000913101";
        // The closure exists with no cable yet. The old section runs from box-9131a to box-9131b
        // with two pairs whose CABLENO values are 1 and 2.
        sql("INSERT INTO CBL_TIE_IN (TIE_IN_ID, TIE_IN_NO, DELETE_STATE) VALUES ('" + closure + "', 'TI-9131', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, CAPACITY, DELETE_STATE) VALUES ('" + old + "', 'CS-9131', 'cbl-913', 803, 'box-9131a', 803, 'box-9131b', 2, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, CABLENO, DELETE_STATE) VALUES ('000108020000000000913101', '" + old + "', '1', '1', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, CABLENO, DELETE_STATE) VALUES ('000108020000000000913102', '" + old + "', '2', '2', '0')");
        // One request carries two actions in order. The first updates the old section to begin at
        // box-9131c, keeping end box-9131b. The second inserts the new part from box-9131c to the
        // closure (808) under project PRJ-9131.
        String out = processBuiz("ResCute", "<input><operation type=\"1\" operator=\"1\" prjno=\"PRJ-9131\"/>" + cblSect("update", old, "CS-9131", "box-9131c", "803", "box-9131b")
                + cblSect("insert", part, "CS-9132", "box-9131c", "808", closure) + "</input>");
        assertEquals("0", flag(out), out);
        // The pair count subquery compares CBL_PAIR.CABLE_SECT_ID with the outer row's
        // CBL_SECT_ID. Two pairs means the part got one per number in 1..capacity.
        assertEquals("box-9131c|" + closure + "|2", value("SELECT BEGIN_ID, END_ID, (SELECT COUNT(*) FROM CBL_PAIR WHERE CABLE_SECT_ID = CBL_SECT_ID) FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '" + part + "'"));
        // The closure now records the cable id and the new part as its section.
        assertEquals("cbl-913|" + part, value("SELECT CABLE_ID, CABLE_SECT_ID FROM CBL_TIE_IN WHERE TIE_IN_ID = '" + closure + "'"));
        // Exactly one history row exists for the project. It holds the old and new section
        // numbers, the new box, the BEGINCABLENO and ENDCABLENO values 1 and 2, and DELETE_STATE
        // 0.
        assertEquals("1|CS-9131|CS-9132|box-9131c|1|2|0", value("SELECT COUNT(*), MAX(OLD_SECT_NO), MAX(NEW_SECT_NO), MAX(NEW_CONBOX_ID), MAX(NEW_BEGIN_CABLENO), MAX(NEW_END_CABLENO), MAX(DELETE_STATE) FROM CBL_RECON_RES_HIS WHERE RECON_PRJ_NO = 'PRJ-9131'"));
    }

    /**
     * Inserts a project, a batch named "B" plus the project id, and a detail of the given cut
     * type, all at 160001. For example, P-9132 gets batch BP-9132, and D-9132 hangs from it.
     */
    static void cutDetail(String proj, String detail, int type) throws Exception {
        sql("INSERT INTO CUT_PROJ (PROJ_ID, OPR_STATE_ID) VALUES ('" + proj + "', 160001)",
            "INSERT INTO CUT_PROJ_BATCH (BATCH_ID, PROJ_ID, SEQ, OPR_STATE_ID) VALUES ('B" + proj + "', '" + proj + "', 1, 160001)",
            "INSERT INTO CUT_BATCH_DETAIL (DETAIL_ID, BATCH_ID, SERIAL, CUTOVER_TYPE, OPR_STATE_ID) VALUES ('" + detail + "', 'B" + proj + "', 1, " + type + ", 160001)");
    }

    /** an optical section with fibre 1 routed by a logical fibre and a road, spliced to a terminal with a jumper; fibre 2 on a second road */
    static void opticalPlant(String n) throws Exception {
        // n supplies three digits of every id. For example, "132" gives the section
        // 000107010000000000913201 and the fibres ...913201 and ...913202, the ids later tests
        // query.
        String sect = "0001070100000000009" + n + "01", f1 = "0001070200000000009" + n + "01", f2 = "0001070200000000009" + n + "02";
        // Fibre 1 is used by logical fibre LP-n, which link L1 routes onto road R1 (numbered
        // ROAD-n). Fibre 1 is also spliced by C-n to terminal T1-n, which jumper J-n joins to
        // T9-n. Fibre 2 is routed directly by link L2 onto road R2. The section is 300 long.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, LENGTH, DELETE_STATE) VALUES ('" + sect + "', 'OS-" + n + "', 300, '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('" + f1 + "', '" + sect + "', '1', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('" + f2 + "', '" + sect + "', '2', '0')",
            "INSERT INTO OPT_LOGIC_OPT_PAIR (PAIR_ID, DELETE_STATE) VALUES ('LP-" + n + "', '0')",
            "INSERT INTO OPT_LOGIC_PAIR_ROUTE (PAIR_ID, NODE_ID, DELETE_STATE) VALUES ('LP-" + n + "', '" + f1 + "', '0')",
            "INSERT INTO OPT_ROAD (OPT_ROAD_ID, OPT_ROAD_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('R1-" + n + "', 'ROAD-" + n + "', 170003, '0')",
            "INSERT INTO OPT_ROAD (OPT_ROAD_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('R2-" + n + "', 170003, '0')",
            "INSERT INTO OPT_PAIR_LINK (LINK_ID, OPT_ROAD_ID, DELETE_STATE) VALUES ('L1-" + n + "', 'R1-" + n + "', '0')",
            "INSERT INTO OPT_PAIR_LINK (LINK_ID, OPT_ROAD_ID, DELETE_STATE) VALUES ('L2-" + n + "', 'R2-" + n + "', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, EPT_ID, DELETE_STATE) VALUES ('L1-" + n + "', 'LP-" + n + "', '0')",
            "INSERT INTO OPT_PAIR_ROUTER (LINK_ID, EPT_ID, DELETE_STATE) VALUES ('L2-" + n + "', '" + f2 + "', '0')",
            "INSERT INTO RME_OPTIC_TERM (TERM_ID, DELETE_STATE) VALUES ('T1-" + n + "', '0')",
            "INSERT INTO OPT_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('C-" + n + "', '317', 'T1-" + n + "', '702', '" + f1 + "', '0')",
            "INSERT INTO RME_OPTIC_LINE (LINE_ID, A_ID, Z_ID, DELETE_STATE) VALUES ('J-" + n + "', 'T1-" + n + "', 'T9-" + n + "', '0')");
    }

    /** ResCute 27: given only a connect box number, the logical fibre's jumpers at that box are retired */
    @Test
    void logicPairDisconnectedAtBox() throws Exception {
        // Uses digits 137, so the logical fibre is LP-137, the terminal T1-137 and the jumper
        // J-137.
        opticalPlant("137");
        // Places terminal T1-137 in module M-137 on shelf S-137 of box BOX-137, numbered GJ-137.
        // This chain is how the box number reaches the terminal.
        sql("UPDATE RME_OPTIC_TERM SET MODULE_ID = 'M-137' WHERE TERM_ID = 'T1-137'",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('M-137', 'S-137', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID, DELETE_STATE) VALUES ('S-137', 'BOX-137', '0')",
            "INSERT INTO OPT_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('BOX-137', 'GJ-137', '0')");
        // Only the logical fibre and the box number are given, with no terminal or jumper id.
        String out = processBuiz("ResCute", "<input><operation type=\"27\" operator=\"1\" prjno=\"\"/><info resid=\"LP-137\" cntboxno=\"GJ-137\"/></input>");
        assertEquals("0", flag(out), out);
        // The jumper from T1-137 is marked deleted (1), not removed.
        assertEquals("1", value("SELECT DELETE_STATE FROM RME_OPTIC_LINE WHERE LINE_ID = 'J-137'"));
    }

    /**
     * Counts the history rows written for one detail in ten tables, then appends the detail's
     * IS_BAK. The "||" concatenation yields one digit per count only while each count is below 10.
     * %1$s fills every place from the single argument.
     */
    static final String BACKED_UP = "SELECT (SELECT COUNT(*) FROM OPT_OPTICAL_SECT_HIS WHERE DETAIL_ID = '%1$s') || (SELECT COUNT(*) FROM OPT_PAIR_HIS WHERE DETAIL_ID = '%1$s')"
            + " || (SELECT COUNT(*) FROM OPT_LOGIC_OPT_PAIR_HIS WHERE DETAIL_ID = '%1$s') || (SELECT COUNT(*) FROM OPT_LOGIC_PAIR_ROUTE_HIS WHERE DETAIL_ID = '%1$s')"
            + " || (SELECT COUNT(*) FROM OPT_ROAD_HIS_C WHERE DETAIL_ID = '%1$s') || (SELECT COUNT(*) FROM OPT_PAIR_LINK_HIS WHERE DETAIL_ID = '%1$s')"
            + " || (SELECT COUNT(*) FROM OPT_PAIR_ROUTER_HIS WHERE DETAIL_ID = '%1$s') || (SELECT COUNT(*) FROM OPT_CONJUNCTION_HIS WHERE DETAIL_ID = '%1$s')"
            + " || (SELECT COUNT(*) FROM RME_OPTIC_TERM_HIS WHERE DETAIL_ID = '%1$s') || (SELECT COUNT(*) FROM RME_OPTIC_LINE_HIS WHERE DETAIL_ID = '%1$s')"
            + " || (SELECT IS_BAK FROM CUT_BATCH_DETAIL WHERE DETAIL_ID = '%1$s') FROM DUAL";

    /** ResCute 22 / 23: a detail of cut type 432 backs up a section's fibres, logical fibres, roads, links, routers, splices, terminals and jumpers; the roll back restores them */
    @Test
    void detailBackedUpAndRolledBack() throws Exception {
        // Cut type 432 is the type whose back-up covers the full set of plant tables listed in the
        // doc comment.
        cutDetail("P-9132", "D-9132", 432);
        opticalPlant("132");
        // Operation 22 backs up section ...913201 under D-9132.
        String bak = processBuiz("ResCute", "<input><operation type=\"22\" operator=\"1\" prjno=\"\"/><bakinfo detailid=\"D-9132\" cuttype=\"432\"><sect sectid=\"000107010000000000913201\"/></bakinfo></input>");
        assertEquals("0", flag(bak), bak);
        // The digits read: 1 section, 2 fibres, 1 logical fibre, 1 route node, 2 roads, 2 links, 2
        // routers, 1 splice, 1 terminal, 1 jumper, and IS_BAK 1. Both roads, links and routers
        // count because fibre 2's road is reached too.
        assertEquals("12112221111", value(String.format(BACKED_UP, "D-9132")));
        // Changes four kinds of plant so the roll-back has something to undo: an updated length, a
        // deleted fibre, a splice marked deleted, and a renamed road.
        sql("UPDATE OPT_OPTICAL_SECT SET LENGTH = 120 WHERE OPT_SECT_NO = 'OS-132'", "DELETE FROM OPT_PAIR WHERE PAIR_ID = '000107020000000000913202'",
            "UPDATE OPT_CONJUNCTION SET DELETE_STATE = '1' WHERE CONJUNCTION_ID = 'C-132'", "UPDATE OPT_ROAD SET OPT_ROAD_NO = 'cut' WHERE OPT_ROAD_ID = 'R1-132'");
        // Operation 23 rolls back detail D-9132 of project P-9132.
        String back = processBuiz("ResCute", "<input><operation type=\"23\" operator=\"1\" prjno=\"\"/><bakinfo detailid=\"D-9132\" projid=\"P-9132\"/></input>");
        assertEquals("0", flag(back), back);
        // The length returns to 300, the second fibre is back, the splice is live, the road has
        // its number again, and the section's DETAIL_ID is null.
        assertEquals("300|2|0|ROAD-132|null", value("SELECT LENGTH, (SELECT COUNT(*) FROM OPT_PAIR WHERE OPT_SECT_ID = S.OPT_SECT_ID), (SELECT DELETE_STATE FROM OPT_CONJUNCTION WHERE CONJUNCTION_ID = 'C-132'),"
                + " (SELECT OPT_ROAD_NO FROM OPT_ROAD WHERE OPT_ROAD_ID = 'R1-132'), DETAIL_ID FROM OPT_OPTICAL_SECT S WHERE OPT_SECT_NO = 'OS-132'"));
        // The history rows are gone after the roll-back, while the last digit shows IS_BAK still
        // at 1.
        assertEquals("00000000001", value(String.format(BACKED_UP, "D-9132")));
    }

    /** ResCute 24 / 26: a project marks a section and its road; releasing the project clears the marks and back-ups of its details */
    @Test
    void projectMarkedAndReleased() throws Exception {
        // Cut type 431 here, used by both the back-up and the release.
        cutDetail("P-9133", "D-9133", 431);
        opticalPlant("133");
        String sect = "000107010000000000913301";
        // Operation 24 marks the section for project P-9133.
        assertEquals("0", flag(processBuiz("ResCute", "<input><operation type=\"24\" operator=\"1\" prjno=\"\"/><sectlist projid=\"P-9133\"><sect sectid=\"" + sect + "\"/></sectlist></input>")));
        // The mark reaches road R1 as well as the section. R1 is reached through fibre 1, logical
        // fibre LP-133 and link L1.
        assertEquals("P-9133|P-9133", value("SELECT PROJ_ID, (SELECT PROJ_ID FROM OPT_ROAD WHERE OPT_ROAD_ID = 'R1-133') FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID = '" + sect + "'"));
        // Backs up under D-9133 so that the release has DETAIL_ID marks and history rows to clear.
        // Its response is not checked.
        processBuiz("ResCute", "<input><operation type=\"22\" operator=\"1\" prjno=\"\"/><bakinfo detailid=\"D-9133\" cuttype=\"431\"><sect sectid=\"" + sect + "\"/></bakinfo></input>");
        // The detail id is empty, so the release acts on the project as a whole.
        String out = processBuiz("ResCute", "<input><operation type=\"26\" operator=\"1\" prjno=\"\"/><bakinfo detailid=\"\" projid=\"P-9133\"/></input>");
        assertEquals("0", flag(out), out);
        // PROJ_ID and DETAIL_ID are cleared on the section, the road and the splice, and no fibre
        // history is left for the detail.
        assertEquals("null|null|null|null|0", value("SELECT PROJ_ID, DETAIL_ID, (SELECT PROJ_ID FROM OPT_ROAD WHERE OPT_ROAD_ID = 'R1-133'), (SELECT DETAIL_ID FROM OPT_CONJUNCTION WHERE CONJUNCTION_ID = 'C-133'),"
                + " (SELECT COUNT(*) FROM OPT_PAIR_HIS WHERE DETAIL_ID = 'D-9133') FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID = '" + sect + "'"));
    }

    /** SpecConnectTT: an optical section of a cut-over detail is cut at a closure; the new part gets its fibres from the fibre sequence, both marked with the detail */
    @Test
    void opticalSectionCutAtClosure() throws Exception {
        String sect = "000107010000000000913401", closure = "000107050000000000913401";
        // No fibres are seeded, so the new part's fibres can only come from its capacity of 2 and
        // the fibre sequence.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, CAPACITY, DELETE_STATE) VALUES ('" + sect + "', 'opt-9134', 302, 'rack-a', 302, 'rack-b', 500, 2, '0')");
        // detailid D-9134 has no CUT_BATCH_DETAIL row here, yet it is still written onto the new
        // rows.
        String out = processBuiz("SpecConnectTT", "<input><oldOptSect oldOptSectId=\"" + sect + "\"/><resMid resMidId=\"" + closure + "\" resMidType=\"705\" lengthMid=\"200\" detailid=\"D-9134\"/></input>");
        assertTrue(out.contains("succeed"), out);
        // Pulls the new part's id from SectB as in the cable cut above.
        String part = out.replaceAll("(?s).*<SectB resid=\"([^\"]*)\".*", "$1");
        // The part begins at the closure, keeps end rack-b, and is 500 - 200 = 300 long. It
        // carries D-9134 and has 2 fibres. MAX(DETAIL_ID) shows D-9134 on at least the greatest
        // fibre value.
        assertEquals(closure + "|rack-b|300|D-9134|2|D-9134", value("SELECT BEGIN_ID, END_ID, LENGTH, DETAIL_ID, (SELECT COUNT(*) FROM OPT_PAIR P WHERE P.OPT_SECT_ID = S.OPT_SECT_ID), (SELECT MAX(DETAIL_ID) FROM OPT_PAIR P WHERE P.OPT_SECT_ID = S.OPT_SECT_ID) FROM OPT_OPTICAL_SECT S WHERE OPT_SECT_ID = '" + part + "'"));
    }

    /** SpecConnectTT: a section with no end recorded is cut at a closure like any other */
    @Test
    void sectionWithoutEndCutAtClosure() throws Exception {
        String sect = "000107010000000000914001", closure = "000107050000000000914001";
        // END_TYPE_ID and END_ID are left unset, so the new part has no recorded end to inherit.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_ID, BEGIN_TYPE_ID, BEGIN_ID, LENGTH, CAPACITY, DELETE_STATE) VALUES ('" + sect + "', 'opt-9140', 302, 'rack-a', 500, 2, '0')");
        String out = processBuiz("SpecConnectTT", "<input><oldOptSect oldOptSectId=\"" + sect + "\"/><resMid resMidId=\"" + closure + "\" resMidType=\"705\" lengthMid=\"200\" detailid=\"D-9140\"/></input>");
        // Only the success text is checked; the cut must not fail on the missing end.
        assertTrue(out.contains("succeed"), out);
    }

    /**
     * Builds one Field element. A null id adds Condition="=" Join="and", making the field a match
     * condition. Any other id, including "", is written as an id attribute. For example,
     * field("OPT_SECT_ID", a, s, null) selects the row, while field("LENGTH", "200", "2", "") sets
     * a value.
     */
    static String field(String name, String value, String type, String id) {
        return "<Field Name=\"" + name + "\" Value=\"" + value + "\" Type=\"" + type + "\"" + (id == null ? " Condition=\"=\" Join=\"and\"" : " id=\"" + id + "\"") + "/>";
    }

    /** SpecConnect realGetCutRes: the first step of an optical cut-over writes the back-up of A, the not yet live part B and C, and the detail's rows */
    @Test
    void opticalCutOverFirstStep() throws Exception {
        String a = "000107010000000000913501", c = "000107010000000000913503", closure = "000107050000000000913501";
        // Cut type 4, the same type the RECON_TYPE values in these tests carry.
        cutDetail("P-9135", "D-9135", 4);
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, CAPACITY, REGION_ID, DELETE_STATE) VALUES ('" + a + "', 'opt-9135', 302, 'rack-a', 302, 'rack-b', 500, 2, 'reg-9135', '0')");
        String s = "java.lang.String";
        // The request holds four tables in order. An UPDATE of A sets length 200 and the closure
        // as its end, keyed by the OPT_SECT_ID condition. It then inserts the tie-in and inserts C
        // from the closure to rack-c with capacity 1 and length 50. An empty OPT_PAIR table comes
        // last. Part B is not in the request.
        String out = processBuiz("SpecConnect", "<Data flag=\"realGetCutRes\" detailID=\"D-9135\" staffId=\"1\"><Table Name=\"OPT_OPTICAL_SECT\" Action=\"UPDATE\"><Fields>"
                + field("LENGTH", "200", "2", "") + field("END_TYPE_ID", "705", "1", "") + field("END_ID", closure, s, "") + field("OPT_SECT_ID", a, s, null) + "</Fields></Table>"
                + "<Table Name=\"OPT_TIE_IN\" Action=\"INSERT\" ID=\"705\"><Fields>" + field("TIE_IN_ID", closure, s, "70501") + "</Fields></Table>"
                + "<Table Name=\"OPT_OPTICAL_SECT\" Action=\"INSERT\" ID=\"701\"><Fields>" + field("OPT_SECT_ID", c, s, "70101") + field("RES_TYPE_ID", "701", "1", "70113")
                + field("OPT_ID", "opt-9135", s, "70103") + field("REGION_ID", "reg-c", s, "70112") + field("BEGIN_TYPE_ID", "705", "1", "70108") + field("BEGIN_ID", closure, s, "70104")
                + field("END_TYPE_ID", "302", "1", "70109") + field("END_ID", "rack-c", s, "70105") + field("CAPACITY", "1", "1", "70111") + field("LENGTH", "50", "2", "70110")
                + "</Fields></Table><Table Name=\"OPT_PAIR\" Action=\"\"><Fields/></Table></Data>");
        assertEquals("0", flag(out), out);
        // B's id is read from the response's sect_bID attribute.
        String b = out.replaceAll("(?s).*sect_bID=\"([^\"]*)\".*", "$1");
        // B is created from the closure to rack-b, 500 - 200 = 300 long. It copies capacity 2 and
        // region reg-9135 from A and has DELETE_STATE 1.
        assertEquals(closure + "|rack-b|300|2|reg-9135|1", value("SELECT BEGIN_ID, END_ID, LENGTH, CAPACITY, REGION_ID, DELETE_STATE FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID = '" + b + "'"));
        // The live detail rows, sorted by type, are 705, 7001, 7002 and 7003. The detail moves
        // from 160001, seeded by cutDetail, to 160002.
        assertEquals("705,7001,7002,7003|160002", value("SELECT LISTAGG(RES_TYPE_ID, ',') WITHIN GROUP (ORDER BY RES_TYPE_ID), (SELECT OPR_STATE_ID FROM CUT_BATCH_DETAIL WHERE DETAIL_ID = 'D-9135') FROM RECON_RES_DETAIL WHERE RECON_PRJ_NO = 'D-9135' AND DELETE_STATE = '0'"));
    }

    /** SpecConnect realGetCutResCbl then REAL_CUTOVER30 on a cable section: parts B and C go live, the cut is recorded and the pre-held pairs recorded with it are released */
    @Test
    void cableCutOverReleasesPreHold() throws Exception {
        String a = "000108010000000000913601", c = "000108010000000000913603", closure = "000108080000000000913601", s = "java.lang.String";
        cutDetail("P-9136", "D-9136", 4);
        // A has capacity 0, so no pairs are copied. A separate section, ...913609, holds pair
        // CABLENO 5, and hold point PH-9136 covers numbers "5-5" under that section.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, CAPACITY, REGION_ID, DELETE_STATE) VALUES ('" + a + "', 'cbl-9136', 803, 'box-a', 803, 'box-b', 400, 0, 'reg-9136', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, DELETE_STATE) VALUES ('000108010000000000913609', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, CABLENO, DELETE_STATE) VALUES ('000108020000000000913609', '000108010000000000913609', '5', '0')",
            "INSERT INTO CBL_PREHOLDPOINT (POINT_ID, PAIRNO, PARENT_ID, DELETE_STATE) VALUES ('PH-9136', '5-5', '000108010000000000913609', '0')");
        // A is locked under D-9136 before the first step, as the cut-over sequence expects. Its
        // response is not checked.
        processBuiz("SpecConnect", "<input staffId=\"1\"><Table Name=\"CBL_CABLE_SECT\" Action=\"LOCKRES\"><Field Name=\"CBL_SECT_ID\" Value=\"" + a + "\"/><Field Name=\"TYPE_ID\" Value=\"4\"/><Field Name=\"DETAIL_ID\" Value=\"D-9136\"/></Table></input>");
        // Follows the same shape as the optical first step, with A cut at 150 and C from the
        // closure to box-c. It adds a CBL_PAIR RECORD of PH-9136, which ties the hold point to
        // this detail.
        String first = processBuiz("SpecConnect", "<Data flag=\"realGetCutResCbl\" detailID=\"D-9136\" staffId=\"1\"><Table Name=\"CBL_CABLE_SECT\" Action=\"UPDATE\"><Fields>"
                + field("LENGTH", "150", "2", "") + field("END_TYPE_ID", "808", "1", "") + field("END_ID", closure, s, "") + field("CBL_SECT_ID", a, s, null) + "</Fields></Table>"
                + "<Table Name=\"CBL_TIE_IN\" Action=\"INSERT\" ID=\"808\"><Fields>" + field("TIE_IN_ID", closure, s, "") + "</Fields></Table>"
                + "<Table Name=\"CBL_CABLE_SECT\" Action=\"INSERT\" ID=\"801\"><Fields>" + field("CBL_SECT_ID", c, s, "80101") + field("RES_TYPE_ID", "801", "1", "80117")
                + field("CBL_ID", "cbl-9136", s, "80103") + field("REGION_ID", "reg-9136", s, "80116") + field("BEGIN_TYPE_ID", "808", "1", "80106") + field("BEGIN_ID", closure, s, "80107")
                + field("END_TYPE_ID", "803", "1", "80108") + field("END_ID", "box-c", s, "80109") + field("CAPACITY", "0", "1", "80110") + field("LENGTH", "60", "2", "80115")
                + field("BEGINCABLENO", "", s, "80111") + field("ENDCABLENO", "", s, "80112") + "</Fields></Table><Table Name=\"CBL_PAIR\" Action=\"\"><Fields/></Table>"
                + "<Table Name=\"CBL_PAIR\" Action=\"RECORD\"><Res ID=\"PH-9136\"/></Table></Data>");
        assertEquals("0", flag(first), first);
        // REAL_CUTOVER30 is sent the detail id in lower case (d-9136), the same case difference
        // that Get_Res_List accepts.
        String out = processBuiz("SpecConnect", "<Data staffId=\"1\"><Table Name=\"CBL_CABLE_SECT\" Action=\"REAL_CUTOVER30\"><Field DetailID=\"d-9136\"/></Table></Data>");
        assertEquals("0", flag(out), out);
        // A keeps length 150 and ends at the closure. No section of the cable other than A that
        // begins at the closure is still deleted, which means B went live. C's DELETE_STATE is 0.
        assertEquals("150|" + closure + "|0|0", value("SELECT LENGTH, END_ID, (SELECT COUNT(*) FROM CBL_CABLE_SECT WHERE CBL_ID = 'cbl-9136' AND DELETE_STATE = '1' AND CBL_SECT_ID <> '" + a + "' AND BEGIN_ID = '" + closure + "'),"
                + " (SELECT DELETE_STATE FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '" + c + "') FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '" + a + "'"));
        // One history row records A cut at the closure. The hold point's DELETE_STATE is 1, and so
        // is that of the section it belongs to.
        assertEquals("1|1|1", value("SELECT (SELECT COUNT(*) FROM CBL_RECON_RES_HIS WHERE OLD_SECT_ID = '" + a + "' AND NEW_CONBOX_ID = '" + closure + "'), DELETE_STATE,"
                + " (SELECT DELETE_STATE FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '000108010000000000913609') FROM CBL_PREHOLDPOINT WHERE POINT_ID = 'PH-9136'"));
    }

    /** SpecConnect REAL_CUTOVER30: the new part B of a cut cable section gets a pair for each pair of A, joined to it at the closure */
    @Test
    void cableCutOverCopiesPairsToNewPart() throws Exception {
        String a = "000108010000000000913801", c = "000108010000000000913803", closure = "000108080000000000913801", s = "java.lang.String";
        cutDetail("P-9138", "D-9138", 4);
        // A carries one pair (number 1) and capacity 1, so B should get exactly one pair.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, CAPACITY, REGION_ID, DELETE_STATE) VALUES ('" + a + "', 'cbl-9138', 803, 'box-a', 803, 'box-b', 400, 1, 'reg-9138', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000913801', '" + a + "', 1, '0')");
        processBuiz("SpecConnect", "<input staffId=\"1\"><Table Name=\"CBL_CABLE_SECT\" Action=\"LOCKRES\"><Field Name=\"CBL_SECT_ID\" Value=\"" + a + "\"/><Field Name=\"TYPE_ID\" Value=\"4\"/><Field Name=\"DETAIL_ID\" Value=\"D-9138\"/></Table></input>");
        // The same first step as the previous test without the RECORD table, so no hold points are
        // involved.
        String first = processBuiz("SpecConnect", "<Data flag=\"realGetCutResCbl\" detailID=\"D-9138\" staffId=\"1\"><Table Name=\"CBL_CABLE_SECT\" Action=\"UPDATE\"><Fields>"
                + field("LENGTH", "150", "2", "") + field("END_TYPE_ID", "808", "1", "") + field("END_ID", closure, s, "") + field("CBL_SECT_ID", a, s, null) + "</Fields></Table>"
                + "<Table Name=\"CBL_TIE_IN\" Action=\"INSERT\" ID=\"808\"><Fields>" + field("TIE_IN_ID", closure, s, "") + "</Fields></Table>"
                + "<Table Name=\"CBL_CABLE_SECT\" Action=\"INSERT\" ID=\"801\"><Fields>" + field("CBL_SECT_ID", c, s, "80101") + field("RES_TYPE_ID", "801", "1", "80117")
                + field("CBL_ID", "cbl-9138", s, "80103") + field("REGION_ID", "reg-9138", s, "80116") + field("BEGIN_TYPE_ID", "808", "1", "80106") + field("BEGIN_ID", closure, s, "80107")
                + field("END_TYPE_ID", "803", "1", "80108") + field("END_ID", "box-c", s, "80109") + field("CAPACITY", "0", "1", "80110") + field("LENGTH", "60", "2", "80115")
                + field("BEGINCABLENO", "", s, "80111") + field("ENDCABLENO", "", s, "80112") + "</Fields></Table><Table Name=\"CBL_PAIR\" Action=\"\"><Fields/></Table></Data>");
        assertEquals("0", flag(first), first);
        String out = processBuiz("SpecConnect", "<Data staffId=\"1\"><Table Name=\"CBL_CABLE_SECT\" Action=\"REAL_CUTOVER30\"><Field DetailID=\"d-9138\"/></Table></Data>");
        assertEquals("0", flag(out), out);
        // The three-way join finds B by cable, begin at the closure and an id other than C. It
        // then needs a splice at the closure from A's pair (RESA) to B's pair (RESB). A count of 1
        // means one copied pair, spliced once.
        assertEquals("1", value("SELECT COUNT(*) FROM CBL_PAIR P, CBL_CABLE_SECT S, CBL_CONJUNCTION J WHERE P.CABLE_SECT_ID = S.CBL_SECT_ID AND S.CBL_ID = 'cbl-9138' AND S.BEGIN_ID = '" + closure + "'"
                + " AND S.CBL_SECT_ID <> '" + c + "' AND J.TIE_IN_ID = '" + closure + "' AND J.RESA_ID = '000108020000000000913801' AND J.RESB_ID = P.PAIR_ID"));
    }

    /** ResCute 14: a section's begin moves from one rack's terminal to another's; its logical fibre's A end and route node move to the new terminal and rack (getParentIDByTerm) */
    @Test
    void opticalSectionMovedToAnotherRack() throws Exception {
        // old and rack are the racks before and after, ta and tc their terminals, and lp the
        // logical fibre whose A end must move.
        String old = "000103020000000000990001", rack = "000103020000000000990002", ta = "000103170000000000990001", tc = "000103170000000000990002",
                sect = "000107010000000000990001", fibre = "000107020000000000990001", lp = "000107310000000000990001";
        // Cut type 14 matches the operation type sent below.
        cutDetail("P-99001", "D-99001", 14);
        // For n = 1 and 2, builds a shelf, a module and a terminal under rack ...99000n. The
        // terminal's rack is reached through module and shelf, so ta sits on old and tc on rack.
        for (String n : new String[] {"1", "2"}) {
            sql("INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, DELETE_STATE) VALUES ('00010306000000000099000" + n + "', '00010302000000000099000" + n + "', '0')",
                "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('00010313000000000099000" + n + "', '00010306000000000099000" + n + "', '0')",
                "INSERT INTO RME_OPTIC_TERM (TERM_ID, MODULE_ID, DELETE_STATE) VALUES ('00010317000000000099000" + n + "', '00010313000000000099000" + n + "', '0')");
        }
        // The section begins at the old rack, and its fibre is spliced to ta. The logical fibre's
        // A end and its route node both point at ta on the old rack.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, DELETE_STATE) VALUES ('" + sect + "', 302, '" + old + "', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('" + fibre + "', '" + sect + "', '1', '0')",
            "INSERT INTO OPT_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('990001', 317, '" + ta + "', 702, '" + fibre + "', '0')",
            "INSERT INTO OPT_LOGIC_OPT_PAIR (PAIR_ID, A_TERM, A_RES_TYPE_ID, A_DEVICE_ID, DELETE_STATE) VALUES ('" + lp + "', '" + ta + "', 302, '" + old + "', '0')",
            "INSERT INTO OPT_LOGIC_PAIR_ROUTE (PAIR_ID, NODE_ID, ROOT_TYPE_ID, ROOT_ID, DELETE_STATE) VALUES ('" + lp + "', '" + ta + "', 302, '" + old + "', '0')");
        // The update moves BEGIN from old to rack, with the old values sent as OLD_ params
        // carrying empty ids. The trailing fields(...) carries the new terminal tc (317) and the
        // fibre (702).
        String out = processBuiz("ResCute", "<input><operation type=\"14\" operator=\"1\" prjno=\"\" detailID=\"D-99001\"/><objectaction><action name=\"update\" restypeid=\"701\" resobjectid=\"" + sect + "\">"
                + param("OLD_BEGIN_TYPE_ID", "302", "", "1") + param("OLD_BEGIN_ID", old, "", "4") + param("BEGIN_TYPE_ID", "302", "70108", "1") + param("BEGIN_ID", rack, "70104", "4")
                + "</action></objectaction>" + fields("", "317", tc, "702", fibre) + "</input>");
        // After the move, both the logical fibre's A end and its route node read tc on the new
        // rack. The rack is found from tc through the module and shelf rows.
        assertEquals(tc + "|302|" + rack + "|" + tc + "|302|" + rack, value("SELECT A_TERM, A_RES_TYPE_ID, A_DEVICE_ID, R.NODE_ID, R.ROOT_TYPE_ID, R.ROOT_ID FROM OPT_LOGIC_OPT_PAIR P, OPT_LOGIC_PAIR_ROUTE R WHERE R.PAIR_ID = P.PAIR_ID AND P.PAIR_ID = '" + lp + "'"), out);
    }
}
