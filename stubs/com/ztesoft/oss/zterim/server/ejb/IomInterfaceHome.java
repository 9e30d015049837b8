/*
 * Stand-in for the IOM order system's bean home (com.ztesoft.oss.zterim.server.ejb.IomInterfaceHome, an outside
 * system): the interface the IOM clients (dispatchDesign/rim ejb.IOMClient) narrow to; deployed with the stand-in
 * bean IomInterfaceBean.
 */
package com.ztesoft.oss.zterim.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IomInterfaceHome extends EJBHome {
    IomInterfaceRemote create() throws CreateException, RemoteException;
}
