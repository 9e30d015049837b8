/*
 * Home interface through which callers create RIMInterfaceRemote objects.
 */
package com.talletia.resmaster.rim.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RIMInterfaceHome extends EJBHome {

	public RIMInterfaceRemote create() throws CreateException, RemoteException;

}
