/*
 * Checks the two channel-selection services, TransSelectChannel and TransCircuitSelectChannel,
 * against one segment between NEs A and B. The fixture gives the segment two timeslots and two
 * channels from A to B, one free and one occupied, each routed over its own timeslot. select()
 * wraps the given params or record in an operation element. The tests look for the free channel's
 * columns, confirm the occupied one is absent, and confirm nothing is offered when the circuit
 * rate differs.
 */
package com.talletia.resmaster.logic.dispatch.service;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/**
 * free E1 channels between two NEs. A channel is offered when it is free (170001), of the channel rate the
 * circuit rate maps to, not split into timeslots of its own, and its route (occupied timeslots) runs over exactly
 * the NEs asked for.
 */
class ChannelSelectTest extends ServerTestSupport {

    static final String SEG = "000110031100000000000093";
    static final String FREE = "000110061100000000000093";
    static final String USED = "000110061100000000000094";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P11SCA','sc-ne-a','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P11SCB','sc-ne-b','0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, delete_state) values ('" + SEG + "','sc-seg','P11SCA','P11SCB','0')");
            // Each row holds the channel id, the name (also used as channel_no), the channel
            // state, and the id of the timeslot it runs over.
            String[][] ch = {{FREE, "sc-free", "170001", "P11SCT1"}, {USED, "sc-used", "170003", "P11SCT2"}};
            for (String[] x : ch) {
                // ts_no ends in "2M0" plus the seventh character of the timeslot id, so P11SCT1
                // gives ".../2M01" and P11SCT2 gives ".../2M02". Both timeslots are stored as
                // 170003, so only the channel state separates free from used.
                s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, seg_id, band_width, opr_state_id, delete_state) values ('" + x[3]
                        + "','sc-seg/155M01/2M0" + x[3].charAt(6) + "','" + SEG + "',0,'" + SEG + "',10040001,170003,'0')");
                s.execute("insert into trs_channel (channel_id, channel_name, channel_no, a_id, z_id, rate, opr_state_id, delete_state) values ('" + x[0]
                        + "','" + x[1] + "','" + x[1] + "','P11SCA','P11SCB',10060001," + x[2] + ",'0')");
                // One route row per channel ties it to its timeslot with serial 1, so each
                // channel's route covers only the A-B segment.
                s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('" + x[0] + "','" + x[3] + "',10060101,1,'0')");
            }
        }
    }

    /**
     * params is spliced in unchanged, so a caller passes either bare param elements or a record
     * element.
     */
    static String select(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    /** the free E1 channel from A to B, found by the channel search and by the per-record selection */
    @Test
    void freeChannelBetweenTwoNes() throws Exception {
        // Params 1 and 2 are the end NEs, 1002 is the circuit rate, and 1001 is passed as "5".
        String out = select("TransSelectChannel", "<param id=\"1\" type=\"string\" value=\"P11SCA\"/><param id=\"2\" type=\"string\" value=\"P11SCB\"/>"
                + "<param id=\"1002\" type=\"string\" value=\"10070101\"/><param id=\"1001\" type=\"string\" value=\"5\"/>");
        // The columns come in the order Channel_ID, Channel_No, Ne_ID, and Ne_ID is the Z NE,
        // P11SCB.
        assertTrue(out.contains("result=\"true\"") && out.contains("<column name=\"Channel_ID\" value=\"" + FREE + "\"/><column name=\"Channel_No\" value=\"sc-free\"/><column name=\"Ne_ID\" value=\"P11SCB\"/>"), out);
        assertTrue(!out.contains(USED), out);
        // The record form takes params without a type attribute and answers with lower-case column
        // names.
        out = select("TransCircuitSelectChannel", "<record id=\"1\"><param id=\"1\" value=\"P11SCA\"/><param id=\"2\" value=\"P11SCB\"/><param id=\"1002\" value=\"10070101\"/></record>");
        assertTrue(out.contains("<column name=\"channel_id\" value=\"" + FREE + "\"/><column name=\"channel_no\" value=\"sc-free\"/>") && !out.contains(USED), out);
    }

    /** an STM-1 circuit maps to STM-1 channels: the E1 channel is not offered */
    @Test
    void channelOfAnotherRateIsNotOffered() throws Exception {
        // Only param 1002 differs from the record in freeChannelBetweenTwoNes, so the free
        // channel's absence rests on the rate alone.
        String out = select("TransCircuitSelectChannel", "<record id=\"1\"><param id=\"1\" value=\"P11SCA\"/><param id=\"2\" value=\"P11SCB\"/><param id=\"1002\" value=\"10070104\"/></record>");
        assertTrue(out.contains("result=\"true\"") && !out.contains(FREE), out);
    }
}
