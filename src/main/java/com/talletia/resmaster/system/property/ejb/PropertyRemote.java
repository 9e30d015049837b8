/*
 * Remote view of the property session bean, exposing the id lookup and two restype collection
 * lookups; each call may fail with RemoteException, and the id lookup may also fail with
 * AppException.
 */
package com.talletia.resmaster.system.property.ejb;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.model.PropertyModel;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface PropertyRemote extends EJBObject {

  public PropertyModel findProperty(int id) throws AppException,
      RemoteException;
  
   public Collection findPropertyByRestype( int restype)
      throws RemoteException ;
   public Collection findDisplayconfByRestype( int restype)
      throws RemoteException ;
}
