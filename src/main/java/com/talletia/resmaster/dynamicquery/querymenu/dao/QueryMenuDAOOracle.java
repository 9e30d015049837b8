/*
 * Implements QueryMenuDAO against the PUB_QUERY_MENU table, whose rows pair a RES_type_ID with a
 * Description and a MessageId. Each method takes a connection from getConnection, binds its values
 * into a prepared statement, and releases the connection and statement through cleanUp in a
 * finally block. A SQLException is printed and rethrown as the unchecked DAOSysException.
 */
package com.talletia.resmaster.dynamicquery.querymenu.dao;

import com.talletia.resmaster.dynamicquery.querymenu.model.MenuItemVO;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class QueryMenuDAOOracle extends AbstractDAOImpl implements QueryMenuDAO{

	public QueryMenuDAOOracle() throws DAOSysException {
		super();
        
	}

	public void insertMenu(int restypeid,String description ,int messageid){
			String insert=" insert into PUB_QUERY_MENU (RES_type_ID,Description," +
					"MessageId) "+
                              " values(?,?,?)";
            Connection conn=null;
			PreparedStatement pstmt=null;
			ResultSet rs=null;
			try{
		        conn = getConnection();
				pstmt = conn.prepareStatement(insert); 
 				pstmt.setInt(1, restypeid);
				pstmt.setString(2, description);
				pstmt.setInt(3, messageid);
				pstmt.execute();
			}catch(SQLException ce){
				ce.printStackTrace();
				throw new DAOSysException(ce.getMessage());
			}finally{
			    cleanUp(conn,null,pstmt,rs);
			}
	
	}    
    

    /**
     * Returns a new ArrayList of MenuItemVO, one per row for the type, in the order the database
     * yields them, or an empty list when none match. The return inside try still runs cleanUp in
     * finally.
     */
    public Collection findMenuById(int resId) {
    	String dFinder = "select Description,MessageId "+
                           " from PUB_QUERY_MENU "+
                           " where RES_type_ID = ?";
		Connection conn=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		Collection ret = new ArrayList();
		try{
	        conn = getConnection();
			pstmt = conn.prepareStatement(dFinder); 
			pstmt.setInt(1,resId);
			rs=pstmt.executeQuery();
			while(rs.next()) {
				String description=null;
				int messageid;
				description=rs.getString(1);
				// Column positions follow the select list: 1 is Description and 2 is MessageId.
				// Under JDBC, a NULL MessageId reads as 0.
				messageid=rs.getInt(2);
				ret.add(new MenuItemVO(description,messageid)); 
			}
     		return ret;
			
		}catch(SQLException ce){
			ce.printStackTrace();
			throw new DAOSysException(ce.getMessage());
		}finally{
			cleanUp(conn,null,pstmt,rs);
		}
	}
    
    /**
     * Removes only rows matching both the type and the message id; zero matching rows is not an
     * error.
     */
    public void deleteMenuByRestypeAndMessage(int restypeid,int messageid) {
    	String delete = "delete from PUB_QUERY_MENU where RES_type_ID=? and MessageId=?";
		Connection conn=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		try{
	        conn = getConnection();
			pstmt = conn.prepareStatement(delete); 
			pstmt.setInt(1,restypeid);
			pstmt.setInt(2,messageid);
			pstmt.execute();
			
		}catch(SQLException ce){
			ce.printStackTrace();
			throw new DAOSysException(ce.getMessage());
		}finally{
			cleanUp(conn,null,pstmt,rs);
		}
	}
   
    /**
     * Removes every row of the type; updateMenu calls it before reinserting, and deleteMenu calls
     * it when no items are given.
     */
    public void deleteMenuByRestype(int restypeid) {
    	String delete = "delete from PUB_QUERY_MENU "+
                           " where RES_type_ID=? ";
		Connection conn=null;
		PreparedStatement pstmt=null;
		ResultSet rs=null;
		try{
	        conn = getConnection();
			pstmt = conn.prepareStatement(delete); 
			pstmt.setInt(1,restypeid);
			pstmt.execute();
			
		}catch(SQLException ce){
			ce.printStackTrace();
			throw new DAOSysException(ce.getMessage());
		}finally{
			cleanUp(conn,null,pstmt,rs);
		}
	}
}
