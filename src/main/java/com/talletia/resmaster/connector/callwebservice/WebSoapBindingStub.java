package com.talletia.resmaster.connector.callwebservice;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;

/**
 * Axis 1.4 客户端存根: 以 WebServiceLocator 给出的地址调用外部系统的 Web 服务; processBusiness 把请求 XML
 * 作为唯一的字符串参数交给操作 webQname, 返回服务的字符串结果.
 */
public class WebSoapBindingStub extends Stub {

	private String webQname;

	public WebSoapBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
		super.cachedEndpoint = endpointURL;
		super.service = service instanceof org.apache.axis.client.Service ? (org.apache.axis.client.Service) service
				: new org.apache.axis.client.Service();
	}

	public void setWebQname(String webQname) {
		this.webQname = webQname;
	}

	public String processBusiness(String xml) throws RemoteException {
		try {
			Call call = (Call) service.createCall();
			call.setTargetEndpointAddress(cachedEndpoint);
			call.setOperationName(new QName(webQname));
			if (super.cachedTimeout != null) {
				call.setTimeout(super.cachedTimeout);
			}
			return (String) call.invoke(new Object[] { xml });
		} catch (javax.xml.rpc.ServiceException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
