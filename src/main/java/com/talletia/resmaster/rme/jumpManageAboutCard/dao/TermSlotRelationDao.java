/*
 * Reads, soft-deletes, hard-deletes and inserts rows of RME_TERM_SLOT_RELATION. Each row holds a
 * term type ID, Str_term and End_term IDs and numbers, a slot ID and number, and two port
 * positions. getTermSlotInfBySlotID builds the select and passes it to the private getTermSlotInf,
 * which maps every result row into a TermSlotModel. Each write method opens its own connection.
 * Every method releases its resources with cleanUp in a finally block and turns SQLException into
 * DAOSysException with the SQL appended.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.TermSlotModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TermSlotRelationDao extends AbstractDAOImpl {

	/**
	 * 在表RME_TERM_SLOT_RELATION中构建其对应的List对象
	 * 
	 * @param sql
	 *            查询SQL语句
	 * @param slotID
	 *            槽道Id,绑定到SQL语句中的参数
	 * @return List 对应表中的数据
	 * @throws DAOSysException
	 */

	private List getTermSlotInf(StringBuffer sql, String slotID) throws DAOSysException {
		// LinkedList ls列表中存放对象TermSlotModel
		List ls = new LinkedList();
		// The SQL must have exactly one placeholder, which receives slotID. The column labels read
		// below must match the caller's select list, or getInt/getString fails with SQLException.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = this.getConnection();
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, slotID);
			rs = stmt.executeQuery();
			// Each row becomes one TermSlotModel in result order, and the constructor arguments
			// follow the order of the select list.
			while (rs.next()) {
				// 返回结果集
				ls.add(new TermSlotModel(rs.getInt("TERM_TYPE_ID"), rs
						.getString("Str_term_ID"), rs.getString("Str_term_NO"),
						rs.getString("End_term_ID"), rs.getString("end_term_NO"),
						rs.getString("Slot_ID"), rs.getString("slot_no"), rs
								.getInt("str_port_position"), rs
								.getInt("end_port_position")));
			}
		} catch (SQLException e) {
			// The SQL text is kept in the message so the failing statement can be identified.
			throw new DAOSysException(e.getMessage() + ",sql:" + sql.toString());
		} finally {
			this.cleanUp(conn, null, stmt, rs);
		}
		// This is returned after cleanUp has run, so a slot with no matching rows gives an empty
		// list, not null.
		return ls;
	}

	/**
	 * 根据slotID获取相应的端终信息,满足条件返回 List 没满足条件得到的是长度为0的List
	 * 
	 * @param slotID
	 *            槽道Id
	 * @return List
	 */
	public List getTermSlotInfBySlotID(String slotID) {
		// The column names here match the labels getTermSlotInf reads, and only undeleted rows for
		// the slot are selected.
		StringBuffer sql = new StringBuffer(
				"select TERM_TYPE_ID,Str_term_ID,Str_term_NO,End_term_ID,end_term_NO,Slot_ID,slot_no,str_port_position,end_port_position ")
				.append(" from RME_TERM_SLOT_RELATION where ");
		sql.append(" slot_id=? and delete_state='0'");
		return this.getTermSlotInf(sql, slotID);
	}

	/**
	 * 根据槽道ID将对应表中相应的数据置为删除状态
	 * 
	 * @param SlotID
	 *            槽道ID
	 * @return 成功返回 true
	 * @throws DAOSysException
	 */
	public Boolean delTermSlotInfOnlySetDelState(String SlotID)
			throws DAOSysException {
		// Marks the rows as deleted instead of removing them and stamps delete_time with the
		// database's Sysdate. The delete_state='0' filter leaves already marked rows alone, so a
		// second call for the same slot changes nothing.
		Connection conn = null;
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer();
		try {
			conn = this.getConnection();
			sql.append("update  RME_TERM_SLOT_RELATION ").append(
					" set delete_state='1' ,delete_time=Sysdate ").append(
					"where slot_id=? and delete_state='0'");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, SlotID);
			// The update count is ignored, so TRUE comes back even when no row matched; a failure
			// shows only as DAOSysException.
			stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + ",sql:" + sql.toString());
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
		return Boolean.TRUE;
	}
	
	/**
	 * 根据槽道ID删除对应表中相应的数据
	 * 
	 * @param SlotID
	 *            槽道ID
	 * @return 成功返回 true
	 * @throws DAOSysException
	 */
	public Boolean delTermSlotInf(String SlotID)
			throws DAOSysException {
		// Physically removes the slot's rows, but only those still undeleted; rows already marked
		// by delTermSlotInfOnlySetDelState stay in the table.
		Connection conn = null;
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer();
		try {
			conn = this.getConnection();
			sql.append("delete  RME_TERM_SLOT_RELATION  ").append("where slot_id=? and delete_state='0'");
			stmt = conn.prepareStatement(sql.toString());
			stmt.setString(1, SlotID);
			// As with the soft delete, zero affected rows still returns TRUE.
			stmt.executeUpdate();
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + ",sql:" + sql.toString());
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
		return Boolean.TRUE;
	}

	/**
	 * 在表中插入一组数据
	 * 
	 * @param ls
	 *            TermSlotModel 列表
	 * @return boolean 插入是否成功
	 * @throws DAOSysException
	 */
	public Boolean insertIntoTermSlotTab(List ls) throws DAOSysException {
		// Inserts one row per list element, in list order, on a single connection. delete_state
		// and delete_time are not in the column list, so this statement does not set them.
		Connection conn = null;
		PreparedStatement stmt = null;
		String sql = null;
		try {
			conn = this.getConnection();
			sql = new String(
					"insert into RME_TERM_SLOT_RELATION(TERM_TYPE_ID,Str_term_ID, Str_term_NO "
							+ ", End_term_ID, end_term_NO, Slot_ID "
							+ ", slot_no,str_port_position,end_port_position) values(?,?,?,?,?,?,?,?,?)");
			TermSlotModel tsm;
			// An empty list opens a connection, inserts nothing and returns TRUE. Any element that
			// is not a TermSlotModel fails with ClassCastException at the cast.
			for (Iterator it = ls.iterator(); it.hasNext();) {
				tsm = (TermSlotModel) it.next();
				stmt = conn.prepareStatement(sql);
				// Parameter order follows the column list: type ID, Str_term ID and NO, End_term
				// ID and NO, slot ID and NO, then the Str and End port positions.
				stmt.setInt(1, tsm.getTermTypeID());
				stmt.setString(2, tsm.getStrTermID());
				stmt.setString(3, tsm.getStrTermNo());
				stmt.setString(4, tsm.getEndTermID());
				stmt.setString(5, tsm.getEndTermNo());
				stmt.setString(6, tsm.getSlotID());
				stmt.setString(7, tsm.getSlotNo());
				stmt.setInt(8, tsm.getStrPortPosition());
				stmt.setInt(9, tsm.getEndPortPosition());
				stmt.executeUpdate();
			}
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + ",sql:" + sql);
		} finally {
			this.cleanUp(conn, null, stmt, null);
		}
		return Boolean.TRUE;
	}

	/*
	 * 用于直接测试，可以运行运行
	 */
	public static void main(String[] args) {
		// Runs delTermSlotInf for one fixed slot ID and prints the returned Boolean.
		TermSlotRelationDao df = new TermSlotRelationDao();
		List ls = new LinkedList();
		Boolean isFalse = df.delTermSlotInf("000103070000000000223403");
		Debug.print(isFalse.toString());
	}

}
