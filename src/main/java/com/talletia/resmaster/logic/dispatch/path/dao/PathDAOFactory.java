/*
 * Builds the path DAO by loading the class named in PATH_DAO_CLASS through reflection and calling
 * its no-argument constructor, so callers only see the PathDAO interface.
 */
package com.talletia.resmaster.logic.dispatch.path.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class PathDAOFactory extends RuntimeException {
    public PathDAOFactory() {

    }

    public static final String PATH_DAO_CLASS =
            "com.talletia.resmaster.logic.dispatch.path.dao.PathDAOOracle";

    public static PathDAO getDAO() throws DAOSysException {
        PathDAO pathDAO = null;

        try {
            // Each call creates a new instance; the route beans cache theirs in a field.
            pathDAO = (PathDAO) Class.forName(PATH_DAO_CLASS).newInstance();
        }

        catch (Exception e) {
            // Any failure, such as a missing class or a failed cast, is rethrown as
            // DAOSysException carrying only the cause's message.
            throw new DAOSysException("PathDAOFactory.getDAO: Exception while getting DAO type : \n" +
                                      e.getMessage());
        }

        return pathDAO;
    }

}
