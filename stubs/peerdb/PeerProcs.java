/*
 * Each method imitates one peer procedure against local H2 tables and hands back its OUT values as
 * a single-row SimpleResultSet. When H2 calls with a jdbc:columnlist: connection to read the
 * result layout, each method returns the columns with no row and touches no table. sync97 counts
 * the waiting records after marking the fetched one sent, so REMAIN_ROWS leaves out the record it
 * returns.
 */
package peerdb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.h2.tools.SimpleResultSet;

/**
 * Stand-in for the stored procedures of the other systems' databases (Sybase / SQL Server) that
 * the procedure gateway (connector.callprocs) calls; registered as H2 aliases by db/peer.sql.
 */
public class PeerProcs {

    /**
     * sp_qry_userinfo(@cust_id in, @user_name out, @service_nbr out): the user of a customer in
     * the peer's user table; OUT values as one row.
     */
    public static ResultSet qryUserInfo(Connection conn, String custId) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("USER_NAME", java.sql.Types.VARCHAR, 255, 0);
        out.addColumn("SERVICE_NBR", java.sql.Types.VARCHAR, 60, 0);
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return out;
        }
        try (PreparedStatement ps = conn.prepareStatement(
                "select user_name, service_nbr from peer_cust_user where cust_id = ? order by user_name")) {
            ps.setString(1, custId);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    out.addRow(rs.getString(1), rs.getString(2));
                } else {
                    out.addRow(null, null);
                }
            }
        }
        return out;
    }

    /**
     * The 97 system's request lookup (interface shujubidui): sp_97_compare(@req_no in,
     * @ret_code out, @session_id out) copies the resources the 97 system holds for a request
     * into RESOURCE_DATA under a new session id; OUT values as one row (0, session id).
     */
    public static ResultSet compare97(Connection conn, String reqNo) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("RET_CODE", java.sql.Types.INTEGER, 10, 0);
        out.addColumn("SESSION_ID", java.sql.Types.INTEGER, 10, 0);
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return out;
        }
        int session;
        try (ResultSet rs = conn.createStatement().executeQuery("select next value for seq_resource_session")) {
            rs.next();
            session = rs.getInt(1);
        }
        try (PreparedStatement ps = conn.prepareStatement("insert into resource_data (session_id, telephone, office_name, unique_name,"
                + " res_type_id, res_type_name, opr_state_id, opr_state) select ?, telephone, office_name, unique_name, res_type_id,"
                + " res_type_name, opr_state_id, opr_state from req_resource where req_no = ?")) {
            ps.setInt(1, session);
            ps.setString(2, reqNo);
            ps.executeUpdate();
        }
        out.addRow(0, session);
        return out;
    }
    /** the fields of a 97-system change record, in the order shujutongbufrom97 returns them after remain_rows */
    static final String[] SYNC97_FIELDS = { "SLBH", "JJXM", "DHHM", "NEWFLAG", "JH", "SBLX", "XHM", "XHX", "PLX", "JXDX",
        "ZL", "HL", "ADSLSJHL1", "ADSLCLHL1", "ADSLSJHL2", "ADSLCLHL2", "ZXSJHL", "SBH", "ADSLDKBH", "ZXDKBH", "KPXQBM" };

    /**
     * The 97 system's change feed (interface shujutongbufrom97): shujutongbufrom97(@operatetype in,
     * @remain_rows out, @slbh out, ...) hands over the oldest change record of that operate type not
     * yet handed over (RES_SYNC_QUEUE, by SEQ), marks it sent, and returns the number still waiting
     * and the record's fields as one row (all null when none waits).
     */
    public static ResultSet sync97(Connection conn, String operateType) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("REMAIN_ROWS", java.sql.Types.INTEGER, 10, 0);
        for (String f : SYNC97_FIELDS) {
            out.addColumn(f, java.sql.Types.VARCHAR, 100, 0);
        }
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return out;
        }
        Object[] row = new Object[SYNC97_FIELDS.length + 1];
        try (PreparedStatement ps = conn.prepareStatement("select seq, " + String.join(", ", SYNC97_FIELDS)
                + " from res_sync_queue where operate_type = ? and sent = 0 order by seq")) {
            ps.setString(1, operateType);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    for (int i = 0; i < SYNC97_FIELDS.length; i++) {
                        row[i + 1] = rs.getString(i + 2);
                    }
                    try (PreparedStatement up = conn.prepareStatement("update res_sync_queue set sent = 1 where seq = ?")) {
                        up.setLong(1, rs.getLong(1));
                        up.executeUpdate();
                    }
                }
            }
        }
        try (PreparedStatement ps = conn.prepareStatement("select count(*) from res_sync_queue where operate_type = ? and sent = 0")) {
            ps.setString(1, operateType);
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                row[0] = rs.getInt(1);
            }
        }
        out.addRow(row);
        return out;
    }
    /**
     * The unified backend's work-result query (interface tongyihoutaiquery):
     * sp_query_work_result(@method in, @work_no in, @user_account in, @result_num out, @reason out)
     * gives the result code and reason the backend recorded for that work order, operation and
     * account (the fields of its result files); OUT values as one row (nulls when it has none).
     */
    public static ResultSet workResult(Connection conn, String method, String workNo, String userAccount) throws SQLException {
        SimpleResultSet out = new SimpleResultSet();
        out.addColumn("RESULT_NUM", java.sql.Types.VARCHAR, 20, 0);
        out.addColumn("REASON", java.sql.Types.VARCHAR, 200, 0);
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:")) {
            return out;
        }
        try (PreparedStatement ps = conn.prepareStatement("select result_num, reason from work_result"
                + " where workflow_num = ? and method = ? and user_account = ?")) {
            ps.setString(1, workNo);
            ps.setString(2, method);
            ps.setString(3, userAccount);
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    out.addRow(rs.getString(1), rs.getString(2));
                } else {
                    out.addRow(null, null);
                }
            }
        }
        return out;
    }
}
