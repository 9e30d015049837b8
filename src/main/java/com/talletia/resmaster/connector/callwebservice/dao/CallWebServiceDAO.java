/*
 * Contract for calling an external web service with an XML request. One form works out the
 * interface configuration from the XML itself; the other takes an already loaded InterfaceModel.
 * Both return the response XML as a string.
 */
package com.talletia.resmaster.connector.callwebservice.dao;

import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;

public interface CallWebServiceDAO {

	public String CallWebService(String sXML) throws DBUpdateException,
			DBFinderException;
	
	public String CallWebService(InterfaceModel interfaceModel, String sXML)
			throws DBUpdateException, DBFinderException;

}
