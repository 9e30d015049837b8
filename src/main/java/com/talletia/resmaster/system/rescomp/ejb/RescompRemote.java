/*
 * Remote view of the Rescomp session bean, matching its seven public lookup methods, each of which
 * may fail with RemoteException. It exposes neither the command id and canvas combo box lookup nor
 * the restype-wide default-value and item finders from the DAO contract.
 */
package com.talletia.resmaster.system.rescomp.ejb;

import com.talletia.resmaster.system.model.DLLMethodModel;
import com.talletia.resmaster.system.model.DropcontrolModel;
import com.talletia.resmaster.system.model.DropitemModel;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/*
 * finder
 */
public interface RescompRemote extends EJBObject {
  public DropitemModel getComboBoxItems(int restype, String item) 
      throws RemoteException;
  
  public String getEditBoxDefaultValue(int restype, String item) 
      throws RemoteException;
  
  public DropcontrolModel getPassiveControlId(int value) 
      throws RemoteException;
  
  public DropcontrolModel getActiveControlId(int value) 
      throws RemoteException;
  
  public DLLMethodModel getCombDLLMethod(int key) 
      throws RemoteException;

  /**
   * The bean passes the filter clause to the DAO unchanged.
   */
  public DropitemModel getComboBoxItemsByFilter(int restype, String item, String filterClause) 
	      throws RemoteException;
  public DLLMethodModel getCombDLLMethod(int restype, String key) 
	      throws RemoteException;
}
