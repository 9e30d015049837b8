/*
 * Home interface whose create call gives a client a ResobjectRemote bean reference.
 */
package com.talletia.resmaster.system.resobject.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ResobjectHome extends EJBHome
{
		public ResobjectRemote create() throws RemoteException, CreateException;  
}
