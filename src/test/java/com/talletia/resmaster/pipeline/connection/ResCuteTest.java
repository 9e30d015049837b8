package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

    /** D36 SpecConnectTT: a cable section is cut at a splice closure (808): the old part ends there, a new part with its own pairs runs on, spliced pair by pair */
    @Test
    void cableSectionCutAtClosure() throws Exception {
        String sect = "000108010000000000363001", closure = "000108080000000000363001";
        sql("INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, LENGTH, CAPACITY, DELETE_STATE) VALUES ('" + sect + "', 'cbl-363', 803, 'box-a', 803, 'box-b', 100, 2, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000363001', '" + sect + "', 1, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('000108020000000000363002', '" + sect + "', 2, '0')");
        String out = processBuiz("SpecConnectTT", "<input><oldOptSect oldOptSectId=\"" + sect + "\"/><resMid resMidId=\"" + closure + "\" resMidType=\"808\" lengthMid=\"40\"/></input>");
        assertTrue(out.contains("succeed"), out);
        String newSect = out.replaceAll("(?s).*<SectB resid=\"([^\"]*)\".*", "$1");
        assertEquals("808|" + closure + "|40", value("SELECT END_TYPE_ID, END_ID, LENGTH FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '" + sect + "'"));
        assertEquals("cbl-363|808|" + closure + "|box-b|60", value("SELECT CBL_ID, BEGIN_TYPE_ID, BEGIN_ID, END_ID, LENGTH FROM CBL_CABLE_SECT WHERE CBL_SECT_ID = '" + newSect + "'"));
        assertEquals("2|2", value("SELECT (SELECT COUNT(*) FROM CBL_PAIR WHERE CABLE_SECT_ID = '" + newSect + "'), COUNT(*) FROM CBL_CONJUNCTION WHERE TIE_IN_ID = '" + closure + "'"));
    }

    static String optSect(String action, String sect) throws Exception {
        return processBuiz("SpecConnect", "<input staffId=\"1\"><Table Name=\"OPT_OPTICAL_SECT\" Action=\"" + action + "\"><Field Name=\"OPT_SECT_ID\" Value=\"" + sect + "\"/>"
                + "<Field Name=\"TYPE_ID\" Value=\"4\"/><Field Name=\"DETAIL_ID\" Value=\"D-364\"/></Table></input>");
    }

    /** D36 SpecConnect LOCKRES / FREELOCKRES: an optical section and its free fibres are held (170029) for a cut-over detail, then freed */
    @Test
    void opticalSectionLockedAndFreed() throws Exception {
        String sect = "000107010000000000364001";
        sql("INSERT INTO CUT_PROJ (PROJ_ID, OPR_STATE_ID) VALUES ('P-364', 160001)",
            "INSERT INTO CUT_PROJ_BATCH (BATCH_ID, PROJ_ID, SEQ, OPR_STATE_ID) VALUES ('B-364', 'P-364', 1, 160001)",
            "INSERT INTO CUT_BATCH_DETAIL (DETAIL_ID, BATCH_ID, SERIAL, CUTOVER_TYPE, OPR_STATE_ID) VALUES ('D-364', 'B-364', 1, 4, 160001)",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('" + sect + "', '170001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000364001', '" + sect + "', '1', '170001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('000107020000000000364002', '" + sect + "', '2', '170003', '0')");
        assertEquals("0", flag(optSect("LOCKRES", sect)));
        assertEquals("170029|170029,170003", value("SELECT OPR_STATE_ID, (SELECT LISTAGG(OPR_STATE_ID, ',') WITHIN GROUP (ORDER BY PAIR_NO) FROM OPT_PAIR WHERE OPT_SECT_ID = '" + sect + "') FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID = '" + sect + "'"));
        assertEquals("4|0|1|701", value("SELECT RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID FROM RECON_RES_DETAIL WHERE RECON_PRJ_NO = 'D-364' AND RES_ID = '" + sect + "'"));
        assertEquals("0", flag(optSect("FREELOCKRES", sect)));
        assertEquals("170001|170001,170003", value("SELECT OPR_STATE_ID, (SELECT LISTAGG(OPR_STATE_ID, ',') WITHIN GROUP (ORDER BY PAIR_NO) FROM OPT_PAIR WHERE OPT_SECT_ID = '" + sect + "') FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID = '" + sect + "'"));
    }
}
