/*
 * Returns the slot_No of the live rme_slot row with the given ID, or "" when no such row exists;
 * with several matching rows, the last one read wins.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RmeSlotDao extends AbstractDAOImpl {
	/**
	 * 根据槽位ID获得槽位的编号
	 * @param slot_id
	 */
	public String getNobyID(String slot_id) 
	throws DAOSysException {
			String slot_no = "";
			Connection conn = null;
			PreparedStatement ps = null;
			ResultSet rs = null;
			String sql = "select slot_No from rme_slot where delete_state='0' and slot_id=?";
			try{
				conn = this.getConnection();
				ps = conn.prepareStatement(sql);
				ps.setString(1,slot_id);
				rs = ps.executeQuery();
				while (rs.next()){
					slot_no = rs.getString(1);
				}
			}//try
			catch (SQLException e ){
				throw new DAOSysException(e.getMessage() + " ,sql:" + sql);
			}//catch
			finally{
				this.cleanUp(conn,null,ps,rs);
			}//finally.
			return slot_no;
	}
	public static void main(String[] args){
		RmeSlotDao Dao = new RmeSlotDao();
		String slotNo = Dao.getNobyID("000103070000000000447243");
		System.out.print(slotNo);
	}
}
