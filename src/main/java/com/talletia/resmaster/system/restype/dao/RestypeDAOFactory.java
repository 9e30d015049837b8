/*
 * Creates RestypeDAO instances, always as RestypeDAOOracle, either with no arguments or with a
 * named connection; any failure during creation is rethrown as DAOSysException carrying the
 * original message.
 */
package com.talletia.resmaster.system.restype.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class RestypeDAOFactory {

    public static final String RESTYPE_DAO_CLASS = "java:comp/env/ejb/RestypeDAOClass";

    public static RestypeDAO getDAO() throws DAOSysException {
        RestypeDAO dao = null;
        try {
            // Built from a fixed class name through the public no-argument constructor, so that
            // constructor must stay; a missing class or constructor ends in the catch below.
            dao = (RestypeDAO) Class.forName("com.talletia.resmaster.system.restype.dao.RestypeDAOOracle").newInstance();
        } catch (Exception e) {
            throw new DAOSysException(("RestypeDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage()));
        }
        return dao;
    }

    public static RestypeDAO getDAO(String connName) throws DAOSysException {
        RestypeDAO dao = null;
        try {
            dao = new RestypeDAOOracle(connName);
        } catch (Exception e) {
            throw new DAOSysException(("RestypeDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage()));
        }
        return dao;
    }
}
