/*
 * Each processBusiness call builds a new Axis Call that targets the endpoint given to the
 * constructor, with the stub's timeout when one is set. It sends one string parameter and casts
 * the answer to a string. The operation's namespace and SOAP action both come from webQname, so
 * setWebQname should be called first.
 */
package com.talletia.resmaster.connector.callwebservice;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;

/**
 * Axis 1.4 client binding of a peer's web service with one operation, processBusiness(String
 * xml) : String (the XML interface request in, the peer's XML answer out). The operation's
 * namespace is the QName the interface row carries (setWebQname).
 */
public class WebSoapBindingStub extends org.apache.axis.client.Stub {

    private String webQname = "";

    public WebSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super.service = service == null ? new org.apache.axis.client.Service() : service;
        super.cachedEndpoint = endpointURL;
    }

    public void setWebQname(String webQname) {
        // Null becomes an empty string, so the QName and the action below never hold null.
        this.webQname = webQname == null ? "" : webQname;
    }

    public String processBusiness(String xml) throws RemoteException {
        try {
            Call call = _createCall();
            call.setTargetEndpointAddress(cachedEndpoint);
            if (cachedTimeout != null) {
                call.setTimeout(cachedTimeout);
            }
            call.setOperationName(new QName(webQname, "processBusiness"));
            // The namespace and the operation name are joined with nothing between them, so urn:x/
            // gives urn:x/processBusiness.
            call.setSOAPActionURI(webQname + "processBusiness");
            call.addParameter("xml", org.apache.axis.Constants.XSD_STRING, javax.xml.rpc.ParameterMode.IN);
            call.setReturnType(org.apache.axis.Constants.XSD_STRING);
            return (String) call.invoke(new Object[] {xml});
        } catch (javax.xml.rpc.ServiceException e) {
            // Only errors while creating the Call are turned into AxisFault here. Faults raised by
            // invoke pass through as thrown, since AxisFault is already a RemoteException.
            throw AxisFault.makeFault(e);
        }
    }
}
