/*
 * Builds the call dispatcher for a data source name. It calls into the shared naming context first
 * and always returns a CallMethodDAOOracle, reporting any failure as a DAOSysException with the
 * underlying message.
 */
package com.talletia.resmaster.connector.callmethod.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;

public class CallMethodDAOFactory {

	public static CallMethodDAO getDAO(String ds) throws DAOSysException {
		CallMethodDAO theDAO = null;
		try {
			NamingHelper helper = NamingHelper.singleton();
			helper.getInitialContext();
			theDAO = new CallMethodDAOOracle(ds);
		}
		catch (Exception ex) {
			throw new DAOSysException("CallMethodDAOFactory.getDAO: Exception while getting DAO type : \n" + ex.getMessage());
		}
		
		return theDAO;
	}
}
