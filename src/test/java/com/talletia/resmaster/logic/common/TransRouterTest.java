/*
 * Drives the router that looks up a trs_service row by maintype and subtype. A row with no class
 * runs its SQL with the request's params, and a row naming a class passes the request to that
 * class. data() seeds three NEs, two segments between NE1 and NE2 (only SEG2 has a timeslot),
 * circuit P10CIR1 routed over SEG1, and the template row P10/NeByName. trans() wraps params in an
 * operation request, param() builds one typed positional parameter, and col() reads a single value
 * to check what a call left in the tables.
 */
package com.talletia.resmaster.logic.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.logic.common.service.TransDeleteTopoBuizObject;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

/** the trs_service router (TransBuizLogicImpl -> TransMain), guarded SQL batches, logical delete, stored procedures */
class TransRouterTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P10NE1', 'p10-ne1', '0')");
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P10NE2', 'p10-ne2', '0')");
            s.execute("insert into trs_ne (ne_id, ne_name, delete_state) values ('P10NE3', 'p10-ne3', '0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, delete_state) values ('P10SEG1', 'p10-seg1', 'P10NE1', 'P10NE2', '0')");
            s.execute("insert into trs_seg (seg_id, seg_name, a_id, z_id, delete_state) values ('P10SEG2', 'p10-seg2', 'P10NE1', 'P10NE2', '0')");
            s.execute("insert into trs_ts (ts_id, seg_id, delete_state) values ('P10TS1', 'P10SEG2', '0')");
            s.execute("insert into trs_circuit (circuit_id, circuit_name, delete_state) values ('P10CIR1', 'p10-cir1', '0')");
            s.execute("insert into trs_circuit_route (circuit_id, route_id, route_type, delete_state) values ('P10CIR1', 'P10SEG1', 1, '0')");
            // The class is null, so the sql column itself is the query. Its single ? takes the
            // request param with id 1.
            s.execute("insert into trs_service (maintype, subtype, class, sql) values ('P10', 'NeByName', null, 'select ne_id, ne_name from trs_ne where ne_name = ?')");
        }
    }

    static String trans(String maintype, String subtype, String body) throws Exception {
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"" + maintype + "\" subtype=\"" + subtype + "\">" + body + "</input></operation>");
    }

    static String param(String id, String type, String value) {
        return "<param id=\"" + id + "\" type=\"" + type + "\" value=\"" + value + "\"/>";
    }

    static String col(Connection c, String sql) throws Exception {
        try (ResultSet rs = c.createStatement().executeQuery(sql)) {
            return rs.next() ? rs.getString(1) : null;
        }
    }

    @Test
    void sqlTemplateRowRunsItsQuery() throws Exception {
        // Only the NE whose name equals the param is returned, with its columns written as column
        // elements.
        String out = trans("P10", "NeByName", param("1", "string", "p10-ne1"));
        assertTrue(out.contains("result=\"true\"") && out.contains("<column name=\"ne_id\" value=\"P10NE1\"/>"), out);
    }

    @Test
    void unknownTypeIsAnErrorNode() throws Exception {
        String out = trans("P10", "NoSuchSubtype", "");
        // A subtype with no trs_service row returns result false and an error element, not an
        // exception.
        assertTrue(out.contains("result=\"false\"") && out.contains("<error description=\"No service is configured for this main type and sub type\""), out);
    }

    @Test
    void guardedDeleteStopsOnItsCheckAndRunsOtherwise() throws Exception {
        // a NE with a segment: the "if" query's errormsg comes back, nothing is changed
        String out = trans("logic_delete", "trs_ne", "<if>" + param("1", "string", "P10NE1") + param("2", "string", "P10NE1")
                + "</if><action>" + param("1", "string", "P10NE1") + "</action>");
        // NE1 has segments, so the check of the logic_delete/trs_ne row stops the call. The reply
        // carries that check's message text.
        assertTrue(out.contains("result=\"false\"") && out.contains("复用段"), out);
        // a NE without segments is marked deleted
        out = trans("logic_delete", "trs_ne", "<if>" + param("1", "string", "P10NE3") + param("2", "string", "P10NE3")
                + "</if><action>" + param("1", "string", "P10NE3") + "</action>");
        assertTrue(out.contains("result=\"true\""), out);
        try (Connection c = db()) {
            // Only NE3, which has no segment, is marked deleted. NE1 still has delete_state 0
            // after its refused delete.
            assertEquals("1", col(c, "select delete_state from trs_ne where ne_id = 'P10NE3'"));
            assertEquals("0", col(c, "select delete_state from trs_ne where ne_id = 'P10NE1'"));
        }
    }

    /** a complex row whose single part has no action still runs its batch action */
    @Test
    void complexBatchRunsWithoutASingleAction() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // The row's single part is empty. Its batch action has two ?, filled from the
            // request's batch action params in order.
            s.execute("insert into trs_service (maintype, subtype, class, sql) values ('P10', 'Complex', 'com.talletia.resmaster.logic.common.service.TransComplexImpl',"
                    + " '<single></single><batch><action>update trs_ne set ne_no = ? where ne_id = ?</action></batch>')");
        }
        // Param 1 fills ne_no and param 2 fills ne_id, so NE2's number becomes p10-no2.
        String out = trans("P10", "Complex", "<batch><action>" + param("1", "string", "p10-no2") + param("2", "string", "P10NE2") + "</action></batch>");
        assertTrue(out.contains("result=\"true\""), out);
        try (Connection c = db()) {
            assertEquals("p10-no2", col(c, "select ne_no from trs_ne where ne_id = 'P10NE2'"));
        }
    }

    /** the delete pub/topo calls in the server's JVM, one id for every ? of the row's template */
    @Test
    void topologyDeleteOfASegment() throws Exception {
        // One document is shared across all three delete calls. Each returned element is searched
        // for its own output child.
        Document doc = XMLDocUtils.createDocument();
        // SEG1 is deleted even though circuit P10CIR1 is routed over it. SEG2 is refused, and its
        // timeslot P10TS1 is the only seeded difference between the two segments.
        Element out = TransDeleteTopoBuizObject.delete(1003, "P10SEG1", doc);
        assertEquals("true", ((Element) out.getElementsByTagName("output").item(0)).getAttribute("result"));
        Element refused = TransDeleteTopoBuizObject.delete(1003, "P10SEG2", doc);
        assertEquals("false", ((Element) refused.getElementsByTagName("output").item(0)).getAttribute("result"));
        // An unknown type 999 also returns result false.
        assertEquals("false", ((Element) TransDeleteTopoBuizObject.delete(999, "X", doc).getElementsByTagName("output").item(0)).getAttribute("result"));
        try (Connection c = db()) {
            assertEquals("1", col(c, "select delete_state from trs_seg where seg_id = 'P10SEG1'"));
            assertEquals("0", col(c, "select delete_state from trs_seg where seg_id = 'P10SEG2'"));
        }
    }

    /** a segment whose timeslot GET_SUB_RESOURCE made (by its parent_id) is not deleted */
    @Test
    void segmentWithAProgramMadeTimeslotIsKept() throws Exception {
        String seg = "000110030000000009470001";
        try (Connection c = db(); Statement s = c.createStatement()) {
            s.execute("insert into trs_seg (seg_id, seg_name, delete_state) values ('" + seg + "', 'h7-seg', '0')");
        }
        // Param 0 names GET_SUB_RESOURCE and param 1 is the segment id. After this call, the
        // segment has a timeslot with that segment as its parent_id.
        trans("TRS", "UNIVERSAL", param("0", "string", "GET_SUB_RESOURCE") + param("1", "string", seg) + param("2", "string", ""));
        // Param 2 gives type 1003 and param 3 gives the segment. The reply's refusal message
        // mentions the timeslot on the segment, and delete_state stays 0.
        String out = trans("PubTopo", "PubTopoDelLinkResImpl", param("1", "string", "H7LINK") + param("2", "string", "1003") + param("3", "string", seg));
        assertTrue(out.contains("复用段上还有时隙"), out);
        try (Connection c = db()) {
            assertEquals("0", col(c, "select delete_state from trs_seg where seg_id = '" + seg + "'"));
        }
    }

    /** a procedure named by the caller (ProcedureCall) and SP_RES_ROUTE (CircuitRoute) */
    @Test
    void procedureCallsReturnTheOutValue() throws Exception {
        // Param 0 names the procedure and params 1 to 5 are its arguments in order. With type 1001
        // and P10SEG1, the result is the name of circuit P10CIR1, which is routed over that
        // segment.
        String out = trans("Data", "ProcedureCall", param("0", "string", "SP_RES_ROUTE") + param("1", "number", "1001")
                + param("2", "string", "P10SEG1") + param("3", "number", "0") + param("4", "string", "p10") + param("5", "number", "0"));
        assertTrue(out.contains("result=\"p10-cir1\""), out);
        // CircuitRoute calls SP_RES_ROUTE without a name param. With these arguments, its result
        // is "1:p10-cir1" rather than the bare name.
        out = trans("Data", "CircuitRoute", param("1", "number", "1001") + param("2", "string", "P10SEG1")
                + param("3", "number", "1") + param("4", "string", "") + param("5", "number", "1"));
        assertTrue(out.contains("result=\"1:p10-cir1\""), out);
        // A name that carries a semicolon and a second statement gives no p10 result.
        out = trans("Data", "ProcedureCall", param("0", "string", "SP_RES_ROUTE;drop table x") + param("1", "number", "1"));
        assertTrue(!out.contains("result=\"p10"), out);
    }

    /** a procedure call that fails is answered with an error, not with an empty result */
    @Test
    void failedProcedureCallIsAnError() throws Exception {
        // An unknown procedure returns result false, not an empty result.
        String out = trans("Data", "ProcedureCall", param("0", "string", "SP_NOT_THERE") + param("1", "number", "1"));
        assertTrue(out.contains("result=\"false\""), out);
    }
}
