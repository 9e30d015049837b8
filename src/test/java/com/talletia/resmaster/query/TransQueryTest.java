/*
 * Checks the transmission query businesses CircuitBuiz, PortBuiz, RouteBuiz and TSBuiz by sending
 * them paged Objectaction requests and matching the XML they return as text. One circuit, together
 * with its ports, channel, route and time slots, is seeded once for the class in data. Each test
 * then filters on that circuit, and a filter value that misses it must give TotalSize 0. Rows are
 * compared by their exact field order, so any change to a query's column list breaks the endsWith
 * checks.
 */
package com.talletia.resmaster.query;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** transmission web queries of circuits, ports, routes and time slots */
class TransQueryTest extends ServerTestSupport {

    /**
     * One Statement runs every query. execute is used rather than executeUpdate, so any kind of
     * SQL statement is accepted.
     */
    static void sql(String... statements) throws Exception {
        try (java.sql.Connection c = db(); java.sql.Statement s = c.createStatement()) {
            for (String q : statements) {
                s.execute(q);
            }
        }
    }

    /** circuit DL32-001 from NE-A32 port 1-1 to NE-Z32 port 2-1, routed over channel CH-32 on time slot 17 of a 155M slot of section SEG-32 */
    @BeforeAll
    static void data() throws Exception {
        // PUB_RESTRICTION rows under keyword T32 supply the labels the queries print: rate 32001
        // comes back as 2M, state 32003 as 在用32, and bandwidth 32004 as 155M. The use code
        // 10070201 comes back as 数据 in every circuit and port row below.
        sql("INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME) VALUES ('R32A', 'R32A', 'A机房32')",
            "INSERT INTO SPC_ROOM (ROOM_ID, ROOM_NO, CHINA_NAME) VALUES ('R32Z', 'R32Z', 'Z机房32')",
            "INSERT INTO TRS_SYS (SYS_ID, SYS_NAME) VALUES ('SYS32', '传输系统32')",
            "INSERT INTO PUB_RESTRICTION (SERIAL_NO, KEYWORD, ID, DESC_CHINA) VALUES (32001, 'T32', 1, '2M')",
            "INSERT INTO PUB_RESTRICTION (SERIAL_NO, KEYWORD, ID, DESC_CHINA) VALUES (32003, 'T32', 3, '在用32')",
            "INSERT INTO PUB_RESTRICTION (SERIAL_NO, KEYWORD, ID, DESC_CHINA) VALUES (32004, 'T32', 4, '155M')",
            "INSERT INTO TRS_TRS_NE (TRS_NE_ID, NE_NO, SYS_TYPE) VALUES ('NE32A', 'NE-A32', '2')",
            "INSERT INTO TRS_TRS_NE (TRS_NE_ID, NE_NO, SYS_TYPE) VALUES ('NE32Z', 'NE-Z32', '2')",
            "INSERT INTO RME_PORT_TYPE (PORT_TYPE_ID, PORT_TYPE) VALUES (3201, 'E1-32')",
            "INSERT INTO RME_CARD (CARD_ID, CARD_NO, CARD_NAME) VALUES ('CARD32', 'CD32', '支路盘32')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, PORT_TYPE_ID, OPR_STATE_ID) VALUES ('P32A', '1-1', 'CARD32', 3201, 32003)",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, PORT_TYPE_ID, OPR_STATE_ID) VALUES ('P32Z', '2-1', 'CARD32', 3201, 32003)",
            "INSERT INTO TRS_CIRCUIT (CIRCUIT_ID, CIRCUIT_NO, CIRCUIT_NAME, A_TRS_NE_ID, Z_TRS_NE_ID, CIRCUIT_RATE, USEAGE, OPR_STATE_ID, DISPATCH_NO, A_PORT_ID, Z_PORT_ID) "
                + "VALUES ('C32', 'DL32-001', '电路32', 'NE32A', 'NE32Z', 32001, '10070201', 32003, 'DD-32', 'P32A', 'P32Z')",
            "INSERT INTO TRS_CHANNEL (CHANNEL_ID, CHANNEL_NO, CHANNEL_NAME, CIRCUIT_ID) VALUES ('CH32', 'CH-32', '通道32', 'C32')",
            "INSERT INTO TRS_CIRCUIT_ROUTE (CIRCUIT_ID, ROUTE_ID, SERIAL_NO) VALUES ('C32', 'CH32', 1)",
            "INSERT INTO TRS_SEG (SEG_ID, SEG_NO, SEG_NAME) VALUES ('SEG32', 'SEG-32', '复用段32')",
            "INSERT INTO TRS_TS (TS_ID, TS_NO, TS_NAME, BAND_WIDTH, SERIAL_NO, PARENT_TYPE, PARENT_ID, OPR_STATE_ID) VALUES ('TS32P', 'TS-3', 'VC4-3', 32004, 3, 0, 'SEG32', 32003)",
            "INSERT INTO TRS_TS (TS_ID, TS_NO, TS_NAME, BAND_WIDTH, SERIAL_NO, UPPER_TS_ID, PARENT_TYPE, PARENT_ID, OPR_STATE_ID) VALUES ('TS32', 'TS-17', 'VC12-17', 32001, 17, 'TS32P', 0, 'SEG32', 32003)",
            "INSERT INTO TRS_CHANNEL_ROUTE (CHANNEL_ID, ROUTE_ID, ROUTE_TYPE, SERIAL_NO, BEGIN_ROOM_ID, END_ROOM_ID, BEGIN_SYS_ID, END_SYS_ID) VALUES ('CH32', 'TS32', 10060105, 2, 'R32A', 'R32Z', 'SYS32', 'SYS32')");
    }

    /**
     * params are read in pairs of value and condition. For example, ("DL32", "like", "", "=")
     * becomes P0 = DL32 with like and P2 = empty with =. The parameter names use the index i, not
     * the pair number. An odd-length params array throws ArrayIndexOutOfBoundsException on
     * params[i + 1].
     */
    static String query(String business, String... params) throws Exception {
        // StartIndex 0 with StepSize 10 asks for the first page. The responses report it as
        // StartIndex 1.
        StringBuilder b = new StringBuilder("<Objectaction><Action Name=\"query\" Restypeid=\"9029\" StartIndex=\"0\" StepSize=\"10\"><Params>");
        for (int i = 0; i < params.length; i += 2) {
            b.append("<Param PropertyId=\"30\" Name=\"P").append(i).append("\" Value=\"").append(params[i]).append("\" Type=\"4\" Condition=\"").append(params[i + 1]).append("\"/>");
        }
        return processBuiz(business, b.append("</Params></Action></Objectaction>").toString());
    }

    /** circuits by number, with their end elements, rate, use, state and ports */
    @Test
    void circuits() throws Exception {
        // CircuitBuiz takes seven pairs. The first matches circuit numbers with like, and the
        // fourth filters on the rate label. Empty values with = still let the seeded circuit
        // through.
        String out = query("CircuitBuiz", "DL32", "like", "", "=", "", "=", "2M", "=", "", "=", "", "=", "", "=");
        assertTrue(out.startsWith("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data HasMore=\"0\" StartIndex=\"1\" TotalSize=\"1\">"), out);
        // The expected row fields are: number, A element, Z element, rate, use, open time (empty
        // here), state, the dispatch number twice, then the A and Z port numbers.
        assertTrue(out.endsWith("<row><Field Value=\"DL32-001\"/><Field Value=\"NE-A32\"/><Field Value=\"NE-Z32\"/><Field Value=\"2M\"/><Field Value=\"数据\"/><Field Value=\"\"/>"
                + "<Field Value=\"在用32\"/><Field Value=\"DD-32\"/><Field Value=\"DD-32\"/><Field Value=\"1-1\"/><Field Value=\"2-1\"/></row></Data></Output>"), out);
        // Changing only the rate label to 155M removes the 2M circuit, which shows that the fourth
        // pair filters on rate.
        assertTrue(query("CircuitBuiz", "DL32", "like", "", "=", "", "=", "155M", "=", "", "=", "", "=", "", "=").contains("TotalSize=\"0\""));
    }

    /** a circuit's opening time shows under OpenTime */
    @Test
    void circuitOpenTime() throws Exception {
        // This circuit has no name, end elements or ports. Its number starts with OT88 so the DL32
        // like-query in circuits never matches it.
        sql("INSERT INTO TRS_CIRCUIT (CIRCUIT_ID, CIRCUIT_NO, CIRCUIT_RATE, USEAGE, OPR_STATE_ID, DISPATCH_NO, OPEN_TIME) "
                + "VALUES ('C8801', 'OT88-001', 32001, '10070201', 32003, 'DD-88', DATE '2020-05-06')");
        String out = query("CircuitBuiz", "OT88-001", "=", "", "=", "", "=", "", "=", "", "=", "", "=", "", "=");
        // Missing ends and ports come back as empty Value attributes rather than being left out.
        // The opening time is printed in timestamp form, with midnight shown as 00:00:00.0.
        assertTrue(out.endsWith("<row><Field Value=\"OT88-001\"/><Field Value=\"\"/><Field Value=\"\"/><Field Value=\"2M\"/><Field Value=\"数据\"/><Field Value=\"2020-05-06 00:00:00.0\"/>"
                + "<Field Value=\"在用32\"/><Field Value=\"DD-88\"/><Field Value=\"DD-88\"/><Field Value=\"\"/><Field Value=\"\"/></row></Data></Output>"), out);
    }

    /** the circuit ports of an element (each circuit end is a row; the circuit's use is a seeded TRS_CIRCUIT_USEAGE code) */
    @Test
    void ports() throws Exception {
        // The expected A-end row holds the resource kind, element, card name, port number, port
        // type, rate, state, use, circuit number, far element, far port and dispatch number.
        String aEnd = "<row><Field Value=\"设备\"/><Field Value=\"NE-A32\"/><Field Value=\"支路盘32\"/><Field Value=\"1-1\"/><Field Value=\"E1-32\"/><Field Value=\"2M\"/><Field Value=\"在用32\"/>"
                + "<Field Value=\"数据\"/><Field Value=\"DL32-001\"/><Field Value=\"NE-Z32\"/><Field Value=\"2-1\"/><Field Value=\"DD-32\"/></row>";
        // Filtering on the element name NE-A32 returns only the A end.
        String out = query("PortBuiz", "NE-A32", "=", "", "=", "", "=", "", "=");
        assertTrue(out.contains("TotalSize=\"1\"") && out.endsWith(aEnd + "</Data></Output>"), out);
        // Filtering by port type 3201 and card number CD32 matches both ends of the circuit, so
        // the result has two rows.
        out = query("PortBuiz", "", "=", "3201", "=", "", "=", "CD32", "=");
        assertTrue(out.contains("TotalSize=\"2\"") && out.contains(aEnd) && out.contains("<Field Value=\"NE-Z32\"/><Field Value=\"支路盘32\"/><Field Value=\"2-1\"/>"), out);
    }

    /** the route of a circuit: system, rooms and channel time slot */
    @Test
    void routes() throws Exception {
        String out = query("RouteBuiz", "DL32-001", "=", "", "=");
        // The route field joins the system name, a colon, the A room, the time-slot label and the
        // Z room. The label combines the parent slot's serial 3 and the slot's serial 17 into
        // 3#VC4/17#VC12, and its angle brackets are escaped as &lt; and &gt; in the XML.
        assertTrue(out.endsWith("<row><Field Value=\"C32\"/><Field Value=\"DL32-001\"/><Field Value=\"电路32\"/><Field Value=\"传输系统32:A机房32&lt;3#VC4/17#VC12&gt;Z机房32\"/></row></Data></Output>"), out);
    }

    /** StepSize -1 asks for every row, unpaged */
    @Test
    void unpagedRoutes() throws Exception {
        // The request is written out by hand because query always sends StepSize 10. The parameter
        // names P0 and P2 match what query would produce for two pairs.
        String out = processBuiz("RouteBuiz", "<Objectaction><Action Name=\"query\" Restypeid=\"9029\" StartIndex=\"0\" StepSize=\"-1\"><Params>"
                + "<Param PropertyId=\"30\" Name=\"P0\" Value=\"DL32-001\" Type=\"4\" Condition=\"=\"/><Param PropertyId=\"30\" Name=\"P2\" Value=\"\" Type=\"4\" Condition=\"=\"/>"
                + "</Params></Action></Objectaction>");
        // With paging turned off, the single route row must still come out the same as in the
        // paged query.
        assertTrue(out.endsWith("<row><Field Value=\"C32\"/><Field Value=\"DL32-001\"/><Field Value=\"电路32\"/>"
                + "<Field Value=\"传输系统32:A机房32&lt;3#VC4/17#VC12&gt;Z机房32\"/></row></Data></Output>"), out);
    }

    /** the time slots of a system's routes with their section */
    @Test
    void timeSlots() throws Exception {
        // TSBuiz takes seven pairs. The third pair names the system and the fourth the section
        // number.
        String out = query("TSBuiz", "", "=", "", "=", "SYS32", "=", "SEG-32", "=", "", "=", "", "=", "", "=");
        // The slot row shows the 17th VC12 slot with the bandwidth label 2M, then its section, its
        // circuit, the rooms at each end, and the system.
        assertTrue(out.endsWith("<row><Field Value=\"TS-17\"/><Field Value=\"VC12-17\"/><Field Value=\"2M\"/><Field Value=\"#VC12\"/><Field Value=\"在用32\"/><Field Value=\"SEG-32\"/><Field Value=\"复用段32\"/>"
                + "<Field Value=\"DL32-001\"/><Field Value=\"电路32\"/><Field Value=\"A机房32\"/><Field Value=\"Z机房32\"/><Field Value=\"传输系统32\"/></row></Data></Output>"), out);
        // A section number with no slots gives an empty result.
        assertTrue(query("TSBuiz", "", "=", "", "=", "SYS32", "=", "SEG-99", "=", "", "=", "", "=", "", "=").contains("TotalSize=\"0\""));
    }

    /** a condition outside the operator list; an unknown action */
    @Test
    void badCondition() throws Exception {
        // A Condition value outside the operators the handler accepts is rejected with Value -1
        // and no Data element.
        assertEquals("<Output><ErrorFlag Description=\"Unsupported query condition\" Value=\"-1\"/></Output>", query("RouteBuiz", "DL32-001", "or 1=1 --", "", "="));
        // An Action name other than query is rejected with a different description from an
        // unsupported condition.
        assertEquals("<Output><ErrorFlag Description=\"Invalid query condition\" Value=\"-1\"/></Output>", processBuiz("CircuitBuiz", "<Objectaction><Action Name=\"other\"/></Objectaction>"));
    }
}
