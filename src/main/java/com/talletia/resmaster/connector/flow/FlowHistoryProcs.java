/*
 * Rebuilds the history rows of one request in WFL_HISTORY_TEMP: rows for the request number are
 * deleted, then its work items are copied in. Both statements run on the caller's connection with
 * no commit.
 */
package com.talletia.resmaster.connector.flow;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The flow-history procedure (H2 alias, db/schema.sql), written from its caller GetFlowState.
 */
public class FlowHistoryProcs {

    /**
     * SP_CREATE_HISTORY_TEMP(case_type_id in, reqno in, ret out): the work items of request reqno of
     * that case type, as the workflow engine recorded them (FLOW_WORK_ITEM), written to
     * WFL_HISTORY_TEMP numbered in the order they were received; returns how many.
     */
    public static int createHistoryTemp(Connection conn, String caseTypeId, String reqNo) throws SQLException {
        // Deletes by request number alone, whatever the case type, so a rerun replaces the earlier
        // rows instead of adding to them.
        try (PreparedStatement ps = conn.prepareStatement("delete from WFL_HISTORY_TEMP where BUSINESS_NUM97 = ?")) {
            ps.setString(1, reqNo);
            ps.executeUpdate();
        }
        // XH counts from 1 in receive-time order, and ITEM_ID breaks ties. Items with ids 7 and 5
        // received at 9:00 and id 3 at 10:00 get XH 2, 1 and 3.
        try (PreparedStatement ps = conn.prepareStatement("insert into WFL_HISTORY_TEMP (XH, BUSINESS_NUM97, WORK_ITEM_NAME,"
                + " PROCESS_MAN, RECEIVE_TIME, CHECKIN_TIME, PROCESS_TIME) select row_number() over (order by w.RECEIVE_TIME, w.ITEM_ID),"
                + " r.REQ_NO, w.WORK_ITEM_NAME, w.PROCESS_MAN, w.RECEIVE_TIME, w.CHECKIN_TIME, w.PROCESS_TIME"
                + " from WFL_REQ r, FLOW_WORK_ITEM w where r.REQ_NO = ? and r.CASE_TYPE_ID = ? and w.REQ_ID = r.REQ_ID")) {
            ps.setString(1, reqNo);
            ps.setString(2, caseTypeId);
            // Returns the number of rows inserted, which is 0 when the request or its work items
            // are not found.
            return ps.executeUpdate();
        }
    }
}
