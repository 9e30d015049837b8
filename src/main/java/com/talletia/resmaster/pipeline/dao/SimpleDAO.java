/*
 * Runs SQL for its callers over one JDBC DataSource, keeping a single connection and one plain,
 * one prepared and one callable statement in fields so a subclass or caller can work with them and
 * then release them all with cleanUp. The constructor chooses the DataSource lookup through a
 * static flag that is read once from a resource setting and shared by all instances. Every execute
 * and set method first reopens conn when it is null or closed, so these methods work in any order.
 * Statements from executeQuery, setPreSQL and setCallableSQL stay open until cleanUp, except that
 * executePreSQL closes pstmt itself.
 */
package com.talletia.resmaster.pipeline.dao;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.DataSourceHelper;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.rim.dao.factory.RIMDataSourceHelper;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;
import javax.sql.DataSource;

public class SimpleDAO implements PipeLineConstants {
	/**
	 * JNDI name looked up through DataSourceHelper when the flag is 0.
	 */
	public final static String RESMASTER_DATASOURCE = "java:comp/env/jdbc/ResTxDataSource";
	/**
	 * Name looked up through RIMDataSourceHelper when the flag is 1.
	 */
	public final static String RESMASTER_DATASOURCE_JDNI = "jdbc/oracle/ResTxDataSource";
	/**
	 * Resource key whose value, compared with "true" ignoring case, sets useRemoteDS.
	 */
	public final static String LOOKUP_REMOTE_FLG = "rim.remote.dadaSource.lookup";
	/**
	 * Shared by all instances: -1 until the first read, then 1 for the remote lookup or 0 for the
	 * local one.
	 */
	private static int useRemoteDS = -1;
	
	// 调试标志。
	static boolean debug = false;

	// 调试，取得运行效率的起始时间。
	private long startTime = 0;

	// 数据源。
	private transient DataSource datasource = null;

	// 取得数据库链接
	protected Connection conn = null;

	// Statement、PrepareStatement、CallableStatement
	protected Statement stmt = null;

	/**
	 * Set by setPreSQL; executePreSQL closes and nulls it after running, while executePreQuery
	 * leaves it open.
	 */
	public PreparedStatement pstmt = null;

	/**
	 * Set by setCallableSQL and closed only by cleanUp.
	 */
	public CallableStatement cstmt = null;

	// SQL字符串变量
	protected String sqlStr = "";

