/*
 * Supplies ReConnectDAO instances: each getDAO call builds a new ReConnectDAOOracle, and any
 * construction exception becomes a DAOSysException carrying its message.
 */
package com.talletia.resmaster.scheduledesign.reconnect;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 *@interface DAO Factory
 */
public class ReConnectDAOFactory {

	public ReConnectDAOFactory() { }
	
	public static ReConnectDAO getDAO()
		throws DAOSysException
	{
		ReConnectDAO dao = null;
		
		try {
			dao = new ReConnectDAOOracle();
		}
		catch (Exception e) {
			throw new DAOSysException("ReConnectDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
		}
		
		return dao;
	}
}
