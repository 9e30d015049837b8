/*
 * Runs raw SQL through JDBC, keeping one Connection, one Statement and one PreparedStatement in
 * protected fields that every method reuses. The query and update methods open a connection
 * through the inherited getConnection only when the field is null or closed, so several calls
 * share it until cleanUp closes the Statement, the PreparedStatement and the Connection, in that
 * order. Query methods return a ResultSet still tied to the stored Statement, so it must be read
 * before the next query on the same object. JDBC failures are rethrown as DAOSysException carrying
 * the driver message, the outdoors_error16 constant and the SQL text.
 */
package com.talletia.resmaster.pipeline.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class BasicDAO extends AbstractDAOImpl implements PipeLineConstants{
	/**
	 * Shared by the query and update methods that take no connection argument; it is opened lazily
	 * and closed by cleanUp or by whoever set it.
	 */
	protected Connection conn = null;
    /**
     * Holds the Statement of the last excuteQuery, or of an excuteUpdate that failed; the next
     * query closes it before creating another.
     */
    protected Statement stmt = null;
    /**
     * Set only by excutePreSQL, which closes it after the update; cleanUp closes it if that step
     * failed first.
     */
    protected PreparedStatement pstmt = null;
    protected String sqlStr = "";


    /**
     * 从DAO获取一个该类以及父类定义的连接
     */
    public Connection getConnection()throws SQLException {
        // Each call returns a connection from the inherited method without storing it in conn, so
        // the caller must close it or hand it to setConn.
        return super.getConnection();
    }

    /**
     * 返回类内的Connection对象
     */
    public Connection getConn() {
      return conn;
    }

    /**
     * 设置类内的Connection对象
     */
    public void setConn(Connection con) {
        // Replaces the stored connection without closing the previous one, which stays the
        // caller's to close.
        this.conn = con;
    }

    /**
     * 释放执行过的所有内部对象
     *
     * @throws DAOSysException
     */
    public void cleanUp() throws DAOSysException {
        // The nested finally blocks make each close run even when an earlier one throws; if
        // several throw, the last SQLException thrown is the one wrapped.
        try {
            try {
            	if(stmt!=null){
                	stmt.close();
                }
            } finally {
                try {
                	if(pstmt!=null){
                		pstmt.close();
                    }
                } finally {
                    if (conn != null) {
                       conn.close();
                    }
                }
            }
        } catch (SQLException ex) {
            throw new DAOSysException("clean database resource error:" +
            						ex.getMessage());
        }
    }

    /**
     * 执行数据库更新操作
     */
    public void excuteUpdate(String sql,Connection the_conn) throws Exception {
       Connection opened = null;
       try {
          // A null or closed argument is replaced by a new connection that is also remembered in
          // opened; a connection the caller passed in open is used as is and left open.
          if(the_conn == null || the_conn.isClosed()) 	the_conn = opened = getConnection();
          stmt = the_conn.createStatement();
          stmt.executeUpdate(sql);
          stmt.close();
          stmt = null;
       } catch (SQLException ex) {
          ex.printStackTrace();
          throw new DAOSysException(ex.getMessage() + " ." + outdoors_error16 + ":" + sql);
       } finally {
          // Closes only the connection opened by this call.
          if (opened != null) opened.close();
       }

    }

    /**
     * 执行查询指定的的sql语句，返回指向结果集的resultset对象
     *
     * @param sql
     * @throws Exception
     * @return java.sql.ResultSet
     */
    public ResultSet excuteQuery(String sql) throws  Exception {
      ResultSet rs= null;
      try {
         if (conn == null || conn.isClosed()) {
            conn = getConnection();
         }
         // Closing the previous Statement also closes any ResultSet it produced (JDBC rule), so a
         // result from an earlier call on this object becomes unusable.
         if(stmt != null) stmt.close();
         stmt = conn.createStatement();
      	 Debug.println("sql is:"+sql);
         rs = stmt.executeQuery(sql);
      	 Debug.println("end sql");
      } catch (SQLException ex) {
         Debug.println("SQLException"+ex.getMessage());
         ex.printStackTrace();
         throw new DAOSysException(ex.getMessage() + " ." + outdoors_error16 + ":" + sql);
      } catch (Exception ex) {
          	Debug.println("Exception:"+ex.getMessage());
            ex.printStackTrace();
      }
         
      // The ResultSet stays open together with stmt and conn; the caller reads it and then calls
      // cleanUp.
      return rs;

    }


    /**
     * 同excuteQuery(sql)，sql中的?依次绑定values中的值
     */
    public ResultSet excuteQuery(String sql, String... values) throws  Exception {
      ResultSet rs= null;
      try {
         if (conn == null || conn.isClosed()) {
            conn = getConnection();
         }
         if(stmt != null) stmt.close();
         PreparedStatement ps = conn.prepareStatement(sql);
         // Storing the PreparedStatement in stmt lets the next query or cleanUp close it.
         stmt = ps;
         // Values are bound as strings in array order to 1-based positions: for "WHERE A=? AND
         // B=?" with {"x","y"}, A gets "x" and B gets "y"; an empty array binds nothing.
         for (int i = 0; i < values.length; i++) {
            ps.setString(i + 1, values[i]);
         }
      	 Debug.println("sql is:"+sql);
         rs = ps.executeQuery();
      } catch (SQLException ex) {
         Debug.println("SQLException"+ex.getMessage());
         ex.printStackTrace();
         throw new DAOSysException(ex.getMessage() + " ." + outdoors_error16 + ":" + sql);
      }
      return rs;
    }


    /**
     * 执行数据库更新操作
     */
    public void excuteUpdate(String sql) throws Exception {
       try {
          // A connection opened here stays in conn after the update, for cleanUp to close.
          if(conn == null || conn.isClosed()) 	conn = getConnection();
          stmt = conn.createStatement();
          Debug.println("sql is:"+sql);
          stmt.executeUpdate(sql);
          stmt.close();
          stmt = null;
       } catch (SQLException ex) {
    	  	ex.printStackTrace();
          throw new DAOSysException(ex.getMessage() + " ." + outdoors_error16 + ":" + sql);
       }

    }


    /**
     * 执行数据库更新操作
     */
    public void excutePreSQL(String sql) throws Exception {
       try {
          if(conn == null || conn.isClosed()) 	conn = getConnection();
          // No parameters are bound, so the SQL must contain no ? placeholders.
          pstmt = conn.prepareStatement(sql);
          pstmt.executeUpdate();
          pstmt.close();
          pstmt = null;
       } catch (SQLException ex) {
          throw new DAOSysException(ex.getMessage() + " ." + outdoors_error16 + ":" + sql);
       }

    }

    public static void main(String args[]){

      BasicDAO test = new BasicDAO();
    }

}
