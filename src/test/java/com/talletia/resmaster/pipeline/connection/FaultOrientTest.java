/*
 * Seeds two optical sections that meet at tie-in B, then asks OpticFaultOrient where a fault lies,
 * given type 705, start A, a distance and 10; the tests search the returned XML for IDs and
 * numbers.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** locate an optical fault by its distance from a point */
class FaultOrientTest extends FieldsRequestTestSupport {

    static final String A = "000107050000000000441001", B = "000107050000000000441002", C = "000107050000000000441003";

    static {
        try {
            // OS-44a runs from A to B over 100 and OS-44b runs from C to B over 200, so the second
            // section is reached through its end rather than its begin.
            sql("INSERT INTO OPT_TIE_IN (TIE_IN_ID, TIE_IN_NO, DELETE_STATE) VALUES ('" + B + "', 'TI-44b', '0')",
                "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, DELETE_STATE) VALUES ('000107010000000000441001', 'OS-44a', 705, '" + A + "', 705, '" + B + "', 100, '0')",
                "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, DELETE_STATE) VALUES ('000107010000000000441002', 'OS-44b', 705, '" + C + "', 705, '" + B + "', 200, '0')");
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so any failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    // 150 from A lies in the second section, past the closure B
    @Test
    void faultInsideNextSection() throws Exception {
        String out = processBuiz("OpticFaultOrient", fields("705", A, "150", "10"));
        // 150 exceeds 100 plus 10, so the fault lies 50 into OS-44b, and OS-44a must not appear in
        // the output.
        assertTrue(out.contains("Value=\"000107010000000000441002\"") && !out.contains("000107010000000000441001"), out);
    }

    /** a distance within the tolerance of a section's length points at the closure at its end */
    @Test
    void faultAtClosure() throws Exception {
        String out = processBuiz("OpticFaultOrient", fields("705", A, "95", "10"));
        assertTrue(out.contains("Value=\"" + B + "\"") && out.contains("TI-44b"), out);
    }
}
