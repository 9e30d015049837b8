/*
 * Reads and writes transmission time-slot rows in trs_ts, and binds or unbinds a port to a time
 * slot through RME_RES_UNION and TRS_CHANNEL_ROUTE. Each public method takes its own connection
 * from DatabaseConnection, runs one or more prepared statements, and passes the connection and the
 * last statement to DatabaseConnection.cleanUp in its finally block. Errors are not thrown to
 * callers: SQL failures log the statement through TextUtil.sqlError, and the method returns false
 * or null. rebindPort first calls isRelationExist, which opens its own connection. Both rebindPort
 * and unbingPort end by calling EqpPortDAOImpl.updateOprState on the port, each with a different
 * state code.
 */
package com.talletia.resmaster.logic.service.dao.impl;

import com.talletia.resmaster.logic.dispatch.uniService.dao.CapsulateNeAndTrsNeDAOOracle;
import com.talletia.resmaster.logic.service.config.DatabaseConnection;
import com.talletia.resmaster.logic.service.dao.TransTSDAO;
import com.talletia.resmaster.logic.service.util.TextUtil;
import com.talletia.resmaster.logic.service.vo.CommVO;
import com.talletia.resmaster.logic.service.vo.TransTSVO;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each method reports failure as a false or null return value rather than an exception, so callers
 * must check what it returns.
 */
