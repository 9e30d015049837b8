/*
 * Runs one SQL query on a connection from the inherited getConnection and reduces the result to
 * one value: the first column of the first row, as a String or as an int. Each method releases its
 * connection, statement and result set through cleanUp in a finally block, whether the query
 * succeeds or fails. Any SQLException becomes a DAOSysException whose text joins the driver
 * message, a resource message and the SQL.
 */
package com.talletia.resmaster.system.nameservice.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLOracleDAO extends AbstractDAOImpl{
	public SQLOracleDAO(){};
	/**
	 * Runs sql with no bound parameters and returns "" when it yields no rows; a SQL NULL in the
	 * first column gives null, as ResultSet.getString does.
	 */
	public String exeSQLGetObjectID(String sql)throws DAOSysException{
		String id="";
		Debug.println(sql.toString());		
		Connection con = null;
	    PreparedStatement st =null;    
	    ResultSet rs = null;
		try 
		{		   
		   con=this.getConnection();		   		   		   			 			 
		   st = con.prepareStatement(sql.toString());		   		   		   
	       rs = st.executeQuery();
	 
	       if (rs.next()) {	         
	         id=rs.getString(1);	                  
	       }
    	 
        }catch (SQLException e) {
		   throw new DAOSysException(e.getMessage() +
		   MessageManagerImpl.getSystemResource().getMessage("name_message30") + 
		   sql.toString());
        }		
        finally
		{
          this.cleanUp(con,null,st,rs);
        }
		return id;
	}
	
	/**
	 * idstr fills the first ? placeholder and any further placeholder stays unbound. With no row
	 * the count stays 0, and getInt also gives 0 for a SQL NULL.
	 */
	public int exeSQLGetCount(String idstr,String sql)throws DAOSysException{
		int count=0;
		Connection con = null;
	    PreparedStatement st =null;    
        ResultSet rs = null;
		try 
		{		   
		   con=this.getConnection();		   		   		   			 			 
		   st = con.prepareStatement(sql.toString());		 
		   st.setString(1,idstr);
		   		           		 		   		   		   
		   rs = st.executeQuery();	     	 
		   if (rs.next()) {	 
             count = rs.getInt(1);
		   }
    	 
        }catch (SQLException e) {
		   throw new DAOSysException(e.getMessage() +
		   MessageManagerImpl.getSystemResource().getMessage("name_message30") + 
		   sql.toString());
        }		
        finally
		{
          this.cleanUp(con,null,st,rs);
        }
		return count;
	}	
	
	public static void main(String[] args) {
	}
}
