package com.talletia.resmaster.system.restemplet.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * @desc Created for the resmaster system: system service
 */
public interface RestempletHome extends EJBHome
{
	/**
	 * Single no-argument create, matching the bean's ejbCreate, which takes no arguments.
	 */
	RestempletRemote create() throws RemoteException, CreateException;
}
