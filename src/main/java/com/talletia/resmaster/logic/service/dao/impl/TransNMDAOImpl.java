/*
 * Maintains trs_nm rows and their links to NEs in trs_nmne. Every public method logs entry, takes
 * a connection from DatabaseConnection and runs its statements in order. It logs and returns true
 * on success and turns any exception into false, with cleanUp in finally. Bulk deletion builds its
 * IN list with the private placeholders helper and fills it through bindIds, which must both be
 * given the same id array.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.TransNMDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.TransNMVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class TransNMDAOImpl implements TransNMDAO {

	public boolean insertNM(TransNMVO[] nmVO) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNMDAOImpl.insertNM(OBJECT)");
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement ps = null;
		// The key joins prefix '00011000' with the next seq_trs_nm_id value padded with '0' to 16
		// characters, so 5 becomes '00011000' followed by '0000000000000005'. Number, name, room
		// and state fill the four placeholders in order.
		String sql = "insert into trs_nm(nm_id,nm_no,nm_name,room_id,opr_state_id) "+
			"select ((select '00011000'|| trim(lpad(to_char(seq_trs_nm_id.nextval),16,0))),?,?,?,?"+
			") from dual";

		try {
			// One statement is prepared per element. An empty array leaves ps null, so the close
			// after the loop throws and false is returned.
			for (int i = 0; i < nmVO.length; i++) {
				ps = con.prepareStatement(sql);
				ps.setString(1, nmVO[i].getNm_no());
				ps.setString(2, nmVO[i].getNm_name());
				ps.setString(3, nmVO[i].getRoom_id());
				ps.setString(4, nmVO[i].getOpr_state_id());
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

	public boolean modifyNM(TransNMVO[] nmVO) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNMDAOImpl.modifyNM(OBJECT)");
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement ps = null;
		String sql = "update trs_nm set nm_no=?,nm_name=?,room_id=?,"+
				"opr_state_id=? where nm_id=?";
		try {
			for (int i = 0; i < nmVO.length; i++) {
				ps = con.prepareStatement(sql);
				ps.setString(1, nmVO[i].getNm_no());
				ps.setString(2, nmVO[i].getNm_name());
				ps.setString(3, nmVO[i].getRoom_id());
				ps.setString(4, nmVO[i].getOpr_state_id());
				// nm_id is the fifth placeholder, after the four column values.
				ps.setString(5, nmVO[i].getNm_id());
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

	public boolean deleteNM(String[] nmIds) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNMDAOImpl.deleteNM(OBJECT)");
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		// The marker list is built once and reused for both deletes, each bound with the same ids.
		String idList = placeholders(nmIds.length);

		String sql = new StringBuffer().append("delete from trs_nmne where nm_id in (").append(idList).append(")")
				.toString();

		// trs_nmne links are deleted before the trs_nm rows. If the second delete fails, no
		// rollback is issued for the first.
		try {
			st = con.prepareStatement(sql);
			bindIds(st, nmIds);
			st.executeUpdate();
			st.close();

			sql = new StringBuffer().append("delete from trs_nm where nm_id in (")
					.append(idList).append(")").toString();
			st = con.prepareStatement(sql);
			bindIds(st, nmIds);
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
	 * Returns count markers joined by commas, so 2 gives "?,?" and 0 gives an empty string.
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
	 * ids[0] goes to parameter 1, since JDBC indexes from 1. The statement needs exactly
	 * ids.length markers.
	 */
	private static void bindIds(PreparedStatement ps, String[] ids) throws SQLException {
		for (int i = 0; i < ids.length; i++) {
			ps.setString(i + 1, ids[i]);
		}
	}

	public boolean updateNMTrsNERelation(String nmId, String[] trsNeIds) {
		log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNMDAOImpl.updateNMTrsNERelation(").append(nmId).append(",OBJECT)").toString());
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		PreparedStatement ps = null;
		// Old links are flagged delete_state='1', not deleted, before one row per trsNeIds entry
		// is inserted.
		String sql = "update trs_nmne set delete_state='1' where nm_id=?";
		try {
			st = con.prepareStatement(sql);
			st.setString(1, nmId);
			st.executeUpdate();
			st.close();

			sql = "insert into trs_nmne(nm_id,trs_ne_id) values(?,?)";
			for (int i = 0; i < trsNeIds.length; i++) {
				ps = con.prepareStatement(sql);
				ps.setString(1, nmId);
				ps.setString(2, trsNeIds[i]);
				ps.executeUpdate();
			}
			// An empty trsNeIds leaves ps null, so after the old links were flagged this close
			// throws and false is returned.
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

	public boolean updateOprState(String nmId, String oprState_id,
			boolean isCascaded) {
		log.info(new StringBuffer().append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransNMDAOImpl.updateOprState(").append(oprState_id).append(",").append(isCascaded).append(")").toString());
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement st = null;
		// isCascaded is only logged. Only a trs_nm row with delete_state '0' is changed, and an
		// unmatched id still returns true.
		String sql = "update trs_nm set opr_state_id=? where delete_state='0' and nm_id=? ";

		try {
			st = con.prepareStatement(sql);
			st.setString(1, oprState_id);
			st.setString(2, nmId);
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
