/*
 * Integration tests that drive the TRS/UNIVERSAL business logic through XML requests and check the
 * rows it leaves in the route tables. A @BeforeAll step seeds, once for the whole class, a ring
 * A-Z-A, a chain segment B-Y, two channels, a circuit and a wave circuit, using the seg, ts and
 * channel helpers. Each test sends one or two requests through trans, built from p parameters,
 * then reads the result back through routes or direct SQL. Tests that need more data insert their
 * own rows under id ranges of their own, so they do not disturb the shared data.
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
 * a circuit's waves (GET_CIRCUIT_TOPO_ROUTE), the ends of a wave (GET_CHANNEL_AZ_PROPERTY), batch channel routes (FIND_BATCH_CHANNEL_ROUTE, SET_BATCH_CHANNEL_ROUTE with the protection timeslots of an
 * MSTP ring under the seeded variant 4) and the cut-over of an NE into a segment (TRS_NE_CUTOVER), through TRS/UNIVERSAL.
 * Ids are 24 characters: the services read the resource type from characters 4 to 8.
 */
class ChannelBatchTest extends ServerTestSupport {

    /**
     * By the class rule that characters 4 to 8 carry the type, the NE ids here read 1002, the
     * segments 1003, the channels 1006, the circuits 1007 and the wave 1013; the timeslot ids
     * further down read 1004.
     */
    static final String NA = "000110021177000000000091", NZ = "000110021177000000000092";
    static final String NB = "000110021177000000000093", NY = "000110021177000000000094", NC = "000110021177000000000095";
    static final String SEG1 = "000110031177000000000091", SEG2 = "000110031177000000000092", SEG3 = "000110031177000000000093";
    static final String CH1 = "000110061177000000000091", CH2 = "000110061177000000000092";
    static final String CIR = "000110071177000000000091", WCIR = "000110071177000000000092";
    static final String WAVE = "000110131177000000000091";

