/*
 * Home interface through which clients obtain the remote ExpandRemote view of the bean by calling
 * create.
 */
package com.talletia.resmaster.system.expand.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ExpandHome extends EJBHome {

	public ExpandRemote create() throws RemoteException, CreateException;

}
