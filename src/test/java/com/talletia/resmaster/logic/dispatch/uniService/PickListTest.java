/*
 * Exercises three special-query pick lists: optical sections, ports still free to end a
 * transmission segment, and transmission channels. A one-time seed builds a region, a cable, a
 * connect box and a section on them. It also builds a card with two ports, one of which is the A
 * end of a segment, and a network element inside a system that carries one channel. Each test
 * sends a Data request with an Action paging element and optional Param or FilterParam filters
 * through processBuiz, then looks for seeded names in the reply text. Tests that need more rows
 * insert them before their call.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** the special-query pick lists (optical sections, free segment end ports, transmission channels) */
class PickListTest extends ServerTestSupport {

    /**
     * Runs once for the class. The section refers to the cable, the region and the connect box by
     * id, so its list row can carry their names and be filtered by the box's number.
     */
    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_region (region_id, region_name, delete_state) values ('P11PLRG','pick-region','0')");
            s.execute("insert into opt_optical (opt_id, opt_no, delete_state) values ('P11PLOPT','pick-cable','0')");
            s.execute("insert into opt_connect_box (cnt_box_id, cnt_box_no, delete_state) values ('P11PLCB','pick-box','0')");
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_sect_name, opt_id, region_id, begin_id, delete_state)"
                    + " values ('P11PLOS','pick-os-no','pick-os-name','P11PLOPT','P11PLRG','P11PLCB','0')");
            s.execute("insert into rme_card (card_id, card_no, card_name, delete_state) values ('P11PLCD','pick-card','pick-card-pos','0')");
            // Port 1 is never referenced by a segment, so it is the one the free-port list is
            // expected to offer.
            s.execute("insert into rme_port (port_id, port_no, port_name, card_id, delete_state) values ('P11PLP1','1','pick-port-free','P11PLCD','0')");
            s.execute("insert into rme_port (port_id, port_no, port_name, card_id, delete_state) values ('P11PLP2','2','pick-port-used','P11PLCD','0')");
            // Naming port 2 as this segment's a_port_id is what makes it an occupied port that the
            // free-port list must leave out.
            s.execute("insert into trs_seg (seg_id, seg_name, a_port_id, delete_state) values ('P11PLSEG','pick-seg','P11PLP2','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P11PLNE','pick-ne','0')");
            s.execute("insert into trs_sys (sys_id, sys_name, delete_state) values ('P11PLSYS','pick-sys','0')");
            // Puts the network element into the system, so the system name can be reached from a
            // channel whose a_id is that element.
            s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P11PLSYS','P11PLNE','0')");
            // The rate is stored as a numeric code, and the channel test expects a name in its
            // place, not this number.
            s.execute("insert into trs_channel (channel_id, channel_name, channel_no, a_id, rate, delete_state) values ('P11PLCH','pick-channel','pick-ch-no','P11PLNE',10060001,'0')");
        }
    }

    /**
     * Wraps a body in a Data element whose Action starts at row 0 and asks for 100000 rows, so one
     * page holds every row these tests seed.
     */
    static String action(String business, String body) throws Exception {
        return processBuiz(business, "<Data><Action StartIndex=\"0\" StepSize=\"100000\"/>" + body + "</Data>");
    }

    @Test
    void opticalSections() throws Exception {
        // With no filter, the reply must carry the section name together with the region and cable
        // names reached through region_id and opt_id.
        String out = action("spdqGetOptSectInfo", "");
        assertTrue(out.contains("pick-os-name") && out.contains("pick-region") && out.contains("pick-cable"), out);
        // filtered by the number of the section's begin point (a connect box, property 70302 of the seed)
        out = action("spdqGetOptSectInfo", "<Param PropertyId=\"70302\" Value=\"pick-box\" Condition=\"=\"/>");
        assertTrue(out.contains("pick-os-name"), out);
    }

    /** filtered by a section number with an apostrophe (property 70102), one row a page: a second row is there */
    @Test
    void opticalSectionsByNumber() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The two extra section numbers start with the same text containing an apostrophe
            // (doubled in SQL), so the like filter below matches exactly these two and not the
            // seeded 'pick-os-no'.
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_id, region_id, delete_state) values ('P11PLOS2','O''Brien-1','P11PLOPT','P11PLRG','0')");
            s.execute("insert into opt_optical_sect (opt_sect_id, opt_sect_no, opt_id, region_id, delete_state) values ('P11PLOS3','O''Brien-2','P11PLOPT','P11PLRG','0')");
        }
        // StepSize 1 returns one row a page, and the apostrophe in the Value must reach the query
        // unchanged to match anything.
        String out = processBuiz("spdqGetOptSectInfo", "<Data><Action StartIndex=\"0\" StepSize=\"1\"/><Param PropertyId=\"70102\" Value=\"O'Brien%\" Condition=\"like\"/></Data>");
        // TotalSize 2 with HasMore 1 shows that the count covers both matches while only the first
        // page, expected to hold P11PLOS2, is sent back.
        assertTrue(out.contains("P11PLOS2") && out.contains("TotalSize=\"2\"") && out.contains("HasMore=\"1\""), out);
    }

    /** a port that ends a segment is not offered; the filter value picks one port */
    @Test
    void freeSegmentEndPorts() throws Exception {
        // Port 1 must appear with its card's name, and port 2, which a segment ends on, must not.
        String out = action("spdqGetPortForTrsSegAZ", "");
        assertTrue(out.contains("pick-port-free") && out.contains("pick-card-pos") && !out.contains("pick-port-used"), out);
        // Even when the filter names port 2's own id, it stays out of the list.
        out = action("spdqGetPortForTrsSegAZ", "<FilterParam Value=\"P11PLP2\"/>");
        assertTrue(!out.contains("pick-port-used"), out);
    }

    /** transmission channels, with the channel's rate by the seed's TRS_CHANNEL_RATE name */
    @Test
    void transmissionChannels() throws Exception {
        // The name, number and rate fields must appear next to each other in that order, and the
        // system name comes through trs_sysne from the channel's a_id.
        String out = action("spdqGetTransChannelInfo", "");
        assertTrue(out.contains("<field Value=\"pick-channel\"/><field Value=\"pick-ch-no\"/><field Value=\"2M\"/>") && out.contains("pick-sys"), out);
    }

    /** filtered by a circuit name with an apostrophe (property 100703), one row a page: a second row is there */
    @Test
    void transmissionChannelsByCircuitName() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // One circuit whose name contains an apostrophe, with two channels on it below, so an
            // equality filter on the name matches exactly two rows.
            s.execute("insert into trs_circuit (circuit_id, circuit_name, delete_state) values ('P11PLCIR','O''Brien line','0')");
            s.execute("insert into trs_channel (channel_id, channel_name, a_id, circuit_id, delete_state) values ('P11PLCH2','pick-ch2','P11PLNE','P11PLCIR','0')");
            s.execute("insert into trs_channel (channel_id, channel_name, a_id, circuit_id, delete_state) values ('P11PLCH3','pick-ch3','P11PLNE','P11PLCIR','0')");
        }
        // This is the same one-row paging as the section test: the first channel is on the page,
        // the total is 2, and more rows remain.
        String out = processBuiz("spdqGetTransChannelInfo", "<Data><Action StartIndex=\"0\" StepSize=\"1\"/><Param PropertyId=\"100703\" Value=\"O'Brien line\" Condition=\"=\"/></Data>");
        assertTrue(out.contains("pick-ch2") && out.contains("TotalSize=\"2\"") && out.contains("HasMore=\"1\""), out);
    }
}
