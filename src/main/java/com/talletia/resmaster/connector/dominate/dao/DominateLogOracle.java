/*
 * Writes the interface call log table in stages keyed by a log ID. insertLogTable with step 0
 * draws a new ID from a database sequence, stores the input XML and start time, and returns the
 * ID. updateLogTable then takes the LOG_ID entry from the map and sets the interface code (step
 * 1), the output, end time and cost (step 2), or an exception description (step 3). Times arrive
 * in the map as digit strings of epoch milliseconds, and each method opens its own connection and
 * releases it in finally through cleanUp.
 */
package com.talletia.resmaster.connector.dominate.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;

public class DominateLogOracle extends AbstractDAOImpl {

	/**
	 * Returns the next sequence value as a zero-padded string, or the empty string if the query
	 * yields no row; SQL errors are printed with the statement and rethrown as the unchecked
	 * DAOSysException.
	 */
	private String getLogIDSequence() {
		String sql = new String();
		Connection conn = null;
		CallableStatement cstmt = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		sql = "select TO_CHAR(SEQ_PUB_INTERFACE_LOG.NEXTVAL,'FM000000000000000000000000') FROM dual";
		try {
			conn = this.getConnection();
			pStmt = conn.prepareStatement(sql);
			rs = pStmt.executeQuery();
			String returnValue;
			if (rs.next()) {
				returnValue = rs.getString(1);
			} else {
				returnValue = "";
			}
			return returnValue;
		} catch (SQLException e) {
			System.out.println(e.getMessage() + " 执行的SQL语句是:" + sql);
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(conn, cstmt, pStmt, rs);
		}
	}

	// 插入日志表，共插入列INPUT_XML,log_id,START_TIME
	public String insertLogTable(HashMap log, int step) {
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sql = new String();
		String sql1 = new String();
		// Interface code and output start as single spaces, and end and cost times as NULL; later
		// updateLogTable steps fill them in.
		String insert_sql = "insert into PUB_INTERFACE_LOG ("
				+ " LOG_ID, INTERFACE_CODE, "
				+ " INPUT_XML, OUTPUT_XML ," + " START_TIME, END_TIME, " + " COST_TIME )"
				+ " VALUES ( ?,  ' ', ?, ' ', ?, NULL, NULL)";
		switch (step) {
		case 0:
			sql = insert_sql;
			break;
		default:
			break;
		}
		try {

			// The ID is fetched before this method opens its own connection; getLogIDSequence
			// obtains and releases a separate one.
			String logID = this.getLogIDSequence();
			conn = this.getConnection();
			pStmt = conn.prepareStatement(sql);

			int num = 1;
			switch (step) {
			// 在收到外部系统传入的XML第一时间插入
			case 0:
				pStmt.setString(num++, logID);
				pStmt.setString(num++, (String) log.get("INPUT_XML"));
				// START_TIME must be a decimal string, e.g. "1000" gives one second after the
				// epoch; a missing or non-numeric value throws NumberFormatException, which the
				// SQLException handler does not catch.
				pStmt.setTimestamp(num++, new java.sql.Timestamp(Long
						.parseLong(((String) log.get("START_TIME")))));
				break;
			default:
				break;
			}

			// The new ID is returned only if a row was written, otherwise the empty string, which
			// updateLogTable treats as no log and skips.
			if (pStmt.executeUpdate() > 0)
				return logID;
			else
				return "";
		} catch (SQLException e) {
			System.out.println("记录插入失败：" + e.getMessage());
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(conn, null, pStmt, rs);
		}
	}

	// 更新日志表，按step更新INTERFACE_CODE、OUTPUT_XML/END_TIME/COST_TIME或EXCEPTION_DESC
	public int updateLogTable(HashMap log, int step) {
		Connection conn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String sql = new String();
		String sql0 = new String();
		String sql1 = new String();
		String sql2 = new String();
		String log_id = (String) log.get("LOG_ID");
		// Null, empty or whitespace-only IDs return 0 without touching the database, so callers
		// can pass the result of a failed insert straight through.
		if (null == log_id || log_id.equals("") || log_id.trim().equals("")
				|| log_id.trim().length() == 0) {
			return 0;
		}
		sql0 = "update PUB_INTERFACE_LOG set "
				+ " INTERFACE_CODE = ?  where log_id = ? ";

		sql1 = "update PUB_INTERFACE_LOG set "
				+ " OUTPUT_XML = ?, END_TIME = ?, "
				+ "COST_TIME = ?  where log_id = ? ";

		sql2 = "update PUB_INTERFACE_LOG set " + " EXCEPTION_DESC = ?  "
				+ "where log_id = ? ";
		switch (step) {
		case 1:
			sql = sql0;
			break;
		case 2:
			sql = sql1;
			break;
		case 3:
			sql = sql2;
			break;
		default:
			break;
		}
		int updateNum = 0;
		try {
			conn = this.getConnection();
			pStmt = conn.prepareStatement(sql);

			int num = 1;
			switch (step) {
			// 在插入节点插入
			case 1:
				pStmt.setString(num++, (String) log.get("INTERFACE_CODE"));
				pStmt.setString(num++, log_id);
				break;
			// 在接口返回节点更新
			case 2:

				pStmt.setString(num++, (String) log.get("OUTPUT_XML"));
				pStmt.setTimestamp(num++, new java.sql.Timestamp(Long
						.parseLong(((String) log.get("END_TIME")))));
				// COST_TIME is stored as the caller supplies it; this method does not derive it
				// from the start and end times.
				pStmt.setLong(num++, (Long.parseLong((String) log
						.get("COST_TIME"))));
				pStmt.setString(num++, log_id);
				break;
			// 在程序异常节点更新
			case 3:
				pStmt.setString(num++, (String) log.get("EXCEPTION_DESC"));
				pStmt.setString(num++, log_id);
				break;

			default:
				break;
			}

			// The count is returned as is; 0 means no row had this log_id, which is only logged,
			// not thrown.
			updateNum = pStmt.executeUpdate();
			if (updateNum > 0) {
				Debug.println("----------log update success------------");
			} else {
				Debug.println("----------log update failed------------");
			}
			return updateNum;
		} catch (SQLException e) {
			System.out.println("记录更新失败：" + e.getMessage());
			throw new DAOSysException(e.getMessage());
		} finally {
			cleanUp(conn, null, pStmt, rs);
		}
	}

}
