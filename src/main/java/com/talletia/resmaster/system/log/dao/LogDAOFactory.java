/*
 * Creates LogDAO instances, both of them LogDAOOracle: one made reflectively through the
 * no-argument constructor, and one for a named database.
 */
package com.talletia.resmaster.system.log.dao;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 * LOG DAO的工厂方法类
 */
public class LogDAOFactory
{
	static public final String	LOG_DAO_CLASS = "java:comp/env/ejb/LogDAOClass";


	/**
   * 返回DAO对象
   * @throws DAOSysException
	 * @return DAO
   */
	static public LogDAO getDAO() throws DAOSysException
	{
		Object  dao = null;

		try {
			// Any failure, such as the class not loading or instantiation throwing, is printed and
			// rethrown as DAOSysException carrying the original message.
			dao = Class.forName("com.talletia.resmaster.system.log.dao.LogDAOOracle").newInstance();

			return (LogDAO) dao;
		}
		catch (Exception e) {
			e.printStackTrace();

			throw new DAOSysException("LogDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
		}
	}

	/**
   * 返回DAO对象
   * @param dbname
   * @throws DAOSysException
	 * @return DAO
   */
	static public LogDAO getDAO(String dbname) throws DAOSysException
	{
		Object  dao = null;

		try {
			  // The database name is handed straight to the constructor.
			  dao = new LogDAOOracle(dbname);
            return (LogDAO) dao;
		}
		catch (Exception e) {
			e.printStackTrace();

			throw new DAOSysException("LogDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
		}
	 }
}
