/*
 * Checks QueryResDetail, CreateFromTemplate and BatchCreateRes on pipe sections, groups, holes and
 * manholes. QueryResDetail walks a nested Obj request and fills each node with its table's
 * columns, writing parent keys as ??? markers. CreateFromTemplate takes such a tree back, and the
 * rows it creates end up linked to their new parents. BatchCreateRes combines these to copy
 * sections and manholes, numbering the new manholes on from the one marked START and naming each
 * section after its two ends.
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** pipe-section internal structure: the Obj tree filled with each object's columns */
class ResDetailTest extends PipelineTestSupport {

    /** a pipe group and a hole in it, each filled from its table by the type's properties; the parent keys become markers */
    @Test
    void groupAndHoleDetail() throws Exception {
        // The group and its hole refer to section PS-11, which has no row here; the detail walk
        // only needs the group and hole rows.
        sql("INSERT INTO PIP_PIPE_GROUP (PIPE_GP_ID, GP_NAME, PIPE_SECT_ID, DELETE_STATE) VALUES ('000105020000000000000011', 'G1', 'PS-11', '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPEHOLE_NO, PIPE_SECT_ID, PIPE_GP_ID, DIAMETER, DELETE_STATE)"
                + " VALUES ('000105030000000000000011', 'K1', 'PS-11', '000105020000000000000011', 98, '0')");
        // Each Id is replaced by the filled columns, and DELETE_STATE is not among them.
        // PIPE_SECT_ID and PIPE_GP_ID become ???PIPE_SECT_ID and ???PIPE_GP_ID. The request's
        // Operation attributes are copied into the output.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"Success\" Value=\"0\"/><Data><Operation Machineip=\"127.0.0.1\" Staffid=\"1\">"
                + "<Obj GP_NAME=\"G1\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"502\"><Obj DIAMETER=\"98\" PIPEHOLE_NO=\"K1\" PIPE_GP_ID=\"???PIPE_GP_ID\""
                + " PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\"/></Obj></Operation></Data></Output></Outputs>", processBuiz("QueryResDetail", "<Input><Operation Staffid=\"1\" Machineip=\"127.0.0.1\">"
                + "<Obj Type=\"502\" Id=\"000105020000000000000011\"><Obj Type=\"503\" Id=\"000105030000000000000011\"/></Obj></Operation></Input>"));
    }

    /** an object that is not there stops the walk with the error and the tree so far */
    @Test
    void missingObject() throws Exception {
        // Hole …19 has no row, so the error comes back with the tree as far as the walk got, this
        // node still carrying its Id.
        assertEquals("<Outputs><Output><ErrorFlag Description=\"The resource does not exist\" Value=\"-1\"/><Data><Operation>"
                + "<Obj Id=\"000105030000000000000019\" Type=\"503\"/></Operation></Data></Output></Outputs>",
                processBuiz("QueryResDetail", "<Input><Operation><Obj Type=\"503\" Id=\"000105030000000000000019\"/></Operation></Input>"));
    }

    /** BatchCreateRes copies manhole 2 twice after itself and the section with its group and holes between them
     *  (CreateTemplate 501 through ShowSpread's section structure, CreateFromTemplate for each copy) */
    @Test
    void batchCopyOfSectionAndManhole() throws Exception {
        // Section PSD1 runs from MHD1-1 to MHD1-2 and holds one group, GD1, containing hole KD1.
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H-D1-1', 'MHD1-1', '0')",
            "INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H-D1-2', 'MHD1-2', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, HOLE_TOTAL, DELETE_STATE)"
                + " VALUES ('000105010000000000000d11', 'PSD1', 508, 'H-D1-1', 508, 'H-D1-2', 1, '0')",
            "INSERT INTO PIP_PIPE_GROUP (PIPE_GP_ID, GP_NAME, PIPE_SECT_ID, DELETE_STATE) VALUES ('000105020000000000000d11', 'GD1', '000105010000000000000d11', '0')",
            "INSERT INTO PIP_PIPEHOLE (PIPEHOLE_ID, PIPEHOLE_NO, PIPE_SECT_ID, PIPE_GP_ID, DIAMETER, DELETE_STATE)"
                + " VALUES ('000105030000000000000d11', 'KD1', '000105010000000000000d11', '000105020000000000000d11', 98, '0')");
        // COPY on the section makes it the template. COPY with CopyNum 2 and START on the same
        // manhole ask for two new manholes after MHD1-2, each linked by a copy of the section.
        String out = processBuiz("BatchCreateRes", "<Obj><Line><Obj Type=\"501\" Id=\"000105010000000000000d11\" Flag=\"COPY\"/></Line>"
                + "<Point><Obj Type=\"508\" Id=\"H-D1-2\" Flag=\"COPY\" CopyNum=\"2\"/><Obj Type=\"508\" Id=\"H-D1-2\" Flag=\"START\"/></Point></Obj>");
        // The output contains two new section ids with that prefix, one per copy.
        assertEquals(2, out.split("<Obj Id=\"00010501").length - 1, out);
        // Numbers follow the start manhole, so MHD1-2 leads to MHD1-3 and MHD1-4. Each new section
        // is named begin/end after those manholes.
        assertEquals("2", value("SELECT COUNT(*) FROM PIP_PIPE_SECT WHERE PIPE_SECT_NO IN ('MHD1-2/MHD1-3', 'MHD1-3/MHD1-4')"));
        // Each copied section has its own group (2 distinct) holding one KD1 hole (2 rows). The
        // LIKE pattern skips the original PSD1.
        assertEquals("2|2", value("SELECT COUNT(DISTINCT G.PIPE_GP_ID), COUNT(*) FROM PIP_PIPE_SECT S JOIN PIP_PIPE_GROUP G ON G.PIPE_SECT_ID = S.PIPE_SECT_ID"
                + " JOIN PIP_PIPEHOLE H ON H.PIPE_GP_ID = G.PIPE_GP_ID AND H.PIPEHOLE_NO = 'KD1' WHERE S.PIPE_SECT_NO LIKE 'MHD1-_/%'"));
    }
    /** CreateFromTemplate under a section counts the new holes into the section (the update also writes the percents) */
    @Test
    void templateHolesCountedIntoSection() throws Exception {
        // The section starts with one hole, none used and one empty.
        sql("INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, HOLE_TOTAL, HOLE_USED, HOLE_EMPTY, DELETE_STATE) VALUES ('000105010000000000000d12', 1, 0, 1, '0')");
        // The tree holds one group with one hole. The ??? markers stand for the section's
        // PIPE_SECT_ID and the new group's key.
        processBuiz("CreateFromTemplate", "<Operation Staffid=\"1\"><Obj Type=\"501\" PIPE_SECT_ID=\"000105010000000000000d12\"><Obj GP_NAME=\"GD12\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"502\">"
                + "<Obj DIAMETER=\"90\" PIPE_GP_ID=\"???PIPE_GP_ID\" PIPE_SECT_ID=\"???PIPE_SECT_ID\" Type=\"503\"/></Obj></Obj></Operation>");
        // The one new hole raises HOLE_TOTAL from 1 to 2 and HOLE_EMPTY from 1 to 2.
        assertEquals("2|2", value("SELECT HOLE_TOTAL, HOLE_EMPTY FROM PIP_PIPE_SECT WHERE PIPE_SECT_ID = '000105010000000000000d12'"));
    }

    /** BatchCreateRes SPLIT at the section's start: a manhole copied after the start, the copied section up to it, the split section now beginning there */
    @Test
    void batchSplitAtStart() throws Exception {
        // Section D13M10/D13M20 is the one split; the bare second section is the copy template.
        sql("INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H-D13-1', 'D13M10', '0')",
            "INSERT INTO PIP_HOLE (HOLE_ID, HOLE_NO, DELETE_STATE) VALUES ('H-D13-2', 'D13M20', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO, BEGIN_TYPE_ID, BEGIN_ID, END_TYPE_ID, END_ID, DELETE_STATE)"
                + " VALUES ('000105010000000000000d13', 'D13M10/D13M20', 508, 'H-D13-1', 508, 'H-D13-2', '0')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, DELETE_STATE) VALUES ('000105010000000000000d14', '0')");
        // SPLIT on the section, with START and a single COPY on its begin manhole, puts one new
        // manhole right after D13M10.
        processBuiz("BatchCreateRes", "<Obj><Line><Obj Type=\"501\" Id=\"000105010000000000000d14\" Flag=\"COPY\"/><Obj Type=\"501\" Id=\"000105010000000000000d13\" Flag=\"SPLIT\"/></Line>"
                + "<Point><Obj Type=\"508\" Id=\"H-D13-1\" Flag=\"COPY\" CopyNum=\"1\"/><Obj Type=\"508\" Id=\"H-D13-1\" Flag=\"START\"/></Point></Obj>");
        // The number after D13M10 is D13M11. The split section is renamed to match and now begins
        // at that new manhole.
        assertEquals("D13M11/D13M20|D13M11", value("SELECT S.PIPE_SECT_NO, H.HOLE_NO FROM PIP_PIPE_SECT S, PIP_HOLE H WHERE S.PIPE_SECT_ID = '000105010000000000000d13' AND H.HOLE_ID = S.BEGIN_ID"));
    }
}
