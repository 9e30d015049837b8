/*
 * Tests the view handlers for manholes, cross-connect boxes, cable splice points and optical
 * sections. Each test seeds rows with `sql`, then calls `processBuiz` with a handler name and an
 * XML request. It compares the returned XML, or part of it, with an expected string, and `value`
 * reads the database back where side effects matter. Each test uses ids of its own, so seeded rows
 * from one test do not match another's queries.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** spread tree of a manhole, terminals of a cross-connect box, splice point sections, pairs of an optical section */
class SpreadAndBoxViewTest extends PipelineTestSupport {

    /** PG_PIP_SHOWSPREAD.SP_SHOW_SPREAD: pipe sections leaving the manhole (A end), the manhole at their far end, and on; the temp rows are removed */
    @Test
    void showSpread() throws Exception {
        // The chain is H-81-1 → S-81-1 → H-81-2 → S-81-2 → H-81-3, and every end has type 508.
        // Starting from the middle manhole therefore has a section on each side.
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H-81-1', 'MH-81-1', '0')",
            "INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H-81-2', 'MH-81-2', '0')",
            "INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H-81-3', 'MH-81-3', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('S-81-1', 'PS-81-1', 508, 'H-81-1', 508, 'H-81-2', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('S-81-2', 'PS-81-2', 508, 'H-81-2', 508, 'H-81-3', '0')");
        // From H-81-2 in the A direction, only S-81-2 begins there; S-81-1 ends there and so is
        // left out. The tree expected is therefore root → S-81-2 → H-81-3.
        String out = processBuiz("ShowSpread", "<Operation Type=\"6\" Staffid=\"1\" Value=\"ShowSpread\"><Fields><Field Name=\"ObjType\" Value=\"508\"/>"
                + "<Field Name=\"ObjID\" Value=\"H-81-2\"/><Field Name=\"AZType\" Value=\"A\"/></Fields></Operation>");
        // Sections come back with type 501. Each generated OPR_ID number is rewritten to the
        // placeholder `%1$s` before comparing, so the assertion does not depend on the number
        // produced. This request also carries no Type or Staffid attributes, so the handler must
        // accept an operation element without them.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"0\"/><Data><Object OBJ_ID=\"H-81-2\" OBJ_TYPE=\"508\">"
                + "<Object OBJ_ID=\"S-81-2\" OBJ_NO=\"PS-81-2\" OBJ_TYPE=\"501\" OPR_ID=\"%1$s\"><Object OBJ_ID=\"H-81-3\" OBJ_NO=\"MH-81-3\" OBJ_TYPE=\"508\" OPR_ID=\"%1$s\"/>"
                + "</Object></Object></Data></Output></Outputs>", out.replaceAll("OPR_ID=\"\\d+\"", "OPR_ID=\"%1\\$s\""));
        // both directions when AZ is neither A nor Z: the root, two sections, two manholes
        out = processBuiz("ShowSpread", "<Operation><Fields><Field Name=\"ObjType\" Value=\"508\"/><Field Name=\"ObjID\" Value=\"H-81-2\"/>"
                + "<Field Name=\"AZType\" Value=\"\"/></Fields></Operation>");
        // Splitting on the object prefix gives one piece more than the number of matches. The
        // expected 5 is the root H-81-2, plus S-81-1 and H-81-1 on one side, plus S-81-2 and
        // H-81-3 on the other.
        assertEquals(5, out.split("<Object OBJ_ID=\"[SH]-81").length - 1, out);
        // The handler fills PIP_TEMP_HOLE while it walks the tree. After both calls it must have
        // cleared every row again.
        assertEquals("0", value("SELECT COUNT(*) FROM PIP_TEMP_HOLE"));
    }

    /** a gate (507) at a section's end is named by its own number (PIP_GATE), a manhole by PIP_HOLE */
    @Test
    void showSpreadToAGate() throws Exception {
        // The section runs from a manhole (508) to a gate (507). The gate's name has to come from
        // PIP_GATE, because PIP_HOLE has no row for G-H4-1.
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H-H4-1', 'MH-H4-1', '0')",
            "INSERT INTO PIP_GATE (GATE_ID, GATE_NO, DELETE_STATE) VALUES ('G-H4-1', 'GT-H4-1', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE) VALUES ('S-H4-1', 'PS-H4-1', 508, 'H-H4-1', 507, 'G-H4-1', '0')");
        String out = processBuiz("ShowSpread", "<Operation><Fields><Field Name=\"ObjType\" Value=\"508\"/><Field Name=\"ObjID\" Value=\"H-H4-1\"/>"
                + "<Field Name=\"AZType\" Value=\"A\"/></Fields></Operation>");
        assertEquals(true, out.contains("<Object OBJ_ID=\"G-H4-1\" OBJ_NO=\"GT-H4-1\" OBJ_TYPE=\"507\""), out);
    }

    /** PG_PIP_SHOWSPREAD.SP_SHOW_CNT_BOX: per module and cable section the range of pair numbers on its terminals */
    @Test
    void showCntBoxTerm() throws Exception {
        // The row chain is box → shelf (EQP_ID is the box) → module → terminals. The cable section
        // supplies the pairs the terminals are joined to.
        sql("INSERT INTO CBL_CONNECT_BOX (CNT_BOX_ID, CNT_BOX_NO, DELETE_STATE) VALUES ('BOX-82', 'CB-82', '0')",
            "INSERT INTO RME_CNCT_SHELF (SHELF_ID, EQP_ID, FACE_INVERSE, DELETE_STATE) VALUES ('SH-82', 'BOX-82', '0', '0')",
            "INSERT INTO RME_MODULE (MODULE_ID, SHELF_ID, ROW_NUM, COL_NUM, DELETE_STATE) VALUES ('MO-82', 'SH-82', 1, 2, '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, DELETE_STATE) VALUES ('CS-82', 'Cable-82', '0')");
        // Three terminals are each joined through CBL_CONJUNCTION to one pair of CS-82, with
        // little pair numbers 11, 12 and 13.
        for (int i = 1; i <= 3; i++) {
            sql("INSERT INTO RME_ELEC_TERM (TERM_ID, TERM_NO, MODULE_ID, DELETE_STATE) VALUES ('T-82-" + i + "', '" + i + "', 'MO-82', '0')",
                "INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, DELETE_STATE) VALUES ('P-82-" + i + "', 'CS-82', " + (10 + i) + ", '0')",
                "INSERT INTO CBL_CONJUNCTION (RESA_ID, RES_TYPEA_ID, RESB_ID, RES_TYPEB_ID, DELETE_STATE) VALUES ('T-82-" + i + "', 315, 'P-82-" + i + "', 802, '0')");
        }
        // All three terminals share one module and one cable section, so they collapse into a
        // single row: MIN_SEQUENCE 11 and MAX_SEQUENCE 13. The ErrorFlag Value of 1 equals that
        // row count, and the Data Value carries the box number, not its id.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data Value=\"CB-82\"><Row><Field Name=\"SHELF_ID\" Value=\"SH-82\"/>"
                + "<Field Name=\"FACE_INVERSE\" Value=\"0\"/><Field Name=\"MODULE_ID\" Value=\"MO-82\"/><Field Name=\"ROW_NUM\" Value=\"1\"/>"
                + "<Field Name=\"COL_NUM\" Value=\"2\"/><Field Name=\"LINE_ID\" Value=\"CS-82\"/><Field Name=\"LINE_CODE\" Value=\"Cable-82\"/>"
                + "<Field Name=\"MIN_SEQUENCE\" Value=\"11\"/><Field Name=\"MAX_SEQUENCE\" Value=\"13\"/></Row></Data></Output></Outputs>",
                processBuiz("ShowCntBoxTerm", "<Operation><Fields><Field Name=\"ObjType\" Value=\"803\"/><Field Name=\"ObjID\" Value=\"BOX-82\"/></Fields></Operation>"));
        // An empty ObjType produces a bare error string prefixed with the handler name, not an
        // Outputs document.
        assertEquals("error:processBuiz,The object type is not a cross-connect box",
                processBuiz("ShowCntBoxTerm", "<Operation><Fields><Field Name=\"ObjType\" Value=\"\"/><Field Name=\"ObjID\" Value=\"BOX-82\"/></Fields></Operation>"));
    }

    /** sections at a cable splice point (SQL model QueryCableSect) with their runs of big pair numbers; only 808/705 */
    @Test
    void showTieinBox() throws Exception {
        // The section's A end is the splice point, with begin type 808. That is what links CS-83
        // to TI-83.
        sql("INSERT INTO CBL_TIE_IN (TIE_IN_ID, TIE_IN_NO, DELETE_STATE) VALUES ('TI-83', 'Tie-83', '0')",
            "INSERT INTO CBL_CABLE_SECT (CBL_SECT_ID, CBL_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, DELETE_STATE) VALUES ('CS-83', 'Cable-83', 808, 'TI-83', '0')");
        // The big pair numbers 1, 2, 3, 7 hold one consecutive run and one gap. They are expected
        // to come back as the runs 1–3 and 7–7.
        int[] big = { 1, 2, 3, 7 };
        for (int i = 0; i < big.length; i++) {
            sql("INSERT INTO CBL_PAIR (PAIR_ID, CABLE_SECT_ID, LITTLE_PAIR_NO, BIG_PAIR_NO, DELETE_STATE) VALUES ('P-83-" + i + "', 'CS-83', " + i + ", " + big[i] + ", '0')");
        }
        // Each unbroken run of big pair numbers becomes one Pair element. The Value of 1 counts
        // sections, not runs.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data Value=\"Tie-83\"><Sect Code=\"Cable-83\" Id=\"CS-83\">"
                + "<Pair MaxSeq=\"3\" MinSeq=\"1\"/><Pair MaxSeq=\"7\" MinSeq=\"7\"/></Sect></Data></Output></Outputs>",
                processBuiz("ShowTieinBox", "<Operation><Fields><Field Name=\"ObjType\" Value=\"808\"/><Field Name=\"ObjID\" Value=\"TI-83\"/></Fields></Operation>"));
    }

    /** pairs of an optical section by pair number; an unknown section is an error */
    @Test
    void showOptPair() throws Exception {
        // Pair 2 is inserted before pair 1. The expected output lists pair 1 first, which shows
        // the rows are sorted by PAIR_NO rather than returned in insert order.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('OS-84', 'Opt-84', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('OP-84-2', 'OS-84', 2, '170001', '0')",
            "INSERT INTO OPT_PAIR (PAIR_ID, OPT_SECT_ID, PAIR_NO, OPR_STATE_ID, DELETE_STATE) VALUES ('OP-84-1', 'OS-84', 1, '170003', '0')");
        // Value 2 is the number of pairs. COLOR_ID and PAIR_GROUP were never set, so they appear
        // as empty strings rather than being left out.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"2\"/><Data Value=\"Opt-84\"><Row><Field Name=\"PAIR_ID\" Value=\"OP-84-1\"/>"
                + "<Field Name=\"PAIR_NO\" Value=\"1\"/><Field Name=\"OPR_STATE_ID\" Value=\"170003\"/><Field Name=\"COLOR_ID\" Value=\"\"/>"
                + "<Field Name=\"PAIR_GROUP\" Value=\"\"/></Row><Row><Field Name=\"PAIR_ID\" Value=\"OP-84-2\"/><Field Name=\"PAIR_NO\" Value=\"2\"/>"
                + "<Field Name=\"OPR_STATE_ID\" Value=\"170001\"/><Field Name=\"COLOR_ID\" Value=\"\"/><Field Name=\"PAIR_GROUP\" Value=\"\"/></Row></Data></Output></Outputs>",
                processBuiz("ShowOptPair", "<Operation><Fields><Field Name=\"OptSectId\" Value=\"OS-84\"/></Fields></Operation>"));
        // An id with no matching optical section is expected to give the same -1 status and
        // description as an empty id.
        String out = processBuiz("ShowOptPair", "<Operation><Fields><Field Name=\"OptSectId\" Value=\"OS-NONE\"/></Fields></Operation>");
        assertEquals(true, out.contains("Description=\"No optical section id given\" Value=\"-1\""), out);
    }

    /** an empty section id is reported as an error status, before any query */
    @Test
    void showOptPairWithoutSectionId() throws Exception {
        // With an empty id, the whole answer is only the -1 ErrorFlag, with no Data element.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"No optical section id given\" Value=\"-1\"/></Output></Outputs>",
                processBuiz("ShowOptPair", "<Operation><Fields><Field Name=\"OptSectId\" Value=\"\"/></Fields></Operation>"));
    }
}
