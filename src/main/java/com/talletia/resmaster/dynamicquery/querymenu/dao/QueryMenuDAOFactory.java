/*
 * Builds a QueryMenuDAO whose class name is read from the JNDI entry QUERYMENU_DAO_CLASS, loaded
 * with Class.forName and created through its public no-argument constructor. Each call returns a
 * new instance, and any failure is wrapped in DAOSysException.
 */
package com.talletia.resmaster.dynamicquery.querymenu.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.NamingHelper;

public class QueryMenuDAOFactory {
	public static final String QUERYMENU_DAO_CLASS = "java:comp/env/ejb/QueryMenuDAOClass";

	public static QueryMenuDAO getQueryMenuDAO() throws DAOSysException {
		QueryMenuDAO daoImpl = null;
		try {
			String className = (String) NamingHelper.singleton()
					.getInitialContext().lookup(QUERYMENU_DAO_CLASS);
			Class daoClass = Class.forName(className);
			daoImpl = (QueryMenuDAO) daoClass.newInstance();
		} catch (Exception ex) {
			throw new DAOSysException(
					"QueryMenuDAOFactory.getDAO: Exception while getting DAO type : \n"
							+ ex.getMessage());
		}
		return daoImpl;
	}
}
