/*
 * Contract for sending an interface request XML to its configured target. One form resolves the
 * definition from the request's interface code; the other uses a definition supplied by the
 * caller.
 */
package com.talletia.resmaster.connector.callmethod.dao;

import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;

public interface  CallMethodDAO {
	
	public String CallMethod(String xmlParam) throws DBUpdateException,DBFinderException;  
	public String CallMethod(InterfaceModel ifModel,String xmlParam) throws DBUpdateException,DBFinderException;  

}
