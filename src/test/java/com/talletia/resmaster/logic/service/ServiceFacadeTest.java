/*
 * Seeds rooms, NEs, a system, circuits, transmission NEs, segments, a timeslot, equipment and a
 * port. It then calls the service classes directly: the web-service entry with TRS
 * UNIVERSAL_SERVICE query XML, DispatcherBuiz look-ups, TSOperationCore binding and
 * ResmasterClientBuiz deletion. The paged-query tests build the input XML as a series of param
 * elements and read the answer for circuit names, counts and result flags. Rows inserted by one
 * test stay for the others. Each test therefore uses its own id prefix, and the assertions that
 * count rows rely on those prefixes to keep other rows out.
 */
package com.talletia.resmaster.logic.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.service.buiz.DispatcherBuiz;
import com.talletia.resmaster.logic.service.buiz.ResmasterClientBuiz;
import com.talletia.resmaster.logic.service.core.TSOperationCore;
import com.talletia.resmaster.logic.service.util.webServiceUtil.WebServiceUtil;
import com.talletia.resmaster.logic.service.vo.CommVO;
import com.talletia.resmaster.logic.service.vo.EqpVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

/** the service facades with no caller in the tree, called in the server's JVM */
class ServiceFacadeTest extends ServerTestSupport {

    /**
     * FREE_NE has nothing on it and is deleted in deleteTransmissionNes. USED_NE has segment
     * P11SSEG at its A end and a network-management id, so deletion refuses it.
     */
    static final String FREE_NE = "000110531100000000000001";
    static final String USED_NE = "000110531100000000000002";
    static final String SEG = "000110031100000000000001";
    /**
     * Timeslot TS belongs to segment SEG. SEG's A end is NE P11SNA in room P11SR1, which is also
     * the room of equipment P11SE1 that holds PORT; bindAndUnbindTimeslotToPort needs this.
     */
    static final String TS = "000110041100000000000011";
    static final String PORT = "000103031100000000000001";

