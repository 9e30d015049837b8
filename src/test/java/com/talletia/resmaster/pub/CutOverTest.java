/*
 * Exercises the cut-over handler end to end. Each test builds an operation request with cut, sends
 * it through processBuiz, and checks both the XML text it returns and the rows left in CUT_PROJ,
 * CUT_PROJ_BATCH and CUT_BATCH_DETAIL, read back through one. Tests that seed their own rows use
 * their own project and batch ids (P-45, P-46, P-47), so they do not read each other's data. The
 * archive test calls CutOverProcess directly rather than through processBuiz.
 */
package com.talletia.resmaster.pub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.pub.cutover.business.CutOverProcess;

/** cut-over projects, batches and details (handler CutOverProcess through processBuiz) */
class CutOverTest extends ServerTestSupport {

    /**
     * Flattens a whole result set into one string: columns are joined with "|" and each row ends
     * with ";". For example, one row of "autoCreate" and 160001 gives "autoCreate|160001;". An
     * empty result gives "", and an SQL NULL shows as "null" because getString returns null and
     * StringBuilder appends it as that text.
     */
    static String one(String sql) throws Exception {
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(sql)) {
            StringBuilder sb = new StringBuilder();
            while (rs.next()) {
                // The column count is read again for every row; it is the same for each row, so
                // this only repeats the metadata lookup.
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    sb.append(i > 1 ? "|" : "").append(rs.getString(i));
                }
                // The terminator is added even after the last row, so expected strings in the
                // tests always end in ";".
                sb.append(";");
            }
            return sb.toString();
        }
    }

    /**
     * Runs each statement in the order given, all on one connection. Later inserts can therefore
     * refer to rows that earlier ones in the same call created.
     */
    static void exec(String... sql) throws Exception {
        try (Connection c = db()) {
            for (String s : sql) {
                c.createStatement().executeUpdate(s);
            }
        }
    }

    /**
     * Every request carries staffid 45. createProjectKeepsCutType relies on this when it expects
     * MODIFY_OP to be 45.
     */
    static String cut(String operation, String rows) throws Exception {
        return processBuiz("CutOverProcess", "<input><operation name=\"" + operation + "\" staffid=\"45\">" + rows + "</operation></input>");
    }

    /** a project created for a cut type gets a batch and a first detail; a detail added to the batch is listed after it */
    @Test
    void createProjectAndDetails() throws Exception {
        // Creating a project for type 441 returns the ids of the new project, its batch and its
        // first detail together in one type element.
        String created = cut("createProjInfoByCutType", "<types><type TYPE_ID=\"441\"/></types>");
        // Each id must be a fixed prefix followed by exactly 15 digits. The attributes appear in
        // alphabetical order, and Value reports 1 for the single type requested.
        assertTrue(created.matches("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><type BATCH_ID=\"000100690\\d{15}\""
                + " DETAIL_ID=\"000100700\\d{15}\" PROJ_ID=\"000100680\\d{15}\"/></Data></Output>"), created);
        // The greedy pattern keeps only the digits of the named attribute. If the attribute were
        // absent, replaceAll would return the whole response unchanged.
        String batch = created.replaceAll(".*BATCH_ID=\"(\\d+)\".*", "$1");
        String proj = created.replaceAll(".*PROJ_ID=\"(\\d+)\".*", "$1");
        // The batch made automatically for the new project is numbered autoCreate and starts in
        // state 160001.
        assertEquals("autoCreate|160001;", one("SELECT BATCH_NO, OPR_STATE_ID FROM CUT_PROJ_BATCH WHERE PROJ_ID = '" + proj + "'"));

        // The added detail is serial 2, so it sits behind the first detail created with the
        // project.
        String added = cut("addDetail", "<details><detail BATCH_ID=\"" + batch + "\" SERIAL=\"2\" CUTOVER_TYPE=\"431\" STATE=\"new\""
                + " DESCRIPTION=\"fibre 12 to 14\"/></details>");
        // The response echoes the added detail with OPR_STATE_ID 0 and the type name resolved for
        // cut type 431.
        assertTrue(added.contains("CUTOVER_TYPE=\"431\" DESCRIPTION=\"fibre 12 to 14\"") && added.contains("OPR_STATE_ID=\"0\" SERIAL=\"2\" STATE=\"new\" TYPE_NAME=\"光缆割接\"/>"), added);

        // Listing the batch should return both details: the one created automatically and the one
        // just added.
        String listed = cut("getBatchDetailsByBatchId", "<batches><batch BATCH_ID=\"" + batch + "\"/></batches>");
        assertTrue(listed.startsWith("<Output><ErrorFlag Description=\"Success\" Value=\"2\"/>"), listed);
        // The first detail's type name must appear before the added one's, which checks that
        // details are listed in serial order.
        assertTrue(listed.indexOf("TYPE_NAME=\"设备割接\"") < listed.indexOf("TYPE_NAME=\"光缆割接\""), listed);
    }

    /** the created detail carries the requested cut type; the project's modifier is the staff */
    @Test
    void createProjectKeepsCutType() throws Exception {
        String created = cut("createProjInfoByCutType", "<types><type TYPE_ID=\"431\"/></types>");
        String detail = created.replaceAll(".*DETAIL_ID=\"(\\d+)\".*", "$1");
        String proj = created.replaceAll(".*PROJ_ID=\"(\\d+)\".*", "$1");
        // The detail created with the project keeps the cut type 431 that was asked for.
        assertEquals("431;", one("SELECT CUTOVER_TYPE FROM CUT_BATCH_DETAIL WHERE DETAIL_ID = '" + detail + "'"));
        // MODIFY_OP records the staffid that cut sends with every request.
        assertEquals("45;", one("SELECT MODIFY_OP FROM CUT_PROJ WHERE PROJ_ID = '" + proj + "'"));
    }

    /** a later batch goes to construction only when every earlier batch is finished or abandoned; then the project follows */
    @Test
    void batchOrderRule() throws Exception {
        // Project P-45 has two batches, sequence 1 and sequence 2, both in state 160001. Only
        // batch 2 has a detail, so the request below tries to move a later batch while an earlier
        // one is still open.
        exec("INSERT INTO CUT_PROJ (PROJ_ID, OPR_STATE_ID) VALUES ('P-45', 160001)",
            "INSERT INTO CUT_PROJ_BATCH (BATCH_ID, PROJ_ID, SEQ, OPR_STATE_ID) VALUES ('B-451', 'P-45', 1, 160001)",
            "INSERT INTO CUT_PROJ_BATCH (BATCH_ID, PROJ_ID, SEQ, OPR_STATE_ID) VALUES ('B-452', 'P-45', 2, 160001)",
            "INSERT INTO CUT_BATCH_DETAIL (DETAIL_ID, BATCH_ID, SERIAL, CUTOVER_TYPE, OPR_STATE_ID) VALUES ('D-452', 'B-452', 1, 432, 160001)");
        // 160002 is the construction state that this test moves the detail into.
        String toConstruction = "<details><detail DETAIL_ID=\"D-452\" OPR_STATE_ID=\"160002\"/></details>";
        // Batch 1 is still in 160001, so the move is refused with Value -1 and no Data element.
        assertEquals("<Output><ErrorFlag Description=\"有其他优先批次未完成，本批次不能执行割接！\" Value=\"-1\"/></Output>",
                cut("changeDetailOprStateId", toConstruction));
        // The refused request leaves the detail in its old state.
        assertEquals("160001;", one("SELECT OPR_STATE_ID FROM CUT_BATCH_DETAIL WHERE DETAIL_ID = 'D-452'"));

        // With batch 1 in 160003, the same request is allowed.
        exec("UPDATE CUT_PROJ_BATCH SET OPR_STATE_ID = 160003 WHERE BATCH_ID = 'B-451'");
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"0\"/><Data/></Output>", cut("changeDetailOprStateId", toConstruction));
        // All three filters match a single row each, so the joined select returns one row. It
        // shows that the detail, its batch and the project all moved to 160002 together.
        assertEquals("160002|160002|160002;", one("SELECT P.OPR_STATE_ID, B.OPR_STATE_ID, D.OPR_STATE_ID FROM CUT_PROJ P, CUT_PROJ_BATCH B,"
                + " CUT_BATCH_DETAIL D WHERE P.PROJ_ID = 'P-45' AND B.BATCH_ID = 'B-452' AND D.DETAIL_ID = 'D-452'"));

        // a batch with a detail still under construction is not finished
        assertEquals("<Output><ErrorFlag Description=\"该批次有部分割接未完成，不能竣工！\" Value=\"-1\"/></Output>",
                cut("changeBatchOprStateId", "<batches><batch BATCH_ID=\"B-452\" OPR_STATE_ID=\"160004\"/></batches>"));
    }

    /** deleting a detail marks only that detail deleted; deleting a batch drops it from the project's batches */
    @Test
    void deleteDetailAndBatch() throws Exception {
        // P-46 has only batches and details and no CUT_PROJ row. Both details belong to batch
        // B-461.
        exec("INSERT INTO CUT_PROJ_BATCH (BATCH_ID, PROJ_ID, SEQ, OPR_STATE_ID) VALUES ('B-461', 'P-46', 1, 160001)",
            "INSERT INTO CUT_PROJ_BATCH (BATCH_ID, PROJ_ID, SEQ, OPR_STATE_ID) VALUES ('B-462', 'P-46', 2, 160001)",
            "INSERT INTO CUT_BATCH_DETAIL (DETAIL_ID, BATCH_ID, SERIAL, CUTOVER_TYPE, OPR_STATE_ID) VALUES ('D-461', 'B-461', 1, 431, 160001)",
            "INSERT INTO CUT_BATCH_DETAIL (DETAIL_ID, BATCH_ID, SERIAL, CUTOVER_TYPE, OPR_STATE_ID) VALUES ('D-462', 'B-461', 2, 431, 160001)");
        cut("delDetail", "<details><detail DETAIL_ID=\"D-461\"/></details>");
        // Deleting a detail only sets its DELETE_STATE to 1; the row itself stays. Its sibling
        // D-462 still reads 0.
        assertEquals("D-461|1;D-462|0;", one("SELECT DETAIL_ID, DELETE_STATE FROM CUT_BATCH_DETAIL WHERE BATCH_ID = 'B-461' ORDER BY DETAIL_ID"));
        // After B-461 is deleted, listing the project returns only B-462, which is what Value 1
        // and the first batch element show.
        cut("delBatch", "<batches><batch BATCH_ID=\"B-461\"/></batches>");
        String batches = cut("getBatchesByProjId", "<projs><proj PROJ_ID=\"P-46\"/></projs>");
        assertTrue(batches.startsWith("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><batch BATCH_DESC=\"\" BATCH_ID=\"B-462\""), batches);
    }

    /** archiving a batch whose detail is a dispatch cut-over (type 501) finishes the detail; a second archive is refused */
    @Test
    void archiveDispatchCutOver() throws Exception {
        exec("INSERT INTO CUT_PROJ_BATCH (BATCH_ID, PROJ_ID, SEQ, OPR_STATE_ID) VALUES ('B-471', 'P-47', 1, 160002)",
            "INSERT INTO CUT_BATCH_DETAIL (DETAIL_ID, BATCH_ID, SERIAL, CUTOVER_TYPE, OPR_STATE_ID) VALUES ('D-471', 'B-471', 1, 501, 160002)");
        // cutOverArchive takes a raw list of batch ids.
        ArrayList batches = new ArrayList();
        batches.add("B-471");
        ReturnInfoVO result = new ReturnInfoVO();
        // Archiving moves the dispatch-type detail to 160004, the same state the batch-finish
        // request in batchOrderRule asks for.
        assertEquals("success", new CutOverProcess().cutOverArchive("", "45", batches, result));
        assertEquals("160004;", one("SELECT OPR_STATE_ID FROM CUT_BATCH_DETAIL WHERE DETAIL_ID = 'D-471'"));
        // The same result object is reused. The second call returns "error" and puts its refusal
        // text into result instead of changing any data.
        assertEquals("error", new CutOverProcess().cutOverArchive("", "45", batches, result));
        assertEquals("该单已归档过,不可再次归档!", result.getRtnMessage());
    }

    /** an operation the handler does not know is refused */
    @Test
    void unknownOperation() throws Exception {
        // "archive" is not an operation name the handler knows, so it answers with Value -1 even
        // though the rows are empty.
        assertEquals("<Output><ErrorFlag Description=\"操作类型不正确！\" Value=\"-1\"/></Output>", cut("archive", ""));
    }
}
