/*
 * Drives the pipeline data check for a session inside the database. deleteDataCheckInfo removes
 * that session's earlier rows from sta_pipeLine_dataCheck, and callDataCheckProc runs the stored
 * check procedure and reads its status. Each method opens its own connection, passes it to cleanUp
 * in finally, and rethrows SQL failures as DAOSysException.
 */
package com.talletia.resmaster.pipeline.dataCheckTool.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * @function   管道资源数据检查
 */
public class PipeLineDataCheckDao extends AbstractDAOImpl implements PipeLineConstants {
		
	/**
	* @function 删除（刷新）数据检查表中原有的检查结果
	* @param String sessionId
	* @return boolean 
	 */
	public boolean deleteDataCheckInfo(String sessionId) throws DAOSysException {
	
		Debug.println("deleteDataCheckInfo...");
		
		Connection con = null;
		StringBuffer sbSql = new StringBuffer();
		
		sbSql.append("delete from sta_pipeLine_dataCheck where sessionid=?");
		
		try {
			con = getConnection();
			PreparedStatement stmt = con.prepareStatement(sbSql.toString());
			stmt.setString(1, sessionId);
			// true is returned whenever the delete runs without error, including when no rows
			// match the session.
			stmt.execute();
			stmt.close();			
			return true;
			
		} catch (SQLException se) {
			throw new DAOSysException(se.getMessage() + "." + outdoors_error16
					+ ":" + sbSql.toString());
		} finally {
			cleanUp(con, null, null, null);
		}
	}
	
	/**
	 * @function  调用管道资源数据检查存储过程
	 * @param String sessionId
	 * @param String userid
	 * @param String asyn
	 * @return boolean 存储过程输出参数为 1 时返回 true
	 */
	public boolean callDataCheckProc(String sessionId,String userid,String asyn)	throws DAOSysException {
		
		Debug.println("callDataCheckProc...");
		
		Connection con = null;
		CallableStatement upStmt = null;

		try {
			con = getConnection(); 	
			StringBuffer proc = new StringBuffer();
			proc.append(" begin pg_PipeLineDataCheck25.up_pipeLineDataCheck(?,?,?,?); end;");
			upStmt = con.prepareCall(proc.toString());
			upStmt.setString(1, sessionId);
			upStmt.setString(2, userid);
			upStmt.setString(3, asyn);
			// The fourth parameter receives the procedure's integer status.
			upStmt.registerOutParameter(4, java.sql.Types.INTEGER);
			upStmt.execute();
			
			// Any status other than 1 gives false; a SQL NULL status also gives false, since
			// getInt reads it as 0.
			if (upStmt.getInt(4) != 1) {
				return false;
			}
			return true;
		} catch (SQLException se) {
			// Unlike the delete, this message does not include the SQL text.
			throw new DAOSysException(se.getMessage() + outdoors_error175);
		} finally {
			cleanUp(con, upStmt, null, null);
		}
	}
	
	/**
	 * Runs the check once with fixed arguments and prints whether the procedure reported success.
	 */
	public static void main(String []args){
		PipeLineDataCheckDao obj = new PipeLineDataCheckDao();
		if(obj.callDataCheckProc("000108030000000000000752","123456","1"))
			System.out.print("true!");
		else
			System.out.print("false!");
	}
}