    /**
     * Runs once before all tests of the class. The only rows the tests later remove are the ones
     * the deletion and unbinding under test remove.
     */
    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_room (room_id, china_name) values ('P11SR1','svc-room-a')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('P11SNA','sne-a','P11SR1','0')");
            s.execute("insert into trs_sys (sys_id, sys_name, delete_state) values ('P11SS','svc-sys','0')");
            s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P11SS','P11SNA','0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('P11SC1','P11-cir-1','svc-cir-1','0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('P11SC2','P11-cir-2','svc-cir-2','0')");
            s.execute("insert into trs_trs_ne (trs_ne_id, ne_no, ne_name, room_id) values ('" + FREE_NE + "','tne-1','svc-tne-free','P11SR1')");
            s.execute("insert into trs_trs_ne (trs_ne_id, ne_no, ne_name, room_id) values ('" + USED_NE + "','tne-2','svc-tne-used','P11SR1')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_trs_ne_id, delete_state) values ('P11SSEG','svc-seg','" + USED_NE + "','0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, delete_state) values ('" + SEG + "','svc-seg-2','P11SNA','0')");
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, seg_id, delete_state) values ('" + TS + "','1','" + SEG + "',0,'" + SEG + "','0')");
            s.execute("insert into rme_eqp (eqp_id, eqp_no, eqp_name, room_id) values ('P11SE1','se1','svc-eqp','P11SR1')");
            s.execute("insert into nms_res_id_relation (res_id, nms_id) values ('" + USED_NE + "','nms-p11-2')");
            // The port starts in state 170001; binding it to TS is expected to move it to 170003.
            s.execute("insert into rme_port (port_id, port_no, port_name, super_res_id, opr_state_id, delete_state) values ('" + PORT + "','sp1','svc-port','P11SE1',170001,'0')");
        }
    }

    /** the web-service entry runs the paged circuit query (iBatis statements TrsCircuit.getCircuitCount / getCircuit) */
    @Test
    void pagedCircuitQueryThroughIbatis() throws Exception {
        // The circuit_no value P11-cir-% is a like pattern that matches both seeded circuits and
        // nothing else. So the total below is exactly 2, which at ten per page is 1 page.
        String out = new WebServiceUtil().callService("<operation><input maintype=\"TRS\" subtype=\"UNIVERSAL_SERVICE\">"
                + "<param id=\"res_type_id\" value=\"1007\"/><param id=\"current_page_index\" value=\"1\"/>"
                + "<param id=\"every_page_count\" value=\"10\"/><param id=\"operation_type\" value=\"QUERY\"/><param id=\"circuit_no\" value=\"P11-cir-%\"/></input></operation>");
        assertTrue(out.contains("result=\"true\"") && out.contains("svc-cir-1") && out.contains("svc-cir-2"), out);
        // the counts the query computed, so that a client can page on
        assertTrue(out.contains("name=\"total_record_count\" value=\"2\"") && out.contains("name=\"total_page_count\" value=\"1\""), out);
    }

    /** paging back from the last page gives the full earlier page */
    @Test
    void pagedCircuitQueryPreviousPageIsFull() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Three circuits at two per page make two pages: the first full with 2 rows, the last
            // with 1.
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('9490501','c949-1','cir-949-1','0'),('9490502','c949-2','cir-949-2','0'),('9490503','c949-3','cir-949-3','0')");
        }
        // With the totals passed in and operation PREVIOUS, the answer's recordnum must be the
        // page size 2, not the 1 of the last page.
        String out = new WebServiceUtil().callService("<operation><input maintype=\"TRS\" subtype=\"UNIVERSAL_SERVICE\">"
                + "<param id=\"res_type_id\" value=\"1007\"/><param id=\"current_page_index\" value=\"1\"/><param id=\"every_page_count\" value=\"2\"/>"
                + "<param id=\"total_record_count\" value=\"3\"/><param id=\"total_page_count\" value=\"2\"/>"
                + "<param id=\"operation_type\" value=\"PREVIOUS\"/><param id=\"circuit_no\" value=\"c949-%\"/></input></operation>");
        assertTrue(out.contains("recordnum=\"2\""), out);
    }

    /** a channel filter keeps the circuits routed over the channel; a begin room matches either end room, as CommonQryIbatis's own conditions */
    @Test
    void pagedCircuitQueryByChannelAndRoom() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, begin_room_id, delete_state) values ('9480501','c948-1','cir-948-a','9480509','0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, end_room_id, delete_state) values ('9480502','c948-2','cir-948-z','9480509','0')");
            s.execute("insert into trs_channel (channel_id, channel_no, delete_state) values ('9480510','ch-948','0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, serial_no) values ('9480501','9480510',1)");
        }
        // circuit_no c948- has no %, yet it still matches both c948-1 and c948-2, as the room
        // query shows.
        String q = "<operation><input maintype=\"TRS\" subtype=\"UNIVERSAL_SERVICE\"><param id=\"res_type_id\" value=\"1007\"/><param id=\"current_page_index\" value=\"1\"/>"
                + "<param id=\"every_page_count\" value=\"10\"/><param id=\"operation_type\" value=\"QUERY\"/><param id=\"circuit_no\" value=\"c948-\"/>";
        // Only circuit 9480501 is routed over channel ch-948, so only cir-948-a passes the channel
        // filter.
        String out = new WebServiceUtil().callService(q + "<param id=\"channel_no\" value=\"ch-948\"/></input></operation>");
        assertTrue(out.contains("cir-948-a") && !out.contains("cir-948-z"), out);
        // 9480509 is the begin room of the first circuit and the end room of the second, so both
        // match a begin room condition.
        out = new WebServiceUtil().callService(q + "<param id=\"begin_room_id\" value=\"9480509\"/></input></operation>");
        assertTrue(out.contains("cir-948-a") && out.contains("cir-948-z"), out);
    }

    /** customer, date, system, circuit-field, station, region (two sub-levels down) and role-region filters, as CommonQryIbatis's conditions */
    @Test
    void pagedCircuitQueryByCircuitFieldsAndPlaces() throws Exception {
        String cols = "insert into trs_circuit (circuit_id, circuit_no, circuit_name, begin_room_id, end_room_id, cust_id, z_cust_id, open_time, a_id, suffix,"
                + " protect_mode, long_cust_name, service_serial, circuit_name_old, servicelevel, mnt_grade_network, mnt_grade_province_new, busi_no, delete_state) values ";
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The region chain is 950001, 950002, 950003, 950004, each a sub-region of the one
            // before. Station 950011 and its room 950021 sit in 950003; station 950012 and room
            // 950022 sit in 950004.
            s.execute("insert into spc_region (region_id, super_region_id) values ('950001',null),('950002','950001'),('950003','950002'),('950004','950003')");
            s.execute("insert into spc_station (station_id, region_id, delete_state) values ('950011','950003','0'),('950012','950004','0')");
            s.execute("insert into spc_room (room_id, station_id) values ('950021','950011'),('950022','950012')");
            s.execute("insert into pub_cust (cust_id, cust_name) values ('950031','cust-95-a'),('950032','cust-95-b')");
            s.execute("insert into trs_sys (sys_id, sys_name) values ('950041','sys-95-a')");
            s.execute("insert into trs_sysne (sys_id, ne_id) values ('950041','950051')");
            // Every filtered field of circuit one differs from circuit two, so each filter below
            // can tell the two apart.
            s.execute(cols + "('950101','c95-1','cir-95-one','950021','950021','950031','950032',date '2026-01-05','950051','S1',1,'long-95-a','ser-95-1','old-95-1',1,1,1,'busi-95-1','0')");
            s.execute(cols + "('950102','c95-2','cir-95-two','950022','950022','950032','950031',date '2026-01-06','950052','S2',2,'long-95-b','ser-95-2','old-95-2',2,2,2,'busi-95-2','0')");
        }
        // q ends inside an open param id attribute, so each use appends the id, the value
        // attribute and the closing tags.
        String q = "<operation><input maintype=\"TRS\" subtype=\"UNIVERSAL_SERVICE\"><param id=\"res_type_id\" value=\"1007\"/><param id=\"current_page_index\" value=\"1\"/>"
                + "<param id=\"every_page_count\" value=\"10\"/><param id=\"operation_type\" value=\"QUERY\"/><param id=\"circuit_no\" value=\"c95-\"/><param id=\"";
        // Each pair is a param id and a value expected to keep circuit one only. end_region_id
        // 950001 reaches 950003, two levels down, but not 950004, three levels down. begin_sys_no
        // matches through system 950041, whose NE 950051 is circuit one's a_id.
        String[][] one = {{"a_cust_no", "cust-95-a"}, {"z_cust_no", "cust-95-b"}, {"open_time", "2026-01-05"}, {"begin_sys_no", "sys-95-%"}, {"suffix", "S1"},
            {"protect_mode", "1"}, {"long_cust_name", "long-95-a%"}, {"service_serial", "ser-95-1"}, {"circuit_name_old", "old-95-1"}, {"servicelevel", "1"},
            {"mnt_grade_network", "1"}, {"mnt_grade_province_new", "1"}, {"busi_no", "busi-95-1"}, {"begin_station_id", "950011"},
            {"end_region_id", "950001"}, {"rolerooms", "'950003','950009'"}};
        for (String[] f : one) {
            // The single quotes of the rolerooms list are written as &apos; so they survive inside
            // the attribute value.
            String out = new WebServiceUtil().callService(q + f[0] + "\" value=\"" + f[1].replace("'", "&apos;") + "\"/></input></operation>");
            assertTrue(out.contains("cir-95-one") && !out.contains("cir-95-two"), f[0] + ": " + out);
        }
        // busi_no matches with like; a region takes its sub-regions and theirs (950002 -> 950003 and 950004)
        for (String f : new String[] {"busi_no\" value=\"busi-95-%", "begin_region_id\" value=\"950002"}) {
            String out = new WebServiceUtil().callService(q + f + "\"/></input></operation>");
            assertTrue(out.contains("cir-95-one") && out.contains("cir-95-two"), f + ": " + out);
        }
        // an impossible open date finds no circuit
        String out = new WebServiceUtil().callService(q + "open_time\" value=\"2026-13-05\"/></input></operation>");
        assertTrue(out.contains("result=\"true\"") && !out.contains("cir-95-"), out);
    }

    /** look-ups of the dispatch system: room by name, systems in a room */
    @Test
    void dispatcherLookups() throws Exception {
        DispatcherBuiz b = new DispatcherBuiz();
        assertEquals("P11SR1", b.getRoomIDFromName("svc-room-a"));
        CommVO[] sys = b.getSysFromRoom("P11SR1");
        assertEquals(1, sys.length);
        assertEquals("P11SS", sys[0].getId());
        // the network-management id of a transmission NE, the circuits at an NE (DAO key Trans_trs_ne), the businesses on a rack (Code_line)
        assertEquals("nms-p11-2", b.getNMSIDByTrsNEID(USED_NE));
        // No circuit is seeded at USED_NE and no rack P11NORACK exists, so both look-ups answer
        // empty arrays rather than null.
        assertEquals(0, b.getCircuitAndRemoteSideNEFromLocalSideNE(USED_NE, 0).length);
        assertEquals(0, b.getBuizByRes(302, "P11NORACK", 0).length);
    }

    /** a shelf (type 0305 in its id) lists its slots whose cards have ports, by logical card number; an empty parent id answers null */
    @Test
    void shelfListsItsSlotsByLogicalCardNo() throws Exception {
        String shelf = "000103051100000000000078";
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Slot L1 carries logical number LC-2 and slot L2 carries LC-1, and each slot's card
            // has one port, so both slots qualify.
            s.execute("insert into rme_slot (slot_id, slot_no, shelf_id, logic_card_no, delete_state) values ('P11S78L1','1','" + shelf + "','LC-2','0'),('P11S78L2','2','" + shelf + "','LC-1','0')");
            s.execute("insert into rme_slot_card (slot_id, card_id, delete_state) values ('P11S78L1','P11S78C1','0'),('P11S78L2','P11S78C2','0')");
            s.execute("insert into rme_card (card_id, card_name, delete_state) values ('P11S78C1','c78-1','0'),('P11S78C2','c78-2','0')");
            s.execute("insert into rme_port (port_id, port_no, card_id, delete_state) values ('P11S78P1','1','P11S78C1','0'),('P11S78P2','1','P11S78C2','0')");
        }
        EqpVO[] slots = new DispatcherBuiz().getEqpSrcFromParentSrc(shelf, "", "", "", "");
        StringBuilder got = new StringBuilder();
        for (EqpVO v : slots) {
            got.append(v.getEqp_id()).append(' ').append(v.getEqp_no()).append(' ').append(v.getRes_type_id()).append(';');
        }
        // Rows come ordered by logical card number, LC-1 then LC-2, not by slot number. Each row
        // has the logical number as eqp_no and type 307.
        assertEquals("P11S78L2 LC-1 307;P11S78L1 LC-2 307;", got.toString());
        assertNull(new DispatcherBuiz().getEqpSrcFromParentSrc("", "", "", "", ""));
    }

    /** a card (type 0308 in its id) lists its ports; a port bound to two timeslots is one row naming both */
    @Test
    void cardListsPortWithAllItsTimeslots() throws Exception {
        String card = "000103081100000000000078";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_port (port_id, port_no, card_id, delete_state) values ('P11C78P1','7','" + card + "','0')");
            s.execute("insert into spc_room (room_id, china_name, delete_state) values ('P11C78RA','room78-a','0'),('P11C78RZ','room78-z','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('P11C78NA','ne78-a','P11C78RA','0'),('P11C78NZ','ne78-z','P11C78RZ','0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, delete_state) values ('P11C78S','seg78','P11C78NA','P11C78NZ','0')");
            s.execute("insert into trs_ts (ts_id, ts_no, ts_name, parent_id, delete_state) values ('P11C78T1','1','ts78-a','P11C78S','0'),('P11C78T2','2','ts78-b','P11C78S','0')");
            // Two res_union rows bind timeslots T1 and T2 to the one port P11C78P1.
            s.execute("insert into rme_res_union (a_res_id, z_res_id, delete_state) values ('P11C78T1','P11C78P1','0'),('P11C78T2','P11C78P1','0')");
        }
        // Only port P11C78P1 is on this card, so any second row could only come from its second
        // timeslot.
        EqpVO[] ports = new DispatcherBuiz().getEqpSrcFromParentSrc(card, "", "", "", "");
        assertEquals(1, ports.length);
        assertTrue(ports[0].getEqp_no().contains("ts78-a") && ports[0].getEqp_no().contains("ts78-b"), ports[0].getEqp_no());
    }

    /** the IP description of a data circuit under adjustment (170021) joins its current and its earlier allotment */
    @Test
    void ipDescriptionOfAnAdjustedDataCircuit() throws Exception {
        String cir = "000125591100000000000001";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, opr_state_id, delete_state) values ('" + cir + "','svc-data-1',170021,'0')");
            s.execute("insert into ipaddr_ipsubnet (ip_segm_id, ip_segment, ip_show_type, ip_show_main, ip_show_sub, delete_state)"
                    + " values ('P11SIP1','10.11.0.0/30',1,'10.11.0.1/30','10.11.0.2','0')");
            s.execute("insert into ipaddr_allot_history (ip_segm_id, res_id, delete_state) values ('P11SIP1','" + cir + "','0')");
        }
        assertTrue(new DispatcherBuiz().getAllIPDescBYCircuit(cir, "170021").contains("10.11.0.1/30"));
    }

    /** a timeslot bound to a port in the room of its segment's A end becomes that end's port; unbinding removes the binding */
    @Test
    void bindAndUnbindTimeslotToPort() throws Exception {
        TSOperationCore core = new TSOperationCore();
        // Operation 0 binds the timeslot at each index to the port at the same index; the same
        // false flag is passed in every call.
        assertTrue(core.operateTSPortRelation(0, new String[] {TS}, new String[] {PORT}, false));
        // Counts the binding row for exactly this timeslot and port; the same query checks the
        // removal after unbinding.
        String bound = "select count(*) from rme_res_union where a_res_id = '" + TS + "' and z_res_id = '" + PORT + "'";
        try (Connection c = db(); Statement s = c.createStatement()) {
            ResultSet rs = s.executeQuery(bound);
            rs.next();
            assertEquals(1, rs.getInt(1));
            // Binding also sets SEG's a_port_id to the port and moves the port's state from 170001
            // to 170003.
            rs = s.executeQuery("select a_port_id from trs_seg where seg_id = '" + SEG + "'");
            rs.next();
            assertEquals(PORT, rs.getString(1));
            rs = s.executeQuery("select opr_state_id from rme_port where port_id = '" + PORT + "'");
            rs.next();
            assertEquals("170003", rs.getString(1));
        }
        // Operation 1 removes the res_union row for the same pair.
        assertTrue(core.operateTSPortRelation(1, new String[] {TS}, new String[] {PORT}, false));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(bound)) {
            rs.next();
            assertEquals(0, rs.getInt(1));
        }
        // unequal lists are refused
        assertTrue(!core.operateTSPortRelation(0, new String[] {TS}, new String[0], false));
    }

    /** a transmission NE nothing rides on is deleted; one with a segment is refused and the segment named */
    @Test
    void deleteTransmissionNes() throws Exception {
        // A fresh document is handed to deleteTrsNE, and toXML renders what it returns.
        Document doc = XMLDocUtils.createDocument();
        // The ids go as one comma-separated string. The answer holds an OK column for the deleted
        // NE and the name of the segment that blocks the other.
        String out = XMLDocUtils.toXML(new ResmasterClientBuiz().deleteTrsNE(FREE_NE + "," + USED_NE, false, doc), null, null);
        assertTrue(out.contains("<column name=\"0\" value=\"OK\"/>") && out.contains("svc-seg"), out);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "select trs_ne_id from trs_trs_ne where trs_ne_id in ('" + FREE_NE + "','" + USED_NE + "')")) {
            // Exactly one of the two NEs remains, and it is USED_NE.
            assertTrue(rs.next());
            assertEquals(USED_NE, rs.getString(1));
            assertTrue(!rs.next());
        }
    }
}
