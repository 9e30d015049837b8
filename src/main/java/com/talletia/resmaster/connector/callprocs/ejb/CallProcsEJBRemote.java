/*
 * Remote view of the bean with its single business method, which takes and returns XML as strings.
 */
package com.talletia.resmaster.connector.callprocs.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface CallProcsEJBRemote extends EJBObject {
	String CallProcs(String sXML) throws Exception,  RemoteException;
}
