/*
 * Each processLocalInterface call builds a new Axis Call that targets the endpoint passed to the
 * constructor, with the stub's timeout when one is set. It sends the string as the
 * namespace-qualified XMLInterface parameter and returns the string answer.
 */
package com.talletia.resmaster.connector.webservice;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;

/**
 * Axis 1.4 client binding of the local web service Service1 (namespace http://tempuri.org/),
 * operation processLocalInterface(XMLInterface) : String.
 */
public class Service1SoapStub extends org.apache.axis.client.Stub implements Service1Soap {

    public Service1SoapStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super.service = service == null ? new org.apache.axis.client.Service() : service;
        super.cachedEndpoint = endpointURL;
    }

    public String processLocalInterface(String XMLInterface) throws RemoteException {
        try {
            Call call = _createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            if (cachedTimeout != null) {
                call.setTimeout(cachedTimeout);
            }
            call.setOperationName(new QName("http://tempuri.org/", "processLocalInterface"));
            // Turns on the SOAPAction header, so the URI on the next line is actually sent.
            call.setUseSOAPAction(true);
            call.setSOAPActionURI("http://tempuri.org/processLocalInterface");
            // Unlike WebSoapBindingStub, the parameter name here carries the tempuri.org
            // namespace.
            call.addParameter(new QName("http://tempuri.org/", "XMLInterface"), org.apache.axis.Constants.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
            call.setReturnType(org.apache.axis.Constants.XSD_STRING);
            return (String) call.invoke(new Object[] {XMLInterface});
        } catch (javax.xml.rpc.ServiceException e) {
            // Only errors while creating the Call become AxisFault here; faults from invoke
            // propagate as thrown.
            throw AxisFault.makeFault(e);
        }
    }
}
