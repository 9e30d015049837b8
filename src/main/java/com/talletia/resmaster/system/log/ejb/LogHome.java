/*
 * Home interface: clients call create() to obtain a LogRemote reference.
 */
package com.talletia.resmaster.system.log.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface LogHome extends EJBHome{
    public LogRemote create() throws RemoteException, CreateException ;
}
