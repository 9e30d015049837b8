/*
 * Seeds three unsplit IP segments of different sizes and a small transmission topology: two NEs, a
 * segment between them with a timeslot, a wave and an optical road, a channel over the timeslot
 * and a circuit over the channel. Tests send IPManage requests through processBuiz to
 * TransBuizLogicImpl. Split and merge tests then count or read the child rows under parent_segm_id
 * with one(). The look-up tests only match fields in the returned XML. Some tests insert extra
 * segments or timeslots of their own so they do not disturb the seeded ones.
 */
package com.talletia.resmaster.logic.ipmanage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** IP segment split/merge and the circuit / timeslot look-ups (IPManageDAOOracle), through the router */
class IPManageTest extends ServerTestSupport {

    /**
     * Column prefix for a top-level segment row. ipaddr_long is the address count, 2^(32 −
     * prefix): 1024 for /22, 256 for /24, 4 for /30, 512 for /23.
     */
    static final String SUBNET = "insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, ip_mask, first_ipaddr, second_ipaddr, ipaddr_long, opr_state_id, split_mod, user_flag) values ";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute(SUBNET + "('P10IP1', '10.91.0.0/22', '255.255.252.0', 2651, 0, 1024, 170001, 21010800, 0)");
            s.execute(SUBNET + "('P10IP2', '10.92.0.0/24', '255.255.255.0', 2652, 0, 256, 170001, 21010800, 0)");
            s.execute(SUBNET + "('P10IP3', '10.93.0.0/30', '255.255.255.252', 2653, 0, 4, 170001, 21010800, 0)");
            s.execute("insert into trs_ne (ne_id, ne_name) values ('P10IPNE1', 'p10-ipne1')");
            s.execute("insert into trs_ne (ne_id, ne_name) values ('P10IPNE2', 'p10-ipne2')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id) values ('P10IPSEG', 'p10-ipseg', 'P10IPNE1', 'P10IPNE2')");
            // The timeslot sits in state 170003 under the segment; the channel and circuit below
            // chain onto it through their route tables.
            s.execute("insert into trs_ts (ts_id, ts_name, ts_no, parent_id, seg_id, serial_no, opr_state_id) values ('P10IPTS', 'p10-ts', '1', 'P10IPSEG', 'P10IPSEG', 1, 170003)");
            s.execute("insert into trs_channel (channel_id, channel_name, channel_no, a_id, z_id) values ('P10IPCH', 'p10-ch', 'P10CHNO', 'P10IPNE1', 'P10IPNE2')");
            s.execute("insert into trs_channel_route (channel_id, route_id, serial_no) values ('P10IPCH', 'P10IPTS', 1)");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, a_id, z_id, opr_state_id) values ('P10IPCIR', 'P10IPNO', 'p10-ipcir', 'P10IPNE1', 'P10IPNE2', 170003)");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, serial_no) values ('P10IPCIR', 'P10IPCH', 1)");
            s.execute("insert into trs_dwdmwave (wave_id, wave_no, wave_name, seg_id) values ('P10IPW', '1', 'p10-wave', 'P10IPSEG')");
            s.execute("insert into opt_road (opt_road_id, opt_road_name) values ('P10IPOPT', 'p10-ipopt')");
            // Ties the optical road to the segment, which OptAttemper follows to report seg_name.
            s.execute("insert into trs_seg_route (seg_id, route_id, serial_no) values ('P10IPSEG', 'P10IPOPT', 1)");
        }
    }

    static String ip(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"IPManage\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    static String one(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void splitBySubMaskThenMergeBack() throws Exception {
        // Param 1 is the segment text and param 4 the target prefix; /22 into /24 gives 2^(24 −
        // 22) = 4 children.
        assertTrue(ip("mIPSplitBySubMask", p("1", "10.91.0.0/22") + p("2", "1") + p("3", "1") + p("4", "24")).contains("result=\"true\""));
        assertEquals("4", one("select count(*) from ipaddr_ipsubnet where parent_segm_id = 'P10IP1' and delete_state = '0'"));
        assertEquals("10.91.2.0/24:512:256", one("select ip_segment || ':' || second_ipaddr || ':' || ipaddr_long from ipaddr_ipsubnet where parent_segm_id = 'P10IP1' and ip_segment = '10.91.2.0/24'"));
        // After the split the parent carries split_mod 21010803 and state 171111.
        assertEquals("21010803:171111", one("select split_mod || ':' || opr_state_id from ipaddr_ipsubnet where ip_segm_id = 'P10IP1'"));

        // The merge takes the parent's id, not its text; it leaves no active children and restores
        // the parent's original 21010800 and 170001.
        assertTrue(ip("IP地址自动合并", p("1", "P10IP1") + p("2", "0")).contains("result=\"true\""));
        assertEquals("0", one("select count(*) from ipaddr_ipsubnet where parent_segm_id = 'P10IP1' and delete_state = '0'"));
        assertEquals("21010800:170001", one("select split_mod || ':' || opr_state_id from ipaddr_ipsubnet where ip_segm_id = 'P10IP1'"));
    }

    /** SplitByMask cuts a /23 into four /25 blocks, each on its own 128-address boundary */
    @Test
    void splitByMaskIntoBlocksSmallerThanAClassC() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute(SUBNET + "('P10IP4', '10.94.0.0/23', '255.255.254.0', 2654, 0, 512, 170001, 21010800, 0)");
        }
        // SplitByMask takes the segment id in param 1, while mIPSplitBySubMask takes its CIDR
        // text. /23 into /25 makes 4 blocks of 128, so the third block starts at 10.94.1.0.
        String out = ip("SplitByMask", p("1", "P10IP4") + p("2", "0") + p("3", "1") + p("4", "25"));
        assertTrue(out.contains("result=\"true\""), out);
        // Ordering by the text works here because the four strings already sort in address order.
        assertEquals("10.94.0.0/25,10.94.0.128/25,10.94.1.0/25,10.94.1.128/25",
                one("select listagg(ip_segment, ',') within group (order by ip_segment) from ipaddr_ipsubnet where parent_segm_id = 'P10IP4'"));
    }

    /** mIPSplitBySubMask cuts a /23 into four /25 blocks, each on its own 128-address boundary */
    @Test
    void splitBySubMaskIntoBlocksSmallerThanAClassC() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute(SUBNET + "('P10IP5', '10.95.0.0/23', '255.255.254.0', 2655, 0, 512, 170001, 21010800, 0)");
        }
        assertTrue(ip("mIPSplitBySubMask", p("1", "10.95.0.0/23") + p("2", "1") + p("3", "1") + p("4", "25")).contains("result=\"true\""));
        assertEquals("10.95.0.0/25,10.95.0.128/25,10.95.1.0/25,10.95.1.128/25",
                one("select listagg(ip_segment, ',') within group (order by ip_segment) from ipaddr_ipsubnet where parent_segm_id = 'P10IP5'"));
    }

    @Test
    void splitIntoSegmentsAndSingleAddresses() throws Exception {
        // /24 into /30 gives 2^(30 − 24) = 64 children; only the row count is checked, not the
        // reply.
        ip("mssepipsegment", p("1", "10.92.0.0/24") + p("2", "1") + p("3", "1") + p("4", "30"));
        assertEquals("64", one("select count(*) from ipaddr_ipsubnet where parent_segm_id = 'P10IP2'"));
        ip("m1sepipsegment", p("1", "10.93.0.0/30") + p("2", "1") + p("3", "1"));
        assertEquals("10.93.0.3/32", one("select max(ip_segment) from ipaddr_ipsubnet where parent_segm_id = 'P10IP3'"));
    }

    @Test
    void circuitRouteAndLookups() throws Exception {
        // The circuit's only route piece is channel p10-ch, which is reported as the route name.
        assertTrue(ip("CircuitAttemperRoute", p("1", "P10IPCIR")).contains("name=\"route_name\" value=\"p10-ch\""));
        // Only the query-type code differs between these two calls; "11" finds the circuit by
        // number and "33" does not.
        assertTrue(ip("CircuitQuery", p("1", "11") + p("2", "P10IPNO")).contains("name=\"circuit_name\" value=\"p10-ipcir\""));
        assertTrue(ip("CircuitQuery", p("1", "33") + p("2", "P10IPNO")).contains("result=\"false\""));
        // The second param must match the circuit's state 170003; 170001 finds nothing.
        assertTrue(ip("CircuitQuery_ByID", p("1", "P10IPNO") + p("2", "170003")).contains("name=\"a_ne_name\" value=\"p10-ipne1\""));
        assertTrue(ip("CircuitQuery_ByID", p("1", "P10IPNO") + p("2", "170001")).contains("result=\"false\""));
        assertTrue(ip("OptAttemper", p("1", "P10IPOPT")).contains("name=\"seg_name\" value=\"p10-ipseg\""));
        // An empty road id yields a false result.
        assertTrue(ip("OptAttemper", p("1", "")).contains("result=\"false\""));
    }

    @Test
    void timeslotAndWaveInfo() throws Exception {
        // Goes from the timeslot to its channel through trs_channel_route.
        assertTrue(ip("TsInfo", p("1", "P10IPTS")).contains("name=\"channel_no\" value=\"P10CHNO\""));
        assertTrue(ip("TsTopoInfo", p("1", "P10IPTS")).contains("name=\"z_ne_name\" value=\"p10-ipne2\""));
        // The requested column count, 8, is echoed as colnum.
        assertTrue(ip("TsTopoExcel", p("1", "P10IPSEG") + p("2", "8")).contains("colnum=\"8\""));
        assertTrue(ip("WaveExcel", p("1", "P10IPSEG") + p("2", "4")).contains("name=\"wave_name\" value=\"p10-wave\""));
    }

    /** the Excel data of a higher timeslot lists the lower timeslots linked to it by upper_ts_id (their parent_id is the segment) */
    @Test
    void timeslotExcelOfAHigherTimeslot() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // A higher timeslot with upper_ts_id '-1' and two lower ones whose upper_ts_id points
            // at it, all three with the segment as parent_id.
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, serial_no, upper_ts_id) values ('P10H4VC4', 'h4-vc4', 'P10IPSEG', 2, '-1')");
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, serial_no, upper_ts_id) values ('P10H42M1', 'h4-2m-1', 'P10IPSEG', 1, 'P10H4VC4')");
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, serial_no, upper_ts_id) values ('P10H42M2', 'h4-2m-2', 'P10IPSEG', 2, 'P10H4VC4')");
        }
        // Asked with the higher timeslot's id, the reply must list exactly its two lower
        // timeslots.
        String out = ip("TsTopoExcel", p("1", "P10H4VC4") + p("2", "3"));
        assertTrue(out.contains("recordnum=\"2\"") && out.contains("h4-2m-1") && out.contains("h4-2m-2"), out);
    }
}
