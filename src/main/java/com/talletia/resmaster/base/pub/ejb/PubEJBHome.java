/*
 * Remote home interface; clients call create to obtain a PubEJBRemote.
 */
package com.talletia.resmaster.base.pub.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PubEJBHome extends EJBHome {
    PubEJBRemote create() throws RemoteException, CreateException;
}
