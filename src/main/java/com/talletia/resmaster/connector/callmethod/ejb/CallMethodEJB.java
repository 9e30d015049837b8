/*
 * Session bean that passes an XML request string to a CallMethodDAO and returns that DAO's string
 * result. The DAO is created on first use from a JNDI data source name and then reused by this
 * bean instance. A failure does not reach the caller as an exception: the container transaction is
 * marked rollback-only and the exception's message is returned in place of the XML result.
 */
package com.talletia.resmaster.connector.callmethod.ejb;

import com.talletia.resmaster.connector.callmethod.dao.CallMethodDAO;
import com.talletia.resmaster.connector.callmethod.dao.CallMethodDAOFactory;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CallMethodEJB 
             implements SessionBean {
	private javax.ejb.SessionContext sessionContext;
	private CallMethodDAO callMethodDAO;

	public CallMethodEJB() {
	        super();
	}

	public void ejbCreate() {
        }

	public void ejbRemove() {
        	// Dropping the DAO here means a later getDAO call would build a new one.
        	callMethodDAO = null;
        	sessionContext = null;
        }

	public void ejbActivate() {
        }

	public void ejbPassivate() {
        	sessionContext = null;
        }

	public void setSessionContext(SessionContext newSessionContext) {
	        sessionContext = newSessionContext;
       }
	//与数据库交互访问接口
	public String CallMethod(java.lang.String XMLdoc) throws Exception {
		String outputXML = new String();
                
		try {
                        outputXML = this.getDAO().CallMethod(XMLdoc);
                } catch (Exception ex) {
                        // The rollback must be requested before the message is returned, because
                        // the caller then gets an ordinary string while the transaction's work is
                        // still discarded.
                        sessionContext.setRollbackOnly();
                        outputXML = ex.getMessage();      
                }

		return outputXML;
	}
        
        private CallMethodDAO getDAO()
        throws Exception {
        	//下面的jdbc/ResTxDataSource是连接池的名称
		if (callMethodDAO == null) {
			callMethodDAO = CallMethodDAOFactory.getDAO("java:comp/env/jdbc/ResTxDataSource");
	        }

        	return callMethodDAO;
        }
}
