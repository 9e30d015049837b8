/*
 * Stores, updates and deletes transmission wave rows in trs_wave, and reads or updates rows in
 * trs_dwdmwave. Each public method takes its own connection from DatabaseConnection and runs its
 * SQL. It returns true or a result list on success, and false or null once any exception is
 * caught. SQL failures also pass the statement text to TextUtil.sqlError. A finally block hands
 * the connection and statement (and result set) back to DatabaseConnection.cleanUp, so no state is
 * kept between calls.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.TransWaveDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommRouteVO;
import com.talletia.resmaster.logic.service.vo.TransWaveVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransWaveDAOImpl implements TransWaveDAO {
	public boolean insertWave(TransWaveVO[] vo) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransWaveDAOImpl.insertWave(OBJECT)");
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		// The database builds the key from the fixed prefix '00011005' and the next
		// seq_trs_wave_id value left-padded with '0' to 16 characters. For example, nextval 42
		// gives '00011005' followed by '0000000000000042'. The caller therefore never supplies
		// wave_id.
		String sql = "insert into trs_wave(wave_id,wave_no,wave_name,parent_id,seg_id,"
				+ "normal_channel_id,reverse_channel_id,rate,opr_state_id,reverse_opr_state_id) "
				+ "select " 
				+ "'00011005'|| trim(lpad(to_char(seq_trs_wave_id.nextval),16,0)),"
				+ "?,?,?,?,?,?,?,?,?" 
				+ " from dual";
		try {
			stmt = conn.prepareStatement(sql);
			// One prepared statement is reused, and each element is executed on its own. An empty
			// array runs no insert and still returns true. If a later element fails, the rows
			// already executed were sent before false is returned.
			for (int i=0; i<vo.length; i++) {
				stmt.setString(1, vo[i].getWave_no());
				stmt.setString(2, vo[i].getWave_name());
				stmt.setString(3, vo[i].getParent_id());
				stmt.setString(4, vo[i].getSeg_id());
				stmt.setString(5, vo[i].getNormal_channel_id());
				stmt.setString(6, vo[i].getReverse_channel_id());
				stmt.setString(7, vo[i].getRate());
				stmt.setString(8, vo[i].getOpr_state_id());
				stmt.setString(9, vo[i].getReverse_opr_state_id());
				stmt.executeUpdate();
			}
			stmt.close();			
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			// The statement is passed to cleanUp in the prepared-statement slot. Plain Statements
			// in deleteWave and isRouteInSequence go in the second slot.
			DatabaseConnection.cleanUp(conn, null, null, stmt, null);
		}
	}

	public boolean modifyWave(TransWaveVO[] vo) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransWaveDAOImpl.modifyWave(OBJECT)");
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		// wave_id is only the match key and is not changed. All nine other columns are overwritten
		// from the VO, including columns whose getters return null.
		String sql = "update trs_wave set "
				+ "wave_no=?,wave_name=?,parent_id=?,seg_id=?,normal_channel_id=?,"
				+ "reverse_channel_id=?,rate=?,opr_state_id=?,reverse_opr_state_id=? "
				+ "where wave_id=? ";
		try {
			stmt = conn.prepareStatement(sql);
			for (int i=0; i<vo.length; i++) {
				stmt.setString(1, vo[i].getWave_no());
				stmt.setString(2, vo[i].getWave_name());
				stmt.setString(3, vo[i].getParent_id());
				stmt.setString(4, vo[i].getSeg_id());
				stmt.setString(5, vo[i].getNormal_channel_id());
				stmt.setString(6, vo[i].getReverse_channel_id());
				stmt.setString(7, vo[i].getRate());
				stmt.setString(8, vo[i].getOpr_state_id());
				stmt.setString(9, vo[i].getReverse_opr_state_id());
				// Parameter 10 must be the tenth placeholder, the wave_id in the where clause.
				// Reordering the SET list would shift it.
				stmt.setString(10, vo[i].getWave_id());
				stmt.executeUpdate();
			}
			stmt.close();			
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(conn, null, null, stmt, null);
		}
	}

	public boolean deleteWave(String[] wave_id) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransWaveDAOImpl.deleteWave(OBJECT)");
		Connection conn = DatabaseConnection.getConnection();
		Statement stmt = null;
		// The IDs are joined by TextUtil and pasted straight into the IN (...) list. Their quoting
		// and separators depend entirely on what IDlistToString returns.
		String id_list = TextUtil.IDlistToString(Arrays.asList(wave_id));
		String sql = new StringBuffer()
				.append("delete from trs_wave where wave_id in (")
				.append(id_list)
				.append(")")
				.toString();
		try {
			stmt = conn.createStatement();
			stmt.executeUpdate(sql);
			stmt.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(conn, stmt, null, null, null);
		}
	}

	public List isRouteInSequence(String id_list) {
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransWaveDAOImpl.isRouteInSequence(")
				.append(id_list)
				.append(")")
				.toString());
		Connection conn = DatabaseConnection.getConnection();
		Statement stmt = null;
		ResultSet rs = null;
		List index_list = new ArrayList();
		// Each wave is joined to its parent segment, then to the network elements at the segment's
		// A and Z ends. A wave is returned only if the wave, segment and both elements all have
		// delete_state '0'. Wave IDs not matched this way are simply absent from the result.
		String sql = new StringBuffer()
				.append("select wave_id channel_id,ne1.room_id begin_room_id,ne2.room_id end_room_id ")
				.append("from trs_dwdmwave dw,trs_seg seg,trs_ne ne1,trs_ne ne2 ")
				.append("where dw.delete_state='0' and seg.delete_state='0' and ne1.delete_state='0' and ne2.delete_state='0'")
				.append(" and dw.parent_id=seg.seg_id and seg.a_id=ne1.ne_id and seg.z_id=ne2.ne_id ")
				.append("and dw.wave_id in (")
				.append(id_list)
				.append(")")
				.toString();		
		try {
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			while (rs.next()) {
				CommRouteVO vo = new CommRouteVO();
				// Null room or wave IDs become empty strings, so callers get non-null fields in
				// each CommRouteVO. res_id holds the wave_id.
				vo.setBegin_room_id(TextUtil.nvlString(rs.getString("begin_room_id"), ""));
				vo.setEnd_room_id(TextUtil.nvlString(rs.getString("end_room_id"), ""));
				vo.setRes_id(TextUtil.nvlString(rs.getString("channel_id"), ""));
				index_list.add(vo);
			}
			stmt.close();
			rs.close();
			log.info("Invoke over,result is OBJECT");
			return index_list;
		} catch (SQLException ex) {
			ex.printStackTrace();
			TextUtil.sqlError(sql);
			// On failure the method returns null, while no matching rows returns an empty list.
			// Callers must tell the two apart.
			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(conn, stmt, null, null, rs);
		}
	}
	
	/**
	 * 更新波道S/P状态
	 * @param wave_id 波道ID
	 * @param opr_state_id 要更新成的新状态
	 * @param isReverse 是否有反向状态要更新
	 */
	public boolean updateOprState(String wave_id, String opr_state_id, boolean isReverse) {
		log.info(new StringBuffer()
				.append("Invoke com.talletia.resmaster.logic.service.dao.impl.TransWaveDAOImpl.updateOprState(")
				.append(opr_state_id)
				.append(",")
				.append(isReverse)
				.append(")")
				.toString());
		Connection conn = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		// Only rows with delete_state '0' are updated. If the wave is deleted or unknown, no row
		// changes and the method still returns true.
		String sql = "update trs_dwdmwave set opr_state_id=?" + (isReverse ? ",reverse_opr_state_id=?" : "") + " where delete_state='0' and wave_id=?";
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, opr_state_id);
			// With isReverse set, the reverse state gets the same opr_state_id value as the
			// forward state.
			if (isReverse) stmt.setString(2, opr_state_id);
			// The wave_id placeholder moves with the optional column. It is parameter 3 when
			// isReverse is true (three placeholders) and parameter 2 otherwise.
			stmt.setString(isReverse ? 3 : 2, wave_id);
			stmt.execute();
			stmt.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(true));			
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(conn, null, null, stmt, null);
		}
	}
	
}
