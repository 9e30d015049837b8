package com.talletia.resmaster.connector.dominate.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Enterprise Bean: DominateEJB
 */
public interface DominateEJBHome extends EJBHome {
	/**
	 * Creates a default instance of Session Bean: DominateEJB
	 */
	public com.talletia.resmaster.connector.dominate.ejb.DominateEJBRemote create()
			throws CreateException, RemoteException;
}
