package com.talletia.resmaster.dispatchDesign.dao.factory;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.OraAssignLineImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.OraAssignPortImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.OraAssignPubImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.OraAssignQueryImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.OraAssignRuleImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.OraAssignServNbrImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.OraWorkOrderImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ProjectConf;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign.ResProdConfImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvAtomClassImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvAtomImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvBizAppImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvCapabilityImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvGroupImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvInstanceImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvOrderImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvRequestListImpl;
import com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService.SrvStrategyImpl;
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
 * Create a DAOFactory solution to access data in Oracle.
 */
public class OracleDAOFactory extends RIMDAOFactory {
	//---------------------- constants --------------------------
	public static final String RESMASTER_DATASOURCE = "java:comp/env/jdbc/ResTxDataSource";
	public static final String RESMASTER_DATASOURCE_JDNI = "jdbc/oracle/ResTxDataSource";
	public static final String DATABASE_URL = "jdbc:oracle:thin:@10.40.96.16:1521:ora630";
	public static final String USER_NAME = "db_user";
	public static final String USER_PASSWORD = "CHANGE_ME";
	
	/**
	 * method createConnection -- get the connection
	 * @return Connection -- connection object reference
	 * @throws SQLException 
	 */
	public static Connection createConnection() throws SQLException {
		// Every lookup failure clears the helper's cached DataSource table, so the next call
		// repeats the JNDI lookup instead of reusing a stale entry. The failure is rethrown as
		// SQLException carrying only the message text, so the original stack trace is printed here
		// but not chained.
		try {
			// Uses RESMASTER_DATASOURCE_JDNI, not RESMASTER_DATASOURCE. Whether the lookup is
			// remote or local depends on the helper's loaded configuration. The caller owns the
			// returned connection and must close it, for example through cleanUp.
			return RIMDataSourceHelper.singleton().getDataSource(RESMASTER_DATASOURCE_JDNI).getConnection();
		} catch (NamingException e) {
			e.printStackTrace();
			try {
				// dsTableClear declares no exception, but singleton() can throw RESException while
				// building the helper. That is swallowed so the SQLException below is still
				// thrown.
				RIMDataSourceHelper.singleton().dsTableClear();
			} catch (RESException e1) {
				e1.printStackTrace();
			}
			throw new SQLException("NamingException lookup Datasource_JNDI:" + RESMASTER_DATASOURCE_JDNI + ";error:" + e.getMessage());
		} catch (RESException e) {
			e.printStackTrace();
			try {
				RIMDataSourceHelper.singleton().dsTableClear();
			} catch (RESException e1) {
				e1.printStackTrace();
			}
			throw new SQLException("RESException lookup Datasource_JNDI:" + RESMASTER_DATASOURCE_JDNI + ";error:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			try {
				RIMDataSourceHelper.singleton().dsTableClear();
			} catch (RESException e1) {
				e1.printStackTrace();
			}
			throw new SQLException("Exception lookup Datasource_JNDI:" + RESMASTER_DATASOURCE_JDNI + ";error:" + e.getMessage());
		}
	}

