/*
 * Builds the web-service DAO for a given data source name.
 */
package com.talletia.resmaster.connector.callwebservice.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;

public class CallWebServiceDAOFactory {

    public static CallWebServiceDAO getDAO(String dsName)  throws DAOSysException{
        CallWebServiceDAO jd = null;
        try {
        	// Gets the initial naming context first and discards it, so a naming failure is
        	// reported before any DAO is built; every exception is wrapped in DAOSysException with
        	// its message appended.
        	NamingHelper.singleton().getInitialContext();
            jd = new CallWebServiceDAOOracle(dsName);
        } catch (Exception e) {
            throw new DAOSysException(
                    "CallWebServiceDAOFactory.getDAO: Exception while getting DAO type : \n" +
                    e.getMessage());
        }
        return jd;
    }

}
