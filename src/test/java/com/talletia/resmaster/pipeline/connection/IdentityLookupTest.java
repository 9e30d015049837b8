package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** D33 resource identity lookups */
class IdentityLookupTest extends PipelineTestSupport {

    static String fields(String... values) {
        StringBuilder sb = new StringBuilder("<Fields>");
        for (String v : values) {
            sb.append("<Field Value=\"").append(v).append("\" Type=\"java.lang.String\"/>");
        }
        return sb.append("</Fields>").toString();
    }

    /** GetNo reads the number column of the type's table; an unknown type gives "" */
    @Test
    void numberByType() throws Exception {
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000133001', 'CS-133', '0')");
        assertEquals("<Data Value=\"CS-133\"/>", processBuiz("GetNo", fields("801", "000108010000000000133001")));
        assertEquals("<Data Value=\"\"/>", processBuiz("GetNo", fields("999", "000108010000000000133001")));
    }

    /** GetEqp: the section holding a cable pair (SQL model GetSectByPair) */
    @Test
    void sectionOfPair() throws Exception {
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('000108010000000000133002', 'CS-133b', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000133002', '000108010000000000133002', 7, '0')");
        assertEquals("<Data Value=\"000108010000000000133002\"/>", processBuiz("GetEqp", fields("802", "000108020000000000133002")));
    }
}
