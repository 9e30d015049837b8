package com.talletia.resmaster.connector.dominate.ejb20;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is a Home interface for DominateEJB20 bean.
 */
public interface DominateEJB20Home extends EJBHome {

	/**
	 * Each call returns a new remote reference to the bean.
	 */
	public DominateEJB20Remote create() throws CreateException, RemoteException;
	
}
