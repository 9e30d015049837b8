/*
 * Exercises the LogicPairProcess handler for logical cable and optical pairs. Each test seeds rows
 * with sql, sends an operation document built by op through processBuiz, and then checks the reply
 * text, its flag, or the stored rows read back with value. The tests cover reading a pair's
 * detail, saving a pair with its route, numbering a new optical pair, rebuilding an optical pair
 * from a terminal, and route analysis, plus the answer to an unknown operation. The sql,
 * processBuiz, flag and value helpers come from FieldsRequestTestSupport, and these tests take
 * flag "1" as success.
 */
package com.talletia.resmaster.pipeline.logicpair;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.connection.FieldsRequestTestSupport;

/** logical pairs */
class LogicPairTest extends FieldsRequestTestSupport {

    /**
     * Pair id used by the detail test; the other tests use ids with other endings so that their
     * rows stay apart.
     */
    static final String PAIR = "000108360000000000491001";

    /**
     * Wraps a body in the input/operation envelope the handler reads, with the operation name as
     * an attribute and staff id 1. The body is inserted as is, so callers must pass well-formed
     * XML with its attributes already quoted.
     */
    static String op(String name, String body) {
        return "<input><operation name=\"" + name + "\" staffid=\"1\">" + body + "</operation></input>";
    }

