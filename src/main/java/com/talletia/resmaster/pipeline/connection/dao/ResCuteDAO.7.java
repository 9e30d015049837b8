package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Data access for clearing, locking and freeing resource rows keyed by a detail id or a section
 * id. Each method takes its own connection from getConnection and releases it through cleanUp in
 * finally.
 */
public class ResCuteDAO extends BasicDAO implements PipeLineConstants {

	/**
	 * Detaches every resource row tagged with strDetailId and deletes its history copies. Returns
	 * true only when every statement ran; any failure throws instead, so the result is never
	 * false.
	 */
	public boolean cutResCleanUp(String strDetailId) throws Exception {

		int intRowCount = 0;
		int intRowCount2 = 0;
		// SQL语句
		String sSQL = "";
		// 数据库连接
		Connection connection = null;
		// SQL语句逻辑接口
		PreparedStatement preStmt = null;
		try {
			// 取得DB连接
			connection = getConnection();
			Utility.log("opt_optical_sect");
			// Unlinks each live table row from the detail by nulling proj_id, is_bak, detail_id
			// and prev_detail_id. The counts of all eleven updates sum into intRowCount.
			sSQL = "update opt_optical_sect set proj_id = null,is_bak=null,detail_id=null,prev_detail_id=null where  detail_id=?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			// Each statement is closed before the variable is reused, so only the last one is left
			// for cleanUp in finally.
			preStmt.close();
			
			Utility.log("opt_pair");
			sSQL = "update opt_pair set proj_id =null,is_bak = null,detail_id=null,prev_detail_id=null where detail_id = ?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_logic_opt_pair");
			sSQL = "update opt_logic_opt_pair set proj_id = null,is_bak =null,detail_id=null,prev_detail_id=null where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_logic_pair_route");
			sSQL = "update opt_logic_pair_route set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_road");
			sSQL = "update opt_road set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_pair_link");
			sSQL = "update opt_pair_link set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_pair_router");
			sSQL = "update opt_pair_router set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_conjunction");
			sSQL = "update opt_conjunction set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("rme_optic_term");
			sSQL = "update rme_optic_term set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("rme_optic_line");
			sSQL = "update rme_optic_line set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where  detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_tie_in");
			sSQL = "update opt_tie_in set proj_id = null,is_bak = null,detail_id=null,prev_detail_id=null where detail_id=?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount += preStmt.executeUpdate();
			preStmt.close();		
			
			Utility.log("opt_optical_sect_his");
			// From here the _his tables are deleted outright rather than nulled. Their counts go
			// to intRowCount2, printed separately below.
			sSQL = "delete from opt_optical_sect_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("opt_pair_his");
			sSQL = "delete from opt_pair_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("opt_logic_opt_pair_his");
			sSQL = "delete from opt_logic_opt_pair_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("opt_logic_pair_route_his");
			sSQL = "delete from opt_logic_pair_route_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_road_his_c");
			sSQL = "delete from opt_road_his_c where detail_id =?"; 
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_pair_link_his");
			sSQL = "delete from opt_pair_link_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_pair_router_his");
			sSQL = "delete from opt_pair_router_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			Utility.log("opt_conjunction_his");
			sSQL = "delete from opt_conjunction_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("opt_optical_sect");
			sSQL = "delete from rme_optic_term_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();

			Utility.log("rme_optic_line_his");
			sSQL = "delete from rme_optic_line_his where detail_id =?";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, strDetailId);
			intRowCount2 += preStmt.executeUpdate();
			preStmt.close();
			
			
			System.out.println("清除标记行数：" + intRowCount);
			System.out.println("清除备份行数：" + intRowCount2);

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Rethrows a plain Exception carrying only the message, so callers lose the original
			// type; the stack trace is printed just above.
			throw new Exception(ex.getMessage());
		} finally {
			// Runs on success and failure alike, releasing the connection and the last statement.
			cleanUp(connection, null, preStmt, null);
		}
	}


	/**
	 * 锁定光缆段及其纤芯，并锁定经过这些纤芯的空闲逻辑纤芯
	 * 
	 * @param optType
	 * @param strResId
	 */
	public void lockRes(int optType, String strResId) throws AppException {
		Connection connection = null;

		PreparedStatement preStmt = null;

		ResultSet rs = null;

		// SQL语句
		String sSQL = "";
		ArrayList pairIds = new ArrayList();
		try {
			// 取得DB连接
			connection = getConnection();

			// Only optType 701 is handled; any other value returns without touching the database.
			// The state guard in each WHERE means a repeated call changes nothing further.
			if (optType == 701) {
				preStmt = connection.prepareStatement("UPDATE OPT_OPTICAL_SECT SET OPR_STATE_ID='"
						+ "170029" + "' WHERE OPT_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170001"
						+ "' AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;

				preStmt = connection.prepareStatement("UPDATE OPT_PAIR SET OPR_STATE_ID='"
						+ "170029" + "' WHERE OPT_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170001"
						+ "'" + " AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;

				// Collect logic pairs in state 170001 whose route passes a node that is a live
				// fibre of this section. The join does not read the fibre's own state, so running
				// it after the fibre updates above returns the same rows.
				preStmt = connection.prepareStatement("select lp.pair_id from opt_pair op, opt_logic_pair_route r,"
						+ "opt_logic_opt_pair lp where op.delete_state = '0' and r.delete_state = '0' "
						+ "and lp.delete_state = '0' and op.pair_id = r.node_id and r.pair_id = "
						+ "lp.pair_id and lp.opr_state_id = 170001 and op.opt_sect_id = ?");
				preStmt.setString(1, strResId);
				rs = preStmt.executeQuery();
				while (rs.next())
					pairIds.add(rs.getString("pair_id"));
				rs.close();
				rs = null;
				preStmt.close();
				preStmt = null;

				// The ids come from the query above, already limited to state 170001, so this
				// update filters only on delete_state. A logic pair routed through several fibres
				// of the section is listed once per fibre, and the repeated update sets the same
				// value again.
				preStmt = connection.prepareStatement("update opt_logic_opt_pair p set p.opr_state_id = 170029 where "
						+ "p.delete_state = '0' and p.pair_id = ?");
				for (int i = 0; i < pairIds.size(); i++) {
					preStmt.setString(1, pairIds.get(i).toString());
					preStmt.executeUpdate();
				}
				preStmt.close();
				preStmt = null;

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			cleanUp(connection, null, preStmt, rs);
		}
	}

	/**
	 * Soft-deletes the logic pairs in state 170001 that route through any of the given fibres,
	 * then their route rows. An empty list still opens and releases a connection but updates
	 * nothing.
	 */
	public void DelOptLogicPairByOptPair(ArrayList optPairIds) {
		Connection connection = null;

		PreparedStatement preStmt = null;

		ResultSet rs = null;

		// SQL语句
		String sSQL = "";
		String sSQL1 = "";
		// 关联的逻辑纤芯ID
		ArrayList pairIds = new ArrayList();
		try {
			// 取得DB连接
			connection = getConnection();

			for (int i = 0; i < optPairIds.size(); i++) {
				String strOptPairId = optPairIds.get(i).toString();
				// 查询经过该纤芯的空闲逻辑纤芯
				preStmt = connection.prepareStatement("select p.pair_id from opt_logic_pair_route r,"
						+ "opt_logic_opt_pair p where r.delete_state = '0' and p.delete_state = '0' "
						+ "and r.pair_id = p.pair_id and p.opr_state_id = 170001 and r.node_id = ?");
				preStmt.setString(1, strOptPairId);
				rs = preStmt.executeQuery();
				if (rs.next())
					pairIds.add(rs.getString("pair_id"));
				rs.close();
				rs = null;
				preStmt.close();
				preStmt = null;
			}

			// Marks rows with delete_state '1' and the database time from sysdate. Pair rows are
			// marked before their route rows, both matched by pair_id. A pair id collected more
			// than once is simply marked again.
			preStmt = connection.prepareStatement("update opt_logic_opt_pair p set p.delete_state = '1',"
					+ "p.delete_time = sysdate where p.pair_id = ?");
			for (int i = 0; i < pairIds.size(); i++) {
				preStmt.setString(1, pairIds.get(i).toString());
				preStmt.executeUpdate();
			}
			preStmt.close();
			preStmt = null;

			preStmt = connection.prepareStatement("update opt_logic_pair_route r set r.delete_state = '1',"
					+ "r.delete_time = sysdate where r.pair_id = ?");
			for (int i = 0; i < pairIds.size(); i++) {
				preStmt.setString(1, pairIds.get(i).toString());
				preStmt.executeUpdate();
			}
			preStmt.close();
			preStmt = null;

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cleanUp(connection, null, preStmt, rs);
		}
	}

	public void FreeLockRes(int optType, String strResId) throws AppException {
		Connection connection = null;

		PreparedStatement preStmt = null;

		ResultSet rs = null;

		// SQL语句
		String sSQL = "";
		// 已锁定的逻辑纤芯ID
		ArrayList pairIds = new ArrayList();
		try {
			// 取得DB连接
			connection = getConnection();

			// Same steps as lockRes in reverse: rows move from 170029 back to 170001 under the
			// same guards, so calling it on rows not in 170029 changes nothing.
			if (optType == 701) {
				preStmt = connection.prepareStatement("UPDATE OPT_OPTICAL_SECT SET OPR_STATE_ID='"
						+ "170001" + "' WHERE OPT_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170029"
						+ "' AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;

				preStmt = connection.prepareStatement("UPDATE OPT_PAIR SET OPR_STATE_ID='"
						+ "170001" + "' WHERE OPT_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170029"
						+ "'" + " AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;

				preStmt = connection.prepareStatement("select lp.pair_id from opt_pair op, opt_logic_pair_route r,"
						+ "opt_logic_opt_pair lp where op.delete_state = '0' and r.delete_state = '0' "
						+ "and lp.delete_state = '0' and op.pair_id = r.node_id and r.pair_id = "
						+ "lp.pair_id and lp.opr_state_id = 170029 and op.opt_sect_id = ?");
				preStmt.setString(1, strResId);
				rs = preStmt.executeQuery();
				while (rs.next())
					pairIds.add(rs.getString("pair_id"));
				rs.close();
				rs = null;
				preStmt.close();
				preStmt = null;

				preStmt = connection.prepareStatement("update opt_logic_opt_pair p set p.opr_state_id = 170001 where "
						+ "p.delete_state = '0' and p.pair_id = ?");
				for (int i = 0; i < pairIds.size(); i++) {
					preStmt.setString(1, pairIds.get(i).toString());
					preStmt.executeUpdate();
				}
				preStmt.close();
				preStmt = null;

			} else if (optType == 801) {
				preStmt = connection.prepareStatement("UPDATE CBL_CABLE_SECT SET OPR_STATE_ID='"
						+ "170001" + "' WHERE CBL_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170029"
						+ "' AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;
				preStmt = connection.prepareStatement("UPDATE CBL_PAIR SET OPR_STATE_ID='"
						+ "170001" + "' WHERE CABLE_SECT_ID=?"
						+ " AND OPR_STATE_ID='" + "170029"
						+ "'" + " AND DELETE_STATE='0'");
				preStmt.setString(1, strResId);
				preStmt.executeUpdate();
				preStmt.close();
				preStmt = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException(ex.getMessage());
		} finally {
			cleanUp(connection, null, preStmt, rs);
		}
	}
	
	/**
	 * Sets is_route_integrity on every live opt_road whose route touches optSectId, either
	 * directly or through a logic pair.
	 */
	public void setOptRoadIntegrityByOptSect(String optSectId,int isIntegrity) throws Exception {
		// Checked before a connection is taken, so a bad value throws without any database work.
		if(isIntegrity!=1&&isIntegrity!=0){
			throw new Exception("integrity参数必须在1和0之间");
		}
		
		// SQL语句
		String sSQL = "";
		// 数据库连接
		Connection connection = null;
		// SQL语句逻辑接口
		PreparedStatement preStmt = null;
		ResultSet rs=null;
		ArrayList roadIds=new ArrayList();
		try {
			// 取得DB连接
			connection = getConnection();
			
			// Roads whose links run over a logic pair that passes through a fibre of this section.
			// The IN subquery yields each road at most once per query.
			sSQL = "select opt_road_id from opt_road where delete_state='0' and opt_road_id in " +
					" (select a.opt_road_id from opt_pair_link a" +
					" join opt_pair_router b on b.link_id=a.link_id" +
					" join opt_logic_opt_pair c on c.pair_id=b.ept_id" +
					" join opt_logic_pair_route d on d.pair_id=c.pair_id" +
					" join opt_pair e on e.pair_id=d.node_id" +
					" where a.delete_state='0' and b.delete_state='0'" +
					" and c.delete_state='0' and d.delete_state='0'" +
					" and e.delete_state='0' and e.opt_sect_id=?)";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, optSectId);
			rs=preStmt.executeQuery();
			while(rs.next()){
				roadIds.add(rs.getString("OPT_ROAD_ID"));
			}
			preStmt.close();
			rs.close();
			
			// Roads whose links run directly over a fibre of this section. Results are appended to
			// the same list as the first query.
			sSQL = "select opt_road_id from opt_road where delete_state='0' and opt_road_id in" +
					" (select a.opt_road_id from opt_pair_link a " +
					" join opt_pair_router b on b.link_id=a.link_id " +
					" join opt_pair c on c.pair_id=b.ept_id " +
					" where a.delete_state='0' " +
					" and b.delete_state='0' " +
					" and c.delete_state='0' " +
					" and c.opt_sect_id=?)";
			preStmt = connection.prepareStatement(sSQL);
			preStmt.setString(1, optSectId);
			rs=preStmt.executeQuery();
			while(rs.next()){
				roadIds.add(rs.getString("OPT_ROAD_ID"));
			}
			preStmt.close();
			rs.close();
			
			// isIntegrity was checked above to be 0 or 1, so only one of those two digits is
			// concatenated into the SQL. A road found by both queries is updated twice with the
			// same value.
			sSQL="update opt_road set is_route_integrity='"+isIntegrity+"' where delete_state='0' and opt_road_id=?";
			preStmt = connection.prepareStatement(sSQL);
			for(int i=0;i<roadIds.size();i++){
				preStmt.setString(1,(String)roadIds.get(i));
				preStmt.executeUpdate();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new Exception(ex.getMessage());
		} finally {
			cleanUp(connection, null, preStmt,rs);
		}
	}
}
