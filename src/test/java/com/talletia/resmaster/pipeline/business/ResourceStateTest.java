/*
 * Exercises two pipeline business operations through processBuiz, which takes an operation name
 * and an XML request and returns the XML reply as a string. UpdateResMntForProj stamps a
 * maintenance state and staff id onto resources of mixed types, and CustomSortOptSect stores a
 * sort order for optical sections. Rows are seeded with sql and read back with value, which joins
 * the selected columns with "|".
 */
package com.talletia.resmaster.pipeline.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.pipeline.PipelineTestSupport;

/** maintenance state of a project's resources, custom sort of optical sections */
class ResourceStateTest extends PipelineTestSupport {

    /** the table comes from PUB_RES_TABLE, the key column from the type; ErrorFlag is the number of rows updated */
    @Test
    void updateResMntForProj() throws Exception {
        // One optical section and one pipe section sit in different tables, so the single request
        // has to reach two tables, each chosen by its row's ResType.
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO) VALUES ('000107010000000000063001', 'RS-1')",
            "INSERT INTO PIP_PIPE_SECT (PIPE_SECT_ID, PIPE_SECT_NO) VALUES ('000105010000000000063001', 'RS-2')");
        // ErrorFlag Value 2 counts the rows updated across both tables, one for each row element.
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"2\"/><Data/></Output>",
                processBuiz("UpdateResMntForProj", "<Rows staffId=\"63\" mntId=\"3\"><row ResType=\"701\" ResId=\"000107010000000000063001\"/>"
                        + "<row ResType=\"501\" ResId=\"000105010000000000063001\"/></Rows>"));
        // mntId is written to MNT_STATE_ID and staffId to MODIFY_OP, so "3|63" shows both
        // attributes reached the row.
        assertEquals("3|63", value("SELECT MNT_STATE_ID, MODIFY_OP FROM OPT_OPTICAL_SECT WHERE OPT_SECT_ID='000107010000000000063001'"));
        assertEquals("3|63", value("SELECT MNT_STATE_ID, MODIFY_OP FROM PIP_PIPE_SECT WHERE PIPE_SECT_ID='000105010000000000063001'"));
    }

    /** a type without a key column is refused */
    @Test
    void updateResMntUnknownType() throws Exception {
        String out = processBuiz("UpdateResMntForProj", "<Rows staffId=\"63\" mntId=\"3\"><row ResType=\"205\" ResId=\"000102050000000000000001\"/></Rows>");
        // Either a zero count or a reply starting with "error:" is accepted, so the test does not
        // fix which of the two refusals is used for type 205.
        assertTrue(out.contains("Value=\"0\"") || out.startsWith("error:"), out);
    }

    /** SORT_SEQUENCE follows the order of the given section ids */
    @Test
    void customSortOptSect() throws Exception {
        sql("INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('000107010000000000064001', 'CS-1', '0')",
            "INSERT INTO OPT_OPTICAL_SECT (OPT_SECT_ID, OPT_SECT_NO, DELETE_STATE) VALUES ('000107010000000000064002', 'CS-2', '0')");
        // The ids are sent in reverse of their numbers, so CS-2 should get the lower
        // SORT_SEQUENCE. Success here is Value 0 with its own description, unlike the update's row
        // count.
        assertEquals("<Output><ErrorFlag Description=\"正确\" Value=\"0\"/></Output>", processBuiz("CustomSortOptSect",
                "<Fields><Field Value=\"000107010000000000064002\"/><Field Value=\"000107010000000000064001\"/></Fields>"));
        // LISTAGG is ordered by SORT_SEQUENCE, so "CS-2|CS-1" proves the request order became the
        // stored order.
        assertEquals("CS-2|CS-1", value("SELECT LISTAGG(OPT_SECT_NO, '|') WITHIN GROUP (ORDER BY SORT_SEQUENCE) FROM OPT_OPTICAL_SECT"
                + " WHERE OPT_SECT_ID IN ('000107010000000000064001', '000107010000000000064002')"));
    }
}
