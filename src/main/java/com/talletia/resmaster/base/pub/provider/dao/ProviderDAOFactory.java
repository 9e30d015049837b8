/*
 * Creates a ProviderDAO by loading ProviderDAOOracle by name and calling its no-argument
 * constructor. Each call returns a new instance. Any loading, instantiation or cast failure is
 * rethrown as DAOSysException with the cause's message.
 */
package com.talletia.resmaster.base.pub.provider.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class ProviderDAOFactory
{
	public static final String Pub_DAO_CLASS="com.talletia.resmaster.base.pub.provider.dao.ProviderDAOOracle";
	
	public static ProviderDAO getDAO()
	{
		ProviderDAO providerDao=null;
		try
		{
			Class providerDAOClass=Class.forName(Pub_DAO_CLASS);
			providerDao=(ProviderDAO)providerDAOClass.newInstance();
		} catch (Exception e) //因故不能取得DAO对象
		{
			throw new DAOSysException("ProviderDAOFactory:getDAOException while getting DAO type:\n"+e.getMessage());
		}
		
		return providerDao;
	}
}
