/*
 * Home interface whose create() returns a new ResAssignRemote bean.
 */
package com.talletia.resmaster.dispatchDesign.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ResAssignHome extends EJBHome {
  public ResAssignRemote create() throws CreateException, RemoteException;
}
