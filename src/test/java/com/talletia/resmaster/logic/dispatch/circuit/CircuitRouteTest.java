/*
 * Builds one circuit whose route runs circuit → channel → 2M timeslot → 155M timeslot on a segment
 * between two NEs in rooms of two stations, then reads that route back in several forms. Some
 * reads go through the logic dispatcher and some call TransCircuitDAOOracle directly. The fixed
 * ids tie the rows together: the circuit route points at CH, the channel route points at TS, and
 * TS hangs under TSUP. One test adds its own port, line and terminal rows for a port-based trace.
 */
package com.talletia.resmaster.logic.dispatch.circuit;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle;

/**
 * a circuit over one channel, whose route runs over an occupied 2M timeslot (under a 155M one) of a
 * segment between two NEs in rooms of two stations of one system.
 */
class CircuitRouteTest extends ServerTestSupport {

    /**
     * The ids are fixed constants so that inserts, requests and assertions can all name the same
     * rows.
     */
    static final String CIR = "000110071100000000000091";
    static final String CH = "000110061100000000000091";
    static final String TS = "000110041100000000000091";
    /**
     * TSUP is the 155M timeslot that TS names through upper_ts_id. Both sit on SEG with
     * parent_type 0.
     */
    static final String TSUP = "000110041100000000000092";
    static final String SEG = "000110031100000000000091";
    static final String SYS = "000110011100000000000091";

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_station (station_id, china_name) values ('P11RTSA','rt-station-a')");
            s.execute("insert into spc_station (station_id, china_name) values ('P11RTSZ','rt-station-z')");
            // Each room has an abbreviation and a station. The route text expects the form
            // station[abbreviation], for example rt-station-a[rtA].
            s.execute("insert into spc_room (room_id, china_name, china_name_ab, station_id) values ('P11RTRA','rt-room-a','rtA','P11RTSA')");
            s.execute("insert into spc_room (room_id, china_name, china_name_ab, station_id) values ('P11RTRZ','rt-room-z','rtZ','P11RTSZ')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('P11RTNA','rt-ne-a','P11RTRA','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('P11RTNZ','rt-ne-z','P11RTRZ','0')");
            s.execute("insert into trs_sys (sys_id, sys_name, delete_state) values ('" + SYS + "','rt-sys','0')");
            // serial_no orders the system's NEs, with P11RTNA first and P11RTNZ second.
            s.execute("insert into trs_sysne (sys_id, ne_id, serial_no, delete_state) values ('" + SYS + "','P11RTNA',1,'0')");
            s.execute("insert into trs_sysne (sys_id, ne_id, serial_no, delete_state) values ('" + SYS + "','P11RTNZ',2,'0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, delete_state) values ('" + SEG + "','rt-seg','P11RTNA','P11RTNZ','0')");
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, seg_id, band_width, phy_serial_no, opr_state_id, delete_state)"
                    + " values ('" + TSUP + "','rt-seg/155M01','" + SEG + "',0,'" + SEG + "',10040003,1,170003,'0')");
            // TS's ts_no rt-seg/155M01/2M05 is the text the route assertions look for, and
            // phy_serial_no 5 matches its 2M05 suffix.
            s.execute("insert into trs_ts (ts_id, ts_no, parent_id, parent_type, seg_id, band_width, phy_serial_no, upper_ts_id, opr_state_id, delete_state)"
                    + " values ('" + TS + "','rt-seg/155M01/2M05','" + SEG + "',0,'" + SEG + "',10040001,5,'" + TSUP + "',170003,'0')");
            s.execute("insert into trs_channel (channel_id, channel_name, a_id, z_id, circuit_id, opr_state_id, delete_state)"
                    + " values ('" + CH + "','rt-ch','P11RTNA','P11RTNZ','" + CIR + "',170003,'0')");
            // The channel route row also carries begin and end rooms and systems; the EOMS route
            // below shows those rooms and the system name.
            s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, begin_room_id, end_room_id, begin_sys_id, end_sys_id, delete_state)"
                    + " values ('" + CH + "','" + TS + "',10060101,1,'P11RTRA','P11RTRZ','" + SYS + "','" + SYS + "','0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, circuit_type, circuit_rate, a_id, z_id, begin_room_id, end_room_id, opr_state_id, delete_state)"
                    + " values ('" + CIR + "','rt-cir','rt-circuit',10070303,10070101,'P11RTNA','P11RTNZ','P11RTRA','P11RTRZ',170003,'0')");
            // The circuit route has a single step, the channel CH, with serial_no 1.
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, delete_state) values ('" + CIR + "','" + CH + "',10070706,1,'0')");
        }
    }

    /**
     * Like the other trans helpers, but with no extra attributes on the input tag; params are
     * id/value pairs.
     */
    static String trans(String subtype, String... params) throws Exception {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < params.length; i += 2) {
            b.append("<param id=\"").append(params[i]).append("\" type=\"string\" value=\"").append(params[i + 1]).append("\"/>");
        }
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"" + subtype + "\">" + b + "</input></operation>");
    }

    /** the NEs the circuit passes, from its A end */
    @Test
    void nePathOfACircuit() throws Exception {
        // Param 1 carries the circuit id. indexOf > 0 only checks that the A NE's id appears
        // somewhere after the reply's start.
        String out = trans("TransCircuitNePath", "1", CIR);
        assertTrue(out.contains("result=\"true\"") && out.indexOf("value=\"P11RTNA\"") > 0, out);
        // The A end's NE name must come before the Z end's, so the path is listed from A.
        assertTrue(out.indexOf("value=\"rt-ne-a\"") < out.indexOf("value=\"rt-ne-z\""), out);
    }

    /** the circuit's route, timeslot by timeslot, with rooms and systems */
    @Test
    void routeOfACircuit() throws Exception {
        String out = trans("TransCircuitRoute", "version", "1", "id", CIR);
        // The expected text is the A station with its room abbreviation, the timeslot number in
        // 《》, and then the Z station: rt-station-a[rtA]《rt-seg/155M01/2M05》rt-station-z[rtZ].
        assertTrue(out.contains("result=\"true\"") && out.contains("value=\"rt-station-a[rtA]《rt-seg/155M01/2M05》rt-station-z[rtZ]\""), out);
    }

    /** HDSL route by ports: from a port over an electrical line to a DDF terminal, where the trace ends */
    @Test
    void hdslRouteFromAPort() throws Exception {
        // These rows are inserted only in this test, not in @BeforeAll.
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into rme_port (port_id, port_no, port_name, delete_state) values ('P11HDP','hd-p1','hd-port-1','0')");
            s.execute("insert into rme_elec_term (term_id, term_no, term_name, delete_state) values ('P11HDT','hd-t1','hd-term-1','0')");
            // The line runs from port P11HDP (a_type_id 310) to terminal P11HDT (z_type_id 315),
            // so the trace starts at the port and then reaches the terminal.
            s.execute("insert into rme_elec_line (line_id, a_id, a_type_id, z_id, z_type_id, delete_state) values ('P11HDL','P11HDP',310,'P11HDT',315,'0')");
        }
        // Version 3 takes port_id, not a circuit id.
        String out = trans("TransCircuitRoute", "version", "3", "port_id", "P11HDP");
        // An empty error attribute marks success, and the port is the route's first object.
        assertTrue(out.contains("<route error=\"\" port_id=\"P11HDP\"><object id=\"P11HDP\" name=\"hd-port-1\""), out);
        // The route element closes right after the terminal's object of type_id 315, so nothing
        // follows the DDF terminal.
        assertTrue(out.contains("<object id=\"P11HDT\" name=\"hd-term-1\" no=\"hd-t1\"") && out.contains("type_id=\"315\"/></route>"), out);
    }

    /** a route asked for without a circuit id: an error node */
    @Test
    void routeWithoutACircuitId() throws Exception {
        // An empty id with version 1 must produce an error element, not a route.
        String out = trans("TransCircuitRoute", "version", "1", "id", "");
        assertTrue(out.contains("<error"), out);
    }

    /** the route pieces for the EOMS and the long-distance schedule */
    @Test
    void routePiecesForOutsideSystems() throws Exception {
        // Called directly, not through processBuiz, so the reply is the DAO's own XML.
        TransCircuitDAOOracle dao = new TransCircuitDAOOracle();
        String out = dao.getCircuitRouteByIDForEM("<input managertype=\"2\"><field objecttypeid=\"1007\" objectid=\"" + CIR + "\" objectno=\"\"/></input>");
        // The A and Z station names come from the rooms' stations. The test expects 拆分电路 and 2M
        // for this circuit's circuit_type 10070303 and circuit_rate 10070101.
        assertTrue(out.contains("<route error=\"\" circuit_a=\"rt-station-a\" circuit_z=\"rt-station-z\" circuit_type=\"拆分电路\" circuit_len=\"2M\""), out);
        // The timeslot piece uses the system name, not the segment's, giving rt-sys/155M01/2M05
        // where ts_no reads rt-seg/155M01/2M05. The rooms appear by china_name.
        assertTrue(out.contains("objectno=\"rt-room-a\"") && out.contains("objectno=\"rt-sys/155M01/2M05\"") && out.contains("objectno=\"rt-room-z\""), out);
        // only circuits (1007) have such a route
        assertTrue(dao.getCircuitRouteByIDForEM("<field objecttypeid=\"1006\" objectid=\"" + CH + "\"/>").contains("<route error=\"") , "1006");
        // The request names the circuit by id and its end stations by name; circuitname is left
        // empty.
        out = dao.getCircuitRoutePieceForLDSchedule("<interface><interfacecode code=\"querycircuitofprov\"><item><province><circuitid type=\"string\" value=\"" + CIR
                + "\"/><circuitname type=\"string\" value=\"\"/><startstation type=\"string\" value=\"rt-station-a\"/><endstation type=\"string\" value=\"rt-station-z\"/></province></item></interfacecode></interface>");
        // The router value is the same system-based timeslot text, wrapped in full-width angle
        // brackets.
        assertTrue(out.contains("<segment><router type=\"string\" value=\"＜rt-sys/155M01/2M05＞\"/></segment>"), out);
    }
}
