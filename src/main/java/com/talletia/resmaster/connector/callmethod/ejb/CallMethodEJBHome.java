/*
 * Home interface through which remote clients obtain a CallMethodEJBRemote by calling the
 * no-argument create.
 */
package com.talletia.resmaster.connector.callmethod.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CallMethodEJBHome extends EJBHome {

	public CallMethodEJBRemote create() throws CreateException, RemoteException;

}
