/*
 * Links equipment to a service region, releases it, then links it again, reading
 * SPC_SERVICE_REGION_RELATION after each step. All three calls go to the ServiceRegion handler,
 * and only the action name differs.
 */
package com.talletia.resmaster.pipeline.business.space;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** link and unlink equipment to a service region */
class ServiceRegionTest extends PipelineTestSupport {

    @Test
    void relateReleaseAndRelateAgain() throws Exception {
        String relate = "<objectaction><action name=\"relateeqp\" staffid=\"67\" machineip=\"127.0.0.1\"><row>"
                + "<param name=\"service_region_id\" value=\"SR-67\"/><param name=\"res_type_id\" value=\"302\"/>"
                + "<param name=\"res_id\" value=\"000103020000000000067001\"/></row></action></objectaction>";
        // On success this handler's flag is 0, unlike the segment handlers, which return 1.
        assertEquals("<Output><ErrorFlag Description=\"Operation succeeded\" Value=\"0\"/></Output>", processBuiz("ServiceRegion", relate));
        String id = value("SELECT RELATION_ID FROM SPC_SERVICE_REGION_RELATION WHERE SERVICE_REGION_ID='SR-67'");
        // The relation id is generated with the prefix 00010223.
        assertEquals("00010223", id.substring(0, 8));
        processBuiz("ServiceRegion", relate.replace("relateeqp", "releaseeqp"));
        assertEquals("1", value("SELECT DELETE_STATE FROM SPC_SERVICE_REGION_RELATION WHERE SERVICE_REGION_ID='SR-67'"));
        // relating again revives the released row instead of adding one
        processBuiz("ServiceRegion", relate);
        assertEquals("1|0", value("SELECT COUNT(*), MAX(DELETE_STATE) FROM SPC_SERVICE_REGION_RELATION WHERE SERVICE_REGION_ID='SR-67'"));
    }
}
