package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.nameservice.business.ReNameAllRes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Data access for cutover resources. Rows are flagged with delete_state '1' or have their marks
 * cleared rather than being removed. Each method takes its own connection and releases it through
 * cleanUp in finally, and rethrows any failure as a plain Exception carrying only the message.
 */
public class ResCuteDAO extends BasicDAO implements PipeLineConstants {
	//删除经过指定纤芯的局向光纤及其路由
	public void deleteLogicPair(String[] deleteRoad) throws Exception {
		// Each id in deleteRoad runs through both updates with one reused statement. An empty
		// array executes no update.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String strSQL = "";
		try {
			conn = this.getConnection();
			strSQL = "update opt_logic_opt_pair set delete_state='1' where pair_id in "
					+ " ( select a.pair_id from opt_logic_opt_pair a "
					+ "     join opt_logic_pair_route b on b.pair_id=a.pair_id "
					+ "    where a.delete_state='0' "
					+ "     and b.delete_state='0' "
					+ "     and b.node_id=?)";
			pstmt = conn.prepareStatement(strSQL);
			for(int i=0;i<deleteRoad.length;i++){
				pstmt.setString(1, deleteRoad[i]);
				pstmt.executeUpdate();
			}
			pstmt.close();
			// This must run after the pair update above. That subquery finds pairs only through
			// routes still at delete_state '0', so flagging the routes first would leave the pairs
			// live.
			strSQL = "update opt_logic_pair_route set delete_state='1' where delete_state='0' and node_id=?";
			pstmt = conn.prepareStatement(strSQL);
			for(int i=0;i<deleteRoad.length;i++){
				pstmt.setString(1, deleteRoad[i]);
				pstmt.executeUpdate();
			}
			pstmt.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		}finally {
			this.cleanUp( conn, null, pstmt, rs);

		}		
	}
	/**
	 * 删除割接详情
	 * 剩下最后一个详情时，释放标记的光路和光缆段
	 */
	public boolean deleteDetail(String detailId,String projId) throws Exception {
		String errInfo = "";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			connection = getConnection();
			// count(*) always returns one row. When detailId matches no detail the count is 0 and
			// nothing is released.
			String strSQL = new StringBuffer()
			.append("select count(*) cnt from cut_batch_detail a join cut_proj_batch b on b.batch_id=a.batch_id ")
			.append("where a.delete_state='0' and b.delete_state='0' and b.proj_id in ( ")
			.append("select b.proj_id from cut_batch_detail a join cut_proj_batch b on b.batch_id=a.batch_id ")
			.append("where a.detail_id=?) ").toString();
			
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, detailId);
			rs = pstmt.executeQuery();
			String cnt="";
			while (rs.next()) {
				cnt = rs.getString("CNT");
			}
			pstmt.close();
			rs.close();
			errInfo = "成功";
			Utility.log(errInfo);
			//剩下最后一个详情时，释放标记的光路和光缆段
			if(cnt.equals("1")){
				errInfo = "最后一个详情时，释放标记的光缆段";
				Utility.log(errInfo);
				strSQL = new StringBuffer()
					.append("update opt_optical_sect set proj_id = null ")
					.append("where delete_state='0' and proj_id=?").toString();
				pstmt = connection.prepareStatement(strSQL);
				// projId comes from the caller, not from detailId. The marks cleared are those of
				// projId, so both arguments must name the same project.
				pstmt.setString(1, projId);
				pstmt.executeUpdate();
				pstmt.close();
				errInfo = "成功";
				Utility.log(errInfo);
				
				errInfo = "释放标记的光路";
				Utility.log(errInfo);
				strSQL = new StringBuffer()
					.append("update opt_road set proj_id = null ")
					.append("where delete_state='0' and proj_id=?").toString();
				pstmt = connection.prepareStatement(strSQL);
				pstmt.setString(1, projId);
				pstmt.executeUpdate();
				pstmt.close();
				errInfo = "成功";
				Utility.log(errInfo);
			}
			errInfo = "删除详情";
			Utility.log(errInfo);
			strSQL = new StringBuffer()
				.append("update cut_batch_detail set delete_state='1' ")
				.append("where detail_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, detailId);
			pstmt.executeUpdate();
			pstmt.close();
			errInfo = "成功";
			Utility.log(errInfo);
		}catch (Exception e) {
			e.printStackTrace(); 
			throw new Exception(e.getMessage());
		} finally {
			cleanUp(connection, null, pstmt, rs);
		}
		return true;
	}
	
	/**
	 * 释放项目下所有割接详情
	 * 取消光缆段范围标记
	 * 取消光路范围标记
	 */
	public int releaseAll(String projId) throws Exception {
		String errInfo = "";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList detailIdList = new ArrayList();
		try {
			connection = getConnection();
			String strSQL = new StringBuffer()
					.append("select distinct b.detail_id from cut_proj_batch a,cut_batch_detail b ")
					.append("where a.batch_id=b.batch_id ")
					.append("and a.delete_state='0' and b.delete_state='0' and b.cutover_type in(431,432,433) ")
					.append("and a.proj_id=?").toString();

			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, projId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String detailId = rs.getString("DETAIL_ID");
				detailIdList.add(detailId);
			}
			// When the project has no live detail of cutover type 431, 432 or 433, this returns at
			// once and the proj_id marks on sections and roads stay set.
			if (detailIdList.size() == 0) {
				return 1 ;
			}
			pstmt.close();
			rs.close();
			
			// Details are released one at a time through doRelease; their delete_state is not
			// changed here.
			for(int i=0;i<detailIdList.size();i++){
				String detailId = (String)detailIdList.get(i);
				
				doRelease(detailId);
			}
			
			errInfo = "取消光缆段范围标记";
			Utility.log(errInfo);
			strSQL = new StringBuffer()
					.append("update opt_optical_sect set proj_id = null ")
					.append("where delete_state='0' and proj_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, projId);
			pstmt.executeUpdate();
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);
			
			errInfo = "取消光路范围标记";
			Utility.log(errInfo);
			strSQL = new StringBuffer()
				.append("update opt_road set proj_id = null ")
				.append("where delete_state='0' and proj_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, projId);
			pstmt.executeUpdate();
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}
		return 1;
	}
	
	/**
	 * 移动光缆段至指定光缆(按列表)
	 */
	public int doMoveOptSects(String toOptId,ArrayList sectIds,String renameFlag) throws Exception{
		String errInfo = "";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList pairIds=new ArrayList();
		ArrayList uniquePairIdsList=new ArrayList();
		ArrayList moveSuccedPairIdsList=new ArrayList();
		ArrayList avaliableSectsList=new ArrayList();

		ReNameAllRes renameAllRes = new ReNameAllRes();
		
		try {
			connection = getConnection();
			
			String strSQL="";
			
			strSQL = "select opt_sect_id,opt_sect_name from opt_optical_sect where delete_state='0' and (proj_id is not null or opr_state_id=170029) and opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			
			// Any listed section with a project mark or in state 170029 aborts the whole move with
			// an exception, before anything is updated.
			for(int a=0;a<sectIds.size();a++){
				String optSectId = (String)sectIds.get(a);
				pstmt.setString(1, optSectId);
				rs=pstmt.executeQuery();
				if(rs.next()){
					throw new Exception("光缆段："+rs.getString("opt_sect_name")+"ID:"+rs.getString("opt_sect_id")+"处于割接状态，不能移动！");
				}
			}
			
			pstmt.close();
			rs.close();
			
			strSQL = "select distinct a.pair_id "
				+ "  from opt_logic_opt_pair a "
				+ "  join opt_logic_pair_route b on b.pair_id=a.pair_id "
				+ "  join opt_pair c on c.pair_id=b.node_id "
				+ " where a.delete_state='0' "
				+ "   and b.delete_state='0' "
				+ "   and c.delete_state='0' "
				+ "   and c.opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			
			for(int i=0;i<sectIds.size();i++){
				String optSectId = (String)sectIds.get(i);
				
				pstmt.setString(1, optSectId);
				rs=pstmt.executeQuery();
				while(rs.next()){
					pairIds.add(rs.getString("pair_id"));
				}
			}
			pstmt.close();
			rs.close();
						
			//去重复
			Set noRepList =new HashSet(pairIds);
			Iterator it = noRepList.iterator();
			while (it.hasNext()) {
				uniquePairIdsList.add((String)it.next());
			}
						
			strSQL = "select opt_sect_id from opt_optical_sect where delete_state='0' and opt_id=?";
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, toOptId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				avaliableSectsList.add(rs.getString("opt_sect_id"));
			}
			pstmt.close();
			rs.close();
						
			// A route section counts as available if it already lies on the target cable or is one
			// of the sections being moved.
			avaliableSectsList.addAll(sectIds);
						
			strSQL = "select distinct c.opt_sect_id "
				+ "  from opt_logic_opt_pair a "
				+ "  join opt_logic_pair_route b on b.pair_id=a.pair_id "
				+ "  join opt_pair c on c.pair_id=b.node_id "
				+ " where a.delete_state='0' "
				+ "   and b.delete_state='0' "
				+ "   and c.delete_state='0' "
				+ "   and a.pair_id=?";
			pstmt = connection.prepareStatement(strSQL);
			
			//每条局向光纤逐一查找经过的光缆段是否都可用
			for(int i=0;i<uniquePairIdsList.size();i++){
				pstmt.setString(1,(String)uniquePairIdsList.get(i));
				rs=pstmt.executeQuery();
				boolean masterFlag=true;
				while(rs.next()){
					if(!avaliableSectsList.contains(rs.getString("opt_sect_id"))){
						masterFlag=false;
						break;
					}
				}
				rs.close();
				if(masterFlag){
					moveSuccedPairIdsList.add(uniquePairIdsList.get(i));
				}
			}
			pstmt.close();
			
			strSQL = "update opt_optical_sect set opt_id=?,modiry_date=sysdate where delete_state='0' and opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			errInfo="-----------开始移动光缆段-----------";
			Utility.log(errInfo);
			
			// Every listed section moves, whether or not its pairs could follow.
			for(int i=0;i<sectIds.size();i++){
				pstmt.setString(1,toOptId);
				pstmt.setString(2,(String)sectIds.get(i));
				pstmt.executeUpdate();
				errInfo = "sql: "+strSQL;
				Utility.log(errInfo);
			}
			pstmt.close();
			
			errInfo="------------结束移动光缆段-----------";
			Utility.log(errInfo);
			
			strSQL = "update opt_logic_opt_pair set optic_id=?,modify_date=sysdate where delete_state='0' and pair_id=?";
			pstmt = connection.prepareStatement(strSQL);
			errInfo="-----------开始移动局向光纤-----------";
			Utility.log(errInfo);
			
			for(int i=0;i<moveSuccedPairIdsList.size();i++){
				pstmt.setString(1,toOptId);
				pstmt.setString(2,(String)moveSuccedPairIdsList.get(i));
				pstmt.executeUpdate();
				errInfo = "sql: "+strSQL;
				Utility.log(errInfo);
			}
			pstmt.close();
			
			errInfo="------------结束移动局向光纤-----------";
			Utility.log(errInfo);

			//如果要更新命名
			if(renameFlag.equals("1")){
				String[] optSectIds = new String[sectIds.size()];
				for(int i=0;i<sectIds.size();i++){					
					optSectIds[i]= (String)sectIds.get(i);
				}
				Utility.log("ResCuteDao:开始更新命名");
				boolean splitRet = renameAllRes.renameObj(701,(String[]) optSectIds);
				// A failed rename is only logged; the moves above are kept.
				if(splitRet) {
					Utility.log("ResCuteDao:更新命名结束--成功");					
					} else {
					Utility.log("ResCuteDao:更新命名结束--失败");					
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}
		return 1; 
	}
	
	
	/**
	 * 释放指定割接详情占用的资源
	 */
	public int doRelease(String detailId) throws Exception {
		String errInfo = "";
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList optSectIdList = new ArrayList();
		ArrayList termIdList = new ArrayList();
		try {
			connection = getConnection();
			String strSQL = new StringBuffer()
					.append("select opt_sect_id from opt_optical_sect where delete_state='0' ")
					.append("and detail_id=?").toString();

			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, detailId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String optSectId = rs.getString("OPT_SECT_ID");
				optSectIdList.add(optSectId);
			}
			pstmt.close();
			rs.close();
			// A detail that owns no live section returns here, so its terminals are not unlocked
			// and cutResCleanUp is not called.
			if (optSectIdList.size() == 0) {
				return 1 ;
			}
			
			
			errInfo = "解除光缆段的割接封锁状态";
			Utility.log(errInfo);
			// Each unlock touches only rows in state 170029 and sets them to 170001. Rows in any
			// other state are left alone, and a second release changes nothing more.
			strSQL = "update opt_optical_sect set opr_state_id=170001 "
					+ "where delete_state='0' "
					+ "and opr_state_id=170029 "
					+ "and opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < optSectIdList.size(); i++) {
				pstmt.setString(1, (String) optSectIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);
			
			errInfo = "解除光缆纤芯的割接封锁状态";
			Utility.log(errInfo);
			strSQL = "update opt_pair set opr_state_id=170001 "
					+ "where delete_state='0' "
					+ "and opr_state_id=170029 "
					+ "and opt_sect_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < optSectIdList.size(); i++) {
				pstmt.setString(1, (String) optSectIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);		
			
			errInfo = "解除局向光纤的割接封锁状态";
			Utility.log(errInfo);
			// Covers every logic pair whose route uses any fiber pair of the released sections.
			strSQL = "update opt_logic_opt_pair set opr_state_id=170001 "
				+ " where delete_state='0' "
				+ " and opr_state_id='170029' "
				+ " and pair_id in (select a.pair_id from opt_logic_pair_route a,opt_pair b "
				+ " where a.node_id=b.pair_id and a.delete_state='0' and b.delete_state='0' and b.opt_sect_id=?)";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < optSectIdList.size(); i++) {
				pstmt.setString(1, (String) optSectIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);
			
			errInfo = "获得更换端点设施中换下来的端子列表";
			Utility.log(errInfo);
			// The detail id is matched against recon_prj_no to find the terminals swapped out for
			// this detail.
			strSQL = "select res_id from recon_res_detail where delete_state='0' and res_type_id=317 "
				+ "and recon_prj_no=?";
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, detailId);
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String resId = rs.getString("RES_ID");
				termIdList.add(resId);
			}
			pstmt.close();
			rs.close();
			errInfo = "成功！";
			Utility.log(errInfo);	
			
			errInfo = "解除端子的封锁状态";
			Utility.log(errInfo);
			strSQL = "update rme_optic_term set opr_state_id=170001 where delete_state='0' and opr_state_id=170029 and term_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < termIdList.size(); i++) {
				pstmt.setString(1, (String) termIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			errInfo = "成功！";
			Utility.log(errInfo);	
			
			
				errInfo = "释放备份表数据，并消除资源上的详情记录";
				Utility.log(errInfo);
				// Runs last, after all locks are lifted.
				cutResCleanUp(detailId);
				errInfo = "成功！";
				Utility.log(errInfo);					
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}
		return 1;
	}
	
	public int dodisConnectByLogicPairAndCnt(String logicPairId,String cntBoxNo) throws Exception{
		// Both arguments are checked before any connection is taken.
		if(logicPairId == null || cntBoxNo == null) {
			throw new Exception("局向光纤ID或者机房编码不能为空！");
		}
		
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		
		ArrayList pairIdList = new ArrayList();
		ArrayList lineIdList = new ArrayList();
		
		try {
			connection = getConnection();
			
			// Conjunctions can hold a fiber pair on either side. This query and the next one
			// together collect the far end for every fiber pair on the route.
			String strSQL = new  StringBuffer()
					 .append("select a.resa_id from opt_conjunction a join opt_pair b on b.pair_id=a.resb_id ") 
					 .append("join opt_logic_pair_route c on c.node_id=b.pair_id ")
					 .append("where a.delete_state='0' ")
					 .append("and b.delete_state='0' ")
					 .append("and c.delete_state='0' ")
					 .append("and c.pair_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, logicPairId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				pairIdList.add(rs.getString("resa_id"));
			}
			pstmt.close();
			rs.close();
			
			strSQL = new  StringBuffer()
					 .append("select a.resb_id from opt_conjunction a join opt_pair b on b.pair_id=a.resa_id ") 
					 .append("join opt_logic_pair_route c on c.node_id=b.pair_id ")
					 .append("where a.delete_state='0' ")
					 .append("and b.delete_state='0' ")
					 .append("and c.delete_state='0' ")
					 .append("and c.pair_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, logicPairId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				pairIdList.add(rs.getString("resb_id"));
			}
			pstmt.close();
			rs.close();
			
			strSQL = new  StringBuffer()
					.append("select a.term_id ")
					.append("  from rme_optic_term a ")
					.append("  join rme_module b on b.module_id=a.module_id ")
					.append("  join rme_cnct_shelf c on c.shelf_id=b.shelf_id ")
					.append("  join opt_connect_box d on d.cnt_box_id=c.eqp_id ")
					.append(" where a.delete_state='0' ")
					.append("   and b.delete_state='0' ")
					.append("   and c.delete_state='0' ")
					.append("   and d.delete_state='0' ")
					.append("   and d.cnt_box_no=?")
					.append("   and a.term_id=?").toString();
			// Only far-end ids that are live terminals in the connect box with this cnt_box_no are
			// kept; all others are dropped.
			pstmt = connection.prepareStatement(strSQL);
			// The box number is bound once. A PreparedStatement keeps parameter 1 across
			// executions while only the term id changes.
			pstmt.setString(1, cntBoxNo);
			for(int i=0;i<pairIdList.size();i++){
				pstmt.setString(2, (String)pairIdList.get(i));
				rs = pstmt.executeQuery();
				while(rs.next()){
					lineIdList.add(rs.getString("term_id"));
				}
				rs.close();
			}
			pstmt.close();
			rs.close();
			
			// A line is soft-deleted when a matched terminal is at either end: a_id here, z_id
			// below.
			strSQL = "update rme_optic_line set delete_state='1' where delete_state='0' and a_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < lineIdList.size(); i++) {
				pstmt.setString(1, (String) lineIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			
			strSQL = "update rme_optic_line set delete_state='1' where delete_state='0' and z_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < lineIdList.size(); i++) {
				pstmt.setString(1, (String) lineIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
		}catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}					
		
		return 1;
	}
	
	public int dodisConnectByLogicPairAndRoom(String logicPairId,String roomName) throws Exception{
		if(logicPairId == null || roomName == null) {
			throw new Exception("局向光纤ID或者机房编码不能为空！");
		}
		
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		
		ArrayList pairIdList = new ArrayList();
		ArrayList lineIdList = new ArrayList();
		
		try {
			connection = getConnection();
			
			String strSQL = new  StringBuffer()
					 .append("select a.resa_id from opt_conjunction a join opt_pair b on b.pair_id=a.resb_id ") 
					 .append("join opt_logic_pair_route c on c.node_id=b.pair_id ")
					 .append("where a.delete_state='0' ")
					 .append("and b.delete_state='0' ")
					 .append("and c.delete_state='0' ")
					 .append("and c.pair_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, logicPairId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				pairIdList.add(rs.getString("resa_id"));
			}
			pstmt.close();
			rs.close();
			
			strSQL = new  StringBuffer()
					 .append("select a.resb_id from opt_conjunction a join opt_pair b on b.pair_id=a.resa_id ") 
					 .append("join opt_logic_pair_route c on c.node_id=b.pair_id ")
					 .append("where a.delete_state='0' ")
					 .append("and b.delete_state='0' ")
					 .append("and c.delete_state='0' ")
					 .append("and c.pair_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, logicPairId);
			rs = pstmt.executeQuery();
			while(rs.next()){
				pairIdList.add(rs.getString("resb_id"));
			}
			pstmt.close();
			rs.close();
			
			// Same as the connect-box variant, except that terminals are matched by the china_name
			// of the room holding their rack.
			strSQL = new  StringBuffer()
					.append("select a.term_id ")
					.append("  from rme_optic_term a ")
					.append("  join rme_module b on b.module_id=a.module_id ")
					.append("  join rme_cnct_shelf c on c.shelf_id=b.shelf_id ")
					.append("  join rme_rack d on d.rack_id=c.rack_id ")
					.append("  join spc_room e on e.room_id=d.posit_id ")
					.append(" where a.delete_state='0' ")
					.append("   and b.delete_state='0' ")
					.append("   and c.delete_state='0' ")
					.append("   and d.delete_state='0' ")
					.append("   and e.delete_state='0' ")
					.append("   and e.china_name=?")
					.append("   and a.term_id=?").toString();
			pstmt = connection.prepareStatement(strSQL);
			pstmt.setString(1, roomName);
			for(int i=0;i<pairIdList.size();i++){
				pstmt.setString(2, (String)pairIdList.get(i));
				rs = pstmt.executeQuery();
				while(rs.next()){
					lineIdList.add(rs.getString("term_id"));
				}
				rs.close();
			}
			pstmt.close();
			rs.close();
			
			strSQL = "update rme_optic_line set delete_state='1' where delete_state='0' and a_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < lineIdList.size(); i++) {
				pstmt.setString(1, (String) lineIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
			
			strSQL = "update rme_optic_line set delete_state='1' where delete_state='0' and z_id=?";
			pstmt = connection.prepareStatement(strSQL);
			for (int i = 0; i < lineIdList.size(); i++) {
				pstmt.setString(1, (String) lineIdList.get(i));
				pstmt.executeUpdate();
			}
			pstmt.close();
		}catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage());
		} finally {
			this.cleanUp(connection, null, pstmt, rs);
		}					
		
		return 1;
	}
	
}
