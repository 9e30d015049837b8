/*
 * Seeds two rooms, one NE in each, a system holding both, a segment joining them and three
 * timeslots on it, then sends route requests through processBuiz. Each request's XML input is
 * built from p param elements: the NE ids go in params 1 and 2, followed by fixed params. The
 * tests check the returned text for the result flag and the ids of the resources offered.
 */
package com.talletia.resmaster.logic.dispatch.channel;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** free E1 timeslot routes between two NEs (TransChannelRouteImpl through trs_service) */
class ChannelRouteTest extends ServerTestSupport {

    /**
     * Runs once for the class, so every test shares these rows; the wave test adds more rows on
     * top of them.
     */
    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_room (room_id, china_name) values ('P11CR1','cr-room-a')");
            s.execute("insert into spc_room (room_id, china_name) values ('P11CR2','cr-room-z')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('P11CNA','cne-a','P11CR1','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('P11CNZ','cne-z','P11CR2','0')");
            s.execute("insert into trs_sys (sys_id, sys_name, delete_state) values ('P11CS','csys-1','0')");
            s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P11CS','P11CNA','0')");
            s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P11CS','P11CNZ','0')");
            // This segment has A end P11CNA and Z end P11CNZ, so it is the only path the route
            // search can take between the two NEs.
            s.execute("insert into trs_seg (seg_id, seg_no, seg_name, a_id, z_id, seg_type, delete_state) values ('P11CSEG','cseg','cseg','P11CNA','P11CNZ','1','0')");
            String ts = "insert into trs_ts (ts_id, ts_no, ts_name, parent_id, parent_type, seg_id, band_width, serial_no, opr_state_id, delete_state) values ";
            s.execute(ts + "('P11CTS1','cseg/155M01/2M01','ts-1','P11CSEG',0,'P11CSEG',10040001,1,170001,'0')");
            s.execute(ts + "('P11CTS2','cseg/155M01/2M02','ts-2','P11CSEG',0,'P11CSEG',10040001,2,170001,'0')");
            // This timeslot differs from the other two only in opr_state_id 170003 instead of
            // 170001, and the first test expects it to be left out.
            s.execute(ts + "('P11CTS3','cseg/155M01/2M03','ts-3','P11CSEG',0,'P11CSEG',10040001,3,170003,'0')");
        }
    }

    /**
     * The NE params come first, followed by fixed params 1001, 1002, 1005 and 001, so a test only
     * chooses which NEs it passes.
     */
    static String route(String nes) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"TransChannelRoute\">" + nes
                + p("1001", "5") + p("1002", "10060001") + p("1005", "0") + p("001", "0") + "</input></operation>");
    }

    /**
     * Inserts id and value into the element as given, with the type always "string".
     */
    static String p(String id, String v) {
        return "<param id=\"" + id + "\" type=\"string\" value=\"" + v + "\"/>";
    }

    @Test
    void freeTimeslotRoutesBetweenTwoNes() throws Exception {
        String out = route(p("1", "P11CNA") + p("2", "P11CNZ"));
        assertTrue(out.contains("result=\"true\"") && out.contains("P11CTS1") && out.contains("P11CTS2"), out);
        assertTrue(!out.contains("P11CTS3"), out);
    }

    /** a wave route between two NEs with the A end's optical port of the requested rate (STM1: port rate 3110102) */
    @Test
    void waveRouteWithAPortOfTheRequestedRate() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_dwdmwave (wave_id, wave_no, seg_id, parent_id, phy_no, opr_state_id, delete_state) values ('P67CWV','L01','P11CSEG','P11CSEG','1',170001,'0')");
            // These rows link NE P11CNA to P67CEQ, P67CEQ to card P67CCD, and that card to port
            // P67CPT, which is how the A end's port is reached.
            s.execute("insert into trs_massnodene (trs_ne_id, ne_id, delete_state) values ('P67CEQ','P11CNA','0')");
            s.execute("insert into rme_res_union (a_res_id, a_res_type_id, z_res_id, z_res_type_id, delete_state) values ('P67CEQ',1053,'P67CCD',308,'0')");
            s.execute("insert into rme_port (port_id, port_no, card_id, port_rate, port_type_id, opr_state_id, delete_state) values ('P67CPT','op-1','P67CCD',3110102,2,170001,'0')");
        }
        // Unlike route, this request uses the TransOptChannelRoute subtype with its own params
        // 1001, 1002 and 1003.
        String out = processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"TransOptChannelRoute\">" + p("1", "P11CNA") + p("2", "P11CNZ")
                + p("1001", "1") + p("1002", "10060005") + p("1003", "2") + "</input></operation>");
        assertTrue(out.contains("result=\"true\"") && out.contains("P67CWV") && out.contains("P67CPT"), out);
    }

    /** fewer than two NEs is refused before any search */
    @Test
    void oneNeIsAnError() throws Exception {
        // With only param 1, the answer is expected to carry result "false" and an error element.
        String out = route(p("1", "P11CNA"));
        assertTrue(out.contains("result=\"false\"") && out.contains("<error"), out);
    }
}
