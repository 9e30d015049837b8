/*
 * Contract for running a configured stored procedure from an XML request. One form takes only the
 * XML, the other also takes a resolved InterfaceModel; both return a string and report failure
 * through finder or update exceptions.
 */
package com.talletia.resmaster.connector.callprocs.dao;

import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;

public interface CallProcsDAO {
	public String CallProcs(String XMLdoc) throws DBUpdateException, DBFinderException;
		
	public String CallProcs(InterfaceModel interfaceModel, String xml) throws DBUpdateException, DBFinderException;
}
