/*
 * Home interface through which clients obtain a ResrelationRemote bean by calling create().
 */
package com.talletia.resmaster.system.resrelation.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ResrelationHome extends EJBHome {
    ResrelationRemote create() throws RemoteException, CreateException;
}
