/*
 * Axis client locator that builds Service1SoapStub instances for the Service1Soap port.
 * getService1Soap and getPort both create a new stub against the address read from system
 * properties and name it with the WSDD service name, which a setter can change. getPort matches
 * either by endpoint interface type or by port name. The endpoint interface Class is cached in a
 * static field on first use.
 */
package com.talletia.resmaster.connector.webservice;

import com.talletia.resmaster.util.tracer.Debug;

/**
 * Axis client locator. Every stub it creates targets the address in Service1Soap_address (setting
 * connector.localws.url).
 */
public class Service1Locator extends org.apache.axis.client.Service implements Service1 {

	/**
	 * The system property is read once, when the locator is created; if it is unset, the built-in
	 * local URL is used.
	 */
	private final String Service1Soap_address = System.getProperty("connector.localws.url", "http://127.0.0.1:8081/WSForLocal/Service1.asmx");
	private String Service1SoapWSDDServiceName = "Service1Soap";

	public String getService1SoapAddress() {

		return Service1Soap_address;
	}

	public String getService1SoapWSDDServiceName() {
		return Service1SoapWSDDServiceName;
	}

	public void setService1SoapWSDDServiceName(String name) {
		Service1SoapWSDDServiceName = name;
	}

	/**
	 * A malformed configured address surfaces as a ServiceException wrapping the
	 * MalformedURLException.
	 */
	public com.talletia.resmaster.connector.webservice.Service1Soap getService1Soap() throws javax.xml.rpc.ServiceException {
		java.net.URL endpoint;
		try {
			endpoint = new java.net.URL(Service1Soap_address);
			Debug.println("get endpoint from :" + Service1Soap_address);
		} catch (java.net.MalformedURLException e) {
			throw new javax.xml.rpc.ServiceException(e);
		}
		return getService1Soap(endpoint);
	}

	public com.talletia.resmaster.connector.webservice.Service1Soap getService1Soap(java.net.URL portAddress)
			throws javax.xml.rpc.ServiceException {
		Service1SoapStub bp;

		try {
			// If building the stub raises an AxisFault, this returns null rather than throwing.
			bp = new Service1SoapStub(portAddress, this);
			Debug.println("get servicesoap !");
			bp.setPortName(getService1SoapWSDDServiceName());
			Debug.println("set port!");
			return bp;
		} catch (org.apache.axis.AxisFault e) {
			return null;
		}
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		try {

			// Matches when the argument is Service1Soap or a type extending it. A null argument
			// makes isAssignableFrom throw a NullPointerException, which the Throwable handler
			// wraps in a ServiceException, as it does a bad URL.
			if ((service1SoapClass == null ? (service1SoapClass = classForName("com.talletia.resmaster.connector.webservice.Service1Soap"))
					: service1SoapClass).isAssignableFrom(serviceEndpointInterface)) {
				Service1SoapStub _stub = new Service1SoapStub(new java.net.URL(Service1Soap_address), this);
				_stub.setPortName(getService1SoapWSDDServiceName());
				return _stub;
			}
		} catch (Throwable t) {
			throw new javax.xml.rpc.ServiceException(t);
		}
		// Reached only when the requested type does not match Service1Soap.
		throw new javax.xml.rpc.ServiceException(
				"There is no stub implementation for the interface:  "
						+ (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface)
			throws javax.xml.rpc.ServiceException {
		// Without a port name, selection falls back to the interface type.
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		// Only the local part is compared, so "Service1Soap" in any namespace selects the default
		// stub. Other names get a type-matched stub renamed to the given QName.
		if ("Service1Soap".equals(inputPortName)) {
			return getService1Soap();
		} else {
			java.rmi.Remote _stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) _stub).setPortName(portName);
			return _stub;
		}
	}

	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName("http://tempuri.org/", "Service1");
	}

	private java.util.HashSet ports = null;

	/**
	 * Built lazily on first call; it holds one QName, "Service1Soap", with no namespace.
	 */
	public java.util.Iterator getPorts() {
		if (ports == null) {
			ports = new java.util.HashSet();
			ports.add(new javax.xml.namespace.QName("Service1Soap"));

		}
		return ports.iterator();
	}

	static Class service1SoapClass;

	/**
	 * A missing class becomes NoClassDefFoundError; in getPort the Throwable handler wraps it in a
	 * ServiceException.
	 */
	static Class classForName(String name) {
		try {
			//当且仅当在给定的字符串名称中确定相关的类或接口时，
//      该返回 Class 对象，激活类初始化.
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
