/*
 * Home interface that remote clients use to create a Rescomp session bean instance.
 */
package com.talletia.resmaster.system.rescomp.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RescompHome extends EJBHome {

  public RescompRemote create() throws RemoteException, CreateException;
}
