/*
 * Axis client Service that builds SOAP stubs for one configurable endpoint. Callers set the
 * address and port name through the setters before asking for a stub. The no-argument
 * getWebSoapBindingStub turns the stored address into a URL and delegates to the URL overload,
 * which names the stub's port after the stored service name.
 */
package com.talletia.resmaster.connector.callwebservice;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;

public class WebServiceLocator extends Service {

// Use to get a proxy class for WebSoapBinding
    private String Web_address = "http://203.0.113.10:9080/test/services/Dominate";
    public String getWebAddress() {
        return Web_address;
    }
    public void setWebAddress(String strAddress) {
		this.Web_address = strAddress;
	}

    private String WebWSDDServiceName = "Dominate";
    public String getWebWSDDServiceName() {
        return WebWSDDServiceName;
    }
    public void setWebWSDDServiceName(String strWebWSDDServiceName) {
		this.WebWSDDServiceName = strWebWSDDServiceName;
	}
    
    public WebSoapBindingStub getWebSoapBindingStub() throws ServiceException {
        URL url = null;
        try
		{
			url = new URL(Web_address);
		} catch (MalformedURLException e) {
			// A malformed address is reported as a ServiceException that wraps the
			// MalformedURLException, so callers handle a single exception type.
			throw new ServiceException(e);
		}
        return getWebSoapBindingStub(url);
    }

    public WebSoapBindingStub getWebSoapBindingStub(URL portAddress) throws ServiceException {
        try {
            WebSoapBindingStub _stub = new WebSoapBindingStub(portAddress, this);
            _stub.setPortName(getWebWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            // A failure to construct the stub yields null instead of an exception, so callers must
            // check the result.
            return null; 
        }
    }



}
