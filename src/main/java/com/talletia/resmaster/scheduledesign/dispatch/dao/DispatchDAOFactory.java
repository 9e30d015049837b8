/*
 * Creates a new DispatchDAOOracle on every call. Any construction failure is rethrown as a
 * DAOSysException whose message carries the cause's text.
 */
package com.talletia.resmaster.scheduledesign.dispatch.dao;

import com.talletia.resmaster.helpers.DAOSysException;

    public class DispatchDAOFactory {

    public static DispatchDAO getDAO() throws DAOSysException {
        DispatchDAO dispatchDAOOracle=null;
        try {
            dispatchDAOOracle = new DispatchDAOOracle();
        } catch (Exception e) {
            throw new DAOSysException(new StringBuffer().append("BFOptRoadDAOFactory.getDAO: Exception while getting DAO type : \n").append(e.getMessage()).toString());
        }
        return dispatchDAOOracle;
    }

}
