package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** D35 cut-over project workflow */
class CutOverTest extends Part13Support {

    static String action(String name, String... params) {
        StringBuilder sb = new StringBuilder("<objectaction><action name=\"" + name + "\" machineip=\"\" staffid=\"1\">");
        for (int i = 0; i < params.length; i += 2)
            sb.append("<param name=\"").append(params[i]).append("\" value=\"").append(params[i + 1]).append("\"/>");
        return sb.append("</action></objectaction>").toString();
    }

    // D35: a project's step moves 301 -> 302 and is read back; another step is refused
    @Test
    void projectStep() throws Exception {
        sql("INSERT INTO IBSS_CUT_PRJINFO (PRJ_ID, PRJ_NAME, LINK) VALUES ('35001', 'prj-35', '301')");
        assertTrue(processBuiz("CutOverInfo", action("queryprojlink", "project_no", "prj-35")).contains("value=\"301\""));
        processBuiz("CutOverInfo", action("updateprojlink", "project_no", "prj-35", "link", "302"));
        assertEquals("302", value("SELECT LINK FROM IBSS_CUT_PRJINFO WHERE PRJ_NAME = 'prj-35'"));
        try {
            processBuiz("CutOverInfo", action("updateprojlink", "project_no", "prj-35", "link", "308"));
        } catch (Exception refused) {
            // the handler stops the request when the step is not allowed
        }
        assertEquals("302", value("SELECT LINK FROM IBSS_CUT_PRJINFO WHERE PRJ_NAME = 'prj-35'"));
    }

    /** the resources a cut-over project has locked, with its batch */
    @Test
    void lockedResources() throws Exception {
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, PROJ_NAME, DELETE_STATE) VALUES ('35002', 'PNO-35', 'proj 35', '0')",
            "INSERT INTO RIM_MIGRATE_PROJ_BATCH (MIGRATE_PROJ_BATCH_ID, MIGRATE_PROJ_ID, BATCH_NAME, DELETE_STATE) VALUES ('35003', '35002', 'batch 35', '0')",
            "INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RES_TYPE_ID, RES_ID, DELETE_STATE) VALUES ('35002', 801, '000108010000000000351001', '0')");
        String out = processBuiz("QueryLockedRes", "<Objectaction><Action Name='query' Restypeid='510' StartIndex='0' StepSize='0'><Params>"
                + "<Param PropertyId='10956' Name='HOLE_NO' Value='' Type='4' Condition='like'/></Params></Action></Objectaction>");
        assertTrue(out.contains("PNO-35") && out.contains("batch 35") && out.contains("000108010000000000351001"), out);
    }
}
