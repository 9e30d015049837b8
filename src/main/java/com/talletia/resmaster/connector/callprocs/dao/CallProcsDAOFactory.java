/*
 * Chooses a CallProcsDAO implementation from a numeric database type: 1 gives CallProcsDAOOracle,
 * 3 CallProcsDAOSybase and 4 CallProcsDAOSQLServer. The second overload passes a data source name
 * to the chosen constructor. An unknown type and any exception raised during construction both end
 * as a DAOSysException.
 */
package com.talletia.resmaster.connector.callprocs.dao;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.util.tracer.Debug;

public class CallProcsDAOFactory 
{

	/**
	 * A new instance is built on every call, and nothing is cached here.
	 */
	public static CallProcsDAO getDAO(int databaseType)throws DAOSysException
	{
		CallProcsDAO dao = null;
		try 
		{
			
			Debug.println("\nbefore DataBase:" + Integer.toString(databaseType));
            switch (databaseType) 
                
			{
			     case 1: // Oracle
				 dao = new CallProcsDAOOracle();
				 Debug.println("\nafter DataBase: CallProcsDAOOracle");
				 break;
			     case 4: // SQL Server
				 dao = new CallProcsDAOSQLServer();
				 Debug.println("\nafter DataBase: CallProcsDAOSQLServer");
				 break;
			     case 3: // Sybase
				 dao = new CallProcsDAOSybase();
				 Debug.println("\nafter DataBase: CallProcsDAOSybase");
				 break;
			     default:
				 // This throw is itself caught by the catch below and rewrapped, so for an unknown
				 // type the caller sees the generic prefix in front of this message.
				 throw new DAOSysException("不能处理数据库类型 ：" + String.valueOf(databaseType));
			}
			return dao;
		} 
		catch (Exception exc) 
		{
			// Catching Exception also wraps constructor failures, but only the message text is
			// kept, not the original cause.
			throw new DAOSysException("CallProcsDAOFactory.getDAO: Exception while getting DAO type : \n" + exc.getMessage());
		}
	}

	/**
	 * Uses the same type mapping as the one-argument form, but each implementation is given dsName
	 * instead of its default data source.
	 */
	public static CallProcsDAO getDAO(int databaseType,String dsName)throws DAOSysException
	{
		CallProcsDAO dao = null;
		try 
		{
			
			Debug.println("\nbefore DataBase:" + Integer.toString(databaseType));
            switch (databaseType) 
                
			{
			     case 1: // Oracle
				 dao = new CallProcsDAOOracle(dsName);
				 Debug.println("\nafter DataBase: CallProcsDAOOracle");
				 break;
			     case 4: // SQL Server
				 dao = new CallProcsDAOSQLServer(dsName);
				 Debug.println("\nafter DataBase: CallProcsDAOSQLServer");
				 break;
			     case 3: // Sybase
				 dao = new CallProcsDAOSybase(dsName);
				 Debug.println("\nafter DataBase: CallProcsDAOSybase");
				 break;
			     default:
				 throw new DAOSysException("不能处理数据库类型 ：" + String.valueOf(databaseType));
			}
			return dao;
		} 
		catch (Exception exc) 
		{
			throw new DAOSysException("CallProcsDAOFactory.getDAO: Exception while getting DAO type : \n" + exc.getMessage());
		}
	}
}
