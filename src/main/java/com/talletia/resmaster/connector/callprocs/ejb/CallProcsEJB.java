/*
 * Routes an XML request to a stored-procedure DAO chosen by database type. CallProcs parses the
 * request and reads the code attribute of the first interfacecode element. It looks up that
 * interface's configuration through InterfaceInfo and passes the unchanged XML to the DAO that
 * getDAO returns for the configured type. The DAO and the type it was built for are kept in bean
 * fields, so the next call can reuse them.
 */
package com.talletia.resmaster.connector.callprocs.ejb;

import com.talletia.resmaster.connector.callprocs.dao.CallProcsDAO;
import com.talletia.resmaster.connector.callprocs.dao.CallProcsDAOFactory;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CallProcsEJB implements SessionBean {
	
    /**
     * Set by the container through setSessionContext; CallProcs uses it to mark the transaction
     * for rollback when anything fails.
     */
    private SessionContext sessionContext = null;
    private CallProcsDAO callProcsDAO  = null; 
    /**
     * Type the cached callProcsDAO was built for; it only has meaning while callProcsDAO is
     * non-null.
     */
    private int callProcsDAODatabaseType;
    
    public void ejbCreate() {
    }

    public void ejbRemove() {
		callProcsDAO = null;
        sessionContext = null;
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
        sessionContext = null;
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    public String CallProcs(String sXML) throws Exception {
    	String sResXML = new String();
        try {   	
        	String interfaceCode = new String();  
        	Document doc;
        	NodeList interfacelist;
        	doc = XMLDocUtils.fromXML(sXML, false);
        	interfacelist = doc.getDocumentElement().getElementsByTagName("interfacecode");
            // Only the first interfacecode element is read; if there is none, item(0) is null and
            // getAttribute throws, and the catch below turns that into the return value.
            interfaceCode = ((Element) interfacelist.item(0)).getAttribute("code");
        	
            InterfaceInfo interfaceInfo = new InterfaceInfo();
            InterfaceModel interfaceModel = interfaceInfo.getInterfaceInfo(interfaceCode);

            int iDatabaseType = interfaceModel.getDatabaseType(); 
            sResXML = getDAO(iDatabaseType).CallProcs(sXML);
        } catch (Exception e) {
            // Rolls back the container transaction, then returns the exception message as the
            // result instead of throwing, so callers get a string in both cases (possibly null if
            // the exception had no message).
            sessionContext.setRollbackOnly(); 
            sResXML = e.getMessage();
        }
        return sResXML;
    }

    private CallProcsDAO getDAO(int iDatabaseType) throws Exception {
    	// Created per bean instance; reused only while later calls pass the same iDatabaseType.
    	if (callProcsDAO == null || callProcsDAODatabaseType != iDatabaseType) {
    		// For example, three calls with one type, the same type again, then another type build
    		// a DAO on the first and third calls only; the data source name is the same for every
    		// type.
    		callProcsDAO = CallProcsDAOFactory.getDAO(iDatabaseType,
                    "java:comp/env/jdbc/ResTxDataSource");
    		callProcsDAODatabaseType = iDatabaseType;
    	}
        return callProcsDAO;
    }

}
