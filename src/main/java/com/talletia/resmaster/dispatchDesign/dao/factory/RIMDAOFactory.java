package com.talletia.resmaster.dispatchDesign.dao.factory;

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
import com.talletia.resmaster.helpers.MessageManagerImpl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implement common DAO functions like clean up resource and gets the error
 * information.
 */
public abstract class RIMDAOFactory {
	/**
	 * Equals _ORACLE_FACTORY, so getDAOFactory(CURR_DATABASE_TYPE) returns an OracleDAOFactory.
	 */
	public static final int CURR_DATABASE_TYPE = 1;
	public static final boolean DebuggingOn = true;

	//---------------------- constants --------------------------
	private static final int _ORACLE_FACTORY = 1;
	private static final int _SQLServer_FACTORY = 2;
	private static final int _SYBASE_FACTORY = 3;
	
	//---------------------- Abstract Methods --------------------------
	/**
	 * This is a factory method that provides an object(AssignRuleDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract AssignRuleDAO getAssignRuleDAO(); 
	
	/**
	 * This is a factory method that provides an object(AssignLineDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract AssignLineDAO getAssignLineDAO(); 
	
	/**
	 * This is a factory method that provides an object(AssignPortDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract AssignPortDAO getAssignPortDAO(); 
	
	/**
	 * This is a factory method that provides an object(AssignPubDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract AssignPubDAO getAssignPubDAO(); 
	
	/**
	 * This is a factory method that provides an object(AssignServNbrDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract AssignServNbrDAO getAssignServNbrDAO();
	
	/**
	 * This is a factory method that provides an object(ResProdConfDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract ResProdConfDAO getResProdConfDAO();
	
	/**
	 * This is a factory method that provides an object(AssignQueryDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract AssignQueryDAO getAssignQueryDAO();
	
	/**
	 * This is a factory method that provides an object(WorkOrderDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract WorkOrderDAO getWorkOrderDAO();
	
	/**
	 * This is a factory method that provides an object(SrvGroupDAO) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract SrvGroupIntf getSrvGroupDAO();
	
	/**
	 * This is a factory method that provides an object(SrvAtomIntf) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract SrvAtomIntf getSrvAtomDAO();
	
	/**
	 * This is a factory method that provides an object(SrvAtomClassIntf) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract SrvAtomClassIntf getSrvAtomClassDAO();
	
	/**
	 * This is a factory method that provides an object(SrvBizAppIntf) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract SrvBizAppIntf getSrvBizAppDAO();
	
	/**
	 * This is a factory method that provides an object(SrvStrategyIntf) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract SrvStrategyIntf getSrvStrategyDAO();
	
	/**
	 * This is a factory method that provides an object(SrvInstanceIntf) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract SrvInstanceIntf getSrvInstanceDAO();
	
	/**
	 * This is a factory method that provides an object(SrvRequestListIntf) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract SrvRequestListIntf getSrvRequestListDAO();
	
	/**
	 * This is a factory method that provides an object(SrvOrderIntf) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract SrvOrderIntf getSrvOrderDAO();
	
	/**
	 * This is a factory method that provides an object(ProjectConf) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract ProjectConfDAO getProjectConf();
	
	/**
	 * This is a factory method that provides an object(SrvCapabilityIntf) that can
	 * be used by client classes to perform data access operations.
	 */
	public abstract SrvCapabilityIntf getSrvCapabilityIntf();
	
	
	/**
	 * Resolves an error key to its message text through the shared rim resource, for example
	 * RIM_0077 in cleanUp.
	 */
	public static String getRimErrorDesc (String errorKey) {
		return MessageManagerImpl.getRimResource().getMessage(errorKey);
	}
	
	/**
	 * Closing and cleaning the all related objects. Each object is closed even
	 * if closing a previous one fails; the last error is logged.
	 *
	 * @param conn -- DB Connection
	 * @param cstmt -- CallableStatement
	 * @param pstmt -- PreparedStatement
	 * @param rs -- ResultSet
	 */
	public static void cleanUp(Connection conn, CallableStatement cstmt,
			PreparedStatement pstmt, ResultSet rs) throws DAOException {
		// The nested try/finally closes the result set, then the prepared statement, then the
		// callable statement, then the connection, so dependents close before their connection.
		// Each close runs even if an earlier one throws. When several fail, the exception from a
		// later finally replaces the earlier one, so only the last is logged. Setting the
		// parameters to null affects only these local copies, not the caller's variables. Any
		// argument may be null and is then skipped.
		try {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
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
		} catch(SQLException ex) {
			// Close failures are printed and not rethrown, so a cleanUp call in a finally block
			// never replaces the exception already in flight.
			ex.printStackTrace();
			System.out.println(RIMDAOFactory.getRimErrorDesc("RIM_0077")
					+ ex.getMessage());
		} catch(Exception ex) {
			ex.printStackTrace();
			System.out.println(RIMDAOFactory.getRimErrorDesc("RIM_0077")
					+ ex.getMessage());
		}
	}

	/**
	 * This is the main method that clients would call to get a DAOFactory
	 * reference depending on the database type.
	 *
	 * @param factoryType number indicates which type of database was used.
	 * @return RIMDAOFactory instance.
	 */
	public static RIMDAOFactory getDAOFactory(int factoryType) {
		// Any value other than 1 or 2 returns null, including 3 (_SYBASE_FACTORY), so callers must
		// check the result.
		switch (factoryType) {
		case _ORACLE_FACTORY:
			return new OracleDAOFactory();
		case _SQLServer_FACTORY:
			return new SQLServerDAOFactory();
		default:
			return null;
		}
	}


}
