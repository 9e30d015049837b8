/*
 * Remote port: takes an XML request string and returns a string reply.
 */
package com.talletia.resmaster.connector.webservice;

public interface Service1Soap extends java.rmi.Remote {
	public java.lang.String processLocalInterface(java.lang.String XMLInterface) throws java.rmi.RemoteException;
}
