/*
 * Tests operation 31 of RMEDispatchBuiz, which reports the resources along an access id's route.
 * Each test seeds ASN_ACCESS, ASN_RES_LINK and the port and equipment rows with sql, then checks
 * the reply's res elements by their resDesc. The data TypeID picks the kind of access: 1 for PSTN,
 * 2 for DSLAM and 3 for LAN, as the test comments describe.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** port and business info per access id (the dispatch router RMEDispatchBuiz, operation 31) */
class AccessPortInfoTest extends PipelineTestSupport {

    /** a PSTN access whose first route layer is a switch port: the port's number and its equipment are reported */
    @Test
    void pstnPortOfAccess() throws Exception {
        // The layer-1 link row names port PT-12 (type 310) and its parent equipment EQ-12 (type
        // 301). The reply reaches PORT_NO and EQP_NO through these ids.
        sql("INSERT INTO ASN_ACCESS (ACCESS_ID, ACCESS_TYPE, LINK_ID, DELETE_STATE) VALUES ('AC-12', '2', 'LK-12', '0')",
            "INSERT INTO ASN_RES_LINK (LINK_ID, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_TYPE_ID, PARENT_RES_ID, DELETE_STATE)"
                + " VALUES ('LK-12', '1', 310, 'PT-12', 301, 'EQ-12', '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, DELETE_STATE) VALUES ('PT-12', 'P-0012', '0')",
            "INSERT INTO RME_EQP (EQP_ID, EQP_NO, DELETE_STATE) VALUES ('EQ-12', 'SW-12', '0')");
        String out = processBuiz("RMEDispatchBuiz", "<Objectaction><Input Operation=\"31\"><data TypeID=\"1\">"
                + "<ResInfo resTypeId=\"302\" AccessId=\"AC-12\"/></data></Input></Objectaction>");
        // No office row is seeded, so that entry still comes first but with an empty id and
        // number.
        assertTrue(out.startsWith("<Output><objectInfos><objectInfo><res resDesc=\"局站编码\" resId=\"\" resNo=\"\"/>"
                + "<res resDesc=\"设备编码\" resId=\"EQ-12\" resNo=\"SW-12\"/>"), out);
        assertTrue(out.contains("<res resDesc=\"端口编码\" resId=\"PT-12\" resNo=\"P-0012\"/>"), out);
    }

    /** a DSLAM access without a route is refused, where a PSTN access without one is still reported with blanks */
    @Test
    void dslamAccessWithoutRoute() throws Exception {
        // AC-19 is never seeded, so it has no route. TypeID 2 answers with a plain error string,
        // while TypeID 1 below still returns an empty port entry.
        assertEquals("error:processBuiz,not route", processBuiz("RMEDispatchBuiz", "<Objectaction><Input Operation=\"31\"><data TypeID=\"2\">"
                + "<ResInfo resTypeId=\"302\" AccessId=\"AC-19\"/></data></Input></Objectaction>"));
        assertTrue(processBuiz("RMEDispatchBuiz", "<Objectaction><Input Operation=\"31\"><data TypeID=\"1\">"
                + "<ResInfo resTypeId=\"302\" AccessId=\"AC-19\"/></data></Input></Objectaction>").contains("<res resDesc=\"端口编码\" resId=\"\" resNo=\"\"/>"));
    }

    /** TypeID 3: a LAN access on a switch port: the equipment's address and the port's SLA */
    @Test
    void netSwitchPort() throws Exception {
        // Here LAYER is given as a number, RES_TYPE_ID as a string, and PARENT_RES_TYPE_ID is left
        // out. The RME_SWITCH_PORT row gives PT9410001 a VLAN range.
        sql("INSERT INTO RME_EQP (EQP_ID, EQP_NO, ADDRESS, DELETE_STATE) VALUES ('EQ9410001', 'SW-941', '12 Quay St', '0')",
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, OPR_STATE_ID, SLA, DELETE_STATE) VALUES ('PT9410001', 'P-941', 170002, 'SILVER', '0')",
            "INSERT INTO RME_SWITCH_PORT (PORT_ID, VLAN_RANGE, DELETE_STATE) VALUES ('PT9410001', '100-200', '0')",
            "INSERT INTO ASN_ACCESS (ACCESS_ID, ACCESS_TYPE, LINK_ID, DELETE_STATE) VALUES ('AC9410001', '2', 'LK9410001', '0')",
            "INSERT INTO ASN_RES_LINK (LINK_ID, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_ID) VALUES ('LK9410001', 1, '310', 'PT9410001', 'EQ9410001')");
        String out = processBuiz("RMEDispatchBuiz", "<Objectaction><Input Operation=\"31\"><data TypeID=\"3\">"
                + "<ResInfo resTypeId=\"2001\" AccessId=\"AC9410001\"/></data></Input></Objectaction>");
        // The equipment's ADDRESS comes back as a resNo, and the SLA entry has an empty resId.
        assertTrue(out.contains("resNo=\"12 Quay St\"") && out.contains("<res resDesc=\"SLA级别\" resId=\"\" resNo=\"SILVER\"/>"), out);
    }
}
