/*
 * Looks up single columns of a terminal row by its ID. The model type ID picks the terminal table:
 * 315 selects rme_elec_term and 317 selects rme_optic_term, and any other value throws
 * DAOSysException before a connection is opened. Both lookups put that table name into the SQL,
 * bind the terminal ID as the only parameter and keep only rows whose delete_state is '0'. They
 * release the connection, statement and result set through the inherited cleanUp in a finally
 * block, and rethrow SQL failures as DAOSysException with the SQL text attached.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 处理终端(包括数字、光配线架)SQL语句
 */

public class RmeTermDao extends RMEBaseDao {

	/**
	 * 通过终端ID获取终端类型
	 * 
	 * @param TypeID
	 *            模型类型ID
	 * @param termID
	 *            终端ID
	 * @return 终端类型
	 */
	public String getTermType(String termID, int TypeID) {
		// The table name is spliced into the SQL text rather than bound as a parameter, so only
		// the two fixed names below can reach the query; the trailing space keeps it apart from
		// the alias that follows.
		String table = "";
		if (315 == TypeID) {
			table = "rme_elec_term ";// 模拟配线架ID=315
		} else if (317 == TypeID) {
			// 表名称的后边一定要有空格
			table = "rme_optic_term ";// 光配线架ID=317
		} else {
			// This throws before any connection is taken, so an unknown type costs no database
			// work; the message is the constant, a colon and the rejected ID.
			throw new DAOSysException(RMEConstants.RME_error134 + ":" + TypeID);// 无此终端模型类型ID
		}
		// This stays empty when no row matches, so an unknown or deleted terminal gives "" rather
		// than null.
		String term_type = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		// Joins the terminal table (alias a) to rme_term_type (alias b) on term_type_id, requires
		// both rows to be undeleted, and binds the terminal ID as parameter 1.
		sql.append("select b.term_type from ").append(table).append(
				"a,rme_term_type b").append(
				" where a.delete_state='0'and b.delete_state='0'")
				.append(
						"and b.term_type_id=a.term_type_id and a.term_id=?");
		try {
			conn = this.getConn();
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, termID);
			rs = stmt.executeQuery();
			// The loop reads every row, so if several rows match, the last one read is returned.
			while (rs.next()) {
				term_type = rs.getString("term_type");
			}
			return term_type;
		} catch (SQLException e) {
			// The SQL text is appended to the message so the failing query shows in the error.
			throw new DAOSysException(e.getMessage() + ",sql:"
					+ sql.toString());
		} finally {
			// This runs on both the return path and the exception path, so the connection is
			// released either way.
			this.cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * 通过终端ID获取终端名称
	 * 
	 * @param TypeID
	 *            模型类型ID
	 * @param termID
	 *            终端ID
	 * @return 终端名称
	 */
	public String getTermNOByID(String termID, int TypeID) {
		// Repeats the table choice of getTermType, so the two methods keep the same type list only
		// if both are edited together.
		String table = "";
		if (315 == TypeID) {
			table = "rme_elec_term ";// 模拟配线架ID=315
		} else if (317 == TypeID) {
			// 表名称的后边一定要有空格
			table = "rme_optic_term ";// 光配线架ID=317
		} else {
			throw new DAOSysException(RMEConstants.RME_error134 + ":" + TypeID);// 无此终端模型类型ID
		}
		String termNo = "";
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer();
		// Reads term_NO straight from the terminal table without a join, so only the terminal
		// row's own delete_state is checked.
		sql.append("select a.term_NO from ").append(table).append("a").append(
				" where a.delete_state='0' and a.term_id=?");
		try {
			conn = this.getConn();
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, termID);
			rs = stmt.executeQuery();
			// The last matching row wins, and no match leaves the empty string.
			while (rs.next()) {
				termNo = rs.getString("term_NO");
			}
			return termNo;
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + ",sql:"
					+ sql.toString());
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
	}

	/**
	 * Runs one getTermType lookup for type 317 and prints the result, then calls the no-argument
	 * cleanUp inherited from the base class.
	 */
	public static void main(String[] args) {
		RmeTermDao DS = new RmeTermDao();

		String xx = DS.getTermType("000103170000000000003198", 317);
		Debug.println(xx);
		DS.cleanUp();
	}
}
