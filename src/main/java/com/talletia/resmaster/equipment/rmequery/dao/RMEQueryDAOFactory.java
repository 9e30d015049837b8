/*
 * Builds an RMEQueryDAO by loading the class named in CONN_DAO_CLASS by reflection, so each call
 * returns a new instance. Any load, instantiation or cast failure becomes a DAOSysException that
 * carries the cause's message.
 */
package com.talletia.resmaster.equipment.rmequery.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class RMEQueryDAOFactory
{
	public final static String CONN_DAO_CLASS = "com.talletia.resmaster.equipment.rmequery.dao.RMEQueryDAOOracle";

	public static RMEQueryDAO getDAO() throws DAOSysException
	{

		RMEQueryDAO connDAO = null;
		@SuppressWarnings("rawtypes")
		Class daoClass;

		try
		{
			daoClass = Class.forName(CONN_DAO_CLASS);
			// newInstance needs an accessible no-argument constructor on the named class.
			connDAO = (RMEQueryDAO) daoClass.newInstance();

		}
		catch (Exception e)
		{
			throw new DAOSysException(
					"RMEQueryDAOFactory.getDAO: Exception while getting DAO type : \n"
							+ e.getMessage());
		}
		return connDAO;
	}
}
