package com.talletia.resmaster.connector.dominate.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface for Enterprise Bean: DominateEJB
 */
public interface DominateEJBRemote extends EJBObject {
	/**
	 * Processes an XML business request and returns the XML result.
	 */
	public String ProcessBusiness(String request) throws java.lang.Exception, RemoteException;
}
