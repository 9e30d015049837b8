/*
 * Hands out JDBC connections from a container DataSource found by JNDI name, and closes JDBC
 * resources afterwards. The DataSource is kept in one static field that every instance and both
 * static methods share, so whichever constructor ran last decides which pool getConnection draws
 * from. getConnection looks up the default name itself when the field is still null, so callers
 * can use it without building an instance first.
 */
package com.talletia.resmaster.logic.service.config;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.DataSourceHelper;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * 用于为DAO提供getConnection的辅助类
 * 
 */
public class DatabaseConnection {
    
	/**
	 * 数据库连接池名称
	 */
	public final static String RESMASTER_DATASOURCE = "java:comp/env/jdbc/ResTxDataSource";
	
    /**
     * 数据库连接池讯系类
     */
    private transient static DataSource datasource = null; 
    
    /**
     * 默认构造函数
     *
     */
    public DatabaseConnection() throws DAOSysException{
    	// Replaces the shared static DataSource for every caller, not just for this instance. A
    	// failed lookup is printed and then rethrown as DAOSysException, with the JNDI name in the
    	// message.
    	try{
			datasource = DataSourceHelper.singleton().getDataSource(RESMASTER_DATASOURCE);
		}catch(NamingException ne){
			ne.printStackTrace();
			throw new DAOSysException("lookup Datasource_JNDI:"+RESMASTER_DATASOURCE+";error:"+ne.getMessage());
		}
    }

    /**
     * 使用JNDI NAME的DatabaseConnection
     * 
     * @param JNDINAME
     * @throws DAOSysException
     */
    public DatabaseConnection(String JNDINAME) throws DAOSysException {
    	// Same as the default constructor, but for the given name; it also overwrites the static
    	// field that getConnection uses.
    	try{
			datasource = DataSourceHelper.singleton().getDataSource(JNDINAME);
		}catch(NamingException ne){
			ne.printStackTrace();
			throw new DAOSysException("lookup Datasource_JNDI:"+JNDINAME+";error:"+ne.getMessage());
		}
	}
    
    /**
     * 获取数据库连接
     * @return Connection
     */
    public static Connection getConnection(){
    	// A failed JNDI lookup throws DAOSysException, which this method does not declare, so it
    	// is unchecked. A pool that cannot supply a connection makes the method print the trace
    	// and return null.
    	try{
    		if(datasource == null){
        		try{
	    			datasource = DataSourceHelper.singleton().getDataSource(RESMASTER_DATASOURCE);
	    		}catch(NamingException ne){
	    			ne.printStackTrace();
	    			throw new DAOSysException("lookup Datasource_JNDI:"+RESMASTER_DATASOURCE+";error:"+ne.getMessage());
	    		}
    		}
    		return datasource.getConnection();
    	}catch(SQLException e){
    		e.printStackTrace();
    		return null;
    	}
    }
    
	/**
	 * @param con 数据库连接
	 * @param stmt Statement对象
	 * @param cstmt CallableStatement对象
	 * @param pstmt PreparedStatement对象
	 * @param rset ResultSet对象
	 * @throws DAOSysException
	 */
	public static void cleanUp(Connection con, Statement stmt, CallableStatement cstmt, PreparedStatement pstmt, ResultSet rset)
			throws DAOSysException {
		// Each close sits in the finally block of the one before it, so every non-null argument is
		// closed in the order result set, statement, prepared statement, callable statement,
		// connection, even if an earlier close throws. If several closes throw, the exception from
		// the later close replaces the earlier ones, and only its message is wrapped in
		// DAOSysException.
		try {
		try {
			if (rset != null) {
				rset.close();
				rset = null;
			}
		} finally {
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
						if (con != null) {
							con.close();
							con = null;
						}
					}
				}
			}
		}
		} catch (SQLException e) {
			throw new DAOSysException("clean database resource error:"+e.getMessage());
		}
	}
}