    @BeforeAll
    static void data() throws Exception {
        // The connection and statement are closed when the block ends, so every insert must sit
        // inside it.
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into spc_room (room_id, china_name) values ('P11BRA','bt-room-a')");
            s.execute("insert into spc_room (room_id, china_name) values ('P11BRZ','bt-room-z')");
            s.execute("insert into spc_room (room_id, china_name) values ('P11BRC','bt-room-c')");
            // Each row is id, name, room and system; the name is also written as ne_no in the
            // loop.
            String[][] nes = {{NA, "bt-ne-a", "P11BRA", "P11BS1"}, {NZ, "bt-ne-z", "P11BRZ", "P11BS1"}, {NB, "bt-ne-b", "P11BRA", "P11BS2"},
                {NY, "bt-ne-y", "P11BRZ", "P11BS2"}, {NC, "bt-ne-c", "P11BRC", "P11BS2"}};
            for (String[] ne : nes) {
                s.execute("insert into trs_ne (ne_id, ne_name, ne_no, room_id, delete_state) values ('" + ne[0] + "','" + ne[1] + "','" + ne[1] + "','" + ne[2] + "','0')");
                // Each NE is linked to its system, P11BS1 for the ring ends A and Z and P11BS2 for
                // the chain NEs B, Y and C.
                s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('" + ne[3] + "','" + ne[0] + "','0')");
            }
            s.execute("insert into trs_sys (sys_id, sys_name, delete_state) values ('P11BS1','bt-ring','0')");
            s.execute("insert into trs_sys (sys_id, sys_name, delete_state) values ('P11BS2','bt-chain','0')");
            // a protected ring A-Z-A, and a segment B-Y that an NE C is cut into
            seg(s, SEG1, "bt-seg-1", NA, NZ, 10010402);
            // SEG2 runs Z to A with the same protect_mode as SEG1, making the ring's reverse
            // segment.
            seg(s, SEG2, "bt-seg-2", NZ, NA, 10010402);
            seg(s, SEG3, "bt-seg-3", NB, NY, 0);
            // The two SEG1 timeslots differ only in number and state; 2M02 (912) is the one the
            // batch set moves CH1 onto, and SEG2's only timeslot is also 2M02.
            ts(s, "000110041177000000000911", SEG1, "2M01", 170003);
            ts(s, "000110041177000000000912", SEG1, "2M02", 170001);
            ts(s, "000110041177000000000921", SEG2, "2M02", 170001);
            ts(s, "000110041177000000000931", SEG3, "2M01", 170003);
            channel(s, CH1, "bt-ch-1", NA, NZ, "000110041177000000000911");
            channel(s, CH2, "bt-ch-2", NB, NY, "000110041177000000000931");
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, opr_state_id, delete_state) values ('" + CIR + "','bt-cir','bt-circuit',170003,'0')");
            // CH1 is CIR's only route row, so the batch find lists just that channel.
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, serial_no, delete_state) values ('" + CIR + "','" + CH1 + "',10070706,1,'0')");
            // a DWDM wave split from an upper wave of the ring's segment A-Z, kept as the split writes it (TRS_DWDMWAVE: SEG_ID the upper wave,
            // PARENT_ID the segment), and a circuit over it
            s.execute("insert into trs_dwdmwave (wave_id, wave_no, wave_name, seg_id, parent_id, normal_channel_id, delete_state) values ('" + WAVE + "','L01','bt-wave','000110131177000000000090','"
                    + SEG1 + "','" + CH1 + "','0')");
            // Unlike CIR, WCIR has no opr_state_id and its route row no route_type.
            s.execute("insert into trs_circuit (circuit_id, circuit_no, circuit_name, delete_state) values ('" + WCIR + "','bt-wcir','bt-wave-circuit','0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, serial_no, delete_state) values ('" + WCIR + "','" + WAVE + "',1,'0')");
        }
    }

    /**
     * seg_no and seg_name both take the given name, and seg_type is fixed at 10130101; the DWDM
     * test writes its own segments with another type.
     */
    static void seg(Statement s, String id, String name, String a, String z, int protect) throws Exception {
        s.execute("insert into trs_seg (seg_id, seg_no, seg_name, seg_type, a_id, z_id, protect_mode, delete_state) values ('" + id + "','" + name + "','" + name
                + "',10130101,'" + a + "','" + z + "'," + protect + ",'0')");
    }

    static void ts(Statement s, String id, String seg, String no, int state) throws Exception {
        // Each timeslot has upper_ts_id '-1' and names its segment both as parent (parent_type 0)
        // and as seg_id, which is what routes() joins on.
        s.execute("insert into trs_ts (ts_id, ts_no, ts_name, upper_ts_id, parent_id, parent_type, seg_id, opr_state_id, delete_state) values ('" + id + "','" + no
                + "','" + no + "','-1','" + seg + "',0,'" + seg + "'," + state + ",'0')");
    }

    static void channel(Statement s, String id, String name, String a, String z, String ts) throws Exception {
        // Every channel gets opr_state_id 170003 and a single route row at serial 0 over the given
        // timeslot.
        s.execute("insert into trs_channel (channel_id, channel_name, a_id, z_id, opr_state_id, delete_state) values ('" + id + "','" + name + "','" + a + "','" + z
                + "',170003,'0')");
        s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('" + id + "','" + ts + "',10060105,0,'0')");
    }

    static String trans(String xml) throws Exception {
        // Every request is wrapped as a TRS/UNIVERSAL operation and sent to TransBuizLogicImpl;
        // the result is the raw XML answer.
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"TRS\" subtype=\"UNIVERSAL\">" + xml + "</input></operation>");
    }

    static String p(String id, String v) {
        // Builds one string param; the first param, id 0, names the operation and the rest are its
        // arguments by position.
        return "<param id=\"" + id + "\" type=\"string\" value=\"" + v + "\"/>";
    }

    /**
     * Returns a channel's live timeslot routes as serial:ts_no@segment, space separated, e.g.
     * "0:2M02@SEG1 100:2M02@SEG2"; the inner join drops route rows that are not timeslots.
     */
    static String routes(String channel) throws Exception {
        StringBuffer b = new StringBuffer();
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select r.serial_no, t.ts_no, t.parent_id from trs_channel_route r, trs_ts t"
                + " where t.ts_id = r.route_id and r.channel_id = '" + channel + "' and r.delete_state = '0' order by r.serial_no")) {
            while (rs.next()) {
                b.append(rs.getString(1)).append(':').append(rs.getString(2)).append('@').append(rs.getString(3)).append(' ');
            }
        }
        // trim removes the space after the last entry, and a channel with no rows gives an empty
        // string.
        return b.toString().trim();
    }

    /** a circuit's channels with their routes, then the channel moved to a free timeslot, which brings its ring's protection timeslot */
    @Test
    void findAndSetBatchChannelRoutes() throws Exception {
        // The empty third parameter still has to be sent, since params are read by position.
        String out = trans(p("0", "FIND_BATCH_CHANNEL_ROUTE") + p("1", CIR) + p("2", ""));
        assertTrue(out.contains("<column name=\"" + CH1 + "\"") && out.contains("value=\"bt-ch-1\"") && out.contains("value=\"2M01\""), out);
        out = trans(p("0", "SET_BATCH_CHANNEL_ROUTE") + "<channel id=\"" + CH1 + "\" del_flag=\"0\"><route id=\"000110041177000000000912\" pre_free=\"0\"/></channel>");
        assertTrue(out.contains("name=\"RESULT\" value=\"true\""), out);
        // The protection row is expected at serial 100, on the reverse segment SEG2, next to the
        // working row at serial 0.
        assertEquals("0:2M02@" + SEG1 + " 100:2M02@" + SEG2, routes(CH1));
    }

    /** a segment that another channel also runs over is offered as free: the channel is set over it */
    @Test
    void setASegmentRoute() throws Exception {
        // This channel id has no trs_channel row of its own; the segment is already used by
        // channel ...094 through a route row of type 10060111.
        String seg = "000110031177000000000094", ch = "000110061177000000000093";
        try (Connection c = db(); Statement s = c.createStatement()) {
            seg(s, seg, "bt-seg-4", NA, NZ, 0);
            s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('000110061177000000000094','" + seg + "',10060111,0,'0')");
        }
        String out = trans(p("0", "SET_BATCH_CHANNEL_ROUTE") + "<channel id=\"" + ch + "\" del_flag=\"0\"><route id=\"" + seg + "\" pre_free=\"0\"/></channel>");
        assertTrue(out.contains("name=\"RESULT\" value=\"true\""), out);
        // nvl counts rows with a null delete_state as live.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select route_id, route_name from trs_channel_route where channel_id = '" + ch + "' and nvl(delete_state, '0') = '0'")) {
            assertTrue(rs.next());
            // The route row is expected to carry the segment's name, bt-seg-4, as route_name.
            assertEquals(seg + " bt-seg-4", rs.getString(1) + " " + rs.getString(2));
        }
    }

    /** NE C cut into segment B-Y: two new segments B-C and C-Y, the channel now runs over a timeslot of each */
    @Test
    void cutAnNeIntoASegment() throws Exception {
        // Parameters 2 to 6 are the segment's ends B and Y, the segment SEG3, the NE C to insert
        // and the action "create".
        String out = trans(p("0", "TRS_NE_CUTOVER") + p("1", "1") + p("2", NB) + p("3", NY) + p("4", SEG3) + p("5", NC) + p("6", "create"));
        assertTrue(out.contains("name=\"RESULT\" value=\"true\""), out);
        String route = routes(CH2);
        // The new segment ids are not known in advance, so \w+ accepts any id, and the check only
        // requires two rows on 2M01 neither of which lies on SEG3.
        assertTrue(route.matches("0:2M01@\\w+ 1:2M01@\\w+") && !route.contains(SEG3), route);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select seg_no from trs_seg where a_id = '" + NB + "' and z_id = '" + NC
                + "' and nvl(delete_state,'0') = '0'")) {
            assertTrue(rs.next());
            // The new B-C segment is expected to be numbered by the names of its two NEs joined by
            // a hyphen.
            assertEquals("bt-ne-b-bt-ne-c", rs.getString(1));
        }
    }

    /** NE C cut into a segment B-Y that 100 channels cross: 200 route rows to write (two new timeslots each), all of them written */
    @Test
    void cutAnNeIntoASegmentOfAHundredChannels() throws Exception {
        // These ids use their own range so the count below only sees this test's rows.
        String b = "000110020000000006754001", y = "000110020000000006754002", nc = "000110020000000006754003", seg = "000110030000000006754001";
        try (Connection c = db(); Statement s = c.createStatement()) {
            String[][] nes = {{b, "P11BRA"}, {y, "P11BRZ"}, {nc, "P11BRC"}};
            for (String[] ne : nes) {
                // substring(23) takes the last character of the 24-character id, giving names such
                // as h7-ne-1.
                s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('" + ne[0] + "','h7-ne-" + ne[0].substring(23) + "','" + ne[1] + "','0')");
                s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P11BS2','" + ne[0] + "','0')");
            }
            seg(s, seg, "h7-seg", b, y, 0);
            // Starting at 100 keeps i at three digits, so each timeslot and channel id stays 24
            // characters, e.g. 000110040000000006754100.
            for (int i = 100; i < 200; i++) {
                ts(s, "000110040000000006754" + i, seg, "2M" + i, 170003);
                channel(s, "000110060000000006754" + i, "h7-ch-" + i, b, y, "000110040000000006754" + i);
            }
        }
        String out = trans(p("0", "TRS_NE_CUTOVER") + p("1", "1") + p("2", b) + p("3", y) + p("4", seg) + p("5", nc) + p("6", "create"));
        assertTrue(out.contains("name=\"RESULT\" value=\"true\""), out);
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select count(*) from trs_channel_route r, trs_ts t where t.ts_id = r.route_id"
                + " and r.channel_id like '000110060000000006754%' and r.delete_state = '0' and t.parent_id <> '" + seg + "'")) {
            rs.next();
            assertEquals(200, rs.getInt(1));
        }
    }

    /** NE D taken out of A-D-B (template segment A-D): the channel over 2M02 of both moves to 2M02 of the new A-B, the answer tells no failure */
    @Test
    void takeAnNeOutOfAPath() throws Exception {
        String a = "000110020000000009450201", b = "000110020000000009450202", d = "000110020000000009450203";
        String ad = "000110030000000009450201", db = "000110030000000009450202", ch = "000110060000000009450201";
        try (Connection c = db(); Statement s = c.createStatement()) {
            for (String ne : new String[] {a, b, d}) {
                s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('" + ne + "','h5-ne-" + ne.substring(23) + "','P11BRA','0')");
                // The NEs are linked to system P945S, a different system id from the two seeded in
                // data().
                s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P945S','" + ne + "','0')");
            }
            seg(s, ad, "h5-ad", a, d, 0);
            seg(s, db, "h5-db", d, b, 0);
            ts(s, "000110040000000009450201", ad, "2M02", 170003);
            ts(s, "000110040000000009450202", db, "2M02", 170003);
            channel(s, ch, "h5-ch-adb", a, b, "000110040000000009450201");
            // The channel's second hop, serial 1, runs over 2M02 of D-B.
            s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('" + ch + "','000110040000000009450202',10060105,1,'0')");
        }
        String out = trans(p("0", "TRS_NE_CUTOVER") + p("1", "1") + p("2", a) + p("3", b) + p("4", ad) + p("5", d) + p("6", "delete"));
        // Besides RESULT true, the answer must carry no "could not" message.
        assertTrue(out.contains("name=\"RESULT\" value=\"true\"") && !out.contains("could not"), out);
        // After removing D the channel is expected to have one row, serial 0 on 2M02, lying on a
        // segment other than A-D.
        assertTrue(routes(ch).matches("0:2M02@\\w+") && !routes(ch).contains(ad), routes(ch));
    }

    /** a circuit over a wave lists the wave with its segment and channel; a wave's ends are those of its segment */
    @Test
    void waveRouteAndEnds() throws Exception {
        String out = trans(p("0", "GET_CIRCUIT_TOPO_ROUTE") + p("1", WCIR) + p("2", "GET_WAVE_PAIR_ROUTE"));
        // The wave's attributes arrive escaped inside a value, hence the &quot; entities; seg_id
        // is expected to be SEG1, the wave's parent_id, not the upper wave stored in its seg_id.
        assertTrue(out.contains("wave_id=&quot;" + WAVE + "&quot; wave_name=&quot;bt-wave&quot; seg_id=&quot;" + SEG1 + "&quot; normal_channel_id=&quot;" + CH1), out);
        out = trans(p("0", "GET_CHANNEL_AZ_PROPERTY") + p("1", WAVE));
        // The ends and rooms come from SEG1: A in room P11BRA and Z in room P11BRZ.
        assertTrue(out.contains("name=\"a_id\" value=\"" + NA + "\"") && out.contains("name=\"z_id\" value=\"" + NZ + "\"")
                && out.contains("name=\"a_room_id\" value=\"P11BRA\"") && out.contains("name=\"z_room_id\" value=\"P11BRZ\""), out);
    }

    /** NE C cut into a DWDM segment B-Y that a channel's wave crosses: the channel's route rows are written again numbered in order over the two new waves */
    @Test
    void cutAnNeIntoAWaveSegment() throws Exception {
        String b = "000110020000000009609031", y = "000110020000000009609032", nc = "000110020000000009609033", z = "000110020000000009609034";
        String seg = "000110030000000009609031", segz = "000110030000000009609032", ch = "000110060000000009609031";
        try (Connection c = db(); Statement s = c.createStatement()) {
            for (String ne : new String[] {b, y, nc, z}) {
                s.execute("insert into trs_ne (ne_id, ne_name, room_id, delete_state) values ('" + ne + "','h6-ne-" + ne.substring(23) + "','P11BRA','0')");
                s.execute("insert into trs_sysne (sys_id, ne_id, delete_state) values ('P11BS2','" + ne + "','0')");
            }
            // Both segments use seg_type 10130105 rather than the 10130101 the seg helper writes,
            // and have no name or protection mode.
            s.execute("insert into trs_seg (seg_id, seg_type, a_id, z_id, delete_state) values ('" + seg + "',10130105,'" + b + "','" + y + "','0')");
            s.execute("insert into trs_seg (seg_id, seg_type, a_id, z_id, delete_state) values ('" + segz + "',10130105,'" + y + "','" + z + "','0')");
            // The route before the cutover is port, wave over B-Y, wave over Y-Z, port, at serials
            // 0 to 3.
            String[][] route = {{"PT-9609A", "10060103"}, {"000110050000000009609031", "10060106"}, {"000110050000000009609032", "10060106"}, {"PT-9609Z", "10060103"}};
            for (int i = 0; i < route.length; i++) {
                if (route[i][1].equals("10060106"))
                    s.execute("insert into trs_dwdmwave (wave_id, wave_no, seg_id, parent_id, delete_state) values ('" + route[i][0] + "','L01','" + (i == 1 ? seg : segz) + "','" + (i == 1 ? seg : segz) + "','0')");
                s.execute("insert into trs_channel_route (channel_id, route_id, route_type, serial_no, delete_state) values ('" + ch + "','" + route[i][0] + "'," + route[i][1] + "," + i + ",'0')");
            }
        }
        String out = trans(p("0", "TRS_NE_CUTOVER") + p("1", "1") + p("2", b) + p("3", y) + p("4", seg) + p("5", nc) + p("6", "create"));
        assertTrue(out.contains("name=\"RESULT\" value=\"true\""), out);
        // Ordering by serial_no and then route_id makes the aggregated string the same on every
        // run.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select listagg(serial_no || ':' || route_type, ' ') within group (order by serial_no, route_id)"
                + " from trs_channel_route where channel_id = '" + ch + "' and delete_state = '0'")) {
            rs.next();
            // The wave over B-Y becomes two waves, so four rows become five, renumbered 0 to 4
            // with the ports still first and last.
            assertEquals("0:10060103 1:10060106 2:10060106 3:10060106 4:10060103", rs.getString(1));
        }
    }
}
