/*
 * Reads and updates rows of rme_port and deletes link rows that touch a port. The lookup methods
 * each build a SELECT with a single placeholder and share getPortInf, which turns each row into a
 * PortModel. The write methods each get their own connection and release it in finally.
 * movePortToNewCard runs two updates in a fixed order on one connection: it first marks the new
 * card's live ports deleted, then moves the old card's ports onto it. Running them the other way
 * round would delete the ports that had just moved.
 */
package com.talletia.resmaster.rme.jumpManageAboutCard.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.RMEConstants;
import com.talletia.resmaster.rme.dao.RMEBaseDao;
import com.talletia.resmaster.rme.jumpManageAboutCard.model.PortModel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RmePortDao extends RMEBaseDao {
	/**
	 * 根据查询条件获得端口信息
	 * @param strBuff
	 * @param paramValue 查询条件中唯一的绑定参数
	 */
	private List getPortInf(StringBuffer strBuff,String paramValue)
		throws DAOSysException {
		List aList=new LinkedList();
		Connection con=null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		try{
				con=this.getConnection();
				ps=con.prepareStatement(strBuff.toString());
				// Exactly one parameter is bound, so any SQL passed here must hold one
				// placeholder.
				ps.setString(1,paramValue);
				rs=ps.executeQuery();
				while(rs.next()){
					// The SELECT lists of all callers must supply these seven columns by name.
					aList.add(new PortModel(
							rs.getString("port_id"),
							rs.getString("port_no"),
							rs.getInt("res_type_id"),
							rs.getInt("port_type_id"),
							rs.getString("card_id"),
							rs.getInt("position"),
							rs.getInt("opr_state_id")//加入占用状态
							));
					}

				}
		catch(SQLException err){
			
			  throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());

			}
		finally {
			this.cleanUp(con,null,ps,rs);
		}
		return aList;
	}
	
	/**
	 * 根据端口ID占用端口
	 * @param portID
	 */
	public boolean occupyPort(String portID)
		throws DAOSysException {
		Connection con=null;
		PreparedStatement ps=null;
		boolean isSuccess=true;
		StringBuffer strBuff=new StringBuffer();
		// Only live rows with the given port_id are set to the fixed state value '170003'.
		strBuff.append("update rme_port set opr_State_id='170003'");
		strBuff.append(" where port_id=?");
		strBuff.append(" and delete_state='0'");

		try{
			con=this.getConnection();
			ps=con.prepareStatement(strBuff.toString());
			ps.setString(1,portID);
			// If no row or more than one row matches, an SQLException is raised and wrapped below,
			// so the method returns true or throws.
			if( ps.executeUpdate() != 1 ){
				throw new SQLException(RMEConstants.RME_error129+":"+portID );
			}
		}
		catch(SQLException err){
			throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
		}
		finally {
			this.cleanUp(con,null,ps,null);
		}
		return isSuccess;
	}
	
	/**
	 * 所有端口资源由老槽位对应的原始板转移到新对应的板
	 * @param oldCardID
	 * @param newCardID
	 */
	public void movePortToNewCard(String oldCardID,String newCardID)
		throws DAOSysException{
		Connection con=null;
		PreparedStatement ps=null;
		
		//逻辑删除新板下的所有端口
		StringBuffer delStrBuff=new StringBuffer();
		delStrBuff.append("update rme_port set delete_state='1'");
		delStrBuff.append(" where card_id=?");
		delStrBuff.append(" and delete_state='0'");

		//把原来板下的所有端口转移到新板
		StringBuffer updateStrBuff=new StringBuffer();
		updateStrBuff.append("update rme_port set card_id=");
		//新槽位的板ID
		updateStrBuff.append("? ");
		//所有旧板下
		updateStrBuff.append("where card_id=?");
		updateStrBuff.append(" and delete_state='0'");
		
		String strSql="";
		int rs=-1;
		try{
			con=this.getConnection();
			// The delete must come before the move. Otherwise the condition card_id=newCardID
			// would also catch the ports just moved.
			strSql=delStrBuff.toString();
			ps=con.prepareStatement(strSql);
			ps.setString(1,newCardID);
			rs=ps.executeUpdate();

			strSql=updateStrBuff.toString();
			ps=con.prepareStatement(strSql);
			ps.setString(1,newCardID);
			ps.setString(2,oldCardID);
			rs=ps.executeUpdate();
		}
		catch(SQLException err){
			
			throw new DAOSysException(err.getMessage()+",sql:"+strSql.toString());
		}
		finally {
			this.cleanUp(con,null,ps,null);
		}
	}
	
	/**
	 * 根据板获得所有端口信息
	 * @param cardID
	 */
	public List getPortInfByCard(String cardID)
		throws DAOSysException {
		List aList=new LinkedList();
		
		StringBuffer strBuff=new StringBuffer("select port_id,port_no,");
		strBuff.append("card_id,position,res_type_id,port_type_id,opr_state_id from rme_port where ");
		strBuff.append("Card_id=?");
		// Results are ordered by port_id, while the range lookup below orders by position.
		strBuff.append(" and delete_state").append("='0' order by port_id");
		aList=this.getPortInf(strBuff,cardID);
		return aList;
	}
	
	/**
	 * 根据板、端口类型和位置范围取出端口信息
	 * @param cardID
	 * @param portTypeID
	 * @param startPosition
	 * @param endPosition
	 */
	public List getPortInfByCard_portPosition(String cardID,int portTypeID,int  startPosition,int endPosition)
		throws DAOSysException {
			List aList=new LinkedList();
			
			StringBuffer strBuff=new StringBuffer("select port_id,port_no,");
			strBuff.append("card_id,position,res_type_id,port_type_id,opr_state_id from rme_port where ");
			strBuff.append("Card_id=?");
			strBuff.append(" and port_type_id=").append(portTypeID);
			// The type and bounds are concatenated as integers. The between range is inclusive, so
			// start 1 and end 4 return positions 1 to 4.
			strBuff.append(" and (position between ").append(startPosition).append(" and ").append(endPosition).append(")");
			strBuff.append(" and delete_state").append("='0' order by position");
			aList=this.getPortInf(strBuff,cardID);
		return aList;
	}

	
	/**
	 * 根据端口ID，获得端口NO
	 * @param portID
	 */
	public String getPortNOByID(String portID)
		throws DAOSysException {
			String portNO="";
			List aList=new LinkedList();
			
			StringBuffer strBuff=new StringBuffer("select port_id,port_no,");
			strBuff.append("card_id,position,res_type_id,port_type_id,opr_state_id from rme_port where ");
			strBuff.append("port_id=?");
			strBuff.append(" and delete_state").append("='0'");
			aList=this.getPortInf(strBuff,portID);
			// If several live rows matched, the last row's port number wins; with no rows the
			// result is "".
			Iterator portIter=aList.iterator();
			while(portIter.hasNext()){
				PortModel port=(PortModel)portIter.next();
				if(port!=null)
					portNO=port.getPortNo();
				else
					return "";
				}
			return portNO;
		}
	
	/**
	 * 逻辑删除板下所有端口
	 * @param cardID
	 * @throws DAOSysException
	 */
	public void delPortBycardID(String cardID)
		throws DAOSysException{
		Connection con=null;
		PreparedStatement ps=null;
		
		
		StringBuffer strBuff=new StringBuffer();
		// Unlike the delete in movePortToNewCard, this one also stamps delete_time.
		strBuff.append("update rme_port set delete_state='1',delete_time=sysdate ");
		strBuff.append(" where card_id=?");
		strBuff.append(" and delete_state='0'");

		String strSql="";
		int rs=-1;
		try{
			con=this.getConnection();
			strSql=strBuff.toString();
			ps=con.prepareStatement(strSql);
			ps.setString(1,cardID);
			rs=ps.executeUpdate();

		}
		catch(SQLException err){
			throw new DAOSysException(err.getMessage()+",sql:"+strBuff.toString());
		}
		finally {
			this.cleanUp(con,null,ps,null);
		}
	}
	
	public void delPortJump(String id,int flag) throws DAOSysException{
	Connection con = null;
	PreparedStatement ps = null;
	StringBuffer strBuff = new StringBuffer();
	String table="";
	// A flag of 2 selects the optical table, and any other value selects the electric one. Live
	// links with the ID at either end are removed outright, not marked deleted.
	if(flag == 2)
		table = "RME_OPTIC_LINE";
	else
		table = "RME_ELEC_LINE";
		
	strBuff.append("delete from "+table );
	strBuff.append(" where " );
	strBuff.append("(a_id=? or z_id=?)" );
	strBuff.append(" and delete_state").append("='0'");
	String strSql = "";
	int rs = -1;
		try{
			con = this.getConnection();
			strSql = strBuff.toString();
			ps = con.prepareStatement(strSql);
			ps.setString(1,id);
			ps.setString(2,id);
			rs = ps.executeUpdate();
		}
		catch (SQLException err) {
			throw new DAOSysException(err.getMessage()+" ,sql:"+strBuff.toString());
		}
		finally{
			this.cleanUp(con,null,ps,null);
		}
	}
	
	/**
	 * 根据端口ID获得其位置
	 * @param strPortID
	 */
	
	public int getPortPositionByID(String strPortID) 
	throws DAOSysException {
		// Stays -1 when no live port matches; with several matches the last row's position is
		// kept.
		int portPosition = -1;
		List portlist = new LinkedList();
		StringBuffer strBuff=new StringBuffer("select port_id,port_no,");
		strBuff.append("card_id,position,res_type_id,port_type_id,opr_state_id from rme_port where ");
		strBuff.append("port_id=?");
		strBuff.append(" and delete_state").append("='0'"); 
		portlist = this.getPortInf(strBuff,strPortID);
		Iterator it = portlist.iterator();
		while (it.hasNext()){
			PortModel res_port = (PortModel) it.next();
			if(res_port != null){
				portPosition = res_port.getPosition();
			}
		}
		return portPosition;
	}//getPortPositionByID
	
	
	
	public static void main(String[] args) {
		RmePortDao dao=new RmePortDao();
dao.cleanUp();
	}
}
