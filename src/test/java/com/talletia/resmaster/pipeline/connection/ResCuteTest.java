package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** D36 cut and splice sections */
class ResCuteTest extends Part13Support {

    // D36: ResCute operation 29 lists the optical sections spliced together with a section
    @Test
    void sectionList() throws Exception {
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPT_SECT_NAME, DELETE_STATE) VALUES ('000107010000000000361001', 'OS-360', 'sect 360', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, OPT_SECT_NAME, DELETE_STATE) VALUES ('000107010000000000361002', 'OS-361', 'sect 361', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000361001', '000107010000000000361001', '1', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, DELETE_STATE) VALUES ('000107020000000000361002', '000107010000000000361002', '1', '0')",
            "INSERT INTO OPT_CONJUNCTION (RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('702', '000107020000000000361001', '702', '000107020000000000361002', '0')");
        String out = processBuiz("ResCute", "<input><operation type=\"29\" operator=\"1\" prjno=\"\"/><bakinfo sectid=\"000107010000000000361001\"/></input>");
        assertTrue(out.contains("opt_sect_no=\"OS-361\"") && out.contains("sect 361"), out);
    }

    /** D36 SpecConnect Get_Res_List: the resources recorded under a cut-over detail, each with its cut type and whether it is new */
    @Test
    void cutResourcesOfDetail() throws Exception {
        sql("INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES ('D362', '4', '1', '1', 801, '000108010000000000362001', '0')",
            "INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES ('D362', '4', '0', '1', 801, '000108010000000000362002', '1')");
        String out = processBuiz("SpecConnect", "<input><Table Name=\"CBL_CABLE_SECT\" Action=\"Get_Res_List\"><Field DetailID=\"d362\"/></Table></input>");
        assertTrue("0".equals(flag(out)) && out.contains("<Data IsNewRes=\"true\" RES_ID=\"000108010000000000362001\" TYPE_ID=\"4\"/>") && !out.contains("362002"), out);
    }
}
