/*
 * Looks up one row of SPP_DEPOSIT_TANK by DEPOSIT_TANK_ID and copies six of its columns into a
 * DepositTankModel as trimmed strings. The connection comes from the inherited getConnection and
 * is passed, with the statement and result set, to the inherited cleanUp in the finally block, so
 * that step runs whether the query succeeds or throws.
 */
package com.talletia.resmaster.spare.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.spare.model.DepositTankModel;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DepositTankDao extends AbstractDAOImpl {

	public DepositTankDao() {
		super();
	}
	  /**
		 * 函数名称 : getDepositTankInfo
		 * 功能描述 : 根据机柜ID查询机柜信息
		 * @param tankId 机柜ID
		 * @return 机柜信息模型，查询不到时为null
		 */
		public DepositTankModel getDepositTankInfo(String tankId){
			// Stays null when no row matches, which is how a caller tells a missing tank from one
			// whose columns are all empty.
			DepositTankModel depositTankModel=null;
			String sql=new StringBuffer().append("select DEPOSIT_TANK_ID,DEPOSIT_TANK_NO,ROOM_ID ,LAYER_COUNT,SPP_SLOTNUM_PERLAYER,OPR_STATE_ID,NOTES")
			.append(" from SPP_DEPOSIT_TANK where DEPOSIT_TANK_ID=?").toString();
			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try{
				Debug.println(sql);
				conn = getConnection();
				stmt = conn.prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY,
						ResultSet.CONCUR_READ_ONLY);
				stmt.setString(1, tankId);
				rs=stmt.executeQuery();
				Object tempObj=null;
				// A new model is built for each row, so if more than one row matched, the returned
				// model holds the values of the last row read.
				while(rs.next()){
					depositTankModel=new DepositTankModel();
					 tempObj = rs.getObject("DEPOSIT_TANK_ID");
					  // A SQL NULL becomes an empty string rather than null, so every field set
					  // here is non-null; each column below follows the same rule.
					  if (tempObj==null){
						  depositTankModel.deposti_tank_id="";
					  }else{
						  depositTankModel.deposti_tank_id=tempObj.toString().trim();
					  }
					
					  tempObj = rs.getObject("DEPOSIT_TANK_NO");
					  if (tempObj==null){
						  depositTankModel.deposit_tank_no="";
					  }else{
						  depositTankModel.deposit_tank_no=tempObj.toString().trim();
					  }
					  tempObj = rs.getObject("ROOM_ID");
					  if(tempObj==null){
						  depositTankModel.room_id="";
					  }else{
						  depositTankModel.room_id=tempObj.toString().trim();
					  }
					  tempObj = rs.getObject("LAYER_COUNT");
					  if(tempObj==null){
						  depositTankModel.layer_count="";
					  }else{
						  depositTankModel.layer_count= tempObj.toString().trim();
					  }
					  tempObj = rs.getObject("SPP_SLOTNUM_PERLAYER");
					  if(tempObj==null){
						  depositTankModel.spp_slotnum_perLayer="";
					  }else{
						  depositTankModel.spp_slotnum_perLayer=tempObj.toString().trim();
					  }
					 tempObj = rs.getObject("OPR_STATE_ID");
					  if(tempObj==null){
						  depositTankModel.opr_state_id="";
					  }else{
						  depositTankModel.opr_state_id=tempObj.toString().trim();
					  }
					
				}

			}catch (SQLException e) {
				e.printStackTrace();
				// DAOSysException is thrown here without a throws clause, so it is unchecked; only
				// the SQL message is carried over, and the stack trace goes to standard error on
				// the line above.
				throw new DAOSysException(e.getMessage());
			}finally {
				cleanUp(conn, null, stmt, rs);
			}
			return depositTankModel;
		}

}
