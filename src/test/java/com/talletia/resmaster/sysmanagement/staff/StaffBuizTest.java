/*
 * Calls the StaffBuiz handler for one staff member, for pages of all staff, and for the error
 * cases, relying on a seeded staff row with id 1. The page checks use regular expressions because
 * the total staff count depends on the seed.
 */
package com.talletia.resmaster.sysmanagement.staff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;

/** staff lookup (StaffBuiz) */
class StaffBuizTest extends ServerTestSupport {

    /**
     * Staff 1 comes from the seed, and the reply lists its Email, Staffid and Staffname attributes
     * in alphabetical order.
     */
    @Test
    void getStaffReturnsTheRow() throws Exception {
        assertEquals("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data><Field Email=\"admin@localhost\" Staffid=\"1\" Staffname=\"系统管理员\"/></Data></Output>",
                processBuiz("StaffBuiz", "<Objectaction><Action Name=\"getStaff\" Staffid=\"1\"/></Objectaction>"));
    }

    /** a page starts at StartIndex; the reply carries the total and the rows of the page */
    @Test
    void getAllStaffPages() throws Exception {
        // StepSize 5000 is taken to cover every seeded row, so HasMore is 0.
        String all = processBuiz("StaffBuiz", "<Objectaction><Action Name=\"getAllStaff\" StartIndex=\"0\" StepSize=\"5000\"/></Objectaction>");
        assertTrue(all.contains("Staffid=\"1\" Staffname=\"系统管理员\""), all);
        assertTrue(all.startsWith("<Output><ErrorFlag Description=\"Success\" Value=\"1\"/><Data HasMore=\"0\""), all);
        // a page that reaches the last row gives the row count as the next start
        assertTrue(all.matches(".*<Data HasMore=\"0\" StartIndex=\"(\\d+)\" TotalSize=\"\\1\".*"), all);
        // A start past the last row echoes the start back, has no rows, and closes Data at once.
        String past = processBuiz("StaffBuiz", "<Objectaction><Action Name=\"getAllStaff\" StartIndex=\"100000\" StepSize=\"5\"/></Objectaction>");
        assertTrue(past.matches(".*<Data HasMore=\"0\" StartIndex=\"100000\" TotalSize=\"\\d+\"/></Output>"), past);
    }

    /**
     * Both failures come back as an ErrorFlag reply of -1, not as an exception.
     */
    @Test
    void unknownStaffAndUnknownActionAreErrorReplies() throws Exception {
        assertEquals("<Output><ErrorFlag Description=\"Staff not found: 987654\" Value=\"-1\"/></Output>",
                processBuiz("StaffBuiz", "<Objectaction><Action Name=\"getStaff\" Staffid=\"987654\"/></Objectaction>"));
        assertEquals("<Output><ErrorFlag Description=\"Unknown staff action\" Value=\"-1\"/></Output>",
                processBuiz("StaffBuiz", "<Objectaction><Action Name=\"removeStaff\"/></Objectaction>"));
    }
}
