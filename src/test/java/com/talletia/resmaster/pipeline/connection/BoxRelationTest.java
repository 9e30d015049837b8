package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** D45 what a cable box connects */
class BoxRelationTest extends Part13Support {

    // D45: from a cross box through a splice (808) to the joint box at the far end, sections running the same way
    @Test
    void boxThroughSplice() throws Exception {
        String cross = "000108030000000000451001", splice = "000108080000000000451001", joint = "000108040000000000451001";
        sql("INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('" + cross + "', 'CB-45', '0')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, DELETE_STATE) VALUES ('" + joint + "', 'JB-45', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('000108010000000000451001', 'CS-45a', 803, '" + cross + "', 808, '" + splice + "', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('000108010000000000451002', 'CS-45b', 808, '" + splice + "', 804, '" + joint + "', '0')");
        String out = processBuiz("QueryCblBoxRelated", fields("803", cross));
        assertTrue(out.contains("CS-45a") && out.contains("CS-45b") && out.contains("JB-45"), out);
    }
}
