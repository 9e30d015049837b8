/*
 * Seeds two network elements, a segment between them, three circuits, one card under the first
 * element and three ports on that card. It then calls the TransStat subtypes through processBuiz
 * on TransBuizLogicImpl, passing numbered param elements, and checks name/value pairs or the
 * result flag in the reply. The asserted counts follow from exactly these rows, so a new row
 * matching the same element, card or region would change them.
 */
package com.talletia.resmaster.logic.transstat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** the statistics TransServices (TransStatDAOOracle), through the trs_service router */
class TransStatTest extends ServerTestSupport {

    /**
     * NE is the A end of circuit P10STATC1 and of segment P10STATSEG; CARD is tied to NE through
     * the rme_res_union row.
     */
    static final String NE = "001010010000000000000001";
    static final String CARD = "001003080000000000000001";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_ne (ne_id, ne_name) values ('" + NE + "', 'p10-stat-ne')");
            s.execute("insert into trs_ne (ne_id, ne_name) values ('P10STATNE2', 'p10-stat-ne2')");
            s.execute("insert into trs_seg (seg_id, a_id, z_id) values ('P10STATSEG', '" + NE + "', 'P10STATNE2')");
            // C1 starts at NE and opens in the month asked for, C2 is deleted (state '1') in that
            // month, and C3 opens outside it and runs over the segment from NE; the month
            // therefore gives one added and one deleted circuit, and NE gives one landing circuit
            // (C1) and one passing through (C3).
            s.execute("insert into trs_circuit (circuit_id, a_id, z_id, beg_region_id, open_time, delete_state) values ('P10STATC1', '" + NE + "', 'X', 'P10R', DATE '2026-11-03', '0')");
            s.execute("insert into trs_circuit (circuit_id, a_id, z_id, end_region_id, delete_time, delete_state) values ('P10STATC2', 'Y', 'X', 'P10R', DATE '2026-11-20', '1')");
            s.execute("insert into trs_circuit (circuit_id, a_id, z_id, end_region_id, open_time, delete_state) values ('P10STATC3', 'Y', 'Z', 'P10R', DATE '2026-10-20', '0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id) values ('P10STATC3', 'P10STATSEG')");
            s.execute("insert into rme_res_union (a_res_id, z_res_id) values ('" + NE + "', '" + CARD + "')");
            s.execute("insert into rme_card (card_id, card_name) values ('" + CARD + "', 'p10-card')");
            // One port carries 170001 and two carry 170003; the usage statistic counts these as
            // one unused and two used ports.
            s.execute("insert into rme_port (port_id, port_name, card_id, opr_state_id) values ('P10STATP1', 'p1', '" + CARD + "', 170001)");
            s.execute("insert into rme_port (port_id, port_name, card_id, opr_state_id) values ('P10STATP2', 'p2', '" + CARD + "', 170003)");
            s.execute("insert into rme_port (port_id, port_name, card_id, opr_state_id) values ('P10STATP3', 'p3', '" + CARD + "', 170003)");
        }
    }

    static String stat(String subtype, String params) throws Exception {
        // The subtype selects the statistic, and the params are placed inside the input element
        // unchanged.
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"TransStat\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    /**
     * Builds one param element; the value goes into the attribute without escaping, so it must not
     * contain quotes or angle brackets.
     */
    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    @Test
    void circuitsAddedAndReleasedInAMonth() throws Exception {
        String out = stat("StatCirAddDel", p("1", "P10R") + p("2", "202611"));
        assertTrue(out.contains("name=\"cir_add\" value=\"1\"") && out.contains("name=\"cir_del\" value=\"1\""), out);
        // When param 2, the month, is left out, the service answers result="false" instead of
        // counts.
        assertTrue(stat("StatCirAddDel", p("1", "P10R")).contains("result=\"false\""));
    }

    @Test
    void neCircuitsLandingAndPassingThrough() throws Exception {
        String out = stat("StatCirEW", p("1", NE));
        assertTrue(out.contains("name=\"cir_land\" value=\"1\"") && out.contains("name=\"cir_through\" value=\"1\""), out);
    }

    @Test
    void cardPortUsageByNeCardAndPort() throws Exception {
        // With param 1 set to NE, all three ports of its card are counted: port_all 3 and
        // port_used 2.
        String out = stat("StatCardPortUsed", p("1", NE) + p("6", "0") + p("8", "10"));
        assertTrue(out.contains("name=\"port_all\" value=\"3\"") && out.contains("name=\"port_used\" value=\"2\""), out);
        // Here param 1 is an id nobody seeded and param 4 carries NE; the reply still names NE's
        // element and counts one unused port.
        out = stat("StatCardPortUsed", p("1", "001010530000000000000009") + p("4", NE) + p("6", "0") + p("8", "10"));
        assertTrue(out.contains("name=\"ne_name\" value=\"p10-stat-ne\"") && out.contains("name=\"port_unuse\" value=\"1\""), out);
        // one page of one port, in the asked order
        out = stat("StatCardPortUsed", p("1", CARD) + p("6", "1") + p("7", "port_name desc") + p("8", "1"));
        // Param 1 is the card, 7 orders by port_name descending (p3, p2, p1), 8 sets a page size
        // of 1, and 6 starts at index 1, so the page holds only p2 while total still reports all 3
        // ports.
        assertTrue(out.contains("total=\"3\"") && out.contains("value=\"P10STATP2\"") && !out.contains("P10STATP3"), out);
    }
}
