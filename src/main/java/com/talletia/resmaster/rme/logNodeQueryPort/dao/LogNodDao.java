/*
 * Looks up a logical node's name in PUB_LOG_NODE by node ID with a parameterised query, using the
 * connection handling inherited from AbstractDAOImpl.
 */
package com.talletia.resmaster.rme.logNodeQueryPort.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LogNodDao extends AbstractDAOImpl{

	  public String getLogNodeNameByID(String logNodeID) throws DAOSysException{
		  // A null or blank ID returns an empty string without touching the database.
		  if(logNodeID == null||logNodeID.trim().equalsIgnoreCase("")){
			  return "";
		  }
	StringBuffer sqlBuff = new StringBuffer();
	String logNodeName = "";
	Connection conn = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
			try{
			sqlBuff.append("select a.node_name from  PUB_LOG_NODE a ");
			sqlBuff.append("where a.node_id=?");
			conn = getConnection();
			stmt = conn.prepareStatement(sqlBuff.toString());
			stmt.setString(1, logNodeID);
			rs = stmt.executeQuery();
			// With no matching row the result stays ""; with several rows, the last one read wins.
			while(rs.next()){
				logNodeName = rs.getString("node_name");
			}
		}catch(SQLException sqle){
			// The SQL text is appended so the message shows which statement failed.
			throw new DAOSysException(sqle.getMessage() + ",sql:"+ sqlBuff.toString());
		}finally{
			// Runs on both the success and failure paths, handing the connection, statement and
			// result set to the inherited cleanUp.
			cleanUp(conn,null,stmt,rs);
		}//try
		return logNodeName;
}

	public static void main(String[] args) {
		LogNodDao dao=new LogNodDao();
		Debug.print(dao.getLogNodeNameByID("000125200000000000001678"));
	}
}