	// 构造函数
	public SimpleDAO() {
		// Every lookup failure ends as an unchecked DAOSysException. For a RESException or any
		// other exception, the remote helper's table is cleared through dsTableClear first,
		// whichever branch was taken.
		try {
			if(getUseRemoteDSFlag()==0){
				datasource = DataSourceHelper.singleton().getDataSource(RESMASTER_DATASOURCE);
			}else{
				datasource = RIMDataSourceHelper.singleton().getDataSource(RESMASTER_DATASOURCE_JDNI);
			}
		} catch (NamingException e) {
			e.printStackTrace();
			throw new DAOSysException("lookup Datasource_JNDI:"+RESMASTER_DATASOURCE+";error:"+e.getMessage());
		}catch (RESException e) {
			e.printStackTrace();
			try {
				RIMDataSourceHelper.singleton().dsTableClear();
			} catch (RESException e1) {
				e1.printStackTrace();
			}
			throw new DAOSysException("RESException lookup Datasource_JNDI:"+RESMASTER_DATASOURCE_JDNI+";error:"+e.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			try {
				RIMDataSourceHelper.singleton().dsTableClear();
			} catch (RESException e1) {
				e1.printStackTrace();
			}
			throw new DAOSysException("Exception lookup Datasource_JNDI:"+RESMASTER_DATASOURCE_JDNI+";error:"+e.getMessage());
		}
	}
	
	
	
	/**
	 * The setting is read only while the flag is still -1, and later calls return the cached
	 * value. For example, "TRUE" gives 1, while "yes" or "false" gives 0.
	 */
	public int getUseRemoteDSFlag() {
		if (useRemoteDS != -1) {
			return useRemoteDS;
		}

		if (MessageManagerImpl.getRimResource().getMessage(LOOKUP_REMOTE_FLG).equalsIgnoreCase("true")) {
			useRemoteDS = 1;
		} else {
			useRemoteDS = 0;
		}

		return useRemoteDS;
	}

	/**
	 * getConnection
	 * 
	 * @return Connection
	 * @throws SQLException
	 */
	public Connection getConnection() throws SQLException {		
		// Each call takes a new connection from the data source and does not store it in conn, so
		// cleanUp never closes it and the caller must.
		return datasource.getConnection();
	}
	
	public Connection getConn() {
		// Callers prepare statements on it straight after construction, so it is opened as the
		// query methods open it.
		try {
			if (conn == null || conn.isClosed()) {
				conn = this.getConnection();
			}
		} catch (SQLException e) {
			// An SQLException from opening is rethrown unchecked as DAOSysException, which keeps
			// only the message.
			throw new DAOSysException(e.getMessage());
		}
		return conn;
	}

	public void setConn(Connection conn) {
		// The previous conn is not closed here, and cleanUp later closes the connection set here.
		this.conn = conn;
	}

	/**
	 * cleanUp
	 * 
	 * @throws DAOSysException
	 */
	public void cleanUp() throws DAOSysException {
		// The nested finally blocks close stmt, pstmt, cstmt and conn in that order, so a failed
		// close still tries the rest. A field is nulled only after its close succeeds, and if
		// several closes fail, the exception from the last one is the one wrapped.
		try {
			try {
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
				
			} finally {
				try {
					if (pstmt != null) {
						pstmt.close();
						pstmt = null;
					}
				} finally {
					try {
						if (cstmt != null) {
							cstmt.close();
							cstmt = null;
						}
						
					} finally {
						if (conn != null) {
							conn.close();
							conn = null;						
						}
					}
				}
			}
		}
		
		catch (SQLException e) {
			throw new DAOSysException("clean database resource error:" + e.getMessage());
		}
	}

	/**
	 * executeUpdate
	 * 
	 * @param sqlExecStr
	 *            String
	 * @throws Exception
	 * @return int
	 */
	public int executeUpdate(String sqlExecStr,Connection con) throws Exception {

		int updateSum = 0;
		
		// 取得数据库链接
		try {
			// A null or closed con is replaced by the connection held in conn, opened if needed,
			// so cleanUp closes it.
			if(con==null || con.isClosed()){
				if (conn == null || conn.isClosed()) {
					conn = this.getConnection();
				}
				con = conn;
			}
			// 取得Statement
			stmt = con.createStatement();
			
			// 执行Update
			Debug.println("[SQL]" + sqlExecStr);
			updateSum = stmt.executeUpdate(sqlExecStr);
			// 打印执行结果
			Debug.println("[UPDATE COUNT:" + updateSum + "]");
			// 释放Statement
			stmt.close();
			
			// Nulling stmt once it is closed keeps cleanUp from closing it a second time; on an
			// exception stmt stays set for cleanUp.
			stmt = null;
			return updateSum;
		} catch (SQLException e) {
			e.printStackTrace();
			// The SQLException is rethrown unchecked, with the outdoors_error16 text and the
			// failing SQL appended to its message.
			throw new DAOSysException(e.getMessage() + " ." + PipeLineConstants.outdoors_error16 + ":" + sqlExecStr);
		}
	}

	/**
	 * executeQuery
	 * 
	 * @param sqlExecStr
	 *            String
	 * @throws Exception
	 * @return ResultSet
	 */
	public ResultSet executeQuery(String sqlExecStr) throws Exception {

		ResultSet rset = null;
		


		// 取得数据库链接 如果con非正常的连接，重新获取一次
		try {
			if (conn == null || conn.isClosed()) {
				conn = this.getConnection();
			}
			// 取得Statement
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}

			stmt = conn.createStatement();

			// 执行Query
			Debug.println("[SQL]" + sqlExecStr);
			//取得当前时间，打印执行时间
			if(debug){
				// Timing runs only while the static debug flag is on.
				startTime = System.currentTimeMillis();
			}
			
			// The returned ResultSet stays bound to stmt and conn and is released by cleanUp or by
			// the next executeQuery.
			rset = stmt.executeQuery(sqlExecStr);
			
			// 打印执行时间
			if(debug){
				Debug.println("[Exe Time:]" + (System.currentTimeMillis() - startTime));
			}
				
		} catch (SQLException e) {
			e.printStackTrace();
			
			throw new DAOSysException(e.getMessage() + " ." + PipeLineConstants.outdoors_error16 + ":" + sqlExecStr);
		}
		
		// 将ResultSet返回
		return rset;
		

		

	}

