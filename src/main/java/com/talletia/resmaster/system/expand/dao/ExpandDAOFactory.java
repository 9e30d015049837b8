/*
 * Creates ExpandDAO instances backed by ExpandDAOOracle: the no-argument form loads the class
 * reflectively and uses its no-argument constructor, the other passes a data source name to its
 * constructor. Any failure is rethrown as DAOSysException carrying only the original message.
 */
package com.talletia.resmaster.system.expand.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class ExpandDAOFactory {

	public static final String EXPAND_DAO_CLASS = "java:comp/env/ejb/ExpandDAOClass";

	public static ExpandDAO getDAO() throws DAOSysException {
		Object dao = null;

		try {
			dao = Class.forName("com.talletia.resmaster.system.expand.dao.ExpandDAOOracle").newInstance();
		} catch (Exception e) {
			throw new DAOSysException("ExpandDAOFactory.getDAO: " + "Exception while getting DAO type : \n" + e.getMessage());
		}
		return (ExpandDAO) dao;

	}

	public static ExpandDAO getDAO(String ds) throws DAOSysException {
		Object dao = null;

		try {
			dao = new ExpandDAOOracle(ds);
		} catch (Exception e) {
			throw new DAOSysException("ExpandDAOFactory.getDAO: " + "Exception while getting DAO type : \n" + e.getMessage());
		}
		return (ExpandDAO) dao;

	}
}
