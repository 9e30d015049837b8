/*
 * Seeds one segment with two top timeslots and three high-order channels, each with a top
 * timeslot. Two of the channels also have two 2M children, which a low-order channel LC uses as
 * its route. HIGH_CHANNEL_SPLIT_CMB is called in split mode (param 3 "0") or combine mode ("1"),
 * and trs_ts, trs_channel and trs_channel_route are then read through TsSplitTest.col. Each test
 * works on its own channel, CH1, CH2 or CH3, and its own target timeslot, so the rows they move do
 * not overlap.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.talletia.resmaster.ServerTestSupport;

/**
 * HIGH_CHANNEL_SPLIT_CMB: the timeslots under a high-order channel are moved, through the work table
 * TEMP_TRS_TEMP (insert ... select * from trs_ts and back), onto a segment's timeslot (split) or under a new
 * high-order channel over segment timeslots (combine). The calls follow each other in name order on the same
 * work table, so each must see only its own rows.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class HighChannelSplitTest extends ServerTestSupport {

    /**
     * The segment runs between P11HCA and P11HCB; the combine test expects the new channel to take
     * these two ends.
     */
    static final String SEG = "000110031100000000000311";
    static final String TSA = "000110041100000000000311";   // 155M timeslot of the segment (split target)
    static final String TSB = "000110041100000000000312";   // 155M timeslot of the segment (combine route)
    static final String CH1 = "000110061100000000000311";   // high-order channel split onto TSA
    static final String CH2 = "000110061100000000000312";   // high-order channel combined
    static final String CH3 = "000110061100000000000313";   // high-order channel without sub-timeslots
    static final String LC = "000110061100000000000319";    // low-order channel riding on the sub-timeslots

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Both NEs sit in room '1' and belong to no system.
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('P11HCA','P11HCA','1','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('P11HCB','P11HCB','1','0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, a_trs_ne_id, z_trs_ne_id, delete_state)"
                    + " values ('" + SEG + "','hc-seg','P11HCA','P11HCB','P11HTA','P11HTB','0')");
            ts(s, TSA, "hc-seg/155M01", SEG, "-1");
            ts(s, TSB, "hc-seg/155M02", SEG, "-1");
            for (String[] ch : new String[][] {{CH1, "hc-1", "1"}, {CH2, "hc-2", "2"}, {CH3, "hc-3", "3"}}) {
                // All three channels have the same rate and is_high_channel '1'.
                s.execute("insert into trs_channel (channel_id, channel_name, rate, opr_state_id, is_high_channel, delete_state)"
                        + " values ('" + ch[0] + "','" + ch[1] + "',10060203,170003,'1','0')");
                // The top timeslot's id ends in the channel's digit: CH2's top is ...0322.
                String top = "00011004110000000000032" + ch[2];
                ts(s, top, ch[1], ch[0], "-1");
                if (!ch[0].equals(CH3)) {
                    for (int i = 1; i <= 2; i++) {
                        // Strings are concatenated here, not added: for CH2, i=2 gives sub id
                        // ...00422 and LC route serial 22. LC therefore has four route rows,
                        // serials 11, 12, 21 and 22.
                        String sub = "0001100411000000000004" + ch[2] + i;
                        ts(s, sub, ch[1] + "/2M0" + i, ch[0], top);
                        s.execute("insert into trs_channel_route (channel_id, route_no, route_type, route_id, serial_no, delete_state)"
                                + " values ('" + LC + "',1,10060105,'" + sub + "'," + ch[2] + i + ",'0')");
                    }
                }
            }
        }
    }

    /**
     * Every row gets the same band_width, serial 1 and state 170003. The parent may be the segment
     * or a channel, '-1' as upper marks a top timeslot, and the number doubles as the name.
     */
    static void ts(Statement s, String id, String no, String parent, String upper) throws Exception {
        s.execute("insert into trs_ts (ts_id, ts_no, ts_name, parent_id, parent_type, band_width, serial_no, upper_ts_id, opr_state_id, delete_state)"
                + " values ('" + id + "','" + no + "','" + no + "','" + parent + "',0,10040001,1,'" + upper + "',170003,'0')");
    }

    /**
     * Param 1 is the channel to split, or the name of the new channel when combining. Param 2
     * holds the target timeslot ids, 3 the mode, and 4 the channels to combine, left empty for a
     * split.
     */
    static String splitCmb(String id, String tsIds, String cmb, String channelIds) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"TRS\" subtype=\"UNIVERSAL\">"
                + "<param id=\"0\" type=\"string\" value=\"HIGH_CHANNEL_SPLIT_CMB\"/><param id=\"1\" type=\"string\" value=\"" + id
                + "\"/><param id=\"2\" type=\"string\" value=\"" + tsIds + "\"/><param id=\"3\" type=\"string\" value=\"" + cmb
                + "\"/><param id=\"4\" type=\"string\" value=\"" + channelIds + "\"/></input></operation>");
    }

    /** split: the channel's 2M timeslots are copied under the segment's timeslot, renamed, with their routes */
    @Test
    void splitOntoSegmentTimeslot() throws Exception {
        String out = splitCmb(CH1, TSA, "0", "");
        assertTrue(out.contains("result=\"true\""), out);
        // The two copies sit under TSA with SEG as parent, renamed after TSA's number, so
        // hc-1/2M01 becomes hc-seg/155M01/2M01. The ts_id prefix keeps the count to timeslot rows.
        assertEquals("2 " + SEG + " hc-seg/155M01/2M01 hc-seg/155M01/2M02", TsSplitTest.col("select count(*) || ' ' || max(parent_id) || ' '"
                + " || min(ts_no) || ' ' || max(ts_no) from trs_ts where upper_ts_id = '" + TSA + "' and ts_id like '00011004%'"));
        // Both of LC's route rows that pointed at CH1's children now point at timeslots under TSA.
        assertEquals("2", TsSplitTest.col("select count(*) from trs_channel_route r, trs_ts t where r.channel_id = '" + LC
                + "' and r.route_id = t.ts_id and t.upper_ts_id = '" + TSA + "'"));
    }

    /** combine: a new high-order channel over the segment's timeslot takes the old channel's timeslots */
    @Test
    void combineIntoNewChannel() throws Exception {
        String out = splitCmb("hc-new", TSB, "1", CH2);
        assertTrue(out.contains("result=\"true\""), out);
        // The new channel's id is generated by the service, so it is found by name.
        String ch = TsSplitTest.col("select channel_id from trs_channel where channel_name = 'hc-new' and is_high_channel = '1'");
        // col reads only the first row. The new channel's ends are the segment's a_id and z_id,
        // and its route is TSB.
        assertEquals("P11HCA P11HCB " + TSB, TsSplitTest.col("select c.a_id || ' ' || c.z_id || ' ' || r.route_id from trs_channel c,"
                + " trs_channel_route r where c.channel_id = '" + ch + "' and r.channel_id = c.channel_id"));
        // Three timeslots sit under the new channel: its own top plus CH2's two 2M children,
        // renamed with the new channel's name, so the highest is hc-new/2M02.
        assertEquals("3 hc-new/2M02", TsSplitTest.col("select count(*) || ' ' || max(ts_no) from trs_ts where parent_id = '" + ch + "'"));
        // The old channel is kept as a row but marked deleted.
        assertEquals("1", TsSplitTest.col("select delete_state from trs_channel where channel_id = '" + CH2 + "'"));
    }

    /** a channel with no timeslots below its top one has nothing to split: no result (the router reports an error), nothing written */
    @Test
    void nothingToSplitIsRefused() throws Exception {
        // CH3 has only its top timeslot, so there are no children to move.
        String out = splitCmb(CH3, TSA, "0", "");
        // The failure shows as an answer that starts with "error:" rather than a false result.
        assertTrue(out.startsWith("error:") && !out.contains("result=\"true\""), out);
        // No row named after hc-3 has a parent other than CH3, so nothing was copied under the
        // segment.
        assertEquals("0", TsSplitTest.col("select count(*) from trs_ts where ts_no like 'hc-3%' and parent_id <> '" + CH3 + "'"));
    }
}
