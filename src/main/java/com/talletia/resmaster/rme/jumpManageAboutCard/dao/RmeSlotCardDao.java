/*
 * Keeps the binding between a card and a slot in RME_SLOT_CARD. It looks up one side of the
 * binding from the other through getOneByAnother, counts a card's live bindings, marks a binding
 * deleted, removes it outright, or inserts a new one. Each method gets its own connection and
 * passes it to cleanUp in finally, and SQL errors come back as DAOSysException with the SQL text
 * appended.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class RmeSlotCardDao extends AbstractDAOImpl {
	/**
	 * 取出符合条件的记录
	 * @param strSql
	 * @param paramValue 查询条件中唯一的绑定参数
	 */
	private String getOneByAnother(String strSql,String paramValue)
		throws DAOSysException {
		String aValue="";
		Connection con=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		try{
				con=this.getConnection();
				ps=con.prepareStatement(strSql);
				ps.setString(1,paramValue);
				rs=ps.executeQuery();
				// Reads column 1 of every row and keeps the last one; with no match the result is
				// "".
				while(rs.next()){
					aValue= rs.getString(1);
					}
				}
		catch(SQLException err){		
			throw new DAOSysException(err.getMessage()+",sql:"+strSql);
			}
		finally {
			this.cleanUp(con,null,ps,rs);
		}
		return aValue;
	}
	
	/**
	 * 取出模件所绑定的槽位
	 * @param cardID
	 */
	public String getSlotByCard(String cardID)
		throws DAOSysException {
		StringBuffer strBuff=new StringBuffer("select Slot_ID from RME_SLOT_CARD where ");
		strBuff.append("Card_ID=?");
		strBuff.append(" and delete_State='0'");
		return this.getOneByAnother(strBuff.toString(),cardID);
	}
	
		/**
	 * 取出一个槽位所绑定的模件
	 * @param slotID
	 */
	public String getCardBySlot(String slotID)
		throws DAOSysException {
		StringBuffer strBuff=new StringBuffer("select Card_ID from RME_SLOT_CARD where ");
		strBuff.append("Slot_ID=?");
		strBuff.append(" and delete_State='0'");
		return this.getOneByAnother(strBuff.toString(),slotID);
	}
	

	/**
	 * 根据板ID和槽位ID逻辑删除板归属信息
	 * @param strCardID
	 * @param strSlotID
	 */
	public boolean delCardSlotInf(String strCardID,String strSlotID)
		throws DAOSysException {
	Connection con=null;
	PreparedStatement ps=null;
		StringBuffer strBuff=new StringBuffer();
	try{
		con=this.getConnection();
		strBuff.append("update RME_SLOT_CARD  ");
	 	strBuff.append("set  delete_state='1', delete_time=sysdate ");
	 	strBuff.append("where Card_ID=?");
	 	strBuff.append(" and SLOT_ID=?");
		strBuff.append(" and delete_state").append("='0'");
	 	ps=con.prepareStatement(strBuff.toString());
	 	ps.setString(1,strCardID);
	 	ps.setString(2,strSlotID);
	 	int updateNum = ps.executeUpdate();
	 	// Exactly one live binding must be marked. Any other count throws, and the catch below
	 	// wraps that too, so the method returns true or throws.
	 	if(updateNum!=1){
	 		throw new DAOSysException(RMEConstants.RME_error131+strCardID);
	 	}
	 	Debug.println(RMEConstants.RME_error132+updateNum+RMEConstants.RME_error133);
	}
	catch(Exception err){
		throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
	 }
	 finally {
		 this.cleanUp(con,null,ps,null);
	 }	
	 return true;
}
	/**
	 * 根据板ID获得板所绑定的槽位数目
	 * @param strCardID
	 */
	public int getCardBandSlotNum(String strCardID)
		throws DAOSysException {
	Connection con=null;
	PreparedStatement ps=null;
		StringBuffer strBuff=new StringBuffer();
	int result = 0;
	try{
		con=this.getConnection();
		// Counts only live bindings of the card, which gives 0 when there are none.
		strBuff.append("select count(Card_ID)  from  RME_SLOT_CARD ");
	 	strBuff.append("where Card_ID=?");
		strBuff.append(" and delete_state").append("='0'");
	 	ps=con.prepareStatement(strBuff.toString());
	 	ps.setString(1,strCardID);
	 	ResultSet result_rs = ps.executeQuery();
	 	
	 	while (result_rs.next()){ 
		result= result_rs.getInt(1);	
		}	
	 	}
	catch(Exception err){
		throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
	 }
	 finally {
		 this.cleanUp(con,null,ps,null);
	 }	
	 return result;
	}

	/**
	 * 实际删除板所绑定槽位
	 * @param strSlotID
	 * @param strCardID
	 */
	public boolean RemoveCardSlotInf(String strSlotID,String strCardID)
		throws DAOSysException {
	Connection con=null;
	PreparedStatement ps=null;
	StringBuffer strBuff=new StringBuffer();

	try{
		con=this.getConnection();
		// Removes only bindings that are still live. It returns false when nothing matched and
		// true when at least one row was removed.
		strBuff.append("delete from  RME_SLOT_CARD  ");
		strBuff.append("where Card_ID=?");
		strBuff.append(" and Slot_ID=?");
		strBuff.append(" and delete_state").append("='0'");
		ps=con.prepareStatement(strBuff.toString());
		ps.setString(1,strCardID);
		ps.setString(2,strSlotID);
		int updateNum = ps.executeUpdate();
		if(updateNum<1)
			return false;
	}
	catch(SQLException err){
		throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
	 }
	 finally {
		 this.cleanUp(con,null,ps,null);
	 }
	return true;
	}//RemoveCardSlotInf
	
	/**
	 * 保存板在槽位归属关系
	 * @param strSlotID
	 * @param strCardID
	 */
	public boolean insertCardSlotInf(String strSlotID,String strCardID)
		throws DAOSysException {
		Connection con=null;
		PreparedStatement ps=null;
		StringBuffer strBuff=new StringBuffer();
		try{
			con=this.getConnection();
			strBuff.append("insert into  RME_SLOT_CARD(card_id,slot_id)  ");
			strBuff.append("values(?,?)");
		 	ps=con.prepareStatement(strBuff.toString());
		 	ps.setString(1,strCardID);
		 	ps.setString(2,strSlotID);
		 	Debug.println(strBuff.toString());
		 	
		 	int updateNum = ps.executeUpdate();
		 	// A nonzero row count returns true; a count of zero falls through to the false at the
		 	// end.
		 	if(updateNum!=0)
		 		return true;
		 	}
		catch(SQLException err){

		throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
		

		 }
		 finally {
			 this.cleanUp(con,null,ps,null);
		 }	 
		return false;
	}
	
	public static void main(String[] args) {
		RmeSlotCardDao dao=new RmeSlotCardDao();
		// Inserts a binding with slot "111" and card "222" and prints the result.
		boolean b=dao.insertCardSlotInf("111", "222");
		Debug.println(String.valueOf(b));
	}
}
