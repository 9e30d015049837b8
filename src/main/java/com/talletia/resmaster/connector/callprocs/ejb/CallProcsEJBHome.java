/*
 * Home interface that clients use to obtain a CallProcsEJBRemote; create takes no arguments and
 * matches the bean's no-argument ejbCreate.
 */
package com.talletia.resmaster.connector.callprocs.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CallProcsEJBHome extends EJBHome {
	CallProcsEJBRemote create()    throws CreateException, RemoteException;
}
