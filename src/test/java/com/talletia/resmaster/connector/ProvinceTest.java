/*
 * Drives provincial interface codes through the method-dispatcher bean and checks both the XML
 * answers and the rows they change. Each test seeds the tables a request reads and sends the
 * request through call, which wraps it in an interface envelope. It then queries the database
 * again with DominateSyncTest.col. The tests share one database, so each seeds rows under ids of
 * its own (the 59, 60 and 61/62 families).
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.connector.callmethod.ejb.CallMethodEJBHome;

/** provincial callers through the method dispatcher: number functions and the circuit query */
public class ProvinceTest extends ServerTestSupport {

    /**
     * Puts request, unescaped, inside the item element of an interface element whose code
     * attribute selects the handler, so the request's own tags become child markup. A new bean is
     * created from the home on every call, and ResSyncTest sends its sync requests through this
     * same method.
     */
    static String call(String code, String request) throws Exception {
        return home("ejb/resmaster/connector/CallMethodEJB", CallMethodEJBHome.class).create()
            .CallMethod("<interface><interfacecode code=\"" + code + "\"><item>" + request + "</item></interfacecode></interface>");
    }

    @Test
    void accountUniqueForAProvincialCaller() throws Exception {
        String req = "<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1003</OPERATE_TYPE><OPERATE_CONTENT><ACCOUNT_TYPE>6067</ACCOUNT_TYPE>"
            + "<ACCOUNTS>prov60.example</ACCOUNTS><OPTYPE>01</OPTYPE><BOROUGH></BOROUGH></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>";
        // The first check of an account not yet held answers Y and records the account, so the
        // same request tells a read-only check apart from one that writes.
        String first = call("accountunique", req);
        assertTrue(first.contains("<ACCOUNTS>prov60.example</ACCOUNTS><STATE/><RESULT>Y</RESULT>"), first);
        // Exactly one live code_domain row exists after the first call; the count is compared as
        // the string 1.
        assertEquals("1", DominateSyncTest.col("select count(*) from code_domain where domain_name='prov60.example' and delete_state='0'"));
        // The identical request again: the account is now held, so the answer turns to N.
        assertTrue(call("accountunique", req).contains("<RESULT>N</RESULT>"));
        // the PIN of a PHS number, read through its SIM card
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The PIN is reached by chaining phone code 13391000060 in code_res to code_phs by
            // code_id, then to iccid by iccid_id IC-60, whose pin 6060 must come back in RESULT.
            s.executeUpdate("insert into code_res (code_id, code_name, res_type_id, delete_state) values ('000160010000000000000060', '13391000060', 6001, '0')");
            s.executeUpdate("insert into code_phs (code_id, iccid_id, delete_state) values ('000160010000000000000060', 'IC-60', '0')");
            s.executeUpdate("insert into iccid (iccid_id, iccid, pin) values ('IC-60', '8986060', 6060)");
        }
        String pin = call("pinquery", "<AssetMgmt-Asset><OPERATE_TYPE>1005</OPERATE_TYPE><AssetMgmt-AssetXA><ASSET_Id>60</ASSET_Id>"
            + "<PHONE_CODE>13391000060</PHONE_CODE><STATE_DATE>2026-12-15</STATE_DATE></AssetMgmt-AssetXA></AssetMgmt-Asset>");
        // The answer echoes PHONE_CODE, leaves STATE empty and puts the PIN in RESULT.
        assertTrue(pin.contains("<PHONE_CODE>13391000060</PHONE_CODE><STATE/><RESULT>6060</RESULT>"), pin);
    }

    @Test
    void aFailingCallGivesItsErrorText() throws Exception { // the dispatcher's answer to a code it has no interface for
        // An unknown code is not thrown as an exception: the dispatcher returns its fixed error
        // text, naming the code, as the whole answer string.
        String out = call("nosuch46", "<query/>");
        assertEquals("没有找到接口编码为：nosuch46 的接口信息，无法处理", out);
    }

    @Test
    void numberPreoccupiedForAProvincialCaller() throws Exception {
        // a free number of region code 0960 (type 6001, read with its region code) and a free one of type 6002 (no region)
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.executeUpdate("insert into code_regioncode (regioncode_id, regioncode, delete_state) values ('RC-60', '0960', '0')");
            s.executeUpdate("insert into code_res (code_id, code_name, res_type_id, regioncode_id, is_phs, opr_state_id, delete_state)"
                + " values ('000160010000000000000061', '5556061', 6001, 'RC-60', '0', 170001, '0'), ('000160020000000000000062', '5556062', 6002, NULL, '0', 170001, '0')");
        }
        // Each row is type, number and expected NUMBER_ID. Both are sent with BOROUGH 0960, which
        // matches the region of the 6001 number while the 6002 number has none. Each must come
        // back with its own code_id and Y, and move from state 170001 to 170014.
        for (String[] n : new String[][] {{"6001", "5556061", "000160010000000000000061"}, {"6002", "5556062", "000160020000000000000062"}}) {
            String out = call("numberpreoccupied", "<RIM_OPERATE_PACKAGE><OPERATE_TYPE>1001</OPERATE_TYPE><OPERATE_CONTENT><TELETYPE>" + n[0]
                + "</TELETYPE><BOROUGH>0960</BOROUGH><NUMBER>" + n[1] + "</NUMBER><OPTYPE>01</OPTYPE><DEPOSITION>N</DEPOSITION><NAME>p60</NAME></OPERATE_CONTENT></RIM_OPERATE_PACKAGE>");
            assertTrue(out.contains("<NUMBER_ID>" + n[2] + "</NUMBER_ID>") && out.contains("<RESULT>Y</RESULT>"), out);
            assertEquals("170014", DominateSyncTest.col("select opr_state_id from code_res where code_id='" + n[2] + "'"));
        }
    }

    @Test
    void circuitRouteBetweenTwoStations() throws Exception {
        // circuit PV59 from room R59A: one channel over time slot 3/12 of segment S59 (NE N59A in R59A / station A59 to
        // NE N59Z in R59Z / station Z59) of system SYS59
        try (Connection c = db(); Statement s = c.createStatement()) {
            // Seeds the chain the query walks: circuit to circuit route to channel CH59, then
            // channel route to slot TS59 and slot parent to segment S59. Segment ends lead to NEs,
            // NEs to rooms and rooms to stations, and trs_sysne ties NE N59A to system SYS59.
            s.executeUpdate("insert into spc_station (station_id, china_name, delete_state) values ('A59', 'station a59', '0'), ('Z59', 'station z59', '0')");
            s.executeUpdate("insert into spc_room (room_id, china_name, station_id, delete_state) values ('R59A', 'room a59', 'A59', '0'), ('R59Z', 'room z59', 'Z59', '0')");
            s.executeUpdate("insert into trs_ne (ne_id, room_id, delete_state) values ('N59A', 'R59A', '0'), ('N59Z', 'R59Z', '0')");
            s.executeUpdate("insert into trs_sys (sys_id, sys_name, delete_state) values ('SYS59', 'SDH59', '0')");
            s.executeUpdate("insert into trs_sysne (ne_id, sys_id, delete_state) values ('N59A', 'SYS59', '0')");
            s.executeUpdate("insert into trs_seg (seg_id, a_id, z_id, delete_state) values ('S59', 'N59A', 'N59Z', '0')");
            s.executeUpdate("insert into trs_ts (ts_id, ts_name, ts_no, parent_id, delete_state) values ('TS59', '12', '3/12', 'S59', '0')");
            s.executeUpdate("insert into trs_channel_route (channel_id, route_id, serial_no, delete_state) values ('CH59', 'TS59', 1, '0')");
            s.executeUpdate("insert into trs_circuit (circuit_id, circuit_name, begin_room_id, delete_state) values ('0001100700000000000PV059', 'PROV-CIR-59', 'R59A', '0')");
            s.executeUpdate("insert into trs_circuit_route (circuit_id, route_id, serial_no, delete_state) values ('0001100700000000000PV059', 'CH59', 1, '0')");
        }
        // Looks up by circuit name and by the stations' china_name values; the empty circuitid
        // comes back as an empty attribute.
        String out = call("querycircuitofprov", "<province><circuitid type=\"string\" value=\"\"/><circuitname type=\"string\" value=\"PROV-CIR-59\"/>"
            + "<startstation type=\"string\" value=\"station a59\"/><endstation type=\"string\" value=\"station z59\"/></province>");
        // The router value is built from the system name and the slot name, SDH59 and 12, giving
        // ＜SDH59/12＞ in full-width angle brackets; the slot number 3/12 does not appear.
        assertTrue(out.contains("<circuit circuitid=\"\" circuitname=\"PROV-CIR-59\"><segment><router type=\"string\" value=\"＜SDH59/12＞\"/></segment>"), out);
    }
}
