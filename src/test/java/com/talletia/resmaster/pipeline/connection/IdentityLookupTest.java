/*
 * Checks the operations that map a resource to its number, holder, room, ends, type or
 * description. Each test seeds only the rows the lookup reads and compares the response of
 * processBuiz, often as an exact string. Requests come from the class's own fields helper, which
 * carries the arguments in the order they are passed.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** resource identity lookups */
class IdentityLookupTest extends PipelineTestSupport {

    /**
     * Wraps each argument, in order, as a Field with a Value attribute and a String type inside
     * one Fields element; fields("801", "x") gives <Fields><Field Value="801"
     * Type="java.lang.String"/><Field Value="x" Type="java.lang.String"/></Fields>, and no
     * arguments give <Fields></Fields>.
     */
    static String fields(String... values) {
        StringBuilder sb = new StringBuilder("<Fields>");
        for (String v : values) {
            sb.append("<Field Value=\"").append(v).append("\" Type=\"java.lang.String\"/>");
        }
        return sb.append("</Fields>").toString();
    }

    // GetNo reads the number column of the type's table; an unknown type gives ""
    @Test
    void numberByType() throws Exception {
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000133001', 'CS-133', '0')");
        assertEquals("<Data Value=\"CS-133\"/>", processBuiz("GetNo", fields("801", "000108010000000000133001")));
        // With type 999 the same ID yields an empty Value instead of CS-133, so the number is
        // found by type and ID together rather than by ID alone.
        assertEquals("<Data Value=\"\"/>", processBuiz("GetNo", fields("999", "000108010000000000133001")));
    }

    /** GetEqp: the section holding a cable pair (SQL model GetSectByPair) */
    @Test
    void sectionOfPair() throws Exception {
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000133002', 'CS-133b', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000133002', '000108010000000000133002', 7, '0')");
        // The pair row's CABLE_SECT_ID is its only link to the section, and the expected answer is
        // that section's ID.
        assertEquals("<Data Value=\"000108010000000000133002\"/>", processBuiz("GetEqp", fields("802", "000108020000000000133002")));
    }

    /** the equipment of a port (through its card), the rack and room behind a joint box, the joint boxes of a cross box */
    @Test
    void equipmentRoomAndBoxes() throws Exception {
        // The port names its card, and the RME_RES_UNION row pairs that card (Z side) with the
        // equipment (A side), so the equipment takes two steps. Section CS-33 begins at the rack
        // and ends at the joint box, and the rack's POSIT_ID becomes Room. The joint box names its
        // cross box in CNT_BOX_ID.
        sql("INSERT INTO RME_PORT (PORT_ID, PORT_NO, CARD_ID, DELETE_STATE) VALUES ('000103100000000000331001', 'P-33', '000103080000000000331001', '0')",
            "INSERT INTO RME_RES_UNION (A_RES_ID, A_RES_TYPE_ID, Z_RES_ID, Z_RES_TYPE_ID, DELETE_STATE) VALUES ('000103030000000000331001', 303, '000103080000000000331001', 308, '0')",
            "INSERT INTO RME_EQP (EQP_ID, EQP_NO, DELETE_STATE) VALUES ('000103030000000000331001', 'EQ-33', '0')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, DELETE_STATE) VALUES ('000103020000000000331001', 'MDF-33', '000102050000000000331001', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('000108010000000000331001', 'CS-33', 302, '000103020000000000331001', 804, '000108040000000000331001', '0')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, CNT_BOX_ID, DELETE_STATE) VALUES ('000108040000000000331001', 'JB-33', '000108030000000000331001', '0')");
        assertEquals("<Data Value=\"000103030000000000331001\"/>", processBuiz("GetEqp", fields("310", "000103100000000000331001")));
        assertEquals("<Data><Field Rack=\"000103020000000000331001\" Room=\"000102050000000000331001\"/></Data>", processBuiz("GetRoom", fields("804", "000108040000000000331001")));
        assertTrue(processBuiz("GetJNTByCNT", fields("000108030000000000331001", "JB")).contains("Value=\"JB-33\""));
    }

    /** two joint boxes joined by sections both ways (a ring) with a rack behind one: the walk ends and finds the rack once */
    @Test
    void roomBehindARing() throws Exception {
        // Section 1 runs j2 to j1 and section 2 runs j1 to j2, a loop, while section 3 joins the
        // rack to j2; starting at j1 the walk reaches j2 and could circle back to j1 unless it
        // remembers the boxes it has seen.
        String j1 = "000108040000000000334001", j2 = "000108040000000000334002", rack = "000103020000000000334001";
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, POSIT_ID, DELETE_STATE) VALUES ('" + rack + "', 'MDF-334', '000102050000000000334001', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('000108010000000000334001', 804, '" + j2 + "', 804, '" + j1 + "', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('000108010000000000334002', 804, '" + j1 + "', 804, '" + j2 + "', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('000108010000000000334003', 302, '" + rack + "', 804, '" + j2 + "', '0')");
        // The exact match allows a single Field, so the rack must be reported once even though j2
        // is reached by two sections; the timeout fails a walk that does not end.
        assertEquals("<Data><Field Rack=\"" + rack + "\" Room=\"000102050000000000334001\"/></Data>",
                assertTimeoutPreemptively(Duration.ofSeconds(30), () -> processBuiz("GetRoom", fields("804", j1))));
    }

    /** the two ends of a section, a port's type, a restriction code's text, a type's display property */
    @Test
    void endsTypesAndDescriptions() throws Exception {
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('000108010000000000332001', 'CS-332', 803, '000108030000000000332001', 804, '000108040000000000332001', '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, PORT_TYPE_ID, DELETE_STATE) VALUES ('000103100000000000332001', 'P-332', 3321, '0')",
            "MERGE INTO PUB_RESTRICTION (SERIAL_NO, DESC_CHINA) KEY (SERIAL_NO) VALUES (3329001, 'restriction 332')");
        String out = processBuiz("GetAZEqpBySect", fields("801", "000108010000000000332001"));
        assertTrue(out.contains("000108030000000000332001") && out.contains("000108040000000000332001"), out);
        assertTrue(processBuiz("GetPortType", fields("000103100000000000332001")).contains("Value=\"3321\""));
        assertTrue(processBuiz("GetDescByIDFromRestriction", fields("3329001")).contains("restriction 332"));
        assertTrue(processBuiz("GetDisplayProperty", fields("801")).contains("CBL_SECT_NO"));
    }

    /** a pole section (607) and a network-management port (902) by their own tables */
    @Test
    void poleSectionAndManagementPort() throws Exception {
        // Neither row sets DELETE_STATE, yet GetNo is expected to find both numbers in their own
        // tables.
        sql("INSERT INTO PIP_POLESECT (POLESECTID, POLESECTNO) VALUES ('000106070000000009410001', 'PS-941')",
            "INSERT INTO CPN_COMMPORT (COM_PORT_ID, COM_PORT_NO) VALUES ('000109020000000009410001', 'CP-941')");
        assertEquals("<Data Value=\"PS-941\"/>", processBuiz("GetNo", fields("607", "000106070000000009410001")));
        assertEquals("<Data Value=\"CP-941\"/>", processBuiz("GetNo", fields("902", "000109020000000009410001")));
    }
}
