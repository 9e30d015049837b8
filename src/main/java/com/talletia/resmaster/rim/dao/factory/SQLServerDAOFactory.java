/*
 * Supplies JDBC connections and DAO objects to RIMDAOFactory callers. Both createConnection
 * methods resolve a JNDI name through the RIMDataSourceHelper singleton, which picks a remote or
 * local naming context from its loaded configuration and caches each DataSource by name; they then
 * ask that DataSource for a connection. getSEQ and main build on the no-argument variant. Each DAO
 * getter returns either a new object per call or null.
 */
package com.talletia.resmaster.rim.dao.factory;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraAssignCircuitImpl;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraWorkOrderImpl;
import com.talletia.resmaster.rim.dao.daoimpl.sqlserver.resAssign.SQLServerAssignRuleImpl;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignCircuitDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignLineDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPortDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignRuleDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.ProjectConfDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.ResProdConfDAO;
import com.talletia.resmaster.rim.dao.intf.resAssign.WorkOrderDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.NamingException;

public class SQLServerDAOFactory extends RIMDAOFactory {

	public static final String RESMASTER_DATASOURCE = "java:comp/env/jdbc/ResTxDataSource";
    public static final String RESMASTER_DATASOURCE_JDNI = "jdbc/oracle/ResTxDataSource";
    
	public static final String DRIVER = "sun.jdbc.odbc.JdbcOdbcDriver";
	public static final String DATABASE_URL = "jdbc:odbc:CTXJ";
	public static final String USER_NAME = "sa";
	public static final String USER_PASSWORD = "PASSWORD_PLACEHOLDER";
	
	
	/**
	 * The caller owns the returned connection and must release it, as getSEQ does through cleanUp.
	 * A NamingException becomes a DAOException, and a RESException from the helper becomes an
	 * SQLException; both messages name the JNDI entry.
	 */
	public static Connection createConnection() throws SQLException , DAOException{
		
			try {
				return RIMDataSourceHelper.singleton().getDataSource(RESMASTER_DATASOURCE_JDNI).getConnection();
			}catch (NamingException e){
				e.printStackTrace();
				throw new DAOException("lookup Datasource_JNDI:"+RESMASTER_DATASOURCE_JDNI+";error:"+e.getMessage());					
		}catch (RESException e){
				e.printStackTrace();
				throw new java.sql.SQLException("lookup Datasource_JNDI:"+RESMASTER_DATASOURCE_JDNI+";error:"+e.getMessage());	
			}
	}
	/**
	 * Same flow for any JNDI name, and each distinct name adds one cached DataSource to the
	 * helper.
	 */
	public static Connection createConnection(String dataSourceName) throws SQLException , DAOException{
		
			try {
				return RIMDataSourceHelper.singleton().getDataSource(dataSourceName).getConnection();
			}catch (NamingException e){
				e.printStackTrace();
				throw new DAOException("lookup Datasource_JNDI:"+dataSourceName+";error:"+e.getMessage());					
		}catch (RESException e){
				e.printStackTrace();
				throw new java.sql.SQLException("lookup Datasource_JNDI:"+RESMASTER_DATASOURCE_JDNI+";error:"+e.getMessage());	
			}
	}
	
	 /**
	  * Returns the sequence's next value as a 24-character zero-padded string, or null if no row
	  * comes back. Example: seqName S builds select lpad(S.nextval, 24, '0') seq from dual, and a
	  * value of 42 returns as 22 zeros followed by 42. DAOException leaves this method without a
	  * throws clause, so it is unchecked.
	  */
	 public static String getSEQ(String seqName) {
        String sql = new StringBuffer().append("select lpad(").append(
                seqName).append(".nextval")
                .append(", 24, '0') seq from dual").toString();

        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement pstmt = null;
        String result = null;

        try {
            conn = createConnection();
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
             
            if (rs.next()) {
                result = rs.getString("seq");
            }
        } catch (java.sql.SQLException sqle) {
            System.out.println("sql:" + sql);
            throw new DAOException(sqle.getMessage());
        } finally {
            // This runs on both success and failure, so whatever was opened is passed to cleanUp
            // either way.
            cleanUp(conn, null, pstmt, rs);
        }

        return result ;
	 }
	public AssignRuleDAO getAssignRuleDAO() {		
		return new SQLServerAssignRuleImpl();
	}

	public ResProdConfDAO getResProdConfDAO(){
		// Null means this factory supplies no ResProdConfDAO, and the same holds for each
		// null-returning getter below, so callers must check the result.
		return null;
		}
	public  AssignLineDAO getAssignLineDAO(){
		return null;
	} 

	public  AssignPortDAO getAssignPortDAO(){
		return null;
	} 

	public  AssignPubDAO getAssignPubDAO(){
		return null;
	} 
	public  AssignServNbrDAO getAssignServNbrDAO(){
		return null;
	} 
	public  AssignQueryDAO getAssignQueryDAO(){
		return null;
	} 
	public  WorkOrderDAO getWorkOrderDAO(){
		// Hands out an implementation from the oracle package, as getAssignCircuitDAO also does,
		// with a new instance on each call.
		return new OraWorkOrderImpl();
	}	
	/**
	 * Manual check of the connection path: it prints the first column of each row of systypes and,
	 * on failure, only prints stack traces.
	 */
	public static void main(String[] args) {

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = SQLServerDAOFactory.createConnection();
			pstmt = conn.prepareStatement("select *from systypes");
			rs = pstmt.executeQuery();
			while(rs.next()){
				System.out.println(rs.getString(1));
			}
		}catch(DAOException e){
			e.printStackTrace();			
		}
		catch(SQLException e){
			e.printStackTrace();			
		}
		
		finally {
			cleanUp(conn,null,pstmt,rs);
		}

	}
	public ProjectConfDAO getProjectConf(){
		return null;
		}
	public  AssignCircuitDAO getAssignCircuitDAO(){
		return new OraAssignCircuitImpl();
	}
}
