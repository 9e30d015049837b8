/*
 * Supplies JDBC connections and DAO objects for the resource-dispatch layer as a concrete
 * RIMDAOFactory. Connections come from a data source looked up by JNDI name through the
 * RIMDataSourceHelper singleton. Lookup failures come back as DAOException or SQLException, with
 * the JNDI name in the message. getSEQ opens its own connection to read the next value of a named
 * database sequence as a zero-padded string, then hands every JDBC object to cleanUp. Of the DAO
 * getters, only getAssignRuleDAO returns an object; every other one returns null.
 */
package com.talletia.resmaster.dispatchDesign.dao.factory;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.sqlserver.resAssign.SQLServerAssignRuleImpl;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.ProjectConfDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.ResProdConfDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.WorkOrderDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomClassIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvAtomIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvCapabilityIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvGroupIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvOrderIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvRequestListIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvStrategyIntf;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

/**
 * Dao实现工厂抽像类实现
 */

public class SQLServerDAOFactory extends RIMDAOFactory {

    /** 资源库数据源名称 */
    public static final String RESMASTER_DATASOURCE = "java:comp/env/jdbc/ResTxDataSource";
    /**
     * JNDI name that the no-argument createConnection looks up and puts into its error messages.
     */
    public static final String RESMASTER_DATASOURCE_JDNI = "jdbc/oracle/ResTxDataSource";
    /**
     * Class name of the JDBC-ODBC bridge driver, which goes with the jdbc:odbc scheme of
     * DATABASE_URL.
     */
    public static final String DRIVER = "sun.jdbc.odbc.JdbcOdbcDriver";
    /**
     * 数据库URL
     */
    public static final String DATABASE_URL = "jdbc:odbc:CTXJ";
    /**
     * 登陆数据database的用户名
     */
    public static final String USER_NAME = "sa";
    /**
     * 登陆数据database的用户口令
     */
    public static final String USER_PASSWORD ="<db-password>";

    /**
     * 获取连接
     */
    public static Connection createConnection() throws SQLException,DAOException {
        // Each call asks the data source for a connection, and the caller must pass it to cleanUp
        // when finished.
        try {
      	  return RIMDataSourceHelper.singleton().getDataSource(RESMASTER_DATASOURCE_JDNI).getConnection();
        } catch (NamingException e) {
          // A naming failure becomes a DAOException, while a RESException from the helper becomes
          // a SQLException, so callers see two exception types for lookup errors.
          e.printStackTrace();
          throw new DAOException("lookup Datasource_JNDI:"+ RESMASTER_DATASOURCE_JDNI+";error:"+e.getMessage() );
        } catch (RESException e) {
    	  e.printStackTrace();
    	  throw new SQLException("lookup Datasource_JNDI:"+ RESMASTER_DATASOURCE_JDNI+";error:"+e.getMessage());
         }
    }

// 获取连接
 public static Connection createConnection(String connJndi) throws SQLException,DAOException {
 	// Same lookup as the no-argument form, but the JNDI name is chosen by the caller.
 	try {
   	return RIMDataSourceHelper.singleton().getDataSource(connJndi).getConnection();
 	} catch (NamingException e) {
 		e.printStackTrace();
 		throw new DAOException("lookup Datasource_JNDI:"+ connJndi+";error:"+e.getMessage() );
 	} catch (RESException e) {
 		e.printStackTrace();
 		throw new SQLException("lookup Datasource_JNDI:"+ RESMASTER_DATASOURCE_JDNI+";error:"+e.getMessage());
 	}
 }


    /**
     * 获取数据库序列值
     */
    public static String getSEQ(String seqName) {
    	// Builds Oracle-style SQL that reads seqName.nextval from dual and left-pads it with zeros
    	// to 24 characters; for example, a next value of 12345 comes back as nineteen zeros
    	// followed by 12345.
    	String sql = "select lpad("+ seqName +".nextval, 24, '0')" + " seq from dual" ;
    	Connection conn = null;
    	PreparedStatement prepStmt = null;
    	ResultSet rs = null;
    	String       seq = null;
		try {
			conn = createConnection();
			prepStmt = conn.prepareStatement(sql);
			rs = prepStmt.executeQuery();
	        // Only the first row is read, and if the query returns no row, seq stays null and null
	        // is returned.
	        if (rs.next()){
	            seq = rs.getString("seq");
	        	}
        } catch (SQLException e) {
			// getSEQ declares no checked exceptions, so DAOException must be unchecked; the SQL
			// text is printed before the error is rethrown.
			System.out.println("sql:" + sql);
	 	    throw new DAOException(e.getMessage());
        }finally{
		   	  // In finally, so the connection, statement and result set reach cleanUp on both
		   	  // success and failure; null fills the second slot.
		   	  cleanUp(conn, null, prepStmt, rs);
	    }
		return seq;
    }

    /**
     * Stand-alone check that opens a connection, queries systypes and prints the first column of
     * each row, printing any exception instead of rethrowing it.
     */
    public static void main(String args[]){
        Connection conn = null;
    	ResultSet  rs = null;
		PreparedStatement prepStmt = null;
		try    {
			conn = SQLServerDAOFactory.createConnection();
			String sql ="select *from systypes";
			prepStmt = conn.prepareStatement(sql);
			rs = prepStmt.executeQuery();

			while (rs.next()){
				System.out.println(rs.getString(1));
			}
		}  catch (DAOException e)    {
			e.printStackTrace();
		}  catch (SQLException e)    {
			e.printStackTrace();
		}finally   {
		   	  cleanUp(conn, null, prepStmt, rs);
	    }

    }

    /**
     * Returns a new SQLServerAssignRuleImpl on every call, so callers do not share one instance.
     */
    public AssignRuleDAO getAssignRuleDAO(){

        return new SQLServerAssignRuleImpl();
   }
    /**
     * This getter and every getter below it return null in this factory, so callers must check for
     * null before using the result.
     */
    public ResProdConfDAO getResProdConfDAO(){
    	return null;
    }
    public AssignLineDAO getAssignLineDAO(){
    	return null;
    }
    public AssignPortDAO getAssignPortDAO(){
    	return null;
    }
    public AssignPubDAO getAssignPubDAO(){
    	return null;
    }
    public AssignServNbrDAO getAssignServNbrDAO(){
    	return null;
    }
    public AssignQueryDAO getAssignQueryDAO(){
    	return null;
    }
    public WorkOrderDAO getWorkOrderDAO(){
    	return null;
    }
    public SrvGroupIntf getSrvGroupDAO(){
    	return null;
    }
    public SrvAtomIntf getSrvAtomDAO(){
    	return null;
    }
    public SrvAtomClassIntf getSrvAtomClassDAO(){
    	return null;
    }
    public SrvBizAppIntf getSrvBizAppDAO(){
    	return null;
    }

    public SrvStrategyIntf getSrvStrategyDAO(){
    	return null;
    }

    public SrvInstanceIntf getSrvInstanceDAO(){
    	return null;
    }

    public SrvRequestListIntf getSrvRequestListDAO(){
    	return null;
    }

    public SrvOrderIntf getSrvOrderDAO(){
    	return null;
    }
    public ProjectConfDAO getProjectConf(){
		return null;
	}
	public SrvCapabilityIntf getSrvCapabilityIntf(){
		return null;
	}
}
