/*
 * Maintains trs_ne rows and the link tables trs_massnodene and trs_sysne that tie an NE to other
 * rows. Each public method logs entry, opens a connection from DatabaseConnection and runs its
 * prepared statements in sequence. On success it logs the result and returns true; any exception
 * is printed and becomes false, and cleanUp in finally releases the connection. Bulk deletion
 * builds one IN list with the private placeholders helper and fills it through bindIds. Both
 * helpers must work from the same id array, so the marker count matches the bound values.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.TransNEDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransNEVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TransNEDAOImpl implements TransNEDAO {

	public boolean insertNE(TransNEVO[] neVO) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNEDAOImpl.insertNE(OBJECT)");
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement ps = null;
		// The key is prefix '00011002' plus the seq_trs_ne_id value padded with '0' to 16
		// characters, so nextval 7 gives '00011002' followed by '0000000000000007'. The five
		// placeholders are name, system type, room, serial number and state.
		String sql = "insert into trs_ne(ne_id,ne_name,sys_type,room_id,serial_no,opr_state_id) "+
			"select '00011002'|| trim(lpad(to_char(seq_trs_ne_id.nextval),16,0)),?,?,?,?,?"+
			" from dual";

		try {
			// A fresh statement is prepared per element. An empty array leaves ps null, so the
			// close after the loop throws and the method returns false.
			for (int i = 0; i < neVO.length; i++) {
				ps = con.prepareStatement(sql);
				ps.setString(1, neVO[i].getNe_name());
				ps.setString(2, neVO[i].getSys_type());
				ps.setString(3, neVO[i].getRoom_id());
				ps.setString(4, neVO[i].getSerial_no());
				ps.setString(5, neVO[i].getOpr_state_id());
				ps.executeUpdate();
			}
			ps.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, null, null, ps, null);
		}

	}

	public boolean modifyNE(TransNEVO[] neVO) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNEDAOImpl.modifyNE(OBJECT)");
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement ps = null;
		String sql = "update trs_ne set ne_name=?,sys_type=?,room_id=?,serial_no=?,"+
				"opr_state_id=? where ne_id=?";
		try {
			for (int i = 0; i < neVO.length; i++) {
				ps = con.prepareStatement(sql);
				ps.setString(1, neVO[i].getNe_name());
				ps.setString(2, neVO[i].getSys_type());
				ps.setString(3, neVO[i].getRoom_id());
				ps.setString(4, neVO[i].getSerial_no());
				ps.setString(5, neVO[i].getOpr_state_id());
				// ne_id is the last placeholder, index 6, after the five column values.
				ps.setString(6, neVO[i].getNe_id());
				ps.executeUpdate();
			}
			ps.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, null, null, ps, null);
		}

	}

	public boolean deleteNE(String[] neIds) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNEDAOImpl.deleteNE(OBJECT)");
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		// One placeholder list serves all three statements below, each bound with the same ids in
		// the same order.
		String idList = placeholders(neIds.length);

		String sql = new StringBuffer().append("delete from trs_massnodene where ne_id in (").append(idList).append(")")
				.toString();

		// Link rows in trs_massnodene are deleted first, and trs_sysne links are flagged
		// delete_state='1', before the trs_ne rows go. No rollback is issued if a later step fails
		// after earlier ones ran.
		try {
			st = con.prepareStatement(sql);
			bindIds(st, neIds);
			st.executeUpdate();
			st.close();

			sql = new StringBuffer().append("update trs_sysne set delete_state='1' where ne_id in (").append(idList).append(")")
					.toString();
			st = con.prepareStatement(sql);
			bindIds(st, neIds);
			st.executeUpdate();
			st.close();

			sql = new StringBuffer().append("delete from trs_ne where ne_id in (")
					.append(idList).append(")").toString();
			st = con.prepareStatement(sql);
			bindIds(st, neIds);
			st.executeUpdate();
			st.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, null);
		}
	}

	/**
	 * Builds count comma-separated markers, so 3 gives "?,?,?". A count of 0 gives an empty
	 * string, which leaves the IN list empty.
	 */
	private static String placeholders(int count) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('?');
		}
		return sb.toString();
	}

	/**
	 * JDBC parameters start at 1, so ids[i] is bound at i + 1. The statement must hold exactly
	 * ids.length markers.
	 */
	private static void bindIds(PreparedStatement ps, String[] ids) throws SQLException {
		for (int i = 0; i < ids.length; i++) {
			ps.setString(i + 1, ids[i]);
		}
	}

	public boolean updateNETrsNERelation(String neId, String[] trsNeIds) {
		log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNEDAOImpl.updateNETrsNERelation(").append(neId).append(",OBJECT)").toString());
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		PreparedStatement ps = null;
		// Existing links for the NE are flagged delete_state='1' rather than removed. Then one row
		// is inserted per trsNeIds entry, so repeated calls leave earlier link sets flagged beside
		// the new ones.
		String sql = "update trs_massnodene set delete_state='1' where ne_id=?";
		try {
			st = con.prepareStatement(sql);
			st.setString(1, neId);
			st.executeUpdate();
			st.close();

			sql = "insert into trs_massnodene(ne_id,trs_ne_id) values(?,?)";
			for (int i = 0; i < trsNeIds.length; i++) {
				ps = con.prepareStatement(sql);
				ps.setString(1, neId);
				ps.setString(2, trsNeIds[i]);
				ps.executeUpdate();
			}
			// With an empty trsNeIds the old links are already flagged, but ps stays null, so this
			// close throws and false is returned.
			ps.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, ps, null);
		}
	}

	public boolean updateNESystemRelation(String neId, String sysId) {
		log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNEDAOImpl.updateNETrsNERelation(").append(neId).append(",").append(sysId).append(")").toString());
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		// Same flag-then-insert pattern as the trs_massnodene update, but with a single sys_id
		// row.
		String sql = "update trs_sysne set delete_state='1' where ne_id=?";
		try {
			st = con.prepareStatement(sql);
			st.setString(1, neId);
			st.executeUpdate();
			st.close();

			sql = "insert into trs_sysne(ne_id,sys_id) values(?,?)";
			st = con.prepareStatement(sql);
			st.setString(1, neId);
			st.setString(2, sysId);
			st.executeUpdate();
			st.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, null);
		}
	}
	public boolean updateOprState(String neId, String oprState_id,
			boolean isCascaded) {
		log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNEDAOImpl.updateNETrsNERelation(").append(oprState_id).append(",").append(isCascaded).append(")").toString());
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		// isCascaded only appears in the log line. Just the trs_ne row with delete_state '0' is
		// updated, and a missing id still returns true.
		String sql = "update trs_ne set opr_state_id=? where delete_state='0' and ne_id=? ";

		try {
			st = con.prepareStatement(sql);
			st.setString(1, oprState_id);
			st.setString(2, neId);
			st.execute();
			st.close();

			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException sql_e) {
			sql_e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con, st, null, null, null);
		}
	}
}
