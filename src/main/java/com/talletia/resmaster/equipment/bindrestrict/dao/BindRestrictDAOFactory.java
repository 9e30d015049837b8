/*
 * Builds the bind-restriction DAO by loading the class named in CONN_DAO_CLASS through reflection;
 * any failure to load, instantiate or cast it is rethrown as a DAOSysException carrying the
 * cause's message.
 */
package com.talletia.resmaster.equipment.bindrestrict.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class BindRestrictDAOFactory
{
	public final static String CONN_DAO_CLASS = "com.talletia.resmaster.equipment.bindrestrict.dao.BindRestrictDAOOracle";
	public static BindRestrictDAO getDAO() throws DAOSysException
	{
		BindRestrictDAO dao = null;
		try
		{
			dao =  (BindRestrictDAO) Class.forName(CONN_DAO_CLASS).newInstance();
		}
		catch (Exception ex)
		{
			throw new DAOSysException("BindRestrictDAOFactory.getDAO: Exception while getting DAO type : \n" +
					ex.getMessage());
		}
		return dao;
	}
}
