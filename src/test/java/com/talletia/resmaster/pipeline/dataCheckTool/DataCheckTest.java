/*
 * Audits outside-plant data through StatisticInfo, QueryPairInfo and QueryTermInfo. Each request
 * is an Objectaction XML whose Param attributes pick the method and its target. Each test seeds a
 * full chain of rows from rack or box down to terminal, pair, section and cable, so the audit's
 * joins have every level to walk. Assertions look for names from each level in the response text.
 */
package com.talletia.resmaster.pipeline.dataCheckTool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.connection.FieldsRequestTestSupport;

/** outside-plant data audit */
class DataCheckTest extends FieldsRequestTestSupport {

    // the optical connections of an ODF rack (method 11): terminal, module, shelf, pair, section, cable
    @Test
    void odfRackConnections() throws Exception {
        String rack = "000103010000000000411001";
        // The chain runs rack, shelf, module, optic terminal; OPT_CONJUNCTION then joins that
        // terminal to a pair, its section and its optical cable, so method 11 must cross from rack
        // equipment to line plant.
        sql("INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('" + rack + "', 'ODF-41', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, RACK_ID, DELETE_STATE) VALUES ('000103130000000000411001', 'S-41', '" + rack + "', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('000103140000000000411001', 'M-41', '000103130000000000411001', '0')",
            "INSERT INTO RME_OPTIC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('000103170000000000411001', 'T-41', '000103140000000000411001', 3, '0')",
            "INSERT INTO OPT_OPTICAL (OPT_ID, OPT_NO, CAPACITY, DELETE_STATE) VALUES ('000107000000000000411001', 'OPT-41', 12, '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPT_ID, DELETE_STATE) VALUES ('000107010000000000411001', 'OS-41', '000107000000000000411001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000411001', '000107010000000000411001', '7', '0')",
            "INSERT INTO OPT_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('317', '000103170000000000411001', '702', '000107020000000000411001', '0')");
        String out = processBuiz("StatisticInfo", "<Objectaction><Input><Param Method=\"11\" RackId=\"" + rack + "\"/></Input></Objectaction>");
        // Flag 1 is expected for this single connection.
        assertEquals("1", flag(out), out);
        assertTrue(out.contains("M-41") && out.contains("OS-41") && out.contains("OPT-41") && out.contains("ODF-41"), out);
    }

    /** the pairs of a section within a number range, with their states */
    @Test
    void pairsOfSectionInRange() throws Exception {
        String sect = "000108010000000000411001";
        // The pairs have LITTLE_PAIR_NO 2 and 9, so the range 1 to 5 should keep only the first.
        sql("INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, BIG_PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000108020000000000411001', '" + sect + "', 2, 1, 170001, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, BIG_PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000108020000000000411002', '" + sect + "', 9, 1, 170001, '0')");
        String out = processBuiz("QueryPairInfo", "<Objectaction><Input><Param CblSectID=\"" + sect + "\" CblSectNo=\"CS-41\" LittlePair_str=\"1\" LittlePair_end=\"5\"/></Input></Objectaction>");
        assertTrue(out.contains("000108020000000000411001") && !out.contains("000108020000000000411002"), out);
    }

    /** the terminals of a module within a position range, with their working state */
    @Test
    void terminalsOfModuleInRange() throws Exception {
        String module = "000103140000000000412001";
        // The terminals sit at positions 1 and 4, and the range 1 to 3 should keep only T-412a.
        sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('000103150000000000412001', 'T-412a', '" + module + "', 1, 170001, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('000103150000000000412002', 'T-412b', '" + module + "', 4, 170001, '0')");
        String out = processBuiz("QueryTermInfo", "<Objectaction><Input><Param ModuleID=\"" + module + "\" ModuleNo=\"M-412\" Position_str=\"1\" Position_end=\"3\"/></Input></Objectaction>");
        assertTrue(out.contains("T-412a") && !out.contains("T-412b"), out);
    }

    /** method 1 checks a cross box: terminals 1-2 run through pairs 11-12 of one section to terminals 5-6 of a joint box and come back
     *  as one range; terminal 3, joined to nothing, as a range of its own (pg_PipeLineDataCheck25.up_pipeLineDataCheck, Uf_pipelinecheckstatistic) */
    @Test
    void crossBoxRanges() throws Exception {
        // Cross box JJX-415 has terminals A1 to A3, and joint box FXX-415 has B5 and B6. Pairs 11
        // and 12 link A1 to B5 and A2 to B6, but B6's conjunction lists the terminal on side A, so
        // the check has to match a conjunction in either direction.
        sql("INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('000108030000000000415001', 'JJX-415', '0')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, DELETE_STATE) VALUES ('000108040000000000415001', 'FXX-415', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, EQP_TYPE_ID, EQP_ID, DELETE_STATE) VALUES ('SH-415A', 'S-415A', 803, '000108030000000000415001', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, SHELF_NO, EQP_TYPE_ID, EQP_ID, DELETE_STATE) VALUES ('SH-415B', 'S-415B', 804, '000108040000000000415001', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('MO-415A', 'M-415A', 'SH-415A', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, MODULE_NO, SHELF_ID, DELETE_STATE) VALUES ('MO-415B', 'M-415B', 'SH-415B', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('T-415A1', 'A1', 'MO-415A', 1, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('T-415A2', 'A2', 'MO-415A', 2, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('T-415A3', 'A3', 'MO-415A', 3, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('T-415B5', 'B5', 'MO-415B', 5, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, DELETE_STATE) VALUES ('T-415B6', 'B6', 'MO-415B', 6, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('CS-415', 'CSNO-415', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('P-41511', 'CS-415', 11, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('P-41512', 'CS-415', 12, '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', 'T-415A1', '802', 'P-41511', '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('802', 'P-41511', '315', 'T-415B5', '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', 'T-415A2', '802', 'P-41512', '0')",
            "INSERT INTO CBL_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('315', 'T-415B6', '802', 'P-41512', '0')");
        // Method 1 takes the cross box id in the RackId attribute.
        String out = processBuiz("StatisticInfo", "<Objectaction><Input><Param Method=\"1\" RackId=\"000108030000000000415001\"/></Input></Objectaction>");
        // Splitting on "<column " gives one more piece than there are matches, so 3 pieces mean 2
        // result rows: the joined range and the lone terminal.
        assertEquals(2, out.split("<column ").length - 1, out);
        // A1 to A2 collapse into one row with pair range 11 to 12 and far positions 5 to 6 on
        // FXX-415. A3 forms its own row, whose start and end are both T-415A3.
        assertTrue(out.contains("RackNo=\"JJX-415\"") && out.contains("pairno1_end=\"12\" pairno1_str=\"11\"") && out.contains("position2_end=\"6\" position2_str=\"5\"")
                && out.contains("termid1_end=\"T-415A3\" termid1_str=\"T-415A3\"") && out.contains("eqpno2=\"FXX-415\""), out);
        // The statistic table must hold no rows once the call returns.
        assertEquals("0", value("SELECT COUNT(*) FROM STA_DATACHECK_STATISTIC"));
    }
}
