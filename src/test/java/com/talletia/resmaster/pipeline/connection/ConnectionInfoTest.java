/*
 * Checks the connection lookups against seeded rows. A class-wide fixture has one cable section
 * whose pair is joined to a terminal on each side, and single tests add fibre splices, a jumper
 * line or rack modules. Each test sends a request built by fields, or written out by hand, through
 * processBuiz under an operation name. It then asserts on the returned XML text or on a column
 * read back with value. Every test relies on the static rows existing before it runs.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

/** connection information */
class ConnectionInfoTest extends FieldsRequestTestSupport {

    /**
     * T1 and T2 are terminals, P a pair and SECT the section holding P; the static rows join T1 to
     * P and P to T2, so each terminal is the other's far end across P.
     */
    static final String T1 = "000103150000000000271001", T2 = "000103150000000000271002", P = "000108020000000000271001",
            SECT = "000108010000000000271001";

    static {
        // Runs once at class load, before any test; a static initializer cannot throw a checked
        // exception, so a failure is rethrown unchecked and fails initialization, and with it
        // every test here.
        try {
            // The first join stores P on the B side and the second on the A side, so a lookup that
            // reaches both terminals from P must match P in either column.
            sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('" + SECT + "', 'CS-27', '0')",
                "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, PAIR_NO, DELETE_STATE) VALUES ('" + P + "', '" + SECT + "', 3, '3', '0')",
                "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('" + T1 + "', 'T-27a', '0')",
                "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('" + T2 + "', 'T-27b', '0')",
                "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', '" + T1 + "', '802', '" + P + "', '0')",
                "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('802', '" + P + "', '315', '" + T2 + "', '0')");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // the far end of a terminal through the pair it is joined to
    @Test
    void correspondingPoint() throws Exception {
        String out = processBuiz("GetCorrespondPoint", fields("315", T1));
        assertTrue(out.contains("Name=\"ResTypeID\" Value=\"315\"") && out.contains("Name=\"ResID\" Value=\"" + T2 + "\""), out);
    }

    /** a terminal joined to nothing has no far end: an empty result, not an error */
    @Test
    void correspondingPointOfUnjoinedTerminal() throws Exception {
        // This ID is inserted nowhere here, so there is no join to follow; the exact match on
        // "<Data/>" also rules out error text or a partial field.
        assertEquals("<Data/>", processBuiz("GetCorrespondPoint", fields("315", "000103150000000000271009")));
    }

    /** a terminal spliced through three fibres in a row: the walk goes on from the fibre it came from each time and ends at the far terminal */
    @Test
    void correspondingPointThroughSplicedFibres() throws Exception {
        // f is one character short of a full ID, and appending 1, 2 or 3 gives the three fibres,
        // for example f + "1" = "000107020000000000271011".
        String a = "000103170000000000271011", z = "000103170000000000271012", f = "00010702000000000027101";
        // The chain is a to f1, f1 to f2, f3 to f2, f3 to z; the third join is stored backwards,
        // so from f2 the walk must search the B column too and skip the join it arrived by, or it
        // goes back to f1.
        sql("INSERT INTO OPT_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('317', '" + a + "', '702', '" + f + "1', '0')",
            "INSERT INTO OPT_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('702', '" + f + "1', '702', '" + f + "2', '0')",
            "INSERT INTO OPT_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('702', '" + f + "3', '702', '" + f + "2', '0')",
            "INSERT INTO OPT_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('702', '" + f + "3', '317', '" + z + "', '0')");
        // The preemptive timeout turns a walk that never ends, such as one bouncing between two
        // fibres, into a failure after 30 seconds.
        String out = assertTimeoutPreemptively(Duration.ofSeconds(30), () -> processBuiz("GetCorrespondPoint", fields("317", a)));
        assertTrue(out.contains("Name=\"ResTypeID\" Value=\"317\"") && out.contains("Name=\"ResID\" Value=\"" + z + "\""), out);
    }

    /** the connections of a cable section's pairs */
    @Test
    void sectionConnectionInfo() throws Exception {
        String out = processBuiz("ConnectionInfoShow", fields("801", "801", SECT, "1"));
        assertTrue(out.contains("T-27a") && out.contains("T-27b"), out);
    }

    /** what a pair is joined to: both terminals */
    @Test
    void pointConnections() throws Exception {
        String out = processBuiz("PointConnInfo", fields("802", P));
        assertTrue(out.contains(T1) && out.contains(T2), out);
    }

    /** what a terminal is joined to by a jumper line: the terminal at the line's other end */
    @Test
    void pointConnectionsThroughLine() throws Exception {
        // These terminals have no CBL_CONJUNCTION rows, so z can be reached from a only through
        // the RME_ELEC_LINE row with a at its A end and z at its Z end.
        String a = "000103150000000000271201", z = "000103150000000000271202";
        sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('" + a + "', 'T-27e', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('" + z + "', 'T-27f', '0')",
            "INSERT INTO RME_ELEC_LINE (LINE_ID, A_TYPE_ID, A_ID, Z_TYPE_ID, Z_ID, DELETE_STATE) VALUES ('000103160000000000271201', 315, '" + a + "', 315, '" + z + "', '0')");
        String out = processBuiz("PointConnInfo", fields("315", a));
        assertTrue(out.contains(z), out);
    }

    /** GetSectConnInfo builds and stores the connection text of a section */
    @Test
    void storedConnectionText() throws Exception {
        // This operation takes its input as attributes of one Field rather than a list of Value
        // fields; the test expects flag "0" and then reads the stored text back from the section
        // row.
        String out = processBuiz("GetSectConnInfo", "<Fields><Field restypeid=\"801\" resid=\"" + SECT + "\"/></Fields>");
        assertTrue("0".equals(flag(out)), out);
        String text = value("SELECT CONNECTION_INFO FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '" + SECT + "'");
        assertTrue(text != null && !text.isEmpty(), String.valueOf(text));
    }

    /** pairs ending on terminals of two modules of the begin rack: each range carries its own module */
    @Test
    void rangeOfSecondModuleCarriesItsModule() throws Exception {
        // The section begins at a rack with one shelf and two modules; pair 1 joins T-27c at
        // position 1 of M-27a, and pair 5 joins T-27d at position 7 of M-27b with the pair on the
        // A side.
        String sect = "000108010000000000271101", rack = "000103010000000000271101";
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + rack + "', 'MDF-27', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103130000000000271101', 'S-27', '" + rack + "', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000271101', 'M-27a', '000103130000000000271101', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000271102', 'M-27b', '000103130000000000271101', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103150000000000271101', 'T-27c', '000103140000000000271101', 1, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103150000000000271102', 'T-27d', '000103140000000000271102', 7, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, DELETE_STATE) VALUES ('" + sect + "', 'CS-27b', 302, '" + rack + "', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000271101', '" + sect + "', 1, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000271102', '" + sect + "', 5, '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', '000103150000000000271101', '802', '000108020000000000271101', '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('802', '000108020000000000271102', '315', '000103150000000000271102', '0')");
        processBuiz("GetSectConnInfo", "<Fields><Field restypeid=\"801\" resid=\"" + sect + "\"/></Fields>");
        String text = value("SELECT CONNECTION_INFO FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '" + sect + "'");
        // Each range reads (pair number:[module]position), so pair 5 on T-27d gives
        // "(5:[M-27b]7)"; seeing M-27a there would mean the first range's module was carried over.
        assertTrue(text != null && text.contains("(1:[M-27a]1)(5:[M-27b]7)"), String.valueOf(text));
    }
}
