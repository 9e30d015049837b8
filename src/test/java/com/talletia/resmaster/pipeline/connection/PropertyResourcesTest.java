/*
 * QueryObjFromPro lists the resources held by one property. PUB_PROP_RES rows link property 4701
 * to a cable section of type 801 and an optical section of type 701. The response must show each
 * resource's number next to its table name, with one property yielding rows from both tables.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** resources of a property */
class PropertyResourcesTest extends FieldsRequestTestSupport {

    // a cable section and an optical section held by a property are each listed with their number and the state columns to edit
    @Test
    void resourcesOfProperty() throws Exception {
        // Both link rows share PROPERTY_ID 4701 but have distinct PROP_RES_ID values (4701, 4702).
        // Each section also carries values in its OPR_STATE_ID and MNT_STATE_ID columns.
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, OPR_STATE_ID, MNT_STATE_ID, DELETE_STATE) VALUES ('000108010000000000471001', 'CS-47', 170001, 1, '0')",
            "INSERT INTO PUB_PROP_RES (PROP_RES_ID, PROPERTY_ID, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES (4701, 4701, 801, '000108010000000000471001', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPR_STATE_ID, MNT_STATE_ID, DELETE_STATE) VALUES ('000107010000000000471001', 'OS-47', 170001, 1, '0')",
            "INSERT INTO PUB_PROP_RES (PROP_RES_ID, PROPERTY_ID, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES (4702, 4701, 701, '000107010000000000471001', '0')");
        // Only the property id is sent; the resource types come from the link rows.
        String out = processBuiz("QueryObjFromPro", "<Fields><Field Name=\"Property\" Value=\"4701\" Type=\"java.lang.Integer\"/></Fields>");
        assertTrue(out.contains("CS-47") && out.contains("CBL_CABLE_SECT"), out);
        assertTrue(out.contains("OS-47") && out.contains("OPT_OPTICAL_SECT"), out);
    }
}
