package com.talletia.resmaster.logic.dispatch.circuit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.service.buiz.DispatcherBuiz;

/**
 * jobs that run through TransCircuitDAOOracle / TransServiceForUniversal. Those two
 * classes compile only with the connector and logic-dat parts' fills (their dispatchDesign closure), so this
 * class is skipped where they are not in the build, and the engine is reached by name as the router does.
 */
class CircuitStateTest extends ServerTestSupport {

    static final String DAO = "com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle";
    static final String CIR = "000110071100000000000081";
    static final String CH = "000110061100000000000081";
    static final String TS = "000110041100000000000081";
    static final String SEG = "000110031100000000000081";
    static final String SYS = "000110011100000000000081";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_room (room_id, china_name, region_id) values ('P11CSR1','cs-room-a','P11CSRG')");
            s.execute("insert into spc_room (room_id, china_name) values ('P11CSR2','cs-room-z')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, room_type, delete_state) values ('P11CSNA','cs-ne-a','P11CSR1',10021001,'0')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, room_type, delete_state) values ('P11CSNZ','cs-ne-z','P11CSR2',10021001,'0')");
            s.execute("insert into trs_sys (sys_id, sys_name, delete_state) values ('" + SYS + "','cs-sys','0')");
            s.execute("insert into trs_sysne (sys_id, ne_id, serial_no, delete_state) values ('" + SYS + "','P11CSNA',1,'0')");
            s.execute("insert into trs_sysne (sys_id, ne_id, serial_no, delete_state) values ('" + SYS + "','P11CSNZ',2,'0')");
            s.execute("insert into trs_seg (seg_id, seg_name, seg_type, a_id, z_id, a_trs_ne_id, z_trs_ne_id, delete_state) values ('" + SEG + "','cs-seg',10130101,'P11CSNA','P11CSNZ','P11CSTA','P11CSTZ','0')");
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, seg_id, opr_state_id, delete_state) values ('" + TS + "','cs-seg/155M01/2M01','" + SEG + "',0,'" + SEG + "',170002,'0')");
            s.execute("insert into trs_channel (channel_id, channel_name, channel_type, a_id, z_id, circuit_id, opr_state_id, delete_state)"
                    + " values ('" + CH + "','cs-ch','P11T','P11CSNA','P11CSNZ','" + CIR + "',170002,'0')");
            s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('" + CH + "','" + TS + "',10060101,1,'0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, a_trs_ne_id, z_trs_ne_id, opr_state_id, delete_state)"
                    + " values ('" + CIR + "','cs-cir','cs-circuit','P11CSTA','P11CSTZ',170002,'0')");
            s.execute("insert into trs_trs_ne (trs_ne_id, ne_name, delete_state) values ('P11CSTA','cs-tne-a','0')");
            s.execute("insert into trs_trs_ne (trs_ne_id, ne_name, delete_state) values ('P11CSTZ','cs-tne-z','0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, delete_state) values ('" + CIR + "','" + CH + "',10070706,1,'0')");
            // equipment in the A room: a card whose port is bound to a timeslot of the segment and carries a circuit
            s.execute("insert into rme_bay (bay_id, posit_id, delete_state) values ('P11CVBY','P11CSR1','0')");
            s.execute("insert into rme_rack (rack_id, rack_no, bay_id, delete_state) values ('P11CVRK','cv-rack','P11CVBY','0')");
            s.execute("insert into rme_shelf (shelf_id, shelf_no, rack_id, delete_state) values ('P11CVSH','cv-shelf-1','P11CVRK','0')");
            s.execute("insert into rme_slot (slot_id, slot_no, shelf_id, delete_state) values ('P11CVSL','1','P11CVSH','0')");
            s.execute("insert into rme_card (card_id, card_no, rack_id, delete_state) values ('P11CVCD','cv-card','P11CVRK','0')");
            s.execute("insert into rme_slot_card (slot_id, card_id, delete_state) values ('P11CVSL','P11CVCD','0')");
            s.execute("insert into rme_eqp (eqp_id, eqp_no, eqp_name, room_id, delete_state) values ('P11CVEQ','cv-eqp','cv-equipment','P11CSR1','0')");
            for (int i = 1; i <= 3; i++) {
                s.execute("insert into rme_port (port_id, port_no, port_name, card_id, super_res_id, opr_state_id, delete_state) values ('P11CVP" + i + "','cv-p" + i
                        + "','cv-port-" + i + "','P11CVCD','P11CVEQ',170003,'0')");
            }
            s.execute("insert into rme_res_union (a_res_id, a_res_type_id, z_res_id, z_res_type_id, delete_state) values ('P11CVTS3',1004,'P11CVP1',310,'0')");
            // the seeded deployment variant (4000/50 = 4) shows a card port's logical circuits
            s.execute("insert into pub_log_circuit (circuit_id, circuit_no, circuit_name, a_port_id, delete_state) values ('P11CVCQ','cv-cir-q','cv-query','P11CVP1','0')");
            // a circuit on port 2 over a channel of the segment, and a free channel and timeslots of the segment to move it to
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, a_port_id, opr_state_id, delete_state) values ('P11CVCX','cv-cir-x','cv-cutover',"
                    + "'P11CVP2',170003,'0')");
            for (int i = 1; i <= 3; i++) {
                s.execute("insert into trs_ts (ts_id, ts_no, ts_name, slot_id, upper_ts_id, parent_id, parent_type, seg_id, opr_state_id, delete_state) values ('P11CVTS" + i
                        + "','cs-seg/155M01/2M0" + (i + 1) + "','cv-ts-" + (i + 1) + "',1,'-1','" + SEG + "',0,'" + SEG + "'," + (i == 1 ? 170003 : 170001) + ",'0')");
            }
            s.execute("insert into trs_channel (channel_id, channel_name, a_id, z_id, circuit_id, opr_state_id, delete_state) values ('P11CVCH1','cv-ch-1','P11CSNA',"
                    + "'P11CSNZ','P11CVCX',170003,'0')");
            s.execute("insert into trs_channel (channel_id, channel_name, a_id, z_id, opr_state_id, delete_state) values ('P11CVCH2','cv-ch-2','P11CSNA','P11CSNZ',170001,'0')");
            s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('P11CVCH1','P11CVTS1',10060101,1,'0')");
            s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('P11CVCH2','P11CVTS2',10060101,1,'0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, delete_state) values ('P11CVCX','P11CVCH1',10070706,1,'0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, delete_state) values ('P11CVCX','P11CVP2',10070704,0,'0')");
        }
    }

    static String col(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    static String trans(String maintype, String subtype, String... params) throws Exception {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < params.length; i += 2) {
            b.append("<param id=\"").append(params[i]).append("\" type=\"string\" value=\"").append(params[i + 1]).append("\"/>");
        }
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"" + maintype + "\" subtype=\"" + subtype + "\">" + b + "</input></operation>");
    }

    /** opening a pre-occupied circuit with archive occupies it and the channels of its route */
    @Test
    void openAndArchiveACircuit() throws Exception {
        Object dao = Class.forName(DAO).getConstructor().newInstance();
        Object why = dao.getClass().getMethod("setOprState", int.class, String.class, int.class, boolean.class, String.class)
                .invoke(dao, 1007, CIR, 0, true, "170003");
        assertEquals("", why);
        assertEquals("170003", col("select opr_state_id from trs_circuit where circuit_id = '" + CIR + "'"));
        assertEquals("170003", col("select opr_state_id from trs_channel where channel_id = '" + CH + "'"));
    }

    /** a relay circuit (a resource type other than circuit and optical road) opened with archive occupies it and its channel */
    @Test
    void openARelayCircuit() throws Exception {
        String cir = "000110071100000000000089", ch = "000110061100000000000089";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_channel (channel_id, channel_name, circuit_id, opr_state_id, delete_state) values ('" + ch + "','cs-ch-9','" + cir + "',170002,'0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, opr_state_id, delete_state) values ('" + cir + "','cs-relay-9','cs-relay',170002,'0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, delete_state) values ('" + cir + "','" + ch + "',10070706,1,'0')");
        }
        Object dao = Class.forName(DAO).getConstructor().newInstance();
        Object why = dao.getClass().getMethod("setOprStateUniversal", int.class, String.class, int.class, boolean.class, String.class)
                .invoke(dao, 2804, cir, 0, true, "170003");
        assertEquals("success", why);
        assertEquals("170003", col("select opr_state_id from trs_circuit where circuit_id = '" + cir + "'"));
        assertEquals("170003", col("select opr_state_id from trs_channel where channel_id = '" + ch + "'"));
    }

    /** with the circuit flow (version 7, function 11 of speciality 50) archiving an opened circuit occupies it and its channel */
    @Test
    void archiveThroughTheCircuitFlow() throws Exception {
        String cir = "000110071100000000000087", ch = "000110061100000000000087";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_channel (channel_id, channel_name, circuit_id, opr_state_id, delete_state) values ('" + ch + "','cs-ch-7','" + cir + "',170002,'0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, opr_state_id, delete_state) values ('" + cir + "','cs-cir-7','cs-circuit-7',170002,'0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, delete_state) values ('" + cir + "','" + ch + "',10070706,1,'0')");
            s.execute("insert into pub_function_conf (function_id, speciality_id, function_desc, action) values (11, 50, 'circuit flow', '7')");
        }
        try {
            String out = trans("TRS", "UNIVERSAL", "0", "TEST", "1", cir);
            assertTrue(out.contains("value=\"true\""), out);
        } finally {
            try (Connection c = db(); Statement s = c.createStatement()) {
                s.execute("delete from pub_function_conf where function_id = 11 and speciality_id = 50");
            }
        }
        assertEquals("170003", col("select opr_state_id from trs_circuit where circuit_id = '" + cir + "'"));
        assertEquals("170003", col("select opr_state_id from trs_channel where channel_id = '" + ch + "'"));
    }

    /** the billing-interface export of a region's channels of one type */
    @Test
    void billingInterfaceChannelExport() throws Exception {
        String out = trans("logic_dispatch", "TransServiceForBatchModify", "0", "INSERT_TRS_BI_CHANNEL", "1", "P11CSRG", "2", "P11T", "3", "usedcircuit");
        assertTrue(out.contains("name=\"LOGS\" value=\"" + CH + "$$$"), out);
        assertTrue(out.contains("cs-ch$$$"), out);
    }

    /** cut-over by port moves the port's circuit onto the given channel and product port; the BI export of the relay segments */
    @Test
    void cutOverByPortAndBillingRelaySegments() throws Exception {
        String out = trans("logic_dispatch", "TransServiceForBatchModify", "0", "CUTOVER_DEVICE_BY_PORT", "1", "P11CSNA", "2", "P11CVP2", "3", SEG, "4", "P11CVCH2",
                "5", "P11CVP3");
        assertTrue(out.contains("name=\"LOGS\" value=\"cv-cir-x:P11CVCH1-&gt;P11CVCH2,P11CVP2-&gt;P11CVP3;\""), out);
        assertEquals("P11CVP3", col("select a_port_id from trs_circuit where circuit_id = 'P11CVCX'"));
        assertEquals("P11CVCH2", col("select route_id from trs_circuit_route where circuit_id = 'P11CVCX' and serial_no = 1"));
        assertEquals("P11CVP3", col("select route_id from trs_circuit_route where circuit_id = 'P11CVCX' and serial_no = 0"));
        assertEquals("170003", col("select opr_state_id from trs_channel where channel_id = 'P11CVCH2'"));
        assertEquals("170001", col("select opr_state_id from trs_channel where channel_id = 'P11CVCH1'"));
        // INSERT_TRS_BI_ROUTE answers null whatever happens (the router then rolls back), so the engine is called as the service calls it
        Object dao = Class.forName(DAO).getConstructor().newInstance();
        dao.getClass().getMethod("InsertTrsBIRoute").invoke(dao);
        assertEquals("cs-seg", col("select notes from trs_bi_log where channel_id = '" + SEG + "'"));
    }

    /** free timeslots of the same segments offered as routes like a channel's; a card's ports with their logical circuits, a segment's timeslots with their bound ports and a channel's new top timeslot with its rate */
    @Test
    void routesLikeAChannelAndResourcesOfCardAndSegment() throws Exception {
        String out = trans("TRS", "UNIVERSAL", "0", "GET_BATCH_CHANNEL_ROUTE", "1", "P11CVCH1", "2", "2", "3", "");
        assertTrue(out.contains("<column name=\"P11CVTS2\" value=\"cs-seg/155M01/2M03\"/>") && out.contains("<column name=\"P11CVTS3\" value=\"cs-seg/155M01/2M04\"/>"), out);
        out = trans("TRS", "UNIVERSAL", "0", "QUERY_BUIZ_FROM_EQP", "1", "P11CVCD", "2", "308");
        assertTrue(out.contains("<column name=\"port_id\" value=\"P11CVP1\"/><column name=\"port_no\" value=\"cv-p1\"/><column name=\"circuit_id\" value=\"P11CVCQ\"/>"), out);
        out = trans("TRS", "UNIVERSAL", "0", "GET_SUB_RESOURCE", "1", SEG, "2", "");
        assertTrue(out.contains("cv-port-1"), out);
        // a timeslot's sibling found by its name
        out = trans("TRS", "UNIVERSAL", "0", "GET_SUB_RESOURCE", "1", "P11CVTS1", "2", "cv-ts-3");
        assertTrue(out.contains("recordnum=\"1\"") && out.contains("P11CVTS2"), out);
        // a 155M channel without timeslots gets its top timeslot, of the timeslot bandwidth of the same desc_id
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_channel (channel_id, channel_name, rate, delete_state) values ('000110061100000000000083','cs-ch-155',10060005,'0')");
        }
        out = trans("TRS", "UNIVERSAL", "0", "GET_SUB_RESOURCE", "1", "000110061100000000000083", "2", "");
        assertTrue(out.contains("<column name=\"rate_id\" value=\"10040005\"/><column name=\"rate\" value=\"155M\"/>"), out);
    }

    /** the waves of a DWDM segment with the channels they carry each way */
    @Test
    void wavesOfADwdmSegment() throws Exception {
        String wdm = "000110031100000000000082";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_seg (seg_id, seg_name, seg_type, delete_state) values ('" + wdm + "','cs-wdm',10130105,'0')");
            s.execute("insert into trs_dwdmwave (wave_id, wave_no, seg_id, parent_id, phy_no, rate, normal_channel_id, reverse_channel_id, delete_state)"
                    + " values ('P11CSW1','cs-wdm/λ01','" + wdm + "','" + wdm + "','1',10040008,'" + CH + "','P11CVCH2','0')");
        }
        String out = trans("TRS", "UNIVERSAL", "0", "PATH_ROAD", "1", wdm, "2", "");
        assertTrue(out.contains("res_id=\"P11CSW1\"") && out.contains("bus_name=\"cs-ch\"") && out.contains("reverse_bus_name=\"cv-ch-2\""), out);
    }

    /** the route text of a circuit, and of its channel, names the timeslot the channel runs over, also through the dispatch facade */
    @Test
    void routeTextOfACircuit() throws Exception {
        String out = trans("TRS", "GETCIRCUITROUTE", "1", CIR);
        assertTrue(out.contains("【cs-seg/155M01/2M01】"), out);
        DispatcherBuiz b = new DispatcherBuiz();
        assertTrue(b.getIntegratedCircuitRoute(CIR).contains("【cs-seg/155M01/2M01】"));
        // the entire route of a circuit of an order (type 0156)
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_opr_route (opr_id, res_id, delete_state) values ('000101560000000000000081','" + CIR + "','0')");
        }
        assertTrue(b.getEntireRotue(CIR).contains("【cs-seg/155M01/2M01】"));
        // the route of the channel itself, and of each channel of the circuit (a channel's route has no resource id of its own), between the segment's transmission NEs
        out = trans("TRS", "UNIVERSAL", "0", "GET_CHANNEL_ROUTE", "1", CH, "2", "0");
        assertTrue(out.contains("name=\"DESCRIPTION\" value=\"【cs-tne-a】【cs-seg/155M01/2M01】【cs-tne-z】"), out);
        out = trans("TRS", "UNIVERSAL", "0", "GET_CHANNEL_ROUTE_CNCGRP", "1", CIR);
        assertTrue(out.contains("name=\"DESCRIPTION\" value=\"【cs-tne-a】【cs-seg/155M01/2M01】【cs-tne-z】"), out);
    }

    /** a circuit that is on no order (no pub_opr_route row) still gets its own entire route */
    @Test
    void entireRouteOfACircuitWithoutOrder() throws Exception {
        String cir = "000110071100000000000084";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, opr_state_id, delete_state) values ('" + cir + "','cs-cir-4','cs-circuit-4',170002,'0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, delete_state) values ('" + cir + "','" + CH + "',10070706,1,'0')");
        }
        String route = new DispatcherBuiz().getEntireRotue(cir);
        assertTrue(route != null && route.contains("【cs-seg/155M01/2M01】"), route);
    }

    /** a circuit's properties by their descriptions (resource type 1007 of the seed) and its short message text */
    @Test
    void circuitAndSystemProperties() throws Exception {
        String out = trans("TRS", "UNIVERSAL", "0", "GET_ALL_PROPERTY", "1", "1007", "2", "电路编号,电路名称", "3", CIR);
        assertTrue(out.contains("<column field=\"CIRCUIT_NO\" name=\"电路编号\" value=\"cs-cir\"/>") && out.contains("value=\"cs-circuit\""), out);
        out = trans("TRS", "UNIVERSAL", "0", "UPDATE_SERVICE_SHORTNAME_TT", "1", CIR, "2", "0");
        assertTrue(out.contains("name=\"DESCRIPTION\" value=\"1\""), out);
        assertEquals("cs-circuit", col("select short_name from trs_circuit where circuit_id = '" + CIR + "'"));
    }

    /** the properties of a circuit whose id has an apostrophe */
    @Test
    void propertiesOfACircuitWithAnApostropheInItsId() throws Exception {
        String cir = "CS-O'BRIEN-CIRCUIT-00087";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('CS-O''BRIEN-CIRCUIT-00087','cs-cir-87','cs-circuit-87','0')");
        }
        String out = trans("TRS", "UNIVERSAL", "0", "GET_ALL_PROPERTY", "1", "1007", "2", "电路编号,电路名称", "3", cir);
        assertTrue(out.contains("<column field=\"CIRCUIT_NO\" name=\"电路编号\" value=\"cs-cir-87\"/>"), out);
    }

    /** an operation on a circuit is logged with a snapshot of its properties, and read back by circuit and time */
    @Test
    void circuitOperationLog() throws Exception {
        String prop = "&lt;data&gt;&lt;param name=&quot;rate&quot; field=&quot;CIRCUIT_RATE&quot; code=&quot;2M&quot;/&gt;&lt;/data&gt;";
        String out = processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"TRS\" subtype=\"UNIVERSAL\">"
                + "<param id=\"0\" type=\"string\" value=\"SAVE_CIR_OPR_LOG\"/><param id=\"CIRCUIT_ID\" type=\"string\" value=\"" + CIR + "\"/>"
                + "<param id=\"LOCAL_HOST\" type=\"string\" value=\"ws-1\"/><param id=\"OPERATER\" type=\"string\" value=\"1\"/>"
                + "<param id=\"ACTION\" type=\"string\" value=\"modify\"/><param id=\"CIRCUIT_NAME\" type=\"string\" value=\"cs-circuit\"/>"
                + "<param id=\"PROPERTY\" type=\"string\" value=\"" + prop + "\"/><param id=\"RES_TYPE_ID\" type=\"string\" value=\"1007\"/></input></operation>");
        assertTrue(out.contains("value=\"true\""), out);
        String time = col("select to_char(time, 'yyyy-mm-dd,hh24:mi:ss') from trs_cir_his_prop where circuit_id = '" + CIR + "'");
        assertEquals("modify", col("select operate_type from trs_circuit_history where circuit_id = '" + CIR + "'"));
        out = processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"TRS\" subtype=\"UNIVERSAL\">"
                + "<param id=\"0\" type=\"string\" value=\"GET_CIR_OPR_LOG\"/><param id=\"1\" type=\"" + time + "\" value=\"" + CIR + "\"/></input></operation>");
        assertTrue(out.contains("value=\"rate\"") && out.contains("value=\"CIRCUIT_RATE\"") && out.contains("value=\"2M\""), out);
    }

    /** terminal NEs of a channel route, the segments of a system, circuit node names refreshed from the transmission NEs, a system property set, a PTN NE's capsulation candidates, a circuit's information */
    @Test
    void universalOperations() throws Exception {
        // the circuit's ends are transmission NEs (TRS_TRS_NE): both names are taken from there
        String out = trans("TRS", "UNIVERSAL", "0", "UPDATE_CIRCUIT_NODE", "1", "cs-tne-a");
        assertTrue(out.contains("value=\"true\""), out);
        assertEquals("cs-tne-a/cs-tne-z", col("select a_trs_ne_name || '/' || z_trs_ne_name from trs_circuit where circuit_id = '" + CIR + "'"));
        // a system's property column, on the system table TRS_SYS
        out = trans("TRS", "UNIVERSAL", "0", "UPDATE_SYS_PROPERTY", "1", SYS + ",10010203", "2", "SYS_CAP");
        assertTrue(out.contains("value=\"true\""), out);
        assertEquals("10010203", col("select sys_cap from trs_sys where sys_id = '" + SYS + "'"));
        out = trans("TRS", "UNIVERSAL", "0", "CAPSULATE_NE_TRENE_GET_UPDATE", "1", "P11CSNA");
        assertTrue(out.contains("result=\"true\"") && out.contains("RESULT"), out);
        // the NE's shelf became a transmission NE of its room, with the card under it
        assertEquals("10020203", col("select ne_cap from trs_trs_ne where ne_no = 'cv-shelf-1' and room_id = 'P11CSR1' and nvl(delete_state,'0') = '0'"));
        out = trans("TRS", "UNIVERSAL", "0", "GET_CIRCUIT_INFO", "1", CIR);
        assertTrue(out.contains("<column name=\"CIRCUIT_NAME\" value=\"cs-circuit\"/>"), out);
        // the transmission NEs at the two ends of a channel's route
        out = trans("TRS", "UNIVERSAL", "0", "GET_TERMINATE_TRSNE_BY_ROUTE", "1", CH, "2", "false");
        assertTrue(out.contains("value=\"P11CSTA\"") && out.contains("value=\"P11CSTZ\""), out);
        // the segments of a system
        out = trans("TRS", "UNIVERSAL", "0", "GET_ALL_TRSSEG", "1", SYS);
        assertTrue(out.contains("recordnum=\"1\"") && out.contains("<column name=\"seg_id\" value=\"" + SEG + "\"/>") && out.contains("value=\"cs-seg\""), out);
    }

    /** a channel whose id has an apostrophe: its state is set, its end NEs are found and stored, and its route is described */
    @Test
    void channelWithAnApostropheInItsId() throws Exception {
        String ch = "000110061100000000O'Neil", q = ch.replace("'", "''");
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_trs_ne (trs_ne_id, ne_name, delete_state) values ('P11CSQTA','csq-tne-a','0'),('P11CSQTZ','csq-tne-z','0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, a_trs_ne_id, z_trs_ne_id, delete_state) values ('P11CSQS','csq-seg','P11CSQA','P11CSQZ','P11CSQTA','P11CSQTZ','0')");
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, seg_id, opr_state_id, delete_state) values ('P11CSQT','csq-seg/155M01/2M01','P11CSQS',0,'P11CSQS',170002,'0')");
            s.execute("insert into trs_channel (channel_id, channel_name, a_id, z_id, opr_state_id, delete_state) values ('" + q + "','csq-ch','P11CSQA','P11CSQZ',170001,'0')");
            s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('" + q + "','P11CSQT',10060101,1,'0')");
        }
        trans("TRS", "UNIVERSAL", "0", "OPERATE_CHANNEL_OPR_STATE", "1", ch, "2", "0", "3", "2");
        assertEquals("170002", col("select opr_state_id from trs_channel where channel_id = '" + q + "'"));
        String out = trans("TRS", "UNIVERSAL", "0", "GET_TERMINATE_TRSNE_BY_ROUTE", "1", ch, "2", "true");
        assertTrue(out.contains("value=\"P11CSQTA\"") && out.contains("value=\"P11CSQTZ\""), out);
        assertEquals("P11CSQTA/P11CSQTZ", col("select a_trs_ne_id || '/' || z_trs_ne_id from trs_channel where channel_id = '" + q + "'"));
        String route = new DispatcherBuiz().getChannelRouteDesc(ch);
        assertTrue(route != null && route.contains("【csq-seg/155M01/2M01】"), route);
    }

    /** a channel whose route ends on a segment with no Z transmission NE keeps the Z NE stored on the channel */
    @Test
    void terminalNesOfAChannelWithoutAZEndOnItsRoute() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_trs_ne (trs_ne_id, ne_name, delete_state) values ('P11CSZTA','csz-tne-a','0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, a_trs_ne_id, delete_state) values ('P11CSZS','csz-seg','P11CSZA','P11CSZZ','P11CSZTA','0')");
            s.execute("insert into trs_channel (channel_id, channel_name, a_id, z_id, z_trs_ne_id, delete_state) values ('000110061100000000CSZC01','csz-ch','P11CSZA','P11CSZZ','P11CSZTZ','0')");
            s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('000110061100000000CSZC01','P11CSZS',10060102,1,'0')");
        }
        String out = trans("TRS", "UNIVERSAL", "0", "GET_TERMINATE_TRSNE_BY_ROUTE", "1", "000110061100000000CSZC01", "2", "true");
        assertTrue(out.contains("value=\"P11CSZTA\"") && out.contains("value=\"P11CSZTZ\""), out);
        assertEquals("P11CSZTA/P11CSZTZ", col("select a_trs_ne_id || '/' || z_trs_ne_id from trs_channel where channel_id = '000110061100000000CSZC01'"));
    }
}
