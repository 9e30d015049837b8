/*
 * Sends CDMA number orders to the dominate bean's CDMACodeArchive. It checks that an archived
 * number leaves a request row carrying the order's customer, and that an order without a region is
 * rejected with an exception.
 */
package com.talletia.resmaster.connector;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** C-net mobile numbers archived through the dominate bean */
public class CdmaTest extends ServerTestSupport {

    static String biz(String code, String value) {
        return "<BizParam><ParamDesc>" + code + "</ParamDesc><ParamCode>" + code + "</ParamCode><Value>" + value + "</Value></BizParam>";
    }

    /**
     * The number also forms the product, order and work order codes, while region, product, staff
     * and customer are fixed business parameters.
     */
    static String request(String nbr, String actType) {
        return "<Data><ServiceAttr><Params><SysParam><ProdId>P-" + nbr + "</ProdId><OrderCode>ORD-" + nbr + "</OrderCode><WorkOrderCode>WK-" + nbr
            + "</WorkOrderCode><ActType>" + actType + "</ActType></SysParam>"
            + biz("ParentRegionId", "0991") + biz("RequestTime", "2026-12-15 01:00:00") + biz("IndepProdId", "2441") + biz("IndepProdName", "CDMA")
            + biz("StaffId", "1") + biz("CDMACode", nbr) + biz("CustId", "C-44") + biz("CustName", "cdma cust") + "</Params></ServiceAttr></Data>";
    }

    @Test
    void cdmaNumberArchived() throws Exception {
        String out = DominateSyncTest.bean().CDMACodeArchive(request("13344000044", "101"));
        assertTrue(out.contains("<Result>0</Result>"), out);
        // The archive row is found by the number in code_name, and its customer columns come from
        // the CustId and CustName parameters.
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery("select cust_id, cust_name from asn_res_request where code_name='13344000044'")) {
            assertTrue(rs.next());
            assertEquals("C-44", rs.getString(1));
            assertEquals("cdma cust", rs.getString(2));
        }
    }

    @Test
    void regionIsRequired() throws Exception {
        // replace renames every occurrence, so both the ParamDesc and the ParamCode of the region
        // disappear, and the bean throws instead of replying with an error Result.
        Exception e = assertThrows(Exception.class, () -> DominateSyncTest.bean().CDMACodeArchive(request("13344000045", "101").replace("ParentRegionId", "OtherParam")));
        assertTrue(e.getMessage().contains("区号节点不可以为空"), e.getMessage());
    }
}
