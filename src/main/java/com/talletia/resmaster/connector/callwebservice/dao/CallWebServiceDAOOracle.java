/*
 * Sends part of a request to an external SOAP service and returns the reply. The one-argument
 * CallWebService reads the interface code from the request, loads its InterfaceModel and passes
 * both to the two-argument form. That form parses the XML again, serializes the payload element
 * and, for the web-service interface type only, calls the configured operation through a stub.
 * Parse errors and call failures are all reported as DBFinderException.
 */
package com.talletia.resmaster.connector.callwebservice.dao;

import com.talletia.resmaster.connector.callwebservice.WebServiceLocator;
import com.talletia.resmaster.connector.callwebservice.WebSoapBindingStub;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import javax.xml.rpc.ServiceException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CallWebServiceDAOOracle extends AbstractDAOImpl implements
		CallWebServiceDAO {

	/**
	 * Default data source name, replaced when the one-argument constructor is used.
	 */
	private String dsName = "java:comp/env/jdbc/ResTxDataSource";

	public CallWebServiceDAOOracle() throws DAOSysException {
		super();
	}

	public CallWebServiceDAOOracle(String dsName) throws DAOSysException {
		super(dsName);
		this.dsName = dsName;
	}

	public String CallWebService(String sXML) throws DBUpdateException,
			DBFinderException {
		String sInterfaceCode = new String();
		Document doc;
		NodeList insXML;
		try {
			doc = XMLDocUtils.fromXML(sXML, false);
			insXML = doc.getDocumentElement().getElementsByTagName(
					"interfacecode");
			// If no interfacecode element exists, item(0) is null and getAttribute throws; the
			// catch reports that together with the whole input XML.
			sInterfaceCode = ((Element) insXML.item(0)).getAttribute("code");
		} catch (Exception e) {
			throw new DBFinderException("传入的XML文档有错误或参数结构错 " + sXML + "\n"
					+ e.getMessage());
		}
		InterfaceInfo intfInfo = new InterfaceInfo();
		InterfaceModel interfaceModel = null;
		interfaceModel = intfInfo.getInterfaceInfo(sInterfaceCode);
		return CallWebService(interfaceModel, sXML);
	}

	public String CallWebService(InterfaceModel interfaceModel, String sXML)
			throws DBUpdateException, DBFinderException {
		String sResXML = new String();
		String sFildStoredXML = new String();
		Document doc;
		NodeList insXML;
		NodeList interfaceXML;
		try {
			Debug.println(sXML);
			doc = XMLDocUtils.fromXML(sXML, false);
			insXML = doc.getDocumentElement().getElementsByTagName(
					"interfacecode");
			// The payload is the first interface element nested under the first interfacecode
			// element, and only that serialized element is sent, not the whole request.
			interfaceXML = ((Element) insXML.item(0))
					.getElementsByTagName("interface");
			Element eInterface = (Element) interfaceXML.item(0);
			sFildStoredXML = XMLDocUtils.toXML(eInterface, null, null);
			Debug.println(sFildStoredXML);
		} catch (Exception e) {
			throw new DBFinderException("传入的XML文档有错误或参数结构错 " + sXML + "\n"
					+ e.getMessage());
		}
		// 接口类型5: WebService
		if (interfaceModel.getInterfaceType() == 5) {
			// The model's fields are reused for web-service settings: the database name holds the
			// endpoint address, the user name the port name, and the method name the operation
			// name.
			String strWebAddress = interfaceModel.getDatabaseName();
			Debug.println("WebAddress:" + strWebAddress);		
			String strWebPortName = interfaceModel.getUserName();
			Debug.println("WebPortName:" + strWebPortName);
			String strWebQname = interfaceModel.getMethodName();
			Debug.println("WebQname:" + strWebQname);			
			WebServiceLocator impl = new WebServiceLocator();
			impl.setWebAddress(strWebAddress);
			impl.setWebWSDDServiceName(strWebPortName);
			WebSoapBindingStub binding = null;			
			try {
				binding = impl.getWebSoapBindingStub();
				} catch (ServiceException jre) {
					// The linked cause is printed here because the wrapping DBFinderException
					// keeps only the ServiceException's string form.
					if (jre.getLinkedCause() != null) {
						jre.getLinkedCause().printStackTrace();
					}
					throw new DBFinderException(
							"JAX-RPC ServiceException caught: " + jre);
				}
			// Null means the locator caught an AxisFault while constructing the stub.
			if(binding == null) throw new DBFinderException("Web service binding stub is null");
			Debug.println("get binding!");
				// Call timeout in milliseconds, so 60000 allows one minute for the service to
				// answer.
				binding.setTimeout(60000);
			Debug.println("set time!");
			try {
				binding.setWebQname(strWebQname);
				sResXML = binding.processBusiness(sFildStoredXML);
				Debug.println(sResXML);
			} catch (Exception ex) {
				// Only the message of the failure is carried into the DBFinderException.
				throw new DBFinderException(ex.getMessage());
			}
		}
		// For any other interface type no call is made and the empty string is returned.
		return sResXML;
	}

	/**
	 * Manual driver that uses the default data source, runs the one-argument path on a literal
	 * sample request, and prints the response or the stack trace.
	 */
	public static void main(String args[]) throws DAOSysException {
		CallWebServiceDAOOracle call = new CallWebServiceDAOOracle();
		String sxml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
		"<interface>"+
		"<interfacecode code=\"eoms_queryuserinfo\" ><item>"+
		"<eoms><area_id type=\"string\" value=\"0036204101001\"/><acc_nbr type=\"string\" value=\"\"/>"+
		"<cust_name type=\"string\" value=\"testuser\"/>"+
		"<cust_code type=\"string\" value=\"testuser\"/></eoms></item></interfacecode></interface>";
		try {
			String xml = call.CallWebService(sxml);
			System.out.println(xml);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
