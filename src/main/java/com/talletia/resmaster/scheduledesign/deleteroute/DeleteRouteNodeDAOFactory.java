/*
 * Builds the Oracle-backed DeleteRouteNodeDAO and makes a new instance on every call, with no
 * caching. Any exception thrown while constructing it is rethrown as a DAOSysException that
 * carries only its message text.
 */
package com.talletia.resmaster.scheduledesign.deleteroute;

import com.talletia.resmaster.helpers.DAOSysException;

public class DeleteRouteNodeDAOFactory {

    public static DeleteRouteNodeDAO getDAO() throws DAOSysException {
        DeleteRouteNodeDAO deleteRouteNodeDAOOracle = null;
        try {
        	deleteRouteNodeDAOOracle = new DeleteRouteNodeDAOOracle();
        } catch (Exception exception) {
            throw new DAOSysException(new StringBuffer().append("RMEQueryDAOFactory.getDAO: Exception while getting DAO type : \n").append(exception.getMessage()).toString());
        }
        return deleteRouteNodeDAOOracle;
    }
}
