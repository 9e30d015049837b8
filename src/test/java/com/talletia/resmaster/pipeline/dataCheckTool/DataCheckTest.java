package com.talletia.resmaster.pipeline.dataCheckTool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.connection.Part13Support;

/** D41 outside-plant data audit */
class DataCheckTest extends Part13Support {

    // D41: the optical connections of an ODF rack (method 11): terminal, module, shelf, pair, section, cable
    @Test
    void odfRackConnections() throws Exception {
        String rack = "000103010000000000411001";
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + rack + "', 'ODF-41', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103130000000000411001', 'S-41', '" + rack + "', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000411001', 'M-41', '000103130000000000411001', '0')",
            "INSERT INTO RME_OPTIC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103170000000000411001', 'T-41', '000103140000000000411001', 3, '0')",
            "INSERT INTO OPT_OPTICAL (OPT_ID, OPT_NO, CAPACITY, DELETE_STATE) VALUES ('000107000000000000411001', 'OPT-41', 12, '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPT_ID, DELETE_STATE) VALUES ('000107010000000000411001', 'OS-41', '000107000000000000411001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000411001', '000107010000000000411001', '7', '0')",
            "INSERT INTO OPT_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('317', '000103170000000000411001', '702', '000107020000000000411001', '0')");
        String out = processBuiz("StatisticInfo", "<Objectaction><Input><Param Method=\"11\" RackId=\"" + rack + "\"/></Input></Objectaction>");
        assertEquals("1", flag(out), out);
        assertTrue(out.contains("M-41") && out.contains("OS-41") && out.contains("OPT-41") && out.contains("ODF-41"), out);
    }

    /** the pairs of a section within a number range, with their states */
    @Test
    void pairsOfSectionInRange() throws Exception {
        String sect = "000108010000000000411001";
        sql("INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, BIG_PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000108020000000000411001', '" + sect + "', 2, 1, 170001, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, BIG_PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000108020000000000411002', '" + sect + "', 9, 1, 170001, '0')");
        String out = processBuiz("QueryPairInfo", "<Objectaction><Input><Param CblSectID=\"" + sect + "\" CblSectNo=\"CS-41\" LittlePair_str=\"1\" LittlePair_end=\"5\"/></Input></Objectaction>");
        assertTrue(out.contains("000108020000000000411001") && !out.contains("000108020000000000411002"), out);
    }

    /** the terminals of a module within a position range, with their working state */
    @Test
    void terminalsOfModuleInRange() throws Exception {
        String module = "000103140000000000412001";
        sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('000103150000000000412001', 'T-412a', '" + module + "', 1, 170001, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('000103150000000000412002', 'T-412b', '" + module + "', 4, 170001, '0')");
        String out = processBuiz("QueryTermInfo", "<Objectaction><Input><Param ModuleID=\"" + module + "\" ModuleNo=\"M-412\" Position_str=\"1\" Position_end=\"3\"/></Input></Objectaction>");
        assertTrue(out.contains("T-412a") && !out.contains("T-412b"), out);
    }
}
