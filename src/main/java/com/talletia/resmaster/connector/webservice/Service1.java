/*
 * JAX-RPC service contract for the Service1Soap port: its endpoint address and stubs for the
 * default or a given URL.
 */
package com.talletia.resmaster.connector.webservice;

public interface Service1 extends javax.xml.rpc.Service {

	public java.lang.String getService1SoapAddress();

	public com.talletia.resmaster.connector.webservice.Service1Soap getService1Soap()
			throws javax.xml.rpc.ServiceException;

	public com.talletia.resmaster.connector.webservice.Service1Soap getService1Soap(java.net.URL portAddress)
			throws javax.xml.rpc.ServiceException;
}
