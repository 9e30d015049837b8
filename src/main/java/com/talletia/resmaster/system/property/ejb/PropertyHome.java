/*
 * Home interface through which remote clients obtain a property session bean by calling create().
 */
package com.talletia.resmaster.system.property.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PropertyHome extends EJBHome {
  public PropertyRemote create() throws RemoteException, CreateException;
}
