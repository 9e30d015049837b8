/*
 * Checks the PwrCableLegal service's verdict on joining two power points, read from the Ret_ID
 * field of the response. Ret_ID is 0 when the join is allowed, -1 when both ends are the same
 * point, and -2 when a live cable already joins the pair. fields(...) from the shared support
 * class builds each request from the two point ids and the value "80".
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** legality of a power-cable connection */
class PowerCableTest extends FieldsRequestTestSupport {

    // two free power points may be joined
    @Test
    void legalConnection() throws Exception {
        // Neither point appears in any seeded cable, so the join is expected to pass.
        String out = processBuiz("PwrCableLegal", fields("000135510000000000381001", "000135510000000000381002", "80"));
        assertTrue(out.contains("Name=\"Ret_ID\" Value=\"0\""), out);
    }

    /** a point joined to itself, or two points a live cable already joins, are refused */
    @Test
    void refusedConnections() throws Exception {
        // Cable PC-38 joins 381003 at its A end to 381004 at its Z end.
        sql("INSERT INTO PWR_CABLE (CABLE_ID, CABLE_NO, A_ID, Z_ID, DELETE_STATE) VALUES ('38001', 'PC-38', '000135510000000000381003', '000135510000000000381004', '0')");
        assertTrue(processBuiz("PwrCableLegal", fields("000135510000000000381003", "000135510000000000381003", "80")).contains("Name=\"Ret_ID\" Value=\"-1\""));
        // The points are given in the reverse order, so the refusal must not depend on which end
        // is which, and the response names the blocking cable.
        String out = processBuiz("PwrCableLegal", fields("000135510000000000381004", "000135510000000000381003", "80"));
        assertTrue(out.contains("Name=\"Ret_ID\" Value=\"-2\"") && out.contains("PC-38"), out);
    }
}
