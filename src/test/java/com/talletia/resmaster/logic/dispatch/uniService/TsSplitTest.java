/*
 * Seeds two systems, each with two segments and a top 155M timeslot on each. In the first system,
 * T1 on SEG1 is already split into two 2M children and T2 on SEG2 is in state 170001. In the
 * second, T3 has one child and the target T4 is in the state the seed calls occupied.
 * BATCH_FEN_TRS_TS is called with the split timeslot, and the rows under the other segment's
 * timeslot are checked through col, which HighChannelSplitTest uses as well.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/**
 * a 155M timeslot split into 2M timeslots on one segment of a system is split the same way on the free
 * 155M timeslot of the system's other segment (temp table, anonymous block of updates).
 */
class TsSplitTest extends ServerTestSupport {

    /**
     * These are the segments and top timeslots of system P11SPS; SEG1 runs from P11SPA to P11SPB
     * and SEG2 from P11SPB to P11SPC.
     */
    static final String SEG1 = "000110031100000000000095";
    static final String SEG2 = "000110031100000000000096";
    /**
     * T1 is the split source and T2 its target; T3 and T4 are the source and blocked target in
     * system P11SQS.
     */
    static final String T1 = "000110041100000000000095";
    static final String T2 = "000110041100000000000096";
    static final String T3 = "000110041100000000000097";
    static final String T4 = "000110041100000000000098";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The system exists only as trs_sysne rows; no trs_sys row is written.
            for (String ne : new String[] {"P11SPA", "P11SPB", "P11SPC"}) {
                s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('" + ne + "','" + ne + "','0')");
                s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P11SPS','" + ne + "','0')");
            }
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, delete_state) values ('" + SEG1 + "','sp-seg-1','P11SPA','P11SPB','0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, delete_state) values ('" + SEG2 + "','sp-seg-2','P11SPB','P11SPC','0')");
            // T1 and T2 share a band_width but differ in state: T1 170003, T2 170001.
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, band_width, serial_no, upper_ts_id, opr_state_id, delete_state)"
                    + " values ('" + T1 + "','sp-1/155M01','" + SEG1 + "',0,10040003,1,'-1',170003,'0')");
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, band_width, serial_no, upper_ts_id, opr_state_id, delete_state)"
                    + " values ('" + T2 + "','sp-2/155M01','" + SEG2 + "',0,10040003,1,'-1',170001,'0')");
            // a second system whose other segment's timeslot is occupied
            for (String ne : new String[] {"P11SQA", "P11SQB"}) {
                s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('" + ne + "','" + ne + "','0')");
                s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P11SQS','" + ne + "','0')");
            }
            // The second system's segments run P11SQA-P11SQB and back, and their timeslots have no
            // band_width.
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, delete_state) values ('000110031100000000000097','sp-seg-3','P11SQA','P11SQB','0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, delete_state) values ('000110031100000000000098','sp-seg-4','P11SQB','P11SQA','0')");
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, serial_no, upper_ts_id, opr_state_id, delete_state)"
                    + " values ('" + T3 + "','sp-3/155M01','000110031100000000000097',0,1,'-1',170003,'0')");
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, serial_no, upper_ts_id, opr_state_id, delete_state)"
                    + " values ('" + T4 + "','sp-4/155M01','000110031100000000000098',0,1,'-1',170003,'0')");
            // T3's single child. T4 has none, so any row later found under T4 would be a copy.
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, serial_no, upper_ts_id, opr_state_id, delete_state)"
                    + " values ('000110041100000000000099','sp-3/155M01/2M01','000110031100000000000097',0,1,'" + T3 + "',170003,'0')");
            // T1's children get serials 1 and 2 and ids ending in 951 and 952.
            for (int i = 1; i <= 2; i++) {
                s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, band_width, serial_no, upper_ts_id, opr_state_id, delete_state)"
                        + " values ('00011004110000000000095" + i + "','sp-1/155M01/2M0" + i + "','" + SEG1 + "',0,10040001," + i + ",'" + T1 + "',170003,'0')");
            }
        }
    }

    /**
     * Params are passed as raw XML inside the TRS/UNIVERSAL envelope.
     */
    static String universal(String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"TRS\" subtype=\"UNIVERSAL\">" + params + "</input></operation>");
    }

    /** the other segment's free 155M timeslot gets the same two free 2M children and is occupied */
    @Test
    void splitCopiedToTheOtherSegment() throws Exception {
        // The only other param is the already split top timeslot.
        String out = universal("<param id=\"0\" type=\"string\" value=\"BATCH_FEN_TRS_TS\"/><param id=\"1\" type=\"string\" value=\"" + T1 + "\"/>");
        assertTrue(out.contains("name=\"RESULT\" value=\"true\""), out);
        // T2 gains two children with distinct serials, parented by SEG2, whose highest state is
        // 170001.
        assertEquals("2 2 " + SEG2 + " 170001", col("select count(*) || ' ' || count(distinct serial_no) || ' ' || max(parent_id) || ' ' || max(opr_state_id) from trs_ts where upper_ts_id = '" + T2 + "'"));
        // After the copy, T2 itself is moved to state 170003.
        assertEquals("170003", col("select opr_state_id from trs_ts where ts_id = '" + T2 + "'"));
    }

    /** the other segment's timeslot is not free: the operation stops and nothing is copied */
    @Test
    void occupiedTargetStopsTheSplit() throws Exception {
        String out = universal("<param id=\"0\" type=\"string\" value=\"BATCH_FEN_TRS_TS\"/><param id=\"1\" type=\"string\" value=\"" + T3 + "\"/>");
        // The result is false, and the answer names sp-seg-4, the segment of the blocked timeslot.
        assertTrue(out.contains("name=\"RESULT\" value=\"false\"") && out.contains("sp-seg-4"), out);
        // Nothing was written under T4.
        assertEquals("0", col("select count(*) from trs_ts where upper_ts_id = '" + T4 + "'"));
    }

    /**
     * Runs one query on a fresh connection and returns the first column of the first row as a
     * string. It returns null when there is no row and ignores any later rows.
     */
    static String col(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }
}
