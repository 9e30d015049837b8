/*
 * Stand-in for the IOM order system's session bean home (ejb/iom/OrderInterface), as the rim and
 * dispatchDesign IOMClient call it. The bean is IomInterfaceBean.
 */
package com.ztesoft.oss.zterim.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IomInterfaceHome extends EJBHome {
    IomInterfaceRemote create() throws CreateException, RemoteException;
}