	/**
	 * method createConnection -- get the connection
	 * @param dataSourceName -- the jndi name of the datasource
	 * @return Connection -- connection object reference
	 * @throws SQLException 
	 */
	public static Connection createConnection(String dataSourceName) throws SQLException, DAOException {
		// Same handling as the no-argument version, but for any JNDI name. Failures in the lookup
		// or in getConnection all end as SQLException.
		try {
			return RIMDataSourceHelper.singleton().getDataSource(dataSourceName).getConnection();
		} catch (NamingException e) {
			e.printStackTrace();
			try {
				RIMDataSourceHelper.singleton().dsTableClear();
			} catch (RESException e1) {
				e1.printStackTrace();
			}
			throw new SQLException("lookup Datasource_JNDI:" + dataSourceName + ";error:" + e.getMessage());
		} catch (RESException e) {
			e.printStackTrace();
			try {
				RIMDataSourceHelper.singleton().dsTableClear();
			} catch (RESException e1) {
				e1.printStackTrace();
			}
			throw new SQLException("lookup Datasource_JNDI:" + dataSourceName + ";error:" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			try {
				RIMDataSourceHelper.singleton().dsTableClear();
			} catch (RESException e1) {
				e1.printStackTrace();
			}
			throw new SQLException("lookup Datasource_JNDI:" + dataSourceName + ";error:" + e.getMessage());
		}
	}
	
	/**
	 *获取该序列的下一个没有被使用的值。
	 *@param sequenceName 序列的名字。
	 *@return String 值
	 */
	public static String getSEQ(String sequenceName) {
	// sequenceName is placed into the SQL text, so it must be a plain sequence identifier. lpad
	// left-fills with zeros to 24 characters, so 1234 becomes twenty zeros followed by 1234.
	// Values longer than 24 digits are cut to 24 by lpad.
	String sql = "select lpad(" + sequenceName + ".nextval" + ", 24, '0') seq from dual";
	Connection conn = null;
	PreparedStatement pStat = null;
	ResultSet rs = null;
	String seqValue = null;
	try {
	// Uses its own connection, which the finally block closes. Oracle sequences are not
	// transactional, so the value is used up even if the caller later rolls back.
	conn = createConnection();
	pStat = conn.prepareStatement(sql);
	rs = pStat.executeQuery();
	int index = 1;
	// seqValue stays null only if the query returns no row.
	if (rs.next()) {
	seqValue = rs.getString("seq");
	}
	return seqValue;
	} catch (SQLException e) {
	System.out.println("sql:" + sql);
	// The SQLException is rewrapped as an unchecked DAOException with the message only.
	throw new DAOException(e.getMessage());
	} finally {
	cleanUp(conn, null, pStat, rs);
	}
	}

	/**
	 * Same as getSEQ but returns nextval without padding, so 1234 stays 1234.
	 */
	public static String getSEQOrigin(String sequenceName) {
	String sql = "select " + sequenceName + ".nextval" + " seq from dual";
	Connection conn = null;
	PreparedStatement pStat = null;
	ResultSet rs = null;
	String seqValue = null;
	try {
	conn = createConnection();
	pStat = conn.prepareStatement(sql);
	rs = pStat.executeQuery();
	int index = 1;
	if (rs.next()) {
	seqValue = rs.getString("seq");
	}
	return seqValue;
	} catch (SQLException e) {
	System.out.println("sql:" + sql);
	throw new DAOException(e.getMessage());
	} finally {
	cleanUp(conn, null, pStat, rs);
	}
	}



	/**
	 *获取该序列的下一个没有被使用的值。
	 *@param sequenceName 序列的名字。
	 @param conn DB Connection
	 *@return String 值
	 */
	public static String getSEQ(String sequenceName, Connection conn) {
	// Runs on the caller's connection so the value is drawn there. The caller keeps ownership of
	// that connection.
	String sql = "select lpad(" + sequenceName + ".nextval" + ", 24, '0') seq from dual";
	PreparedStatement pStat = null;
	ResultSet rs = null;
	String seqValue = null;
	try {
	pStat = conn.prepareStatement(sql);
	rs = pStat.executeQuery();
	int index = 1;
	if (rs.next()) {
	seqValue = rs.getString("seq");
	}
	return seqValue;
	} catch (SQLException e) {
	System.out.println("sql:" + sql);
	throw new DAOException(e.getMessage());
	} finally {
	// conn is passed as null so cleanUp closes only the statement and result set and leaves the
	// caller's connection open.
	cleanUp(null, null, pStat, rs);
	}
	}

	/**
	 * Unpadded variant on the caller's connection. The connection is left open, as in
	 * getSEQ(String, Connection).
	 */
	public static String getSEQOrigin(String sequenceName, Connection conn) {
	String sql = "select " + sequenceName + ".nextval" + " seq from dual";
	PreparedStatement pStat = null;
	ResultSet rs = null;
	String seqValue = null;
	try {
	pStat = conn.prepareStatement(sql);
	rs = pStat.executeQuery();
	int index = 1;
	if (rs.next()) {
	seqValue = rs.getString("seq");
	}
	return seqValue;
	} catch (SQLException e) {
	System.out.println("sql:" + sql);
	throw new DAOException(e.getMessage());
	} finally {
	cleanUp(null, null, pStat, rs);
	}
	}

	//---------------------- Factory Methods --------------------------
	/**
	 * This is a factory method that provides an object(AssignRuleDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public AssignRuleDAO getAssignRuleDAO() {
		// Each factory method below returns a new instance on every call; nothing is cached or
		// shared.
		return new OraAssignRuleImpl();
	}

	/**
	 * This is a factory method that provides an object(AssignLineDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public AssignLineDAO getAssignLineDAO() {
		return new OraAssignLineImpl();
	}

	/**
	 * This is a factory method that provides an object(AssignPortDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public AssignPortDAO getAssignPortDAO() {
		return new OraAssignPortImpl();
	}
	
	/**
	 * This is a factory method that provides an object(AssignPubDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public AssignPubDAO getAssignPubDAO(){
		return new OraAssignPubImpl();
	}
	
	/**
	 * This is a factory method that provides an object(AssignServNbrDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public AssignServNbrDAO getAssignServNbrDAO(){
		return new OraAssignServNbrImpl();
	}
	
	/**
	 * This is a factory method that provides an object(ResProdConfDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public ResProdConfDAO getResProdConfDAO(){
		return new ResProdConfImpl();
	}
	
	/**
	 * This is a factory method that provides an object(AssignQueryDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public AssignQueryDAO getAssignQueryDAO(){
		return new OraAssignQueryImpl();
	}
	
	/**
	 * This is a factory method that provides an object(WorkOrderDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public WorkOrderDAO getWorkOrderDAO(){
		return new OraWorkOrderImpl();
	}
	
	/**
	 * This is a factory method that provides an object(SrvGroupDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public SrvGroupIntf getSrvGroupDAO(){
		return new SrvGroupImpl();
	}	
	
	/**
	 * This is a factory method that provides an object(SrvAtomDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public SrvAtomIntf getSrvAtomDAO(){
		return new SrvAtomImpl();
	}
	
	/**
	 * This is a factory method that provides an object(SrvAtomClassDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public SrvAtomClassIntf getSrvAtomClassDAO(){
		return new SrvAtomClassImpl();
	}	

	/**
	 * This is a factory method that provides an object(SrvBizAppDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public SrvBizAppIntf getSrvBizAppDAO(){
		return new SrvBizAppImpl();
	}
	
	/**
	 * This is a factory method that provides an object(SrvStrategyDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public SrvStrategyIntf getSrvStrategyDAO(){
		return new SrvStrategyImpl();
	}	

	/**
	 * This is a factory method that provides an object(SrvInstanceDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public SrvInstanceIntf getSrvInstanceDAO(){
		return new SrvInstanceImpl();
	}	
	
	/**
	 * This is a factory method that provides an object(SrvRequestListDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public SrvRequestListIntf getSrvRequestListDAO(){
		return new SrvRequestListImpl();
	}	
	
	/**
	 * This is a factory method that provides an object(SrvOrderDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public SrvOrderIntf getSrvOrderDAO(){
		return new SrvOrderImpl();
	}

	/**
	 * This is a factory method that provides an object(ProjectConfDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public ProjectConfDAO getProjectConf(){
		return new ProjectConf();
	}
	
	/**
	 * This is a factory method that provides an object(SrvCapabilityIntf) that can
	 * be used by client classes to perform data access operations.
	 */
	public SrvCapabilityIntf getSrvCapabilityIntf(){
		return new SrvCapabilityImpl();
	}	
}
