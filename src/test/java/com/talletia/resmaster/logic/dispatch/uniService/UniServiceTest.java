/*
 * Drives the transmission entry TransBuizLogicImpl with operation/input XML covering timeslot
 * numbers, channel naming, circuit route text, mixed circuit routes, the circuit operation log,
 * and GET_CIRCUIT_ROUTE over logical pairs and ring segments. Setup forces the deployment version
 * row (function 4000, speciality 50) to '5' after ProjectConfig has loaded its first value, and
 * clean writes back the value read first. The shared seed holds a segment with two timeslots, the
 * circuit CIR with a text route piece, two regions each with a station and room, and a system
 * holding element P11UNE. trans and p build the request and its param elements.
 */
package com.talletia.resmaster.logic.dispatch.uniService;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.service.config.ProjectConfig;

/** channel naming, circuit route text and timeslot numbering (TRS/GETCIRCUITROUTE, TRS/GETTSNO), deployment version 5 */
class UniServiceTest extends ServerTestSupport {

    /**
     * CIR is the circuit used by the route text, mixed route and log tests; it is seeded with
     * circuit number P11-uc and one text route piece.
     */
    static final String CIR = "000110071100000000000001";
    /**
     * Holds the action value found before this class changed it, or null when no row matched;
     * clean writes it back.
     */
    static String version;

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The old value is read before the update below, so it can be restored later.
            ResultSet rs = s.executeQuery("select action from pub_function_conf where function_id = 4000 and speciality_id = 50");
            version = rs.next() ? rs.getString(1) : null;
            // the deployment variant these services branch on (function 4000, speciality 50) is version 5 for this class;
            // ProjectConfig reads it once for the server's life, so it is read first, with the seed's version, as at a start
            ProjectConfig.getProjectConfigInstance();
            s.execute("update pub_function_conf set action = '5' where function_id = 4000 and speciality_id = 50");
            s.execute("insert into trs_seg (seg_id, seg_no, seg_name, delete_state) values ('P11USEG','useg','useg-1','0')");
            // Both timeslots belong to segment useg-1 with numbers 3 and 4; GETTSNO is expected to
            // turn their ids into "useg-1:3" and "useg-1:4".
            s.execute("insert into trs_ts (ts_id, ts_no, ts_name, parent_id, parent_type, seg_id, delete_state) values ('000110041100000000000001','3','uts-3','P11USEG',0,'P11USEG','0')");
            s.execute("insert into trs_ts (ts_id, ts_no, ts_name, parent_id, parent_type, seg_id, delete_state) values ('000110041100000000000002','4','uts-4','P11USEG',0,'P11USEG','0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('" + CIR + "','P11-uc','ucir-1','0')");
            // The content column holds the text 'leased-line-east' that the route text and mixed
            // route tests look for in their replies.
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, content, delete_state) values ('" + CIR + "','P11UTXT',10070709,1,'leased-line-east','0')");
            // For "E2" the first character becomes the region abbreviation E and the second its
            // serial_no 2, and "W1" gives W with serial 1. Each region gets a station and a room,
            // so rooms P11URE2 and P11URW1 lead back to their regions.
            for (String r : new String[] {"E2", "W1"}) {
                s.execute("insert into spc_region (region_id, china_name_ab, serial_no) values ('P11UG" + r + "','" + r.charAt(0) + "'," + r.charAt(1) + ")");
                s.execute("insert into spc_station (station_id, region_id) values ('P11US" + r + "','P11UG" + r + "')");
                s.execute("insert into spc_room (room_id, station_id) values ('P11UR" + r + "','P11US" + r + "')");
            }
            s.execute("insert into trs_sys (sys_id, sys_name) values ('P11USYS','usys')");
            // System usys contains element P11UNE, which the channel-name test passes as A_ID, so
            // the system name can be found from it.
            s.execute("insert into trs_sysne (sys_id, ne_id) values ('P11USYS','P11UNE')");
        }
    }

    @AfterAll
    static void clean() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Writes back the version read in data, so classes that run later see the seed's
            // value.
            s.execute("update pub_function_conf set action = '" + version + "' where function_id = 4000 and speciality_id = 50");
        }
    }

    /**
     * Sends params inside an input element with maintype TRS and the given subtype.
     */
    static String trans(String subtype, String params) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"TRS\" subtype=\"" + subtype + "\">" + params + "</input></operation>");
    }

    /**
     * Builds one string-typed param element with the id and value placed in its attributes as
     * given.
     */
    static String p(String id, String v) {
        return "<param id=\"" + id + "\" type=\"string\" value=\"" + v + "\"/>";
    }

    /** each timeslot id becomes "segment:number" */
    @Test
    void timeslotNumbersOfIds() throws Exception {
        // Param 1 is the two 24-character timeslot ids joined with no separator; the reply must
        // count 2 records and give each as segment name, colon and timeslot number.
        String out = trans("GETTSNO", p("1", "000110041100000000000001000110041100000000000002"));
        assertTrue(out.contains("recordnum=\"2\"") && out.contains("value=\"useg-1:3\"") && out.contains("value=\"useg-1:4\""), out);
    }

    /** a new channel's name: system, the regions' abbreviations in their serial order, rate and number */
    @Test
    void channelName() throws Exception {
        // The begin room lies in region E with serial 2 and the end room in W with serial 1. The
        // expected name puts W before E, so the abbreviations follow serial order and not begin
        // and end. The name reads usys, then WE, then rate code 2M and serial 0001 in brackets.
        String out = processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"TransServiceForGetNameNo\" restypeid=\"1006\">"
                + p("BEGIN_ROOM_ID", "P11URE2") + p("END_ROOM_ID", "P11URW1") + p("A_ID", "P11UNE") + p("SYS_TYPE", "53")
                + "<param id=\"RATE\" code=\"2M\"/></input></operation>");
        assertTrue(out.contains("<column name=\"NAME\" value=\"usysWE(2M-0001)\"/>"), out);
    }

    /** the route of a circuit as text (a text route piece) */
    @Test
    void circuitRouteText() throws Exception {
        // The reply must report result true and contain the text route piece of CIR.
        String out = trans("GETCIRCUITROUTE", p("1", CIR));
        assertTrue(out.contains("result=\"true\"") && out.contains("leased-line-east"), out);
    }

    /** a mixed circuit's parts, the circuit first (param 2), then a part of another network; each once */
    @Test
    void mixedCircuitRoute() throws Exception {
        // Param 0 picks the universal command and param 2 gives the circuit by its number, not its
        // id. Param 3 adds a piece from another network, with value -1 and its text in content.
        String out = trans("UNIVERSAL", p("0", "GET_MIXED_CIRCUIT_ROUTE") + p("1", "false") + p("2", "P11-uc")
                + "<param id=\"3\" value=\"-1\" content=\"h5-microwave\"/>");
        // Splitting with limit -1 gives 2 parts only when the text occurs exactly once, so the
        // circuit's route must not be repeated. The added piece's content must also be present.
        assertTrue(out.split("leased-line-east", -1).length == 2 && out.contains("h5-microwave\"/>"), out);
    }

    /** SAVE_CIR_OPR_LOG of a circuit whose name has an apostrophe: the history row is written */
    @Test
    void operationLogOfANameWithAnApostrophe() throws Exception {
        // The circuit name carries an apostrophe, and the query below reads it back from
        // trs_circuit_history to check that it was stored unchanged.
        String out = trans("UNIVERSAL", p("0", "SAVE_CIR_OPR_LOG") + p("CIRCUIT_ID", CIR) + p("LOCAL_HOST", "h1") + p("OPERATER", "1")
                + p("ACTION", "MOD") + p("CIRCUIT_NAME", "O'Brien line") + p("ROUTE", "leased-line-east"));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select circuit_name from trs_circuit_history where circuit_id = '" + CIR + "'")) {
            assertTrue(rs.next() && rs.getString(1).equals("O'Brien line"), out);
        }
    }

    /** GET_CIRCUIT_ROUTE of a data circuit (2559) whose route is a logical optical pair (731): the pair's number, now and before the cut-over */
    @Test
    void routeOverALogicalPair() throws Exception {
        // The live route row and the history row both point at the same pair at serial 1, so both
        // sections of the reply should show pair number 9610.
        String cir = "000125590000000009610001", pair = "000107310000000009610001";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into pub_log_circuit (circuit_id, res_type_id, delete_state) values ('" + cir + "', 2559, '0')");
            s.execute("insert into opt_logic_opt_pair (pair_id, pair_no, delete_state) values ('" + pair + "', 9610, '0')");
            s.execute("insert into pub_opr_route (opr_id, res_id, res_type_id, serial_no, delete_state) values ('" + cir + "', '" + pair + "', 731, 1, '0')");
            s.execute("insert into pub_opr_route_history (opr_id, res_id, res_type_id, serial_no, delete_state) values ('" + cir + "', '" + pair + "', 731, 1, '0')");
        }
        String out = trans("UNIVERSAL", p("0", "GET_CIRCUIT_ROUTE") + p("1", cir) + p("2", "false") + p("3", "false"));
        // (?s) lets the dot cross line breaks. The order required is the after-cut-over heading,
        // the number in 【】 brackets, then the before-cut-over heading and the number again.
        assertTrue(out.matches("(?s).*电路割接后电路信息.*【9610】.*电路割接前电路信息.*【9610】.*"), out);
    }

    /** GET_CIRCUIT_ROUTE of 1007 circuits over ring timeslots (10010402/10010603): only the segment with IS_VIRTUAL '1' shows the channel it rides on */
    @Test
    void routeOverAVirtualRingSegment() throws Exception {
        // The array is indexed by k from 1 to 2; slot 0 is not used.
        String[] out = new String[3];
        for (int k = 1; k <= 2; k++) {
            // n ends in k, so each loop builds its own segment, timeslot, channel and low channel
            // ids from type prefixes plus n.
            String n = "000000000096200" + k, seg = "00011003" + n, ts = "00011004" + n, ch = "00011006" + n, low = "0001100600000000009620" + k + "9";
            try (Connection c = db(); Statement s = c.createStatement()) {
                s.execute("insert into trs_sys (sys_id, sys_name) values ('S962" + k + "', 'vsys')");
                s.execute("insert into trs_sysne (sys_id, ne_id) values ('S962" + k + "', 'N962" + k + "')");
                // The two segments share protect_mode and sys_topo and differ only in is_virtual,
                // which is '1' for k = 1 and '0' for k = 2 (2 - k).
                s.execute("insert into trs_seg (seg_id, seg_name, a_id, protect_mode, sys_topo, is_virtual) values ('" + seg + "', 'vseg-" + k + "', 'N962" + k + "', 10010402, '10010603', '" + (2 - k) + "')");
                s.execute("insert into trs_ts (ts_id, ts_no, parent_id) values ('" + ts + "', '" + k + "', '" + seg + "')");
                s.execute("insert into trs_channel_route (channel_id, route_id, serial_no) values ('" + ch + "', '" + ts + "', 1)");
                // The segment's route row links it to the low channel, which is the channel that
                // should show for a virtual segment.
                s.execute("insert into trs_seg_route (seg_id, route_id, route_type) values ('" + seg + "', '" + low + "', 10130008)");
                s.execute("insert into trs_channel (channel_id, channel_name) values ('" + low + "', 'low-" + k + "')");
                // The circuit 00011007 plus n runs over channel ch, which uses timeslot ts on the
                // segment.
                s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no) values ('00011007" + n + "', '" + ch + "', 10070706, 1)");
            }
            out[k] = trans("UNIVERSAL", p("0", "GET_CIRCUIT_ROUTE") + p("1", "00011007" + n) + p("2", "false") + p("3", "false"));
        }
        // Only circuit 1, over the virtual segment, names the segment and its low channel; circuit
        // 2's reply must not contain the virtual-segment heading at all.
        assertTrue(out[1].contains("虚拟系统传输段:《vseg-1》路由中时隙：【low-1】") && !out[2].contains("虚拟系统传输段"), out[1] + out[2]);
    }
}
