/*
 * Remote view of the bean, exposing only the single XML-string-in, string-out CallMethod
 * operation.
 */
package com.talletia.resmaster.connector.callmethod.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface CallMethodEJBRemote extends EJBObject {
	public String CallMethod(java.lang.String XMLdoc) throws Exception, RemoteException;
}
