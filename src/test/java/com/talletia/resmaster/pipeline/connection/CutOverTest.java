/*
 * Walks the cut-over project handlers through their steps and checks the rows they leave. The
 * steps covered are project creation and recording, step changes, archiving, rollback, resource
 * locking, and the changeRoute and resCutOver moves of cables, codes and IP segments. Requests are
 * XML strings built by the static helpers action, project, archive, rimOrder, cable and section.
 * Results are read back with value as SQL text, often with several columns concatenated by || so
 * that one string carries them all. The project step lives in RIM_MIGRATE_PROJ.PROJ_SCHE, and
 * these tests see it go from 160001 to 160002 on a cut, to 160004 on archive and to 160003 on one
 * rollback. Each test uses its own id block so that its rows do not clash with the others.
 */
package com.talletia.resmaster.pipeline.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** cut-over project workflow */
class CutOverTest extends FieldsRequestTestSupport {

    /**
     * Builds one objectaction holding a single action with an empty machineip and staffid 1.
     * Params are name/value pairs read two at a time: action("q", "a", "1") gives <param name="a"
     * value="1"/>, and an odd count makes params[i + 1] run past the end of the array.
     */
    static String action(String name, String... params) {
        StringBuilder sb = new StringBuilder("<objectaction><action name=\"" + name + "\" machineip=\"\" staffid=\"1\">");
        for (int i = 0; i < params.length; i += 2)
            sb.append("<param name=\"").append(params[i]).append("\" value=\"").append(params[i + 1]).append("\"/>");
        return sb.append("</action></objectaction>").toString();
    }

    // a project's step moves 301 -> 302 and is read back; another step is refused
    @Test
    void projectStep() throws Exception {
        // The project is found by PRJ_NAME, which the requests pass as project_no.
        sql("INSERT INTO IBSS_CUT_PRJINFO (PRJ_ID, PRJ_NAME, LINK) VALUES ('35001', 'prj-35', '301')");
        assertTrue(processBuiz("CutOverInfo", action("queryprojlink", "project_no", "prj-35")).contains("value=\"301\""));
        processBuiz("CutOverInfo", action("updateprojlink", "project_no", "prj-35", "link", "302"));
        assertEquals("302", value("SELECT LINK FROM IBSS_CUT_PRJINFO WHERE PRJ_NAME = 'prj-35'"));
        // The catch is empty, so the test passes whether the handler throws or returns; what
        // matters is that LINK still reads 302 afterwards.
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
        // This is a query with StepSize 0 and a like condition on an empty value. The resource row
        // comes back through RECON_RES_DETAIL.RECON_PRJ_NO matching PROJ_ID 35002, and the batch
        // comes through MIGRATE_PROJ_ID.
        String out = processBuiz("QueryLockedRes", "<Objectaction><Action Name='query' Restypeid='510' StartIndex='0' StepSize='0'><Params>"
                + "<Param PropertyId='10956' Name='HOLE_NO' Value='' Type='4' Condition='like'/></Params></Action></Objectaction>");
        assertTrue(out.contains("PNO-35") && out.contains("batch 35") && out.contains("000108010000000000351001"), out);
    }

    /**
     * Builds the proj element that createProj reads, with an empty PROJ_SCHE and migrate type 4.
     * The name is derived as "name " plus the number, so PN-3511 gives "name PN-3511".
     */
    static String project(String no, String batch) {
        return "<proj><param field=\"PROJ_NO\" value=\"" + no + "\"/><param field=\"PROJ_NAME\" value=\"name " + no + "\"/>"
                + "<param field=\"MIGRATE_TYPE_ID\" value=\"4\"/><param field=\"PROJ_SCHE\" value=\"\"/><param field=\"BATCH_NAME\" value=\"" + batch + "\"/>"
                + "<param field=\"EXECUTE_DATE\" value=\"2026-12-01 08:00:00\"/></proj>";
    }

    // CutOver createProj: a project with its batch is recorded and gets its step-1 cut-over work order
    @Test
    void projectCreatedWithWorkOrder() throws Exception {
        // The operator="1" attribute is what ends up in MODIFY_OP.
        String out = processBuiz("CutOver", "<input><operation action=\"createProj\" operator=\"1\"/><objectaction>" + project("PN-3511", "batch 3511") + "</objectaction></input>");
        assertEquals("0", flag(out), out);
        // The greedy pattern keeps the last PROJ_ID="..." value in the reply, so <Data
        // PROJ_ID="42"/> becomes 42. Without a match, replaceAll returns the whole reply unchanged
        // and the lookups below fail.
        String proj = out.replaceAll("(?s).*PROJ_ID=\"([^\"]*)\".*", "$1");
        // Here the bars come from SQL concatenation, not from value; PROJ_SCHE, sent empty, is
        // expected back as 0.
        assertEquals("name PN-3511|4|0|1", value("SELECT PROJ_NAME || '|' || MIGRATE_TYPE_ID || '|' || PROJ_SCHE || '|' || MODIFY_OP FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '" + proj + "'"));
        String batchId = value("SELECT MIGRATE_PROJ_BATCH_ID FROM RIM_MIGRATE_PROJ_BATCH WHERE MIGRATE_PROJ_ID = '" + proj + "' AND BATCH_NAME = 'batch 3511'");
        // The work order's SO_ID is the project id with its first two characters replaced by GJ,
        // so a project id ABCDEF would give GJCDEF. SO_NO and WO_NO carry the project number and
        // batch name, SERVICE_NO carries the new batch id, and the other three columns are
        // expected exactly as written.
        assertEquals("GJ" + proj.substring(2) + "|PN-3511|batch 3511|70241965|" + batchId + "|4|70241980",
            value("SELECT SO_ID || '|' || SO_NO || '|' || WO_NO || '|' || WO_TYPE || '|' || SERVICE_NO || '|' || SERVICE_ID || '|' || WO_STATE FROM RIM_WORK_ORDER WHERE SO_NO = 'PN-3511'"));
    }

    /** createProj: a project number already in use (as number or alias) is refused before anything is written */
    @Test
    void projectNumberInUseRefused() throws Exception {
        // The existing project holds PN-3512 as its alias, not its number, so the refusal depends
        // on PROJ_ALIAS being checked as well.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, PROJ_ALIAS, DELETE_STATE) VALUES ('35120', 'other', 'PN-3512', '0')");
        String out;
        // A refusal may come back as a reply or as an exception; either way, the text must name
        // the number and carry no PROJ_ID.
        try {
            out = processBuiz("CutOver", "<input><operation action=\"createProj\" operator=\"1\"/><objectaction>" + project("PN-3512", "b") + "</objectaction></input>");
        } catch (Exception refused) {
            out = "error: " + refused.getMessage();
        }
        assertTrue(out.contains("PN-3512") && !out.contains("PROJ_ID"), out);
        assertEquals("0", value("SELECT COUNT(*) FROM RIM_WORK_ORDER WHERE SO_NO = 'PN-3512'"));
    }