    // the detail of a logical cable pair (836) with the numbers of its terminals
    @Test
    void cableLogicPairDetail() throws Exception {
        // The pair's A_TERM points at the seeded terminal and its Z_TERM is empty, so the reply
        // must resolve A_TERM_NO from RME_ELEC_TERM while having no Z terminal to look up.
        sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('000103150000000000491001', 'A-49', '0')",
            "INSERT INTO CBL_LOGIC_CABLE_PAIR (PAIR_ID, PAIR_NO, A_TERM, Z_TERM, PAIR_TYPE, MNT_STATE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('" + PAIR + "', 5, '000103150000000000491001', '', 1, 1, 170001, '0')");
        String out = processBuiz("LogicPairProcess", op("getCblLogicPairDetailWithoutRoute", "<reses><res RES_TYPE_ID=\"836\" RES_ID=\"" + PAIR + "\"/></reses>"));
        assertEquals("1", flag(out), out);
        assertTrue(out.contains("PAIR_NO=\"5\"") && out.contains("A_TERM_NO=\"A-49\""), out);
    }

    /** saving a route replaces the old route rows of the pair; an unknown operation answers -1 */
    @Test
    void saveRouteAndUnknownOperation() throws Exception {
        String pair = "000108360000000000491002";
        // The seeded route row with NODE_ID 'old' is the one the save must replace.
        sql("INSERT INTO CBL_LOGIC_CABLE_PAIR (PAIR_ID, PAIR_NO, PAIR_TYPE, DELETE_STATE) VALUES ('" + pair + "', 6, 1, '0')",
            "INSERT INTO CBL_LOGIC_PAIR_ROUTE (PAIR_ID, SEQUENCE, NODE_TYPE_ID, NODE_ID, DELETE_STATE) VALUES ('" + pair + "', 1, 802, 'old', '0')");
        String route = "<route PAIR_ID=\"" + pair + "\" SEQUENCE=\"1\" NODE_TYPE_ID=\"802\" NODE_ID=\"000108020000000000491001\" ROOT_TYPE_ID=\"801\" ROOT_ID=\"000108010000000000491001\"/>";
        // The pair is sent with a single route of SEQUENCE 1; its reply is not checked here, only
        // the rows it leaves behind.
        processBuiz("LogicPairProcess", op("saveCblLogicPairRoute", "<pairs><pair PAIR_ID=\"" + pair + "\" CABLE_ID=\"\" MNT_STATE_ID=\"1\" OPR_STATE_ID=\"170001\" A_TERM=\"\" Z_TERM=\"\" PAIR_TYPE=\"1\">" + route + "</pair></pairs>"));
        // value joins the columns with "|". One live route row whose largest NODE_ID is the new
        // node shows that the 'old' row no longer counts among rows with DELETE_STATE '0'.
        assertEquals("1|000108020000000000491001", value("SELECT COUNT(*), MAX(NODE_ID) FROM CBL_LOGIC_PAIR_ROUTE WHERE PAIR_ID = '" + pair + "' AND DELETE_STATE = '0'"));
        assertEquals("-1", flag(processBuiz("LogicPairProcess", op("noSuchOperation", ""))));
    }

    /** a route of two nodes (terminal, pair) is saved whole and its nodes are joined in CBL_CONJUNCTION (with its CREATE_TIME) */
    @Test
    void saveRouteOfTwoNodes() throws Exception {
        String pair = "000108360000000000491003";
        sql("INSERT INTO CBL_LOGIC_CABLE_PAIR (PAIR_ID, PAIR_NO, PAIR_TYPE, DELETE_STATE) VALUES ('" + pair + "', 7, 1, '0')");
        // Node 1 is a terminal (type 315) and node 2 a pair (type 802), each with its own root, so
        // the save has to join the two consecutive nodes.
        String route = "<route PAIR_ID=\"" + pair + "\" SEQUENCE=\"1\" NODE_TYPE_ID=\"315\" NODE_ID=\"000103150000000000491003\" ROOT_TYPE_ID=\"302\" ROOT_ID=\"000103020000000000491003\"/>"
                + "<route PAIR_ID=\"" + pair + "\" SEQUENCE=\"2\" NODE_TYPE_ID=\"802\" NODE_ID=\"000108020000000000491003\" ROOT_TYPE_ID=\"801\" ROOT_ID=\"000108010000000000491003\"/>";
        String out = processBuiz("LogicPairProcess", op("saveCblLogicPairRoute", "<pairs><pair PAIR_ID=\"" + pair + "\" CABLE_ID=\"\" MNT_STATE_ID=\"1\" OPR_STATE_ID=\"170001\" A_TERM=\"\" Z_TERM=\"\" PAIR_TYPE=\"1\">" + route + "</pair></pairs>"));
        assertEquals("1", flag(out), out);
        assertEquals("2", value("SELECT COUNT(*) FROM CBL_LOGIC_PAIR_ROUTE WHERE PAIR_ID = '" + pair + "' AND DELETE_STATE = '0'"));
        // The join is looked up in route order: the SEQUENCE 1 node as RESA_ID and the SEQUENCE 2
        // node as RESB_ID.
        assertEquals("1", value("SELECT COUNT(*) FROM CBL_CONJUNCTION WHERE RESA_ID = '000103150000000000491003' AND RESB_ID = '000108020000000000491003' AND CREATE_TIME IS NOT NULL"));
    }

    /** an optical pair saved without a number gets the cable's next one, and its route is read back */
    @Test
    void saveOptRouteNumbersANewPair() throws Exception {
        String cable = "000107000000000009470001", pair = "000107310000000009470002";
        // The cable already has pair '3', and the second pair is inserted with no PAIR_NO, so
        // saving it should number it 4, one past the highest number on the same OPTIC_ID.
        sql("INSERT INTO OPT_LOGIC_OPT_PAIR (PAIR_ID, PAIR_NO, OPTIC_ID, PAIR_TYPE, DELETE_STATE) VALUES ('000107310000000009470001', '3', '" + cable + "', 1, '0')",
            "INSERT INTO OPT_LOGIC_OPT_PAIR (PAIR_ID, OPTIC_ID, PAIR_TYPE, DELETE_STATE) VALUES ('" + pair + "', '" + cable + "', 1, '0')");
        String route = "<route PAIR_ID=\"" + pair + "\" SEQUENCE=\"1\" NODE_TYPE_ID=\"702\" NODE_ID=\"000107020000000009470001\" ROOT_TYPE_ID=\"701\" ROOT_ID=\"000107010000000009470001\"/>";
        String out = processBuiz("LogicPairProcess", op("saveOptLogicPairRoute", "<pairs><pair PAIR_ID=\"" + pair + "\" OPTIC_ID=\"" + cable
                + "\" MNT_STATE_ID=\"1\" OPR_STATE_ID=\"170003\" A_TERM=\"\" Z_TERM=\"\" PAIR_TYPE=\"1\">" + route + "</pair></pairs>"));
        // The assigned number and the saved route node must both appear in the same reply, which
        // shows the route is read back after the save.
        assertTrue(out.contains("PAIR_NO=\"4\"") && out.contains("NODE_ID=\"000107020000000009470001\""), out);
    }

    /** a new optical pair traced from a terminal takes the cable's maker and the number after the cable's ten pairs (11, not 10) */
    @Test
    void recreateOptPairElevenAfterTen() throws Exception {
        String rack = "000103020000000000979001", shelf = "000103060000000000979001", module = "000103130000000000979001",
                ta = "000103170000000000979001", tz = "000103170000000000979002", cable = "000107000000000000979001",
                sect = "000107010000000000979001", fibre = "000107020000000000979001";
        // These rows form the chain the terminal trace follows. Terminal ta is joined through
        // OPT_CONJUNCTION to fibre 702, which belongs to a section of the cable with PROPERTY_ID
        // 'MAKER-979', and the fibre is joined on to terminal tz. The last insert adds ten pairs
        // on that cable numbered 1 to 10, with ids ending 01 to 10 built by LPAD; SYSTEM_RANGE is
        // the H2 row generator.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + rack + "', 'K979', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, DELETE_STATE) VALUES ('" + shelf + "', '" + rack + "', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('" + module + "', '" + shelf + "', '0')",
            "INSERT INTO RME_OPTIC_TERM (TERM_ID, MODULE_ID, DELETE_STATE) VALUES ('" + ta + "', '" + module + "', '0'), ('" + tz + "', '" + module + "', '0')",
            "INSERT INTO OPT_OPTICAL (OPT_ID, PROPERTY_ID, DELETE_STATE) VALUES ('" + cable + "', 'MAKER-979', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_ID, DELETE_STATE) VALUES ('" + sect + "', '" + cable + "', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('" + fibre + "', '" + sect + "', '1', '0')",
            "INSERT INTO OPT_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('979001', 317, '" + ta
                + "', 702, '" + fibre + "', '0'), ('979002', 702, '" + fibre + "', 317, '" + tz + "', '0')",
            "INSERT INTO OPT_LOGIC_OPT_PAIR (PAIR_ID, PAIR_NO, OPTIC_ID, DELETE_STATE) SELECT '0001073100000000009791' || LPAD(X, 2, '0'), X, '" + cable
                + "', '0' FROM SYSTEM_RANGE(1, 10)");
        String out = processBuiz("LogicPairProcess", op("recreateOptLogicPair", "<reses><res RES_TYPE_ID=\"317\" RES_ID=\"" + ta + "\"/></reses>"));
        // Compared as text, '9' sorts above '10', so taking the largest number as text would give
        // 10 and repeat an existing pair. Getting 11 needs the numbers compared as numbers.
        assertTrue(out.contains("PAIR_NO=\"11\""), out);
        // The new pair is found by its A_TERM, the terminal the trace started from, and it must
        // carry the cable's PROPERTY_ID.
        assertEquals("11|MAKER-979", value("SELECT PAIR_NO, PROPERTY_ID FROM OPT_LOGIC_OPT_PAIR WHERE A_TERM = '" + ta + "'"));
    }

    /** route analysis from a terminal whose logical fibres lead into a ring (T2-T3-T4-T2) not through it: ends, with both ways round */
    @Test
    void routeAnalyseEndsOnARing() throws Exception {
        String t = "0001031700000000571030", p = "0001073100000000571030";
        // Four pairs: T01 to T02, then T02 to T03, T03 to T04, and T04 back to T02. From T01 there
        // is one way in, and the ring at T02 can be walked in either direction.
        sql("INSERT INTO OPT_LOGIC_OPT_PAIR (PAIR_ID, A_TERM, Z_TERM, DELETE_STATE) VALUES ('" + p + "01', '" + t + "01', '" + t + "02', '0'), ('" + p + "02', '" + t + "02', '"
                + t + "03', '0'), ('" + p + "03', '" + t + "03', '" + t + "04', '0'), ('" + p + "04', '" + t + "04', '" + t + "02', '0')");
        String out = processBuiz("LogicPairProcess", op("RouteAnalyse", "<reses><res RES_TYPE_ID=\"317\" RES_ID=\"" + t + "01\"/></reses>"));
        // Two routes are expected, one for each direction round the ring.
        assertTrue(out.contains("RouterCount=\"2\""), out);
    }
}
