/*
 * Seeds one chain of transmission resources: circuit P10QCIR routed over channel P10QCH, the
 * channel over timeslot P10QTS, the timeslot in segment P10QSEG between NEs P10QNE1 and P10QNE2,
 * and the segment over optical road P10QOPT. It then asks the QueryStat services, each named by
 * its subtype, which of these uses which. q builds an operation whose input carries the subtype,
 * any paging attributes and numbered param elements, and sends it to TransBuizLogicImpl. has
 * checks every expected fragment in the answer.
 */
package com.talletia.resmaster.logic.querystat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** which circuits / channels / segments / NEs use which (CirQueryDAOOracle), through the router */
class CirQueryTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_ne (ne_id, ne_name) values ('P10QNE1', 'p10-qne1')");
            s.execute("insert into trs_ne (ne_id, ne_name) values ('P10QNE2', 'p10-qne2')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id) values ('P10QSEG', 'p10-qseg', 'P10QNE1', 'P10QNE2')");
            // Timeslot P10QTS belongs to P10QSEG both as parent and through seg_id. It is the only
            // link that the channel-route row below gives between the channel and the segment.
            s.execute("insert into trs_ts (ts_id, parent_id, parent_type, seg_id, serial_no, band_width, opr_state_id) values ('P10QTS', 'P10QSEG', 2, 'P10QSEG', 1, 1, 170003)");
            s.execute("insert into trs_channel (channel_id, channel_name, a_id, z_id, circuit_id, is_high_channel) values ('P10QCH', 'p10-qch', 'P10QNE1', 'P10QNE2', 'P10QCIR', '1')");
            // A second timeslot, whose parent is the channel itself.
            s.execute("insert into trs_ts (ts_id, parent_id, band_width, opr_state_id) values ('P10QTS2', 'P10QCH', 2, 170001)");
            s.execute("insert into trs_channel_route (channel_id, route_id, serial_no) values ('P10QCH', 'P10QTS', 1)");
            s.execute("insert into spc_room (room_id, china_name) values ('P10QROOM', 'p10-qroom')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, a_id, z_id, begin_room_id, end_room_id, circuit_rate)"
                    + " values ('P10QCIR', 'P10QNO', 'p10-qcir', 'P10QNE1', 'P10QNE2', 'P10QROOM', 'P10QROOM', 10070101)");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, serial_no) values ('P10QCIR', 'P10QCH', 1)");
            s.execute("insert into opt_road (opt_road_id, opt_road_name) values ('P10QOPT', 'p10-qopt')");
            s.execute("insert into trs_seg_route (seg_id, route_id, serial_no) values ('P10QSEG', 'P10QOPT', 1)");
        }
    }

    static String q(String subtype, String attrs, String params) throws Exception {
        // attrs is pasted straight after the subtype attribute, so it must start with a space, as
        // the detail queries' paging does.
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"QueryStat\" subtype=\"" + subtype + "\"" + attrs + ">" + params + "</input></operation>");
    }

    static String p(String id, String value) {
        return "<param id=\"" + id + "\" value=\"" + value + "\"/>";
    }

    /**
     * Every part must appear; the whole answer is the failure message.
     */
    static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), out);
        }
    }

    @Test
    void circuitsUsingChannelSegmentNe() throws Exception {
        has(q("CirQueryByCha", "", p("1", "P10QCH")), "value=\"P10QCIR\"");
        has(q("CirQueryByNe", "", p("1", "P10QNE1")), "value=\"P10QCIR\"");
        has(q("CirQueryBySegList", "", p("1", "P10QSEG")), "value=\"P10QCIR\"");
        has(q("CirSegQueryBySegList", "", p("1", "P10QSEG")), "value=\"P10QSEG:P10QCIR\"");
        // Detail queries page with startindex 0 and stepsize 10 and return names, here the
        // circuit's and that of its Z NE.
        has(q("CirDetailQueryByCha", " startindex=\"0\" stepsize=\"10\"", p("1", "P10QCH")), "p10-qcir", "p10-qne2");
        has(q("CirDetailQueryBySeg", " startindex=\"0\" stepsize=\"10\"", p("1", "P10QSEG")), "p10-qcir");
        // An NE that no circuit passes through answers result false rather than an empty list.
        has(q("CirQueryByNe", "", p("1", "P10QNONE")), "result=\"false\"");
    }

    @Test
    void channelsUsingSegmentNeAndBetweenNes() throws Exception {
        has(q("ChaQueryByNe", "", p("1", "P10QNE2")), "value=\"P10QCH\"");
        has(q("ChaQueryBySeg", "", p("1", "P10QSEG")), "value=\"P10QCH\"");
        has(q("ChaDetailQueryBySeg", " startindex=\"0\" stepsize=\"10\"", p("1", "P10QSEG")), "p10-qch");
        // The NEs are passed Z first, then A, and the segment is still found; the third param is
        // the band.
        has(q("AllChaNesQuerysByAZ", "", p("1", "P10QNE2") + p("2", "P10QNE1") + p("3", "2")), "value=\"P10QSEG\"");
        // no channel of that band between the two NEs: the service's own error, not a failure
        has(q("AllChaNesQuerysByAZ", "", p("1", "P10QNE2") + p("2", "P10QNE1") + p("3", "155")), "description=\"No channel found between the two NEs\"");
    }

    @Test
    void segmentsAndNesATraceCrosses() throws Exception {
        has(q("SegQueryByCirList", "", p("1", "P10QCIR")), "value=\"P10QSEG\"");
        has(q("SegQueryByChaList", "", p("1", "P10QCH")), "value=\"P10QSEG\"");
        // The segment is found through its trs_seg_route row to the optical road.
        has(q("SegQueryByOptRoad", "", p("1", "P10QOPT")), "value=\"P10QSEG\"");
        has(q("NeQueryByCha", "", p("1", "P10QCH")), "value=\"P10QNE1\"", "value=\"P10QNE2\"");
        // the diagnostic service answers with the path of its log file
        has(q("CirQuery", "", p("1", "x")), "LogicDebug.txt");
    }
}