public class TransTSDAOImpl implements TransTSDAO {
//时隙信息————————————————————————————————————————————————————
	/*********************************
	 * 非界面功能
	 *********************************/
	//增加一个或多个时隙
	public boolean insertTS(TransTSVO[] vo) {
		// Runs one insert per array element through a single prepared statement. No rollback is
		// issued here, so rows inserted before a failing element are not undone by this method. An
		// empty array inserts nothing and returns true.
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTSDAOImpl.insertTS(OBJECT)");
		boolean result = true;
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement pstmt = null;
		// The database builds ts_id from the fixed eight-character prefix and the next value of
		// seq_trs_ts_id, left-padded with zeros to 16 digits. For example, nextval 42 gives the
		// prefix followed by 0000000000000042, a 24-character ID.
		String sql = "insert into trs_ts(ts_id,ts_no,ts_name,parent_id,seg_id,band_width,serial_no,upper_ts_id,opr_state_id) select '00011004'|| trim(lpad(to_char(seq_trs_ts_id.nextval),16,0)),?,?,?,?,?,?,?,? from dual";
		try {
			pstmt = con.prepareStatement(sql);
			for(int i=0;i<vo.length;i++){
				pstmt.setString(1,vo[i].getTs_no());
				pstmt.setString(2,vo[i].getTs_name());
				pstmt.setString(3,vo[i].getParent_id());
				pstmt.setString(4,vo[i].getSeg_id());
				pstmt.setString(5,vo[i].getBand_width());
				pstmt.setString(6,vo[i].getSerial_no());
				pstmt.setString(7,vo[i].getUpper_ts_id());
				pstmt.setString(8,vo[i].getOpr_state_id());
				pstmt.executeUpdate();
			}
			pstmt.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(result));
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con,null,null,pstmt,null);
		}
	}
	
	//修改一个或多个时隙
	public boolean modifyTS(TransTSVO[] vo) {
		// Matches rows by ts_id, which is bound last as parameter 9. The update count is not
		// checked, so an element that matches no row still counts as success. No rollback is
		// issued for earlier elements if a later one fails.
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTSDAOImpl.modifyTS(OBJECT)");
		boolean result = true;
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement pstmt = null;
		String sql = "update trs_ts set ts_no=?,ts_name=?,parent_id=?,seg_id=?,band_width=?,serial_no=?,upper_ts_id=?,opr_state_id=? where ts_id=?";
		try {
			pstmt = con.prepareStatement(sql);
			for(int i=0;i<vo.length;i++){
				pstmt.setString(1,vo[i].getTs_no());
				pstmt.setString(2,vo[i].getTs_name());
				pstmt.setString(3,vo[i].getParent_id());
				pstmt.setString(4,vo[i].getSeg_id());
				pstmt.setString(5,vo[i].getBand_width());
				pstmt.setString(6,vo[i].getSerial_no());
				pstmt.setString(7,vo[i].getUpper_ts_id());
				pstmt.setString(8,vo[i].getOpr_state_id());
				pstmt.setString(9,vo[i].getTs_id());
				pstmt.executeUpdate();
			}
			pstmt.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(result));
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con,null,null,pstmt,null);
		}
	}
	
	//按时隙ID删除一个或多个时隙
	public boolean deleteTS(String[] ids) {
		// Builds one IN list with a bind marker per id, so all rows are deleted in a single
		// statement; three ids give "in (?,?,?)". An empty array yields "in ()", which the
		// database rejects, so the method returns false.
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTSDAOImpl.deleteTS(OBJECT)");		
		boolean result = true;
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		StringBuffer sb = new StringBuffer();
		sb.append("delete from trs_ts where ts_id in (");
		for (int i = 0; i < ids.length; i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		sb.append(")");
		String sql = sb.toString();
		try {
			stmt = con.prepareStatement(sql);
			for (int i = 0; i < ids.length; i++) {
				// JDBC parameters are 1-based, hence i + 1.
				stmt.setString(i + 1, ids[i]);
			}
			stmt.executeUpdate();
			stmt.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(result));
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con,stmt,null,null,null);
		}
	}
	
	//按时隙ID获取映射该时隙的段或通道的A端网元和Z端网元信息，第一个元素为A端网元名称，第二个元素为Z端网元名称。
	public String[] getTrsNEByTSID(String tsID) {
		// The union covers time slots whose parent is a segment (trs_seg) and those whose parent
		// is a channel (trs_channel). In each half, the A and Z ends are resolved through
		// trs_massnodene to trs_trs_ne, and a row qualifies only if every joined record has
		// delete_state '0'.
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTSDAOImpl.getTrsNEByTSID("+tsID+")");
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// Both elements start as empty strings, so a slot with no matching parent yields two empty
		// names; null is returned only on error.
		String[] result = new String[2];
		result[0] = new String();
		result[1] = new String();
		StringBuffer sb = new StringBuffer();
		sb.append("select tna.ne_name a_ne_name,tnz.ne_name z_ne_name from trs_ts t,trs_seg s,trs_massnodene ma,trs_trs_ne tna,trs_massnodene mz,trs_trs_ne tnz where t.ts_id=?");
		sb.append(" and t.parent_id=s.seg_id and s.a_id=ma.ne_id and ma.trs_ne_id=tna.trs_ne_id ");
		sb.append("and s.z_id=");
		sb.append("mz.ne_id and mz.trs_ne_id=tnz.trs_ne_id and s.delete_state='0' and ma.delete_state='0' and ");
		sb.append("tna.delete_state='0' and mz.delete_state='0' and tnz.delete_state='0' union select tna.ne_name ");
		sb.append("a_ne_name,tnz.ne_name z_ne_name from trs_ts t,trs_channel s,trs_massnodene ma,trs_trs_ne tna,");
		sb.append("trs_massnodene mz,trs_trs_ne tnz where t.ts_id=?");
		sb.append(" and t.parent_id=s.channel_id and ");
		sb.append("s.a_id=ma.ne_id and ma.trs_ne_id=tna.trs_ne_id and s.z_id=mz.ne_id and mz.trs_ne_id=");
		sb.append("tnz.trs_ne_id and s.delete_state='0' and ma.delete_state='0' and tna.delete_state='0' and ");
		sb.append("mz.delete_state='0' and tnz.delete_state='0' ");
		String sql = sb.toString();
		try {
			stmt = con.prepareStatement(sql);
			stmt.setString(1, tsID);
			// The same slot ID binds the marker in each half of the union.
			stmt.setString(2, tsID);
			rs = stmt.executeQuery();
			// When several rows match, each overwrites the previous one, so the result holds the
			// names from the last row read.
			while(rs.next())
			{
				result[0] = TextUtil.nvlString(rs.getString("a_ne_name"),"");
				result[1] = TextUtil.nvlString(rs.getString("z_ne_name"),"");
			}
			stmt.close();
			rs.close();
			log.info("Invoke over,result is OBJECT");
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);			
			return null;
		} catch (Exception e){
			e.printStackTrace();
			return null;
		} finally {
			DatabaseConnection.cleanUp(con,stmt,null,null,rs);
		}
	}
	
	//从特定配置(serialNo)的信息取得拆分通道的所有子速率
	public static CommVO[] getAllSubRateForSplitCircuit(String serialNo) {
		// Returns null for a null or empty serialNo and on error, but a zero-length array when the
		// query finds nothing, so callers can tell these cases apart.
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTSDAOImpl.getAllSubRateForSplitCircuit(" + serialNo + ")");
		
		String sql = "";
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		List<CommVO> vos = new ArrayList<CommVO>();
		try
		{
			// This check runs after the connection is taken, so the finally block still releases
			// it on the early return.
			if(serialNo == null||serialNo.equals("")) return null;

			StringBuffer sb = new StringBuffer();
			// Resolves the given restriction row to its desc_id, then finds the row sharing that
			// desc_id under keyword TRS_TS_BANDWIDTH. That row's serial_no is matched as
			// top_cap_id in trs_ts_rule for one fixed seg_type, and the restriction rows named by
			// the rule's low_cap_id are returned. The distinct keyword collapses duplicates that
			// come from several rules.
			sb.append("select distinct r.serial_no,r.desc_china,r.desc_id from trs_ts_rule tl,pub_restriction rC,pub_restriction rT,pub_restriction r where rC.serial_no=?");
			sb.append(" and rC.desc_id=rT.desc_id and rT.keyword='TRS_TS_BANDWIDTH' ");
			sb.append("and rT.serial_no=tl.top_cap_id and tl.seg_type=10130103 and r.serial_no=tl.low_cap_id ");
			sb.append("and nvl(tl.delete_state,'0')='0' order by r.desc_id");
			
			sql = sb.toString();
			stmt = con.prepareStatement(sql);
			stmt.setString(1, serialNo);
			rs = stmt.executeQuery();
			while(rs.next())
			{
				// Only serial_no and desc_china are copied; desc_id serves only to order the rows.
				CommVO vo = new CommVO();
				vo.setId(rs.getString("serial_no"));
				vo.setName(rs.getString("desc_china"));
				vos.add(vo);
			}
			stmt.close();
			rs.close();
			con.close();
			log.info("Invoke over,result is OBJECT");		
			return vos.toArray(new CommVO[0]);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally 
		{
			DatabaseConnection.cleanUp(con,stmt,null,null,rs);
		}
	}
	
	//入参：时隙ID、操作状态ID、是否联动
	//功能：更新时隙表操作状态
	public boolean updateOprState(String tsId, String oprStateId, boolean isChgSub) {
		// Sets opr_state_id on one non-deleted slot. The outcome of execute is not checked, so
		// zero matching rows still returns true.
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTSDAOImpl.updateOprState(" + oprStateId + "," + isChgSub + ")");		
		boolean result = true;
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		StringBuffer sb = new StringBuffer();
		sb.append("update trs_ts set opr_state_id=?");
		sb.append(" where delete_state='0' and ts_id=?");
		sb.append(" ");
		String sql = sb.toString();
		try {
			stmt = con.prepareStatement(sql);
			stmt.setString(1, oprStateId);
			stmt.setString(2, tsId);
			stmt.execute();
			stmt.close();
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(result));
			return result;
		} catch (SQLException e) {
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		} finally {
			DatabaseConnection.cleanUp(con,stmt,null,null,null);
		}

	}

	/**
	 * Removes the slot-port link from RME_RES_UNION. When proCfg.isCNCGrp() and isCNCGrp are both
	 * true, it also removes the port's hop from the slot's channel route and renumbers the
	 * remaining hops. Finally it resets the port's operation state. It returns true even when no
	 * rows matched.
	 */
	public boolean unbingPort(String aResId, String zResId, boolean isCNCGrp) {
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTSDAOImpl.unbingPort(" + zResId + "," + isCNCGrp + ")");
		//返回结果
		boolean result = true;
		//构造连接
		Connection con = DatabaseConnection.getConnection();
		//构造语句
		PreparedStatement stmt = null;
		//构造结果集
		ResultSet rs = null;
		//构造SQL
		String sql = "";
		try
		{
			//删除RME_RES_UNION关系
			sql = "DELETE FROM RME_RES_UNION WHERE A_RES_ID=? AND Z_RES_ID=?";
			
			stmt = con.prepareStatement(sql);
			stmt.setString(1, aResId);
			stmt.setString(2, zResId);
			stmt.execute();
			stmt.close();
			
			//如果是CNC项目
			if (proCfg.isCNCGrp() && isCNCGrp) {
				String channelID = "";
				// -1 marks that the slot has no live route row, in which case the route cleanup is
				// skipped.
				int serialNo = -1;
				
				sql = "SELECT CHANNEL_ID,SERIAL_NO FROM TRS_CHANNEL_ROUTE WHERE DELETE_STATE='0' AND ROUTE_ID=?";
				
				stmt = con.prepareStatement(sql);
				stmt.setString(1, aResId);
				rs = stmt.executeQuery();
				
				// Only the first route row found for the slot is used.
				if (rs.next()) {
					channelID = TextUtil.nvlString(rs.getString("CHANNEL_ID"), "");
					serialNo = rs.getInt("SERIAL_NO");
				}
				
				rs.close();
				stmt.close();
				
				if (serialNo !=-1) {
					// The port hop sits after the slot only when binding shifted later hops up.
					int portSerialNo = serialNo;
					// Looks up the port's own hop in the same channel. If none is found,
					// portSerialNo keeps the slot's number and no renumbering follows.
					sql = "SELECT SERIAL_NO FROM TRS_CHANNEL_ROUTE WHERE CHANNEL_ID=? AND ROUTE_ID=? AND DELETE_STATE='0'";
					
					stmt = con.prepareStatement(sql);
					stmt.setString(1, channelID);
					stmt.setString(2, zResId);
					rs = stmt.executeQuery();
					
					if (rs.next()) {
						portSerialNo = rs.getInt("SERIAL_NO");
					}
					
					rs.close();
					stmt.close();
					
					// This delete has no DELETE_STATE filter, so it removes the port's hop rows in
					// any state.
					sql = "DELETE FROM TRS_CHANNEL_ROUTE WHERE CHANNEL_ID=? AND ROUTE_ID=?";
					
					stmt = con.prepareStatement(sql);
					stmt.setString(1, channelID);
					stmt.setString(2, zResId);
					stmt.execute();
					stmt.close();
					
					// Shifts later hops down by one to close the gap the port hop leaves after the
					// slot. Example: slot 5, port 6 turns rows numbered 7, 8 into 6, 7.
					if (portSerialNo > serialNo) {
						sql = "UPDATE TRS_CHANNEL_ROUTE SET SERIAL_NO=SERIAL_NO-1 WHERE CHANNEL_ID=? AND SERIAL_NO>? AND DELETE_STATE='0'";
						
						stmt = con.prepareStatement(sql);
						stmt.setString(1, channelID);
						// The threshold is the removed port hop's number, bound as a string, so
						// only hops after it move down.
						stmt.setString(2, String.valueOf(portSerialNo));
						stmt.execute();
						stmt.close();
					}
				}
			}
			
			//修改操作状态
			new EqpPortDAOImpl().updateOprState(zResId, "170001", false);
			
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(result));
			return result;
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally 
		{
			// stmt and rs are reassigned at each step and closed before reuse, so cleanUp here
			// sees only the last ones.
			DatabaseConnection.cleanUp(con,stmt,null,null,rs);
		}
	}

	public boolean rebindPort(String aResId, String zResId) 
	{
		// Links port zResId to slot aResId and, when proCfg.isCNCGrp() holds, inserts the port as
		// a hop in the slot's channel route. It then passes the endpoint network element in the
		// port's room to CapsulateNeAndTrsNeDAOOracle, runs the segment-port relation scan
		// procedure, and sets the port's operation state. If the link already exists, it returns
		// true at once and skips all of these steps.
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTSDAOImpl.rebindPort(" + zResId + ")");
		//获得连接
		Connection con = DatabaseConnection.getConnection();
		//返回结果
		boolean result = true;
		//声明Statement
		PreparedStatement stmt = null;
		//声明ResultSet
		ResultSet rs = null;
		//声明SQL
		String sql = "";
		
		//端口机房
		String zResRoom = "";
		
		try 
		{			
			//判断是否已经存在关系
			if(isRelationExist(aResId,zResId)) return true;
		
			//获取端口机房信息
			sql = "SELECT SF_GET_PORT_ROOM(?) PORTROOM FROM DUAL";
			
			stmt = con.prepareStatement(sql);
			stmt.setString(1, zResId);
			rs = stmt.executeQuery();
			
			if(rs.next())
			{
				zResRoom = TextUtil.nvlString(rs.getString("PORTROOM"),"");
			}
			
			rs.close();
			stmt.close();
						
			//RME_RES_UNION,端口绑定通道或段
			String aResType = aResId.substring(4,8);
			String zResType = zResId.substring(4,8);
			sql = new StringBuffer().append("INSERT INTO RME_RES_UNION ")
									.append("(A_RES_ID,A_RES_TYPE_ID,Z_RES_ID,Z_RES_TYPE_ID) VALUES (?,?,?,?)").toString();
			
			stmt = con.prepareStatement(sql);
			stmt.setString(1, aResId);
			stmt.setString(2, aResType);
			stmt.setString(3, zResId);
			stmt.setString(4, zResType);
			stmt.execute();
			stmt.close();
						
			//如果是CNC集团项目
			if (proCfg.isCNCGrp()) 
			{
				int serialNo = -1;
				String roomID = "";
				
				sql = "SELECT SERIAL_NO,BEGIN_ROOM_ID FROM TRS_CHANNEL_ROUTE WHERE DELETE_STATE='0' AND ROUTE_ID=?";
				
				stmt = con.prepareStatement(sql);
				stmt.setString(1, aResId);
				rs = stmt.executeQuery();
				
				if (rs.next()) 
				{
					serialNo = rs.getInt("SERIAL_NO");
					roomID = rs.getString("BEGIN_ROOM_ID");
				}
				
				rs.close();
				stmt.close();
				
				if (serialNo != -1) 
				{
					//拼UPDATE
					if (!roomID.equals(zResRoom)) 
					{
						serialNo++;
						
						// The subquery finds the channel from the slot's route row, so the shift
						// stays inside the slot's own channel.
						sql = new StringBuffer().append("UPDATE TRS_CHANNEL_ROUTE SET SERIAL_NO=SERIAL_NO+1 WHERE DELETE_STATE='0' AND SERIAL_NO>=?")
												.append(" AND CHANNEL_ID=")
											    .append("(SELECT CHA.CHANNEL_ID FROM TRS_CHANNEL_ROUTE CHA WHERE CHA.DELETE_STATE='0' AND CHA.ROUTE_ID=?)")
											    .toString();
										
						//执行UPDATE
						stmt = con.prepareStatement(sql);
						stmt.setInt(1, serialNo);
						stmt.setString(2, aResId);
						stmt.execute();
						stmt.close();
					}
					
					//拼INSERT
					sql = new StringBuffer().append("INSERT INTO TRS_CHANNEL_ROUTE ")
											.append("(ROUTE_ID,CHANNEL_ID,ROUTE_NO,ROUTE_TYPE,SERIAL_NO,ROUTE_NAME,DELETE_STATE) VALUES(?,")
										    .append("(SELECT CHANNEL_ID FROM TRS_CHANNEL_ROUTE WHERE DELETE_STATE='0' AND ROUTE_ID=?),'1','")
										    .append("10060103").append("',")
										    .append("?,(SELECT PORT_NAME FROM RME_PORT WHERE PORT_ID=?")
										    .append(" AND DELETE_STATE='0'),'0')").toString();
					
					//执行INSERT
					stmt = con.prepareStatement(sql);
					stmt.setString(1, zResId);
					stmt.setString(2, aResId);
					stmt.setString(3, String.valueOf(serialNo));
					stmt.setString(4, zResId);
					stmt.execute();
					stmt.close();
				}
			}
			
			String parentID = "";
			String neID = "";
			
			//找到父通道或父段
			sql = new StringBuffer().append("SELECT CH.CHANNEL_ID PARENT_ID FROM TRS_CHANNEL CH,TRS_TS TS WHERE CH.DELETE_STATE='0' AND TS.DELETE_STATE='0' AND ")
									.append("TS.PARENT_ID=CH.CHANNEL_ID AND TS.TS_ID=? ")
									.append("UNION SELECT SEG.SEG_ID PARENT_ID FROM TRS_SEG SEG,TRS_TS TS ")
									.append("WHERE SEG.DELETE_STATE='0' AND TS.DELETE_STATE='0' AND SEG.SEG_ID=TS.PARENT_ID AND TS.TS_ID=?")
									.toString();
			
			stmt = con.prepareStatement(sql);
			stmt.setString(1, aResId);
			stmt.setString(2, aResId);
			rs = stmt.executeQuery();
			
			if(rs.next())
			{
				parentID = TextUtil.nvlString(rs.getString("PARENT_ID"),"");
			}
			
			rs.close();
			stmt.close();
			
			//找到父通道或父段的A端或Z端是否在该机房
			if (parentID.substring(4, 8).equals("1003"))
			{
				sql = new StringBuffer().append("SELECT SEG.A_ID ID FROM TRS_SEG SEG,TRS_NE NE WHERE NE.ROOM_ID=?")
										.append(" AND NE.DELETE_STATE='0' AND SEG.A_ID=NE.NE_ID AND SEG.DELETE_STATE='0' AND SEG.SEG_ID=? ")
										.append("UNION SELECT SEG.Z_ID ID FROM TRS_SEG SEG,TRS_NE NE WHERE NE.ROOM_ID=?")
										.append(" AND NE.DELETE_STATE='0' AND SEG.Z_ID=NE.NE_ID AND SEG.DELETE_STATE='0' AND SEG.SEG_ID=?")
										.toString();
			}
			else if (parentID.substring(4, 8).equals("1006"))
			{
				sql = new StringBuffer().append("SELECT CH.A_ID ID FROM TRS_CHANNEL CH,TRS_NE NE WHERE NE.ROOM_ID=?")
										.append(" AND NE.DELETE_STATE='0' AND CH.A_ID=NE.NE_ID AND CH.DELETE_STATE='0' AND CH.CHANNEL_ID=? ")
										.append("UNION SELECT CH.Z_ID ID FROM TRS_CHANNEL CH,TRS_NE NE WHERE NE.ROOM_ID=?")
										.append(" AND NE.DELETE_STATE='0' AND CH.Z_ID=NE.NE_ID AND CH.DELETE_STATE='0' AND CH.CHANNEL_ID=?")
										.toString();
			}
			
			// The room and the parent ID each bind twice, once per half of the union.
			stmt = con.prepareStatement(sql);
			stmt.setString(1, zResRoom);
			stmt.setString(2, parentID);
			stmt.setString(3, zResRoom);
			stmt.setString(4, parentID);
			rs = stmt.executeQuery();
			
			// Only the first matching end is used. With no match, neID is still empty when it is
			// passed on below.
			if (rs.next()) 
			{
				neID = TextUtil.nvlString(rs.getString("ID"), "");
			}
			
			rs.close();
			stmt.close();
			
			//设置网元包含
			try
			{
				// The DAO is created per call and is not given this method's connection.
				CapsulateNeAndTrsNeDAOOracle dao = new CapsulateNeAndTrsNeDAOOracle();
				
				dao.capsulateTrsNe(neID, null);
			}
			catch (Exception e)
			{
				//过程中的异常不影响流程
			}
			
			//端口段关系捡查
			sql = "{call sp_scan_seg_port_relation(?,?,?)}";
			
			// The procedure takes the port ID, the slot ID and an out parameter, which must be
			// registered before execution; its value is not read here.
			CallableStatement cst = con.prepareCall(sql);
			cst.setString(1,zResId);
			cst.setString(2,aResId);
			cst.registerOutParameter(3,java.sql.Types.VARCHAR);
			cst.executeQuery();
			cst.close();
			
			//修改操作状态
			new EqpPortDAOImpl().updateOprState(zResId,"170003",false);
			
			log.info("Invoke over,and result is:");
			log.info(Boolean.toString(result));
			
			return result;
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			DatabaseConnection.cleanUp(con,stmt,null,null,rs);
		}
	}
	
	public boolean isRelationExist(String aResId,String zResId)
	{
		// Counts live links for the pair on a connection separate from the caller's. On any
		// exception it returns false.
		log.info("Invoke com.talletia.resmaster.logic.service.dao.impl.TransTSDAOImpl.isRelationExist(" + zResId + ")");
		String sql = "";
		String count = "";
		Connection con = DatabaseConnection.getConnection();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try
		{
			sql = new StringBuffer().append("select count(1) count from rme_res_union u ")
									.append("where u.delete_state='0' and u.a_res_id=? ")
									.append("and u.z_res_id=?").toString();
			
			stmt = con.prepareStatement(sql);
			stmt.setString(1, aResId);
			stmt.setString(2, zResId);
			rs = stmt.executeQuery();
			
			// count(1) always yields one row, so count holds a number string after this read.
			if(rs.next())
			{
				count = rs.getString("count");
			}
			
			rs.close();
			stmt.close();
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
			TextUtil.sqlError(sql);
			return false;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			DatabaseConnection.cleanUp(con,stmt,null,null,rs);
		}	
		log.info("Invoke over,and result is:");
		log.info(Boolean.toString((count.equals("0")? false: true )));
		// Any count other than "0" means the link exists; "2" gives true just as "1" does.
		return count.equals("0")? false: true ;
	}
	
	/**
	 * Standalone entry point that calls SP_I_ORGAN with a fixed ID literal and registers its
	 * second argument as a VARCHAR out parameter; the output is not read.
	 */
	public static void main(String[] args) {
		try
		{
			Connection con = DatabaseConnection.getConnection();
			
			CallableStatement stmt = con.prepareCall("{call SP_I_ORGAN('000110070000000010000530',?)}");
			stmt.registerOutParameter(1,java.sql.Types.VARCHAR);
			stmt.executeQuery();
			stmt.close();
		}
		catch (SQLException e) {
			e.printStackTrace();
		}

	}

}
