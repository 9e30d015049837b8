/*
 * A session bean whose one business method hands the request string to a second bean found through
 * JNDI and returns that bean's reply. The second bean's home is looked up on first use and cached
 * in a field for later calls on the same instance. A new remote instance is created for every
 * request. On any failure the container transaction is marked for rollback and the exception
 * message is returned instead of being thrown. The container must supply the session context
 * before any business call, because the failure path uses it.
 */
package com.talletia.resmaster.connector.dominate.ejb;

import com.talletia.resmaster.connector.dominate.dao.DominateDAO;
import com.talletia.resmaster.connector.dominate.dao.DominateDAOFactory;
import com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Bean implementation class for Enterprise Bean: DominateEJB
 */
public class DominateEJB implements SessionBean {
	/**
	 * Set by the container in setSessionContext; the business method uses it only to mark the
	 * transaction for rollback.
	 */
	private SessionContext sessionContext;

	private DominateDAO dominateDAO;

	// 得到资源EJB 的Session
	private DominateEJB20Home dominateEJB20;

	private String dsName = "java:comp/env/jdbc/ResTxDataSource";

	/**
	 * ejbCreate
	 */
	public void ejbCreate() {
	}

	/**
	 * ejbRemove
	 */
	public void ejbRemove() {
		dominateDAO = null;
		sessionContext = null;
	}

	/**
	 * ejbActivate
	 */
	public void ejbActivate() {
	}

	/**
	 * ejbPassivate
	 */
	public void ejbPassivate() {
		dominateDAO = null;
	}

	/**
	 * setSessionContext
	 */
	public void setSessionContext(javax.ejb.SessionContext context) {
		System.out.println("EJB 正在被调用。。。。");
		sessionContext = context;
	}

	// *****************************************************************/
	// Business methods
	// *****************************************************************/
	/**
	 * This method ProcessBusiness
	 * 
	 * @see com.talletia.resmaster.connector.dominate.ejb.DominateEJBRemote#ProcessBusiness(java.lang.String)
	 */
	public String ProcessBusiness(String request) throws java.lang.Exception {
		String ReturnValue = new String();
		String Action = null;

		try {
			// Lookup errors arrive here as EJBException and are handled by the catch below like
			// any other failure.
			ReturnValue = lookupDominateHome().create().ProcessBusiness(request);
		}
		catch (Exception e) {
			// Rollback is marked before returning, so the container will not commit work done in
			// this transaction even though the caller gets an ordinary return.
			sessionContext.setRollbackOnly();
			// The caller receives the message text, which can be null, in place of a reply.
			ReturnValue = e.getMessage();
		}
		return ReturnValue;
	}

	/**
	 * This method getDAO
	 */

	private DominateDAO getDAO() throws Exception {
		dominateDAO = DominateDAOFactory.getDAO();
		return dominateDAO;
	}

	private DominateEJB20Home lookupDominateHome() {
		// A failed lookup leaves the field null, so the next call tries the lookup again.
		if (dominateEJB20 == null) {
			try {
				Context ctx = new InitialContext();
				System.out.println("DominateEJB:Loading...EJB DominateEJB20Local");
				Object ref = ctx.lookup("ejb/resmaster/connector/DominateEJB20");
				System.out.println("DominateEJB:ref Loaded!");
				// Narrowing is needed because the JNDI reference can be an IIOP stub that a plain
				// cast would reject.
				dominateEJB20 = (DominateEJB20Home) PortableRemoteObject.narrow(ref,
						DominateEJB20Home.class);
				System.out.println("DominateEJB:dominateEJB20 initailed!");
			} catch (NamingException e) {
				// Only the message is kept; the NamingException itself is not passed on.
				throw new EJBException(e.getMessage());
			}
		}
		return dominateEJB20;
	}
}