	/**
	 * executePreQuery
	 * 
	 * @throws Exception
	 * @return ResultSet
	 */
	public ResultSet executePreQuery() throws Exception {

		// setPreSQL must have set pstmt first, because the connection check here does not create
		// it. Any failure, a null pstmt included, is rethrown as a plain Exception that carries
		// only the message.
		ResultSet rset = null;
		
		try {
			// 取得数据库链接
			if (conn == null || conn.isClosed()) {
				conn = this.getConnection();
			}
			// 执行Query
			//取得当前时间，打印执行时间
			if(debug){
				startTime = System.currentTimeMillis();
			}			
			rset = pstmt.executeQuery();			
			// 打印执行时间
			if(debug){
				Debug.println("[Exe Time:]" + (System.currentTimeMillis() - startTime));
			}			
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e.getMessage() );
		}
		// 将ResultSet返回
		return rset;
	}

	/**
	 * executeUpdate
	 * 
	 * @param sqlExecStr
	 *            String
	 * @throws Exception
	 * @return int
	 */
	public int executeUpdate(String sqlExecStr) throws Exception {

		int updateSum = 0;
		// This local shadows the stmt field, so cleanUp never sees this statement and the finally
		// block closes it instead.
		Statement stmt = null;

		// 如果con非正常的连接，重新获取一次
		try {
			// 取得数据库链接
			if (conn == null || conn.isClosed()) {
				conn = this.getConnection();
			}

			// 取得Statement
			stmt = conn.createStatement();

			// 执行Update
			Debug.println("[SQL]" + sqlExecStr);
			updateSum = stmt.executeUpdate(sqlExecStr);
			// 打印执行结果
			Debug.println("[UPDATE COUNT:" + updateSum + "]");

		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOSysException(e.getMessage() + " ." + PipeLineConstants.outdoors_error16 + ":" + sqlExecStr);

		}finally{
			if(stmt!=null)
				stmt.close();
		}

		return updateSum;

	}

	/**
	 * setPreSQL
	 * 
	 * @param sqlStr
	 *            String
	 * @throws SQLException
	 * @return PreparedStatement
	 */
	public PreparedStatement setPreSQL(String sqlStr) throws SQLException {

		try {

			// 如果非用户主动放弃使用conn,那么使用原有的conn
			// 否则重新获取conn
			if (conn == null || conn.isClosed()) {
				conn = this.getConnection();
			}
			// Overwrites pstmt, so only the latest prepared statement is later closed by
			// executePreSQL or cleanUp.
			pstmt = conn.prepareStatement(sqlStr);
			Debug.println("[PREPAREDSQL]" + sqlStr);
		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + " ." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}

		return pstmt;

	}

	public CallableStatement setCallableSQL(String sqlStr) throws SQLException {

		try {
			// 如果非用户主动放弃使用conn,那么使用原有的conn
			// 否则重新获取conn
			if (conn == null || conn.isClosed()) {
				conn = this.getConnection();
			}

			// Overwrites cstmt; only the latest callable statement is closed by cleanUp.
			cstmt = conn.prepareCall(sqlStr);
			Debug.println("[CallableSQL]" + sqlStr);

		} catch (SQLException e) {
			throw new DAOSysException(e.getMessage() + " ." + PipeLineConstants.outdoors_error16 + ":" + sqlStr);
		}

		return cstmt;

	}

	/**
	 * executePreSQL
	 * 
	 * @throws SQLException
	 * @return int
	 */
	public int executePreSQL() throws Exception {

		int updateSum = 0;
		try {
			// 取得数据库链接
			if (conn == null || conn.isClosed()) {
				conn = this.getConnection();
			}
			// With no prepared statement nothing runs and 0 is returned, though the connection has
			// already been opened.
			if (pstmt == null) {
				
				
				
				return 0;
			}

			// 执行Update
			updateSum = pstmt.executeUpdate();

			// 打印执行结果
			Debug.println("[PREUPDATE COUNT:" + updateSum + "]");

		} catch (SQLException e) {
			throw e;
		} finally {
			// pstmt is closed and nulled even on failure, so each executePreSQL needs a new
			// setPreSQL before it.
			if (pstmt != null) {
				
				pstmt.close();
				pstmt = null;
			}			
		}

		return updateSum;
	}

	public static void main(String[] args) {
		// Building the DAO performs the data source lookup, and getConn then opens a connection
		// from it.
		SimpleDAO sd = new SimpleDAO();
		sd.getConn();
	}

}