    /**
     * Sends the archieve action for one PROJ_ID and returns the raw reply; the tests read its
     * flag, which is 0 on success and -1 on refusal.
     */
    static String archive(String proj) throws Exception {
        return processBuiz("CutOver", "<input><operation action=\"archieve\" operator=\"1\"/><objectaction><action><param field=\"PROJ_ID\" value=\"" + proj + "\"/></action></objectaction></input>");
    }

    /** CutOver archieve: a project cut over (160002) is archived (160004) and then not rolled back; one not yet cut over (160001) is refused with an error flag */
    @Test
    void archiveNeedsFinishedCutOver() throws Exception {
        // Both projects share migrate type 3513. 35131 starts at step 160002 and 35132 at 160001,
        // and that is the only difference between the archived project and the refused one.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35131', 'PN-3513', '3513', '160002', '0')",
            "INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35132', 'PN-3514', '3513', '160001', '0')");
        assertEquals("0", flag(archive("35131")));
        assertEquals("160004", value("SELECT PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '35131'"));
        // an archived project is not rolled back
        String rolled;
        // A refusal here is expected as an exception. The catch prefixes its message with "error:
        // ", and the assertion needs that prefix, the fixed text it names, and an unchanged step.
        try {
            rolled = processBuiz("CutOver", "<input><operation action=\"rollback\" operator=\"1\"/><objectaction><action><param field=\"PROJ_ID\" value=\"35131\"/>"
                    + "<param field=\"TACHE\" value=\"1\"/></action></objectaction></input>");
        } catch (Exception refused) {
            rolled = "error: " + refused.getMessage();
        }
        assertTrue(rolled.startsWith("error") && rolled.contains("已归档") && value("SELECT PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '35131'").equals("160004"), rolled);
        assertEquals("-1", flag(archive("35132")));
        assertEquals("160001", value("SELECT PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '35132'"));
    }

    /** CutOver recordProj: a project is recorded with its batch under its alias; the same alias and batch again give the same project */
    @Test
    void projectRecordedOnceByAliasAndBatch() throws Exception {
        // The same request is sent twice. OUT_EXCH carries spaces on both sides, and the batch
        // brings its own MIGRATE_PROJ_BATCH_ID 3515.
        String req = "<input><operation action=\"recordProj\" operator=\"1\"/><objectaction><proj><param field=\"PROJ_ALIAS\" value=\"A-3515\"/>"
                + "<param field=\"PROJ_NO\" value=\"PN-3515\"/><param field=\"OUT_EXCH\" value=\" ex-out \"/></proj></objectaction>"
                + "<objectaction><batch><param field=\"MIGRATE_PROJ_BATCH_ID\" value=\"3515\"/><param field=\"BATCH_NAME\" value=\"b-3515\"/></batch></objectaction></input>";
        String out = processBuiz("CutOver", req);
        String proj = out.replaceAll("(?s).*PROJ_ID=\"([^\"]*)\".*", "$1");
        // Expects the number kept, the step set to 160030, OUT_EXCH stored trimmed (" ex-out "
        // becomes "ex-out"), and the batch joined to the project by MIGRATE_PROJ_ID.
        assertEquals("PN-3515|160030|ex-out|b-3515", value("SELECT P.PROJ_NO, P.PROJ_SCHE, P.OUT_EXCH, B.BATCH_NAME FROM RIM_MIGRATE_PROJ P, RIM_MIGRATE_PROJ_BATCH B WHERE P.PROJ_ID = '" + proj + "' AND B.MIGRATE_PROJ_ID = P.PROJ_ID AND B.MIGRATE_PROJ_BATCH_ID = '3515'"));
        // The second, identical request must name the same PROJ_ID, and the count below confirms
        // there is no second row with that alias.
        assertTrue(processBuiz("CutOver", req).contains("PROJ_ID=\"" + proj + "\""));
        assertEquals("1", value("SELECT COUNT(*) FROM RIM_MIGRATE_PROJ WHERE PROJ_ALIAS = 'A-3515'"));
    }

    /** CutOverInfo: a resource recorded for a project (no delete state given: the column's default) is listed as locked; the link's route is recorded in RECON_ROUTE */
    @Test
    void detailAndRouteRecorded() throws Exception {
        // The project and its batch exist, but the resource is recorded only by the cutoverdetail
        // action below, which sends no DELETE_STATE.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, PROJ_NAME, DELETE_STATE) VALUES ('35161', 'PNO-3516', 'proj 3516', '0')",
            "INSERT INTO RIM_MIGRATE_PROJ_BATCH (MIGRATE_PROJ_BATCH_ID, MIGRATE_PROJ_ID, BATCH_NAME, DELETE_STATE) VALUES ('35162', '35161', 'batch 3516', '0')");
        // Two actions go in one objectaction. Each action() result carries its own wrapper, so
        // every objectaction tag is stripped from the joined text and a single pair is put back
        // around both.
        processBuiz("CutOverInfo", "<objectaction>" + (action("cutoverdetail", "project_no", "35161", "cutover_type", "4", "is_new_res", "0", "is_main_res", "1",
                "res_type_id", "801", "res_id", "000108010000000000351601")
                + action("cutoverroute", "project_no", "35161", "cutover_type", "4", "is_old_route", "1", "link_id", "000108180000000000351601"))
                .replace("<objectaction>", "").replace("</objectaction>", "") + "</objectaction>");
        // The route row is keyed by RECON_PRJ_NO, which takes the project id 35161 sent as
        // project_no, and RECON_TYPE echoes cutover_type 4.
        assertEquals("4|1|000108180000000000351601", value("SELECT RECON_TYPE, IS_OLD_ROUTE, LINK_ID FROM RECON_ROUTE WHERE RECON_PRJ_NO = '35161'"));
        String out = processBuiz("QueryLockedRes", "<Objectaction><Action Name='query' Restypeid='510' StartIndex='0' StepSize='0'><Params>"
                + "<Param PropertyId='10956' Name='HOLE_NO' Value='' Type='4' Condition='like'/></Params></Action></Objectaction>");
        // The same query as in lockedResources must now also list the detail row that was written
        // without a DELETE_STATE.
        assertTrue(out.contains("PNO-3516") && out.contains("000108010000000000351601"), out);
    }

    /** CutOver rollback of a project not yet archived: its step is set back and it is retired with its time (RIM_MIGRATE_PROJ.DELETE_TIME) */
    @Test
    void rollbackRetiresProject() throws Exception {
        // The project is still at step 160001, before any cut.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35171', 'PN-3517', '3517', '160001', '0')");
        String out = processBuiz("CutOver", "<input><operation action=\"rollback\" operator=\"1\"/><objectaction><action><param field=\"PROJ_ID\" value=\"35171\"/>"
                + "<param field=\"TACHE\" value=\"1\"/></action></objectaction></input>");
        assertEquals("0", flag(out), out);
        // DELETE_TIME IS NOT NULL comes back as boolean text, and its case is folded to lower
        // before comparing, so either TRUE or true passes.
        assertEquals("1|true", value("SELECT DELETE_STATE, DELETE_TIME IS NOT NULL FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '35171'").toLowerCase());
    }

    /** resCutOver type 10 (IPOS): the product's new logical and physical codes are taken (170002, with MODIRY_TIME) and recorded as the project's new resources */
    @Test
    void codeCutOver() throws Exception {
        // Both new codes start free (170001) and the product's request is at 170020. The old codes
        // named in the request (C-3518OP and C-3518OL) are never inserted.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35181', 'PN-3518', '10', '160001', '0')",
            "INSERT INTO CODE_RES (CODE_ID, CODE_NAME, OPR_STATE_ID, DELETE_STATE) VALUES ('C-3518NL', '5551801', 170001, '0')",
            "INSERT INTO CODE_RES (CODE_ID, CODE_NAME, OPR_STATE_ID, DELETE_STATE) VALUES ('C-3518NP', '5551802', 170001, '0')",
            "INSERT INTO ASN_RES_REQUEST (ACCESS_ID, PROD_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('AC-3518', 'PR-3518', 170020, '0')");
        String out = processBuiz("CutOver", "<input><operation action=\"resCutOver\" operator=\"1\"/><objectaction><data type=\"10\" projid=\"35181\">"
                + "<prod prodID=\"PR-3518\" oldCodeTypeID=\"1001\" oldCodeID=\"C-3518OP\" newCodeTypeID=\"1001\" newCodeID=\"C-3518NP\" oldLogicCodeTypeID=\"1002\""
                + " oldLogicCodeID=\"C-3518OL\" newLogicCodeTypeID=\"1002\" newLogicCodeID=\"C-3518NL\" linkTypeID=\"10\"/></data></objectaction></input>");
        assertEquals("0", flag(out), out);
        // Both new codes must be taken with MODIRY_TIME set. In the next check, the project moves
        // from 160001 to 160002 and gets one new-resource detail row per code, hence the count of
        // 2.
        assertEquals("2", value("SELECT COUNT(*) FROM CODE_RES WHERE CODE_ID IN ('C-3518NL', 'C-3518NP') AND OPR_STATE_ID = 170002 AND MODIRY_TIME IS NOT NULL"));
        assertEquals("160002|2", value("SELECT PROJ_SCHE, (SELECT COUNT(*) FROM RECON_RES_DETAIL WHERE RECON_PRJ_NO = '35181' AND IS_NEW_RES = '1') FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '35181'"));
    }

    /** createProj_cy: a project inserted, renamed and retired by its PROJ_ID (the id was read from an attribute named "" and never found) */
    @Test
    void projectKeptByCy() throws Exception {
        // The template takes the proj type (insert, update or delete) and the params; update and
        // delete identify the project by the PROJ_ID read back after the insert.
        String proj = "<input><operation action=\"createProj_cy\" operator=\"1\"/><objectaction><proj type=\"%s\">%s</proj></objectaction></input>";
        processBuiz("CutOver", String.format(proj, "insert", "<param field=\"PROJ_NO\" value=\"PN-3519\"/><param field=\"PROJ_NAME\" value=\"cy\"/>"
                + "<param field=\"MIGRATE_TYPE_ID\" value=\"4\"/><param field=\"PROJ_SCHE\" value=\"\"/><param field=\"BATCH_NAME\" value=\"b-3519\"/>"
                + "<param field=\"EXECUTE_DATE\" value=\"2026-12-01 08:00:00\"/>"));
        // The generated id is looked up by PROJ_NO, so PN-3519 must be unique in RIM_MIGRATE_PROJ
        // for this to pick the right row.
        String id = value("SELECT PROJ_ID FROM RIM_MIGRATE_PROJ WHERE PROJ_NO = 'PN-3519'");
        processBuiz("CutOver", String.format(proj, "update", "<param field=\"PROJ_ID\" value=\"" + id + "\"/><param field=\"PROJ_NO\" value=\"PN-3519\"/>"
                + "<param field=\"PROJ_NAME\" value=\"cy renamed\"/><param field=\"MIGRATE_TYPE_ID\" value=\"4\"/><param field=\"PROJ_SCHE\" value=\"\"/>"));
        assertEquals("cy renamed|0", value("SELECT PROJ_NAME, DELETE_STATE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '" + id + "'"));
        processBuiz("CutOver", String.format(proj, "delete", "<param field=\"PROJ_ID\" value=\"" + id + "\"/>"));
        // delete only marks the row: it stays readable, with DELETE_STATE 1.
        assertEquals("1", value("SELECT DELETE_STATE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '" + id + "'"));
    }
    /**
     * Builds a resource-assignment order whose codes all derive from id. For example, id 3520
     * gives OrderCode ORD3520, WorkOrderCode WO3520 and ProductInstance PI3520, which match the
     * ASN_RES_REQUEST row that the changeRoute test seeds. ExchId E3520 and AddrId A3520 stay
     * fixed whatever the id.
     */
    static String rimOrder(String id, String action, String product) {
        return "<ResAssignOrder><OrderCode>ORD" + id + "</OrderCode><WorkOrderCode>WO" + id + "</WorkOrderCode><RequestTime>2026-12-01</RequestTime>"
                + "<StaffId>1</StaffId><RequestType>1</RequestType><ResAssign>" + id + "</ResAssign><ProductInstance>PI" + id + "</ProductInstance>"
                + "<ForeignProdInstance>F" + id + "</ForeignProdInstance><Action>" + action + "</Action><AreaCode>35200</AreaCode>"
                + "<IndepProdOrder><IndepProdId>" + product + "</IndepProdId><IndepProdName>isdn</IndepProdName></IndepProdOrder>"
                + "<Access><ExchId>E3520</ExchId><AddrId>A3520</AddrId></Access></ResAssignOrder>";
    }

    /**
     * Builds one object element naming a section (type 801) by CBL_SECT_ID; a changeRoute request
     * sends it first for the old cable and then for the new one.
     */
    static String cable(String id) {
        return "<object resobjectid=\"" + id + "\" restypeid=\"801\"><param field=\"CBL_SECT_ID\" value=\"" + id + "\"/></object>";
    }

    /** changeRoute type 4: a product whose line runs over the old main cable, its port assigned by the rim engine (ISDN 150004) and archived, is moved onto the new main cable */
    @Test
    void mainCableCutMovesAssignedProduct() throws Exception {
        // Old section CO3520 and new section CN3520 both run from rack R3520 to box X3520. The old
        // pair PO3520 is in use (170002), and the new pair PN3520 is free and already joined to
        // box terminal TX3520 and frame terminal TN3520.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35201', 'PN-3520', '4', '160001', '0')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('R3520', 'MDF-3520', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, DELETE_STATE) VALUES ('S3520', 'R3520', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('M3520', 'S3520', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('TL3520', 'V-1', 'M3520', 170002, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('TN3520', 'V-2', 'M3520', 170001, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('TP3520', 'H-1', 'M3520', 170001, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('TX3520', 'X-1', 'MX3520', 170002, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('CO3520', 'old-3520', 302, 'R3520', 803, 'X3520', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('CN3520', 'new-3520', 302, 'R3520', 803, 'X3520', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, PAIR_NO, LITTLE_PAIR_NO, CABLE_SECT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('PO3520', '1', '1', 'CO3520', 170002, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, PAIR_NO, LITTLE_PAIR_NO, CABLE_SECT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('PN3520', '1', '1', 'CN3520', 170001, '0')",
            "INSERT INTO CBL_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('J35201', '315', 'TX3520', '802', 'PN3520', '0')",
            "INSERT INTO CBL_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('J35202', '802', 'PN3520', '315', 'TN3520', '0')",
            // the line of order 3520 (as the line assignment leaves it: access type 3, from the cross box over the old cable to the frame)
            "INSERT INTO ASN_RES_REQUEST (ACCESS_ID, ORDER_CODE, PROD_ID, DELETE_STATE) VALUES ('AC3520', 'ORD3520', 'PI3520', '0')",
            "INSERT INTO ASN_RES_ASSIGN_RELA (ASSIGN_ID, ACCESS_ID, DELETE_STATE) VALUES ('3520', 'AC3520', '0')",
            "INSERT INTO ASN_ACCESS (ACCESS_ID, LINK_ID, ACCESS_TYPE, OPR_STATE_ID, DELETE_STATE) VALUES ('AC3520', 'LL3520', '3', '170002', '0')",
            "INSERT INTO ASN_RES_LINK (LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION, DELETE_STATE) VALUES ('LL3520', 1, 1, '315', 'TX3520', '803', 'X3520', '30', '1', '0')",
            "INSERT INTO ASN_RES_LINK (LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION, DELETE_STATE) VALUES ('LL3520', 2, 2, '802', 'PO3520', '801', 'CO3520', '30', '0', '0')",
            "INSERT INTO ASN_RES_LINK (LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION, DELETE_STATE) VALUES ('LL3520', 3, 3, '315', 'TL3520', '302', 'R3520', '30', '0', '0')",
            // and its number 5553520 (as the number assignment leaves it: access type 1)
            "INSERT INTO ASN_ACCESS (ACCESS_ID, LINK_ID, ACCESS_TYPE, OPR_STATE_ID, DELETE_STATE) VALUES ('AC3520', 'LN3520', '1', '170002', '0')",
            "INSERT INTO ASN_RES_LINK (LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION, DELETE_STATE) VALUES ('LN3520', 1, 1, '6000', 'CD3520', '6000', 'CD3520', '14', '0', '0')",
            // switch port 3520 whose horizontal terminal TP3520 sits on the same frame
            "INSERT INTO RME_PORT (PORT_ID, PORT_NO, OPR_STATE_ID, CARD_ID, RES_TYPE_ID, DELETE_STATE) VALUES ('PT3520', 'P1', 170001, 'C3520', 310, '0')",
            "INSERT INTO RME_RES_UNION (A_RES_ID, Z_RES_ID, DELETE_STATE) VALUES ('E3520', 'C3520', '0')",
            "INSERT INTO RME_EQP (EQP_ID, EQP_NO, RES_TYPE_ID, DELETE_STATE) VALUES ('E3520', 'SW-3520', 2001, '0')",
            "INSERT INTO RME_ELEC_LINE (LINE_ID, A_ID, Z_ID, DELETE_STATE) VALUES ('EL3520', 'PT3520', 'TP3520', '0')",
            "INSERT INTO EXC_STATION_DIRECTION (DIRE_ID, DIRE_NO, DIRE_NAME, DELETE_STATE) VALUES (3520, 'E3520', 'exch-3520', '0')",
            "INSERT INTO CODE_RES (CODE_ID, CODE_NAME, CODE_TYPE, RES_TYPE_ID, DIRE_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('CD3520', '5553520', '6000', 6000, 3520, '170002', '0')",
            "INSERT INTO PUB_LOG_USERPORT (PORT_ID, DELETE_STATE) VALUES ('PT3520', '0')",
            "INSERT INTO RME_EX_CUST_PORT_CODE (CODE_ID, PORT_ID, DELETE_STATE) VALUES ('CD3520', 'PT3520', '0')");
        // The remote rim interface is looked up by name and created, so that the product goes
        // through assignment (action A) and archiving (action F) before the cut.
        com.talletia.resmaster.rim.ejb.RIMInterfaceRemote rim = home("ejb/resmaster/rim/RIMInterfaceEJB", com.talletia.resmaster.rim.ejb.RIMInterfaceHome.class).create();
        rim.autoResAssign(rimOrder("3520", "A", "150004"));
        // The archiving order is the assignment order with action F and a ServOptType of A placed
        // before Action; resAssignOpr must return true.
        assertTrue(rim.resAssignOpr(rimOrder("3520", "F", "150004").replace("<Action>", "<ServOptType>A</ServOptType><Action>")));
        // The three objectaction elements carry the old cable, the new cable, and the route for
        // product PI3520, which names port PT3520 and frame terminal TP3520 as its new place.
        String out = processBuiz("CutOver", "<input><operation action=\"changeRoute\" type=\"4\" prjno=\"35201\" operator=\"1\"/><objectaction>" + cable("CO3520")
                + "</objectaction><objectaction>" + cable("CN3520") + "</objectaction><objectaction><route><prod prodID=\"PI3520\" oldCodeTypeID=\"6000\" oldCodeID=\"CD3520\" newRackID=\"R3520\" newTermID=\"TP3520\""
                + " newPortID=\"PT3520\" newPortTypeID=\"310\" eqpID=\"E3520\" eqpTypeID=\"2800\"/></route></objectaction></input>");
        assertEquals("0", flag(out), out);
        // the product's new access (170020): its line over the new cable to the new frame terminal, its port jumpered to that terminal
        assertEquals("2/1/PT3520;2/2/TP3520;2/3/TN3520;3/1/TX3520;3/2/PN3520;3/3/TN3520", value("SELECT LISTAGG(A.ACCESS_TYPE || '/' || L.LAYER || '/' || L.RES_ID, ';') "
                + "WITHIN GROUP (ORDER BY A.ACCESS_TYPE, L.LAYER) FROM ASN_RES_REQUEST R, ASN_ACCESS A, ASN_RES_LINK L WHERE R.PROD_ID = 'PI3520' AND R.OPR_STATE_ID = 170020 "
                + "AND R.ACCESS_ID = A.ACCESS_ID AND A.ACCESS_TYPE IN ('2', '3') AND A.LINK_ID = L.LINK_ID AND L.DELETE_STATE = '0'"));
        // RECON_CONN_COMP records the jumper moving from TP3520/TL3520 to TP3520/TN3520. The new
        // jumper line from TP3520 to TN3520 carries DELETE_STATE 2, the state the pending joints
        // have in the archive and rollback tests, and its key starts with 10000318.
        assertEquals("TP3520/TL3520>TP3520/TN3520|2 10000318", value("SELECT OLD_RES_AID || '/' || OLD_RES_ZID || '>' || NEW_RES_AID || '/' || NEW_RES_ZID || '|' "
                + "|| (SELECT DELETE_STATE || ' ' || SUBSTR(LINE_ID, 1, 8) FROM RME_ELEC_LINE WHERE A_ID = 'TP3520' AND Z_ID = 'TN3520') FROM RECON_CONN_COMP WHERE RECON_PRJ_ID = '35201'"));
    }
    /** changeRoute type 0 (main T-splice cut): the new section is created from its properties (801 metadata) with its pairs, is
     *  terminated on the frame, takes over the old section's cross-box end, and the routes over the old pairs move to its pairs (SP_CUTOVER_MAINT) */
    @Test
    void mainTSpliceCut() throws Exception {
        // The old section (capacity 2) runs from rack R3521 to box X3521. Its pair 1 is in use and
        // joined to box terminal TX35211, and its pair 2 to TX35212; frame terminals TR35211 and
        // TR35212, at positions 1 and 2, are free.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35211', 'PN-3521', '0', '160001', '0')",
            "INSERT INTO RME_RACK (RACK_ID, RACK_NO, DELETE_STATE) VALUES ('R3521', 'MDF-3521', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, RACK_ID, FACE_INVERSE, DELETE_STATE) VALUES ('S3521', 'R3521', 3050004, '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('M3521', 'S3521', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('TR35211', '1', 'M3521', 1, 170001, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('TR35212', '2', 'M3521', 2, 170001, '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID, DELETE_STATE) VALUES ('SX3521', 'X3521', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, DELETE_STATE) VALUES ('MX3521', 'SX3521', '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('TX35211', '1', 'MX3521', 1, 170002, '0')",
            "INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, POSITION, OPR_STATE_ID, DELETE_STATE) VALUES ('TX35212', '2', 'MX3521', 2, 170001, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, CAPACITY, DELETE_STATE) VALUES ('000108010000000000352101', 'old-3521', 302, 'R3521', 803, 'X3521', 2, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, PAIR_NO, LITTLE_PAIR_NO, CABLE_SECT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('PO35211', '1', '1', '000108010000000000352101', 170002, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, PAIR_NO, LITTLE_PAIR_NO, CABLE_SECT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('PO35212', '2', '2', '000108010000000000352101', 170001, '0')",
            "INSERT INTO CBL_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('J35211', '802', 'PO35211', '315', 'TX35211', '0')",
            "INSERT INTO CBL_CONJUNCTION (CONJUNCTION_ID, RES_TYPEA_ID, RESA_ID, RES_TYPEB_ID, RESB_ID, DELETE_STATE) VALUES ('J35212', '802', 'PO35212', '315', 'TX35212', '0')",
            // a product's line over old pair 1
            "INSERT INTO ASN_RES_LINK (LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID, PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION, DELETE_STATE) VALUES ('LL3521', 2, 2, '802', 'PO35211', '801', '000108010000000000352101', '30', '0', '0')");
        // The new section id is fixed so that its pairs and joints can be found afterwards. The
        // request sends the old section as an update and the new one as an insert, with each
        // property given by id (80101, 80102 and so on) and type.
        String id = "000108010000000000352102";
        String out = processBuiz("CutOver", "<input><operation action=\"changeRoute\" type=\"0\" prjno=\"35211\" operator=\"1\"/><objectaction>"
                + "<action name=\"update\" restypeid=\"801\" resobjectid=\"000108010000000000352101\"><param id=\"80101\" type=\"4\" field=\"CBL_SECT_ID\" value=\"000108010000000000352101\"/></action></objectaction>"
                + "<objectaction><action name=\"insert\" restypeid=\"801\" resobjectid=\"" + id + "\"><param id=\"80101\" type=\"4\" field=\"CBL_SECT_ID\" value=\"" + id + "\"/>"
                + "<param id=\"80102\" type=\"4\" field=\"CBL_SECT_NO\" value=\"new-3521\"/><param id=\"80106\" type=\"1\" field=\"BEGIN_TYPE_ID\" value=\"302\"/><param id=\"80107\" type=\"4\" field=\"BEGIN_ID\" value=\"R3521\"/>"
                + "<param id=\"80108\" type=\"1\" field=\"END_TYPE_ID\" value=\"803\"/><param id=\"80109\" type=\"4\" field=\"END_ID\" value=\"X3521\"/><param id=\"80110\" type=\"1\" field=\"CAPACITY\" value=\"2\"/>"
                + "</action></objectaction></input>");
        assertEquals("0", flag(out), out);
        // CAPACITY 2 in the insert must yield two pairs.
        assertEquals("2", value("SELECT COUNT(*) FROM CBL_PAIR WHERE CABLE_SECT_ID = '" + id + "'"));
        // pair 1 of the new section: on frame terminal 1, at the cross box's terminal 1 (where old pair 1 ended), and the line now runs over it
        String pair1 = value("SELECT PAIR_ID FROM CBL_PAIR WHERE CABLE_SECT_ID = '" + id + "' AND LITTLE_PAIR_NO = '1'");
        // The CASE picks the far end of each conjunction whichever side pair1 is on, so the list
        // names the terminals it is joined to: frame terminal TR35211 and box terminal TX35211,
        // both at position 1, like old pair 1.
        assertEquals("TR35211,TX35211", value("SELECT LISTAGG(CASE WHEN RESA_ID = '" + pair1 + "' THEN RESB_ID ELSE RESA_ID END, ',') WITHIN GROUP (ORDER BY 1) "
                + "FROM CBL_CONJUNCTION WHERE (RESA_ID = '" + pair1 + "' OR RESB_ID = '" + pair1 + "')"));
        // The product's line row LL3521 must now point at pair1 with the new section as its
        // parent, and pair1 must be in use (170002).
        assertEquals(pair1 + "|" + id + "|170002", value("SELECT L.RES_ID || '|' || L.PARENT_RES_ID || '|' || P.OPR_STATE_ID FROM ASN_RES_LINK L, CBL_PAIR P WHERE L.LINK_ID = 'LL3521' AND P.PAIR_ID = L.RES_ID"));
    }
    /**
     * Builds a con element for a section with its type letter and fixed 1-2 ranges for the begin
     * and end cable and terminal numbers, the old ones and the new ones alike.
     */
    static String section(String id, String type) {
        return "<objectaction><con restypeid=\"801\" resobjectid=\"" + id + "\"><param field=\"CBL_SECT_TYPE\" value=\"" + type + "\"/>"
                + "<param field=\"BEGINCABLENO\" value=\"1-2\"/><param field=\"ENDCABLENO\" value=\"1-2\"/><param field=\"BEGINTERMINALNO\" value=\"1-2\"/>"
                + "<param field=\"ENDTERMINALNO\" value=\"1-2\"/><param field=\"Old_BEGINCABLENO\" value=\"1-2\"/><param field=\"Old_ENDCABLENO\" value=\"1-2\"/>"
                + "<param field=\"Old_BEGINTERMINALNO\" value=\"1-2\"/><param field=\"Old_ENDTERMINALNO\" value=\"1-2\"/></con></objectaction>";
    }

    /** changeRoute type 2 (cross-box expansion): a new cross box is made from the templet the client sends and recorded for the project */
    @Test
    void crossBoxExpansion() throws Exception {
        // The templet (the unit, its one property CNT_BOX_NO = XB-3522, and a combination with one
        // object) describes the new box. Main section CM3522 ends at old box X3522, and
        // distribution section CS3522 begins there.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35221', 'PN-3522', '2', '160001', '0')",
            "INSERT INTO PUB_TEMP_UNIT (TEMP_ID, TEMP_DESC, RES_TYPE_ID) VALUES (35221, 'box 3522', 803)",
            "INSERT INTO PUB_TEMP_UNIT_DATA (TEMP_ID, PROPERTY_ID, PROPERTY_VALUE, TABLE_NAME, FIELD_NAME) VALUES (35221, 80302, 'XB-3522', 'CBL_CONNECT_BOX', 'CNT_BOX_NO')",
            "INSERT INTO PUB_TEMP_COMB (SEQ_ID, TEMP_COMB_ID, TEMP_COMB_DESC, TEMP_ID, RES_TYPE_ID) VALUES (35221, 35221, 'box 3522', 35221, 803)",
            "INSERT INTO PUB_TEMP_COMB_DTL (SEQ_ID, TEMP_COMB_ID, TEMP_ID, SERIALNO, OBJECT_COUNT, ROW_NUM, COL_NUM) VALUES (35221, 35221, 35221, 1, 1, 1, 1)",
            "INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('X3522', 'XO-3522', '0')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, JNT_BOX_NO, BEGINTERMINALNO, ENDTERMINALNO, DELETE_STATE) VALUES ('J3522', 'JB-3522', '1', '2', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, CAPACITY, DELETE_STATE) VALUES ('CM3522', 'main-3522', 302, 'R3522', 803, 'X3522', 2, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, CAPACITY, DELETE_STATE) VALUES ('CS3522', 'dist-3522', 803, 'X3522', 804, 'J3522', 2, '0')");
        // The unit's details are fetched first and sent back inside restemplet, so the request
        // carries what GetUnitTempletDetail returned.
        String unit = processBuiz("GetUnitTempletDetail", "<templet temp_id=\"35221\"/>");
        String out = processBuiz("CutOver", "<input><operation action=\"changeRoute\" type=\"2\" prjno=\"35221\" operator=\"1\" resid=\"X3522\"/>"
                + "<restemplet parent_restype_id=\"0\" parent_obj_id=\"\" instanceid=\"0\">" + unit + "</restemplet>" + section("CM3522", "M") + section("CS3522", "S") + "</input>");
        assertEquals("0", flag(out), out);
        // The new box's id is taken from the last RES_ID attribute in the reply.
        String box = out.replaceAll("(?s).*RES_ID=\"([^\"]*)\".*", "$1");
        // the new box is the project's new resource; the sections are back on the old box until the cut
        assertEquals("XB-3522|1|160002", value("SELECT B.CNT_BOX_NO || '|' || D.IS_NEW_RES || '|' || P.PROJ_SCHE FROM CBL_CONNECT_BOX B, RECON_RES_DETAIL D, RIM_MIGRATE_PROJ P "
                + "WHERE B.CNT_BOX_ID = '" + box + "' AND D.RES_ID = B.CNT_BOX_ID AND D.RECON_PRJ_NO = '35221' AND P.PROJ_ID = '35221'"));
        assertEquals("X3522|X3522", value("SELECT M.END_ID || '|' || S.BEGIN_ID FROM CBL_CABLE_SECT M, CBL_CABLE_SECT S WHERE M.CBL_SECT_ID = 'CM3522' AND S.CBL_SECT_ID = 'CS3522'"));
    }
    /** archieve of a main T-splice cut (migrate type 0, its seeded atom): the old section's joints retire, it is cut back to its
     *  begin with its pairs free, and the new section's joints go live */
    @Test
    void mainTSpliceArchived() throws Exception {
        // Old section CO3523 (capacity 1, one pair used) and new section CN3523 share ends R3523
        // and X3523. The old joint JO3523 is live (0) and the new joint JN3523 is pending (2), and
        // the detail rows mark CN3523 as the new resource and CO3523 as the old.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35231', 'PN-3523', '0', '160002', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, CAPACITY, PAIR_USED, DELETE_STATE) VALUES ('CO3523', 302, 'R3523', 803, 'X3523', 1, 1, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, CAPACITY, DELETE_STATE) VALUES ('CN3523', 302, 'R3523', 803, 'X3523', 1, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('PO3523', 'CO3523', 170002, '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('PN3523', 'CN3523', 170002, '0')",
            "INSERT INTO CBL_CONJUNCTION (CONJUNCTION_ID, RESA_ID, RESB_ID, DELETE_STATE) VALUES ('JO3523', 'PO3523', 'TX3523', '0')",
            "INSERT INTO CBL_CONJUNCTION (CONJUNCTION_ID, RESA_ID, RESB_ID, DELETE_STATE) VALUES ('JN3523', 'PN3523', 'TX3523', '2')",
            "INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID) VALUES ('35231', 0, '0', '1', 801, 'CO3523')",
            "INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID) VALUES ('35231', 0, '1', '1', 801, 'CN3523')");
        assertEquals("0", flag(archive("35231")));
        // Expected in order: old joint retired (1); new joint live (0); the old section's END_ID
        // cut back to its begin, R3523; PAIR_USED 0 and PAIR_EMPTY 1; used percent 0 and empty
        // percent 1, since its one pair is free out of a capacity of 1; old pair freed (170001);
        // and project archived (160004).
        assertEquals("1|0|R3523|0|1|0|1|170001|160004", value("SELECT (SELECT DELETE_STATE FROM CBL_CONJUNCTION WHERE CONJUNCTION_ID = 'JO3523'), "
                + "(SELECT DELETE_STATE FROM CBL_CONJUNCTION WHERE CONJUNCTION_ID = 'JN3523'), S.END_ID, S.PAIR_USED, S.PAIR_EMPTY, S.PAIR_USED_PERCENT, S.PAIR_EMPTY_PERCENT, "
                + "(SELECT OPR_STATE_ID FROM CBL_PAIR WHERE PAIR_ID = 'PO3523'), (SELECT PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '35231') FROM CBL_CABLE_SECT S WHERE S.CBL_SECT_ID = 'CO3523'"));
    }
    /** QueryLockedRes: a condition's property (query type 510) names the table and column it filters, here the project number */
    @Test
    void lockedResourcesByProject() throws Exception {
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, DELETE_STATE) VALUES ('35241', 'PN-3524', '0')",
            "INSERT INTO RIM_MIGRATE_PROJ_BATCH (MIGRATE_PROJ_BATCH_ID, MIGRATE_PROJ_ID, DELETE_STATE) VALUES ('35241', '35241', '0')",
            "INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RES_TYPE_ID, RES_ID) VALUES ('35241', 801, 'CS3524')");
        // PropertyId 51002 names the column, and the Value is compared with =. TotalSize 1 shows
        // that only this project's one detail row is counted.
        String out = processBuiz("QueryLockedRes", "<Objectaction><Action Name='query' Restypeid='510' StartIndex='0' StepSize='0'><Params>"
                + "<Param PropertyId='51002' Name='PROJ_NO' Value='PN-3524' Type='4' Condition='='/></Params></Action></Objectaction>");
        assertTrue(out.contains("TotalSize=\"1\"") && out.contains("CS3524"), out);
    }
    /** resCutOver type 14 (IP): the project's earlier detail rows are retired with their time, the new segment taken and recorded, the product's new access made */
    @Test
    void ipCutOver() throws Exception {
        // The segment starts free (170001) and the product's request starts at 170018, with one
        // access line over the old segment IO3525.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35251', 'PN-3525', '14', '160001', '0')",
            "INSERT INTO IPADDR_IPSUBNET (IP_SEGM_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('IN3525', 170001, '0')",
            "INSERT INTO ASN_RES_REQUEST (ACCESS_ID, PROD_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('AC3525', 'PR3525', 170018, '0')",
            "INSERT INTO ASN_ACCESS (ACCESS_ID, LINK_ID, ACCESS_TYPE, DELETE_STATE) VALUES ('AC3525', 'LI3525', '1', '0')",
            "INSERT INTO ASN_RES_LINK (LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID, LINK_TYPE_ID, DELETE_STATE) VALUES ('LI3525', 1, 1, '9860', 'IO3525', '11', '0')");
        String out = processBuiz("CutOver", "<input><operation action=\"resCutOver\" operator=\"1\"/><objectaction><data type=\"14\" projid=\"35251\">"
                + "<prod prodID=\"PR3525\" prodTypeID=\"150016\" accessID=\"AC3525\"><ip resID=\"IN3525\" resTypeID=\"9860\"/></prod></data></objectaction></input>");
        assertEquals("0", flag(out), out);
        // Expected: the segment taken (170002), one detail row for it, and one request for PR3525
        // at 170020, the new access.
        assertEquals("170002|1|1", value("SELECT OPR_STATE_ID, (SELECT COUNT(*) FROM RECON_RES_DETAIL WHERE RECON_PRJ_NO = '35251' AND RES_ID = 'IN3525'), "
                + "(SELECT COUNT(*) FROM ASN_RES_REQUEST WHERE PROD_ID = 'PR3525' AND OPR_STATE_ID = 170020) FROM IPADDR_IPSUBNET WHERE IP_SEGM_ID = 'IN3525'"));
    }
    /** archieve of an IP cut (migrate type 14): the segments recorded as the IP segment type 2101 are set by its key field, the old one 170007, the new one 170008 */
    @Test
    void ipCutArchived() throws Exception {
        // Both segments are in use and recorded under type 2101, IO3528 as the old one and IN3528
        // as the new.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35281', 'PN-3528', '14', '160002', '0')",
            "INSERT INTO IPADDR_IPSUBNET (IP_SEGM_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('IO3528', 170002, '0')",
            "INSERT INTO IPADDR_IPSUBNET (IP_SEGM_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('IN3528', 170002, '0')",
            "INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID) VALUES ('35281', 14, '0', '1', 2101, 'IO3528')",
            "INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID) VALUES ('35281', 14, '1', '1', 2101, 'IN3528')");
        assertEquals("0", flag(archive("35281")));
        assertEquals("170007|170008|160004", value("SELECT (SELECT OPR_STATE_ID FROM IPADDR_IPSUBNET WHERE IP_SEGM_ID = 'IO3528'), "
                + "(SELECT OPR_STATE_ID FROM IPADDR_IPSUBNET WHERE IP_SEGM_ID = 'IN3528'), PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '35281'"));
    }
    /** rollback of a main-cable cut (migrate type 4, its seeded atom): the new section's pending joints are dropped and the section retired */
    @Test
    void mainCableCutRolledBack() throws Exception {
        // The project is at step 160002, and the new section CN3526 has a pending joint (2) and is
        // recorded as the new main resource.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35261', 'PN-3526', '4', '160002', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, DELETE_STATE) VALUES ('CN3526', '0')",
            "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, DELETE_STATE) VALUES ('PN3526', 'CN3526', '0')",
            "INSERT INTO CBL_CONJUNCTION (CONJUNCTION_ID, RESA_ID, RESB_ID, DELETE_STATE) VALUES ('JN3526', 'PN3526', 'TX3526', '2')",
            "INSERT INTO RECON_RES_DETAIL (RECON_PRJ_NO, RECON_TYPE, IS_NEW_RES, IS_MAIN_RES, RES_TYPE_ID, RES_ID) VALUES ('35261', 4, '1', '1', 801, 'CN3526')");
        String out = processBuiz("CutOver", "<input><operation action=\"rollback\" operator=\"1\"/><objectaction><action><param field=\"PROJ_ID\" value=\"35261\"/>"
                + "<param field=\"TACHE\" value=\"1\"/></action></objectaction></input>");
        assertEquals("0", flag(out), out);
        // Expected: the pending joint retired (1), the section retired (1), and the step set to
        // 160003.
        assertEquals("1|1|160003", value("SELECT (SELECT DELETE_STATE FROM CBL_CONJUNCTION WHERE CONJUNCTION_ID = 'JN3526'), S.DELETE_STATE, "
                + "(SELECT PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID = '35261') FROM CBL_CABLE_SECT S WHERE S.CBL_SECT_ID = 'CN3526'"));
    }
    /** changeRoute type 1 (main sub-section cut): the new section and its pairs are made free (the columns' default 170001), taken for the cut
     *  (170045) at step 1 and freed again when the project is archived */
    @Test
    void subSectionCutPairsFreedAtArchive() throws Exception {
        // Only the old section exists beforehand; the new section, its pairs and their states all
        // come from the request.
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35271', 'PN-3527', '1', '160001', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, CAPACITY, DELETE_STATE) VALUES ('CO3527', 302, 'R3527', 803, 'X3527', 2, '0')");
        // states reads the section's state and its pairs' states as section|pair,pair, for example
        // 170045|170045,170045 after step 1.
        String id = "000108010000000000352702", states = "SELECT S.OPR_STATE_ID || '|' || (SELECT LISTAGG(P.OPR_STATE_ID, ',') FROM CBL_PAIR P WHERE P.CABLE_SECT_ID = S.CBL_SECT_ID) "
                + "FROM CBL_CABLE_SECT S WHERE S.CBL_SECT_ID = '" + id + "'";
        // The request template takes only the step. The old section is sent as an update, the new
        // one as an insert with capacity 2, and the route element is empty.
        String req = "<input><operation action=\"changeRoute\" type=\"1\" step=\"%s\" prjno=\"35271\" operator=\"1\"/><objectaction><action name=\"update\" restypeid=\"801\" resobjectid=\"CO3527\">"
                + "<param field=\"BEGIN_TYPE_ID\" value=\"302\"/><param field=\"BEGIN_ID\" value=\"R3527\"/></action></objectaction><objectaction><action name=\"insert\" restypeid=\"801\" resobjectid=\"" + id + "\">"
                + "<param id=\"80101\" type=\"4\" field=\"CBL_SECT_ID\" value=\"" + id + "\"/><param id=\"80106\" type=\"1\" field=\"BEGIN_TYPE_ID\" value=\"302\"/><param id=\"80107\" type=\"4\" field=\"BEGIN_ID\" value=\"R3527\"/>"
                + "<param id=\"80108\" type=\"1\" field=\"END_TYPE_ID\" value=\"803\"/><param id=\"80109\" type=\"4\" field=\"END_ID\" value=\"X3527\"/><param id=\"80110\" type=\"1\" field=\"CAPACITY\" value=\"2\"/>"
                + "</action></objectaction><objectaction><route/></objectaction></input>";
        assertEquals("0", flag(processBuiz("CutOver", String.format(req, "1"))));
        assertEquals("170045|170045,170045", value(states));
        // Step 2 and then the archive must both succeed before the states are read again.
        assertEquals("0", flag(processBuiz("CutOver", String.format(req, "2"))));
        assertEquals("0", flag(archive("35271")));
        assertEquals("170001|170001,170001", value(states));
    }

    /** CutOver lockOldRes type 0 on a section that ends at a cable tie-in (808): the tie-in is locked (170029) with the section and box after it */
    @Test
    void lockThroughATieIn() throws Exception {
        // s1 ends at the tie-in (808), and s2 begins at the tie-in and ends at the joint box
        // (804), so locking s2 and the box needs the walk to go past s1's end.
        String s1 = "000108010000000009607001", s2 = "000108010000000009607002", tie = "000108080000000009607001", box = "000108040000000009607001";
        sql("INSERT INTO RIM_MIGRATE_PROJ (PROJ_ID, PROJ_NO, MIGRATE_TYPE_ID, PROJ_SCHE, DELETE_STATE) VALUES ('35181', 'PN-3518', '0', '0', '0')",
            "INSERT INTO CBL_TIE_IN (TIE_IN_ID, TIE_IN_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('" + tie + "', 'TI-3518', 170001, '0')",
            "INSERT INTO CBL_JNT_BOX (JNT_BOX_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('" + box + "', 170001, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, END_TYPE_ID, END_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('" + s1 + "', 808, '" + tie + "', 170001, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, BEGIN_ID, END_TYPE_ID, END_ID, OPR_STATE_ID, DELETE_STATE) VALUES ('" + s2 + "', '" + tie + "', 804, '" + box + "', 170001, '0')");
        // The action carries type 0 and validRes 1, and the resource to lock is s1, given with
        // RES_TYPE_ID 801.
        String out = processBuiz("CutOver", "<input><operation action=\"lockOldRes\" operator=\"1\"/><objectaction><action type=\"0\" validRes=\"1\">"
                + "<param field=\"PROJ_ID\" value=\"35181\"/><param field=\"RES_TYPE_ID\" value=\"801\"/><param field=\"RES_ID\" value=\"" + s1 + "\"/></action></objectaction></input>");
        assertEquals("0", flag(out), out);
        // s1's own state is not read; the check is on the tie-in, s2 and the box, all of which
        // must be at 170029.
        assertEquals("170029|170029|170029", value("SELECT T.OPR_STATE_ID || '|' || S.OPR_STATE_ID || '|' || B.OPR_STATE_ID FROM CBL_TIE_IN T, CBL_CABLE_SECT S, CBL_JNT_BOX B"
                + " WHERE T.TIE_IN_ID = '" + tie + "' AND S.CBL_SECT_ID = '" + s2 + "' AND B.JNT_BOX_ID = '" + box + "'"));
    }
}
