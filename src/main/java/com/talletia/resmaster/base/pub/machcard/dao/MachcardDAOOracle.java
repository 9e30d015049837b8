/*
 * Reads and deletes card and content rows over JDBC, with card_id linking contents to their card.
 * Deletes never remove rows: they set delete_state to '1' and stamp delete_time, and each query
 * leaves out rows of the table it lists whose delete_state is '1'. Every method takes its own
 * connection from the base class and releases it through cleanUp in finally. Database errors
 * become DAOSysException, and a delete that changes an unexpected number of rows becomes
 * PUBDAODBUpdateException. A card is refused deletion while any of its undeleted contents remain.
 */
package com.talletia.resmaster.base.pub.machcard.dao;

import com.talletia.resmaster.base.pub.common.PubConst;
import com.talletia.resmaster.base.pub.common.PubFuncs;
import com.talletia.resmaster.base.pub.exceptions.PUBDAODBUpdateException;
import com.talletia.resmaster.base.pub.model.MachContentModel;
import com.talletia.resmaster.base.pub.model.MachcardModel;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class MachcardDAOOracle extends AbstractDAOImpl implements
		MachcardDAO {
	private PubFuncs pubfuncs = new PubFuncs();

	/**
	 * 通过卡ID删除MachcardModel（存在未删除的内容时不允许删除）
	 *
	 * @param strObjId 卡ID
	 * @throws DAOSysException
	 */
	public void deleteMachcard(String strObjId)
			throws PUBDAODBUpdateException, DAOSysException {
		
		// The check runs on its own connection before the update, and a card with any undeleted
		// content is refused with DAOSysException rather than PUBDAODBUpdateException.
		if(IfHaveContent(strObjId))
		{
			throw new DAOSysException(PubConst.PUB_MACHCONTENTERR);
		}

		String sql = "update Pub_Mach_Card"
				+ " set delete_time=sysdate,delete_state='1'"
				+ " where trim(card_id)=?";
		Connection conn = null;
		CallableStatement stmt = null;
		PreparedStatement prStmt = null;
		ResultSet rs = null;

		try {
			conn = this.getConnection();
			prStmt = conn.prepareStatement(sql);
			prStmt.setString(1, strObjId.trim());
			int stateNo = prStmt.executeUpdate();
			// Exactly one row must change: no match gives 0, a trimmed id shared by two rows gives
			// 2, and both are rejected.
			if (stateNo != 1) {
				throw new PUBDAODBUpdateException(PubConst.PUB_OBJDELETEERR);
			}
		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage());
		} finally {
			this.cleanUp(conn, stmt, prStmt, rs);
		}
	}
	
	/**
	 * 通过卡ID和内容ID删除MachContentModel，内容ID为空时按卡ID删除
	 *
	 * @param strObjId 卡ID
	 * @param strContentId 内容ID
	 * @throws DAOSysException
	 */
	public void deleteMachContent(String strObjId,String strContentId)
			throws PUBDAODBUpdateException, DAOSysException {
         String sql=null;
         if("".equals(strContentId))
         {
		    	   // Without a content id, every content of the card is targeted. The row-count
		    	   // check below then requires at least one changed row.
		    	   sql = "update Pub_Mach_Content"
		    			+ " set delete_time=sysdate,delete_state='1' "
		    			+ " where card_id=?";
	     }
		 else
		 {
			 sql = "update Pub_Mach_Content"
		    			+ " set delete_time=sysdate,delete_state='1' "
		    			+ " where trim(card_id)=? and trim(content_id)=?";
		 }
		 
		 Connection conn = null;
		 CallableStatement stmt = null;
		 PreparedStatement prStmt = null;
		 ResultSet rs = null;

		    try {
			     conn = this.getConnection();
				 prStmt = conn.prepareStatement(sql);
				 prStmt.setString(1, strObjId.trim());
				 // Only the single-content query has a second placeholder.
				 if(!"".equals(strContentId))
				 {
				     prStmt.setString(2, strContentId.trim());
				 }
				 
				 int stateNo = prStmt.executeUpdate();
				 // With a content id, 1 changed row passes and 2 fail; without one, 3 changed rows
				 // pass; 0 fails in both cases.
				 if (stateNo == 0 || (stateNo > 1 && !"".equals(strContentId))) {
					throw new PUBDAODBUpdateException(PubConst.PUB_OBJDELETEERR);
				 }

		    } catch (SQLException sqle) {
			   throw new DAOSysException(sqle.getMessage());
		    } finally {
			   this.cleanUp(conn, stmt, prStmt, rs);
		    }
	}
	
	/**
	 * Returns true on the first matching row, so only existence is tested. The parameter is
	 * trimmed but card_id is compared as stored. DAOSysException is thrown without being declared,
	 * so it is an unchecked exception.
	 */
	public boolean  IfHaveContent(String strObjId)
	{
		String sql = "select * from Pub_Mach_Content where card_id=? and delete_state <>'1'";
		
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement prs = null;
		ResultSet rs = null;
		try {			
			conn = this.getConnection();
			prs = conn.prepareStatement(sql);
			prs.setString(1, strObjId.trim());
			rs=prs.executeQuery();
			if (rs.next()) 
			{
				return true;
			}
			else
			{
				return false;
			}
		} catch (SQLException sqle) {
			throw new DAOSysException(sqle.getMessage());
		} finally {
			this.cleanUp(conn, cs, prs, rs);
		}
	}

	public MachcardModel[] getMechcards(String specialityId)
			throws DAOSysException {
		String sql = null;
		
		// An empty id selects every undeleted card; any other value adds the speciality filter.
		if(specialityId.equals(""))
		{
			 sql = "select * from PUB_Mach_card where delete_state <>'1' order by res_type_id";
		}
		else
		{
		     sql = "select * from PUB_Mach_card where delete_state <>'1' and speciality_id=? order by res_type_id";
		
		}	
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement prs = null;
		ResultSet rs = null;
		try {

			// 获取con对象
			conn = this.getConnection();
			prs = conn.prepareStatement(sql);
			if(!specialityId.equals(""))
			{
			// The id is bound as an int, so non-numeric text throws NumberFormatException, which
			// the catch below turns into DAOSysException.
			prs.setInt(1, Integer.parseInt(specialityId.trim()));
			}
			rs = prs.executeQuery();

			ArrayList cardids = new ArrayList();
			while (rs.next()) {
				String cardId = rs.getString("card_id");
				String cardNo = rs.getString("card_no");
				String specId = rs.getString("speciality_id");
				String restypeid = rs.getString("res_type_id");
				String resid = rs.getString("res_id");
				String resname = rs.getString("res_name");
				String useddate = rs.getString("used_date");
				String checkdate = rs.getString("check_date");
				cardids.add(new MachcardModel(cardId,cardNo,specId,restypeid,resid,resname,useddate,checkdate));		
			}
			// No rows yield an empty array, not null.
			return (MachcardModel[]) cardids
					.toArray(new MachcardModel[0]);

		}

		catch (Exception e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			this.cleanUp(conn, cs, prs, rs);
		}

	
	}

	/**
	 * 通过cardId获取子实体的MachContentModel
	 * 
	 * @throws DAOSysException
	 */

	public MachContentModel[] getMachcontents(String cardId)
			throws DAOSysException {
		// The scalar subquery maps change_type_id to the desc_china text of the pub_restriction
		// row whose serial_no matches, giving null when none does. The join with the card supplies
		// card_no, and results follow the content serial_no order.
		String sql = "select a.*,b.card_no,(select desc_china from pub_restriction where a.change_type_id=serial_no) changetype "
				   + " from Pub_Mach_Content a,Pub_Mach_Card b "
				   + " where a.delete_state<>'1' and a.card_id=b.card_id and a.card_id=? order by a.serial_no";
		Connection conn = null;
		CallableStatement cs = null;
		PreparedStatement prs = null;
		ResultSet rs = null;

		try {
			conn = this.getConnection();
			prs = conn.prepareStatement(sql);
			prs.setString(1, cardId.trim());
			
			rs = prs.executeQuery();

			ArrayList conids = new ArrayList();
			while (rs.next()) {
				String contentid = rs.getString("content_id");
				String cardid = rs.getString("card_id");
				String cardno = rs.getString("card_no");
				String serialno = rs.getString("serial_no");
				String detail = rs.getString("detail");
				String recorder = rs.getString("recorder");
				String inputtime = rs.getString("input_time");
				String changetime = rs.getString("change_time");
				String changetype = rs.getString("changetype");
				// The constructor takes changetype fifth, before detail, not in the order the
				// columns were read.
				conids.add(new MachContentModel(contentid,cardid,cardno,serialno,changetype,detail,recorder,inputtime,changetime));
			}
			return (MachContentModel[]) conids
					.toArray(new MachContentModel[0]);

		} catch (Exception e) {
			throw new DAOSysException(e.getMessage());
		} finally {
			this.cleanUp(conn, cs, prs, rs);
		}

	}

}
