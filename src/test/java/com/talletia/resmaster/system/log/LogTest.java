/*
 * Checks the log settings returned by LogEJB, and the writeRecord method of the robot remote,
 * which turns one logrecord element into a row in the table chosen by its type attribute.
 * writeRecord returns an empty string on success and text starting with "error:writeRecord," on
 * failure. Each test reads its row back over JDBC, and row joins the leading columns into one
 * pipe-separated string for a single comparison.
 */
package com.talletia.resmaster.system.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import com.talletia.resmaster.ServerTestSupport;
import com.talletia.resmaster.system.log.ejb.LogHome;
import com.talletia.resmaster.system.robot.manager.RobotRemote;

/** log switch (LogEJB through its Home) and log records written through RobotEJB.writeRecord, one table per type */
class LogTest extends ServerTestSupport {

    @Test
    void logSwitch() throws Exception {
        // The whole LogSwitch element is compared as one string, so element order and values must
        // match exactly.
        assertEquals("<LogSwitch><Switch>1</Switch><DeleteTime>90</DeleteTime><ArchiveTime>02:00</ArchiveTime>"
                + "<ArchiveDirectory>./logs</ArchiveDirectory><Duration>90</Duration></LogSwitch>",
                home("ejb/resmaster/system/LogEJB", LogHome.class).create().getLogSwitch());
    }

    /** type 1 -> BILLING_LOG; absent object attributes are stored as NULL */
    @Test
    void billingRecord() throws Exception {
        // The report text is unique to this test and is the only key the query below uses. No
        // resobjectno is sent, so RES_OBJECT_NO must stay NULL.
        assertEquals("", robot().writeRecord("<logrecord type=\"1\" hostname=\"pc-07\" processname=\"rme.exe\" operatorid=\"1\""
                + " servicetype=\"2\" report=\"billing-t1\" class=\"3\" logtype=\"4\" resobjectid=\"000103020000000000000001\""
                + " resobjecttypeid=\"302\" resobjectname=\"01号机架\"/>"));
        try (Connection c = db(); ResultSet rs = c.createStatement().executeQuery(
                "SELECT HOST_NAME, PROCESS_NAME, OPERATOR_ID, SERVICE_TYPE, CLASS, LOG_TYPE, RES_OBJECT_ID, RES_OBJECT_TYPE_ID,"
                + " RES_OBJECT_NAME, RES_OBJECT_NO, TIME FROM BILLING_LOG WHERE REPORT='billing-t1'")) {
            assertTrue(rs.next());
            // Only the first ten columns are joined, because TIME is set at write time and can
            // only be checked for presence.
            assertEquals("pc-07|rme.exe|1|2|3|4|000103020000000000000001|302|01号机架|null", row(rs, 10));
            assertTrue(rs.getTimestamp(11) != null);
            // Exactly one row was written for this record.
            assertFalse(rs.next());
        }
    }

    /** type 2 -> PUB_MAN_LOG keyed by SEQ_MAN_LOG_SERIAL_NO; type 3 -> PUB_RES_HIS_STATE keyed by SEQ_RES_HIST_STATE_SERIAL_NO */
    @Test
    void operatorAndHistoryRecords() throws Exception {
        RobotRemote robot = robot();
        // For type 2, operatorid becomes STAFF_ID, logtype becomes OPERATE_TYPE, resobjecttypeid
        // becomes RES_TYPE_ID and resobjectid becomes RES_ID, which the query uses to find the
        // row.
        assertEquals("", robot.writeRecord("<logrecord type=\"2\" operatorid=\"1\" logtype=\"modify\" resobjecttypeid=\"302\""
                + " resobjectid=\"000103020000000000000071\"/>"));
        // For type 3, operatorid is stored as text in OPERATOR, resobjectno becomes RES_NO and
        // opr_state_id becomes OPR_STATE_ID. No maintenance state is sent, so MNT_STATE_ID must be
        // NULL.
        assertEquals("", robot.writeRecord("<logrecord type=\"3\" resobjecttypeid=\"302\" resobjectno=\"R-71\" opr_state_id=\"6\""
                + " operatorid=\"admin\"/>"));
        try (Connection c = db()) {
            ResultSet rs = c.createStatement().executeQuery("SELECT STAFF_ID, OPERATE_TYPE, RES_TYPE_ID, SERIAL_NO, INPUT_TIME"
                    + " FROM PUB_MAN_LOG WHERE RES_ID='000103020000000000000071'");
            assertTrue(rs.next());
            assertEquals("1|modify|302", row(rs, 3));
            // The serial number comes from a database sequence, so only a positive value is
            // checked, not a particular number.
            assertTrue(rs.getLong(4) > 0 && rs.getTimestamp(5) != null);
            rs = c.createStatement().executeQuery("SELECT RES_TYPE_ID, MNT_STATE_ID, OPR_STATE_ID, OPERATOR, SERIAL_NO"
                    + " FROM PUB_RES_HIS_STATE WHERE RES_NO='R-71'");
            assertTrue(rs.next());
            assertEquals("302|null|6|admin", row(rs, 4));
            assertTrue(rs.getLong(5) > 0);
        }
    }

    /** a record of no known type writes nothing and comes back as an error */
    @Test
    void unknownTypeIsAnError() throws Exception {
        // Type 9 matches no table, and the reply reports the failure as text instead of throwing.
        assertTrue(robot().writeRecord("<logrecord type=\"9\" operatorid=\"1\"/>").startsWith("error:writeRecord,"));
    }

    /**
     * Reads columns 1 to columns as strings and joins them with "|". A SQL NULL arrives as a null
     * String, which StringBuilder appends as "null".
     */
    private static String row(ResultSet rs, int columns) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= columns; i++) {
            sb.append(i > 1 ? "|" : "").append(rs.getString(i));
        }
        return sb.toString();
    }
}
