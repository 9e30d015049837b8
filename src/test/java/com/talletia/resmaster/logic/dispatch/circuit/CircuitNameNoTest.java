/*
 * Checks three TransServices that name and number new circuits: TransCircuitNaming and
 * TransCircuitCoding build names from the two ends' rooms or NEs, and TransServiceForGetNameNo
 * either continues a numbered batch or returns a usage suffix. Three NEs are seeded across two
 * rooms, with A and B sharing a room, so one pair spans rooms and one does not. Every call goes
 * through trans, which renders id/value pairs as params.
 */
package com.talletia.resmaster.logic.dispatch.circuit;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/**
 * the three TransServices on TransCircuitDAOOracle: names and numbers for new circuits between two NEs, and a
 * batch of circuit numbers from a starting number.
 */
class CircuitNameNoTest extends ServerTestSupport {

    @BeforeAll
    static void data() throws Exception {
        try (Connection c = db(); Statement s = c.createStatement()) {
            // china_name_ab feeds the circuit names (nnA, nnZ) and name_ab feeds the circuit codes
            // (NA, NZ). Both columns are set so the two services can be told apart.
            s.execute("insert into spc_room (room_id, china_name, china_name_ab, name_ab) values ('P11CXRA','nn-room-a','nnA','NA')");
            s.execute("insert into spc_room (room_id, china_name, china_name_ab, name_ab) values ('P11CXRZ','nn-room-z','nnZ','NZ')");
            s.execute("insert into trs_ne (ne_id, ne_name, ne_no, room_id, delete_state) values ('P11CXA','nn-ne-a','NNA','P11CXRA','0')");
            s.execute("insert into trs_ne (ne_id, ne_name, ne_no, room_id, delete_state) values ('P11CXZ','nn-ne-z','NNZ','P11CXRZ','0')");
            // P11CXB is placed in the same room as P11CXA to set up the same-room naming case.
            s.execute("insert into trs_ne (ne_id, ne_name, ne_no, room_id, delete_state) values ('P11CXB','nn-ne-b','NNB','P11CXRA','0')");
        }
    }

    /**
     * params is read as alternating id and value, so an odd count throws
     * ArrayIndexOutOfBoundsException on params[i + 1]. attrs is pasted into the input tag as
     * written, so it must begin with a space when it is not empty.
     */
    static String trans(String subtype, String attrs, String... params) throws Exception {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < params.length; i += 2) {
            b.append("<param id=\"").append(params[i]).append("\" type=\"string\" value=\"").append(params[i + 1]).append("\"/>");
        }
        return processBuiz("TransBuizLogicImpl", "<operation><input maintype=\"logic_dispatch\" subtype=\"" + subtype + "\"" + attrs + ">" + b + "</input></operation>");
    }

    /** circuit names and numbers between NEs in two rooms, and a segment's name */
    @Test
    void namesAndNumbers() throws Exception {
        // number 2 asks for two names. The reply puts them in columns 1 and 2, with serials
        // LE10001 and LE10002 after the room abbreviations nnA-nnZ.
        String out = trans("TransCircuitNaming", "", "id1", "P11CXA", "id2", "P11CXZ", "rate", "10070101", "suffix", "", "number", "2");
        assertTrue(out.contains("result=\"true\"") && out.contains("<column name=\"1\" value=\"nnA-nnZ/LE10001\"/>") && out.contains("<column name=\"2\" value=\"nnA-nnZ/LE10002\"/>"), out);
        // Same request, other service: the codes use the rooms' name_ab values, giving
        // NA-NZ/LE10001 and NA-NZ/LE10002.
        out = trans("TransCircuitCoding", "", "id1", "P11CXA", "id2", "P11CXZ", "rate", "10070101", "suffix", "", "number", "2");
        assertTrue(out.contains("<column name=\"1\" value=\"NA-NZ/LE10001\"/>") && out.contains("<column name=\"2\" value=\"NA-NZ/LE10002\"/>"), out);
        // a batch of circuit numbers from a starting number (version 4): prefix, 6-digit serial, rest
        out = trans("TransServiceForGetNameNo", " restypeid=\"1007\"", "CIRCUIT_NO", "NNC000007/x", "CIRCUIT_NUM", "2");
        assertTrue(out.contains("recordnum=\"2\"") && out.contains("name=\"NO\" value=\"NNC000007/x\"") && out.contains("name=\"NO\" value=\"NNC000008/x\""), out);
    }

    /** two NEs in one room: the room names would not tell the ends apart, so the NE names make the circuit name */
    @Test
    void sameRoomNamesByNes() throws Exception {
        // A and B share room P11CXRA, so the expected name joins the NE names nn-ne-a and nn-ne-b,
        // not the room abbreviations.
        String out = trans("TransCircuitNaming", "", "id1", "P11CXA", "id2", "P11CXB", "rate", "10070101", "suffix", "", "number", "1");
        assertTrue(out.contains("<column name=\"1\" value=\"nn-ne-a-nn-ne-b/LE10001\"/>"), out);
    }

    /** resource type 100701: the circuit suffix is the code of the usage the order names (seeded TRS_CIRCUIT_SUF row of keyword TRS_CIRCUIT_USEAGE) */
    @Test
    void suffixFromTheUsage() throws Exception {
        // The request carries only USEAGE and restypeid 100701. The expected NAME comes from
        // seeded data, not from anything inserted in this class.
        String out = trans("TransServiceForGetNameNo", " restypeid=\"100701\"", "USEAGE", "10070202");
        assertTrue(out.contains("<column name=\"NAME\" value=\"HY\"/>"), out);
    }
}
