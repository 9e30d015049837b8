/*
 * Produces a new ResobjectDAO on each call, either by loading a fixed implementation class
 * reflectively or by constructing it with a data source name. Any failure is reported as a
 * DAOSysException carrying only the cause's message.
 */
package com.talletia.resmaster.system.resobject.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class ResobjectDAOFactory {

	public static final String RESOBJECT_DAO_CLASS = "java:comp/env/ejb/ResobjectDAOClass";

	public static ResobjectDAO getDAO() throws DAOSysException {
		Object searchDAOType = null;

		try {
			String daoType = "com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle";
			searchDAOType = (ResobjectDAO) Class.forName(daoType).newInstance();
			
		} catch (Exception e) {
			throw new DAOSysException(
					"ResobjectDAOFactory.getDAO: "
							+ "Exception while getting DAO type : \n"
							+ e.getMessage());
		}

		return (ResobjectDAO) searchDAOType;
	}
    public static ResobjectDAO getDAO(String dataSource)	throws DAOSysException {

        Object searchDAOType = null;

        try {
            // Direct construction binds the DAO to the given data source name, unlike the
            // reflective path, which relies on the no-argument constructor.
            searchDAOType = new ResobjectDAOOracle(dataSource);

        } catch (Exception e) {
            throw new DAOSysException(
                    "ResobjectDAOFactory.getDAO: "
                            + "Exception while getting DAO type : \n"
                            + e.getMessage());
        }

        return (ResobjectDAO) searchDAOType;
    }
}
