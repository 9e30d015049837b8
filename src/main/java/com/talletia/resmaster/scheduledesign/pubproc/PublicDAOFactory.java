/*
 * Supplies PublicDAO instances: each getDAO call builds a new PublicDAOOracle and rewraps any
 * construction exception as a DAOSysException carrying its message.
 */
package com.talletia.resmaster.scheduledesign.pubproc;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 *@moudle scheduledesign
 *@interface DAO Factory
 */
public class PublicDAOFactory {

	public PublicDAOFactory() { }
	
	public static PublicDAO getDAO()
		throws DAOSysException
	{
		PublicDAO dao = null;
		
		try {
			dao = new PublicDAOOracle();
		}
		catch (Exception e) {
			throw new DAOSysException("PublicDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
		}
		return dao;
	}
}
