/*
 * Home interface whose create method returns a RestypeRemote handle to the resource-type bean.
 */
package com.talletia.resmaster.system.restype.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RestypeHome extends EJBHome
{

    public RestypeRemote create()
        throws RemoteException, CreateException;
}
