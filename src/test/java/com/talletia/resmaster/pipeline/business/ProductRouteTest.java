/*
 * Checks ProductRoute's operation 31, which answers each ResInfo access id with one objectInfo of
 * labelled res elements. The expected output is built by labels803, so each test only states the
 * resNo values in label order. Data is seeded into ASN_ACCESS, ASN_RES_LINK and ASN_RES_REQUEST,
 * plus the station, box, terminal and restriction rows they point to. An access's ACCESS_TYPE
 * decides whether its link is read as the box link (3) or the MDF link (2).
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** access-service route resources per access id (dispatch op 31 request shape) */
class ProductRouteTest extends PipelineTestSupport {

    /**
     * Builds the expected objectInfo for type 803. There is one res per fixed label, in order;
     * resDesc is the label and resNo is the k-th argument, or empty once the arguments run out. A
     * call with no values therefore gives sixteen blank slots.
     */
    static String labels803(String... resNo) {
        String[] desc = { "局站编码", "交接箱编码", "交接箱入端子1", "交接箱出端子1", "交接箱入端子2", "交接箱出端子2", "分线盒端子1", "分线盒端子2",
                "业务状态", "逻辑号码", "物理号码", "专线号码", "横列端子", "直列端子", "ADSL账号", "业务定单号" };
        StringBuilder sb = new StringBuilder("<objectInfo>");
        // The labels array alone sets the count and order of res elements, so any values beyond
        // the sixteenth are dropped.
        for (int k = 0; k < desc.length; k++) {
            sb.append("<res resDesc=\"").append(desc[k]).append("\" resNo=\"").append(k < resNo.length ? resNo[k] : "").append("\"/>");
        }
        return sb.append("</objectInfo>").toString();
    }

    /** an access with an MDF link (type 2) and a box link (type 3): station and box of the box, box terminals from the highest
     *  layer down, state, MDF terminals, order */
    @Test
    void crossBoxRoute() throws Exception {
        // 917001 is both the restriction's SERIAL_NO and the request's OPR_STATE_ID; that join is
        // how the state text reaches the ninth slot.
        sql("INSERT INTO PUB_RESTRICTION (SERIAL_NO, DESC_CHINA) VALUES (917001, '在用')",
            "INSERT INTO ASN_ACCESS (ACCESS_ID, ACCESS_TYPE, LINK_ID, DELETE_STATE) VALUES ('AC-91', '3', 'LK-91', '0')",
            "INSERT INTO ASN_ACCESS (ACCESS_ID, ACCESS_TYPE, LINK_ID, DELETE_STATE) VALUES ('AC-91', '2', 'LK-92', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('TM-921', 'H1', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('TM-922', 'V1', '0')",
            "INSERT INTO ASN_RES_LINK (LINK_ID, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, DELETE_STATE)"
                + " VALUES ('LK-92', '2', 315, 'TM-921', 302, 'RK-92', 1, '0')",
            "INSERT INTO ASN_RES_LINK (LINK_ID, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, DELETE_STATE)"
                + " VALUES ('LK-92', '3', 315, 'TM-922', 302, 'RK-92', 1, '0')",
            "INSERT INTO ASN_RES_REQUEST (ACCESS_ID, ORDER_CODE, OPR_STATE_ID, DELETE_STATE) VALUES ('AC-91', 'ORD-91', '917001', '0')",
            "INSERT INTO SPC_STATION (STATION_ID, STATION_NO, DELETE_STATE) VALUES ('ST-91', 'STA91', '0')",
            "INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, STATION_ID, DELETE_STATE) VALUES ('BX-91', 'JJX-91', 'ST-91', '0')");
        // Layers 1 to 3 of box link LK-91 carry terminals T1 to T3 under box BX-91. The route
        // lists them from layer 3 down, so T3, T2 and T1 fill the three slots after station and
        // box.
        for (int l = 1; l <= 3; l++) {
            sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, DELETE_STATE) VALUES ('TM-91" + l + "', 'T" + l + "', '0')",
                "INSERT INTO ASN_RES_LINK (LINK_ID, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, DELETE_STATE)"
                    + " VALUES ('LK-91', '" + l + "', 315, 'TM-91" + l + "', 803, 'BX-91', 1, '0')");
        }
        // The MDF link LK-92 gives H1 from layer 2 and V1 from layer 3. They land in the two slots
        // after three empty number slots, and the order code ORD-91 comes last.
        assertEquals("<Output><objectInfos>" + labels803("STA91", "JJX-91", "T3", "T2", "T1", "", "", "", "在用", "", "", "", "H1", "V1", "", "ORD-91")
                + "</objectInfos></Output>", processBuiz("ProductRoute", "<Objectaction><Input Operation=\"31\"><data TypeID=\"\">"
                + "<ResInfo resTypeId=\"803\" AccessId=\"AC-91\"/></data></Input></Objectaction>"));
    }

    /** an access without MDF link rows keeps its route, with blank MDF terminals */
    @Test
    void accessWithoutMdfLinkKeepsItsRoute() throws Exception {
        // Access AC-93 names link LK-93, which has no ASN_RES_LINK rows, and it has no type-2
        // access row.
        sql("INSERT INTO PUB_RESTRICTION (SERIAL_NO, DESC_CHINA) VALUES (917003, '在用')",
            "INSERT INTO ASN_ACCESS (ACCESS_ID, ACCESS_TYPE, LINK_ID, DELETE_STATE) VALUES ('AC-93', '3', 'LK-93', '0')",
            "INSERT INTO ASN_RES_REQUEST (ACCESS_ID, ORDER_CODE, OPR_STATE_ID, DELETE_STATE) VALUES ('AC-93', 'ORD-93', '917003', '0')");
        // The route still carries the state and the order code, with every resource slot blank.
        assertEquals("<Output><objectInfos>" + labels803("", "", "", "", "", "", "", "", "在用", "", "", "", "", "", "", "ORD-93")
                + "</objectInfos></Output>", processBuiz("ProductRoute",
                "<Objectaction><Input Operation=\"31\"><data TypeID=\"\"><ResInfo resTypeId=\"803\" AccessId=\"AC-93\"/></data></Input></Objectaction>"));
    }

    /** the first ResInfo's type is used for every access; an unknown type gives one empty objectInfo per access */
    @Test
    void unknownTypeGivesEmptyObjectInfos() throws Exception {
        // AC-X2 asks for type 803, yet both accesses are answered by the first ResInfo's type 999.
        // That type has no labels, so each access gets an empty objectInfo, and neither access
        // needs seeded rows.
        assertEquals("<Output><objectInfos><objectInfo/><objectInfo/></objectInfos></Output>", processBuiz("ProductRoute",
                "<Objectaction><Input Operation=\"31\"><data TypeID=\"\"><ResInfo resTypeId=\"999\" AccessId=\"AC-X1\"/>"
                + "<ResInfo resTypeId=\"803\" AccessId=\"AC-X2\"/></data></Input></Objectaction>"));
    }
}
