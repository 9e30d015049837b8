/*
 * Creates a new PubResDAO on each call by reflectively instantiating the class named in
 * PubRes_DAO_CLASS; any failure becomes a DAOSysException carrying only the cause's message.
 */
package com.talletia.resmaster.base.pub.pubres.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class PubResDAOFactory {

	public static final String PubRes_DAO_CLASS = "com.talletia.resmaster.base.pub.pubres.dao.PubResDAOOracle";

	/**
	 * getDAO:获取PubRes的数据访问实现类实例
	 * @return PubResDAO 数据库访问实例对象
	 */
	public static PubResDAO getDAO() throws DAOSysException {
		try {
			return (PubResDAO) Class.forName(PubRes_DAO_CLASS).newInstance();
		}
		catch (Exception e) {
			throw new DAOSysException(
				"PubResDAOFactory.getDAO: Exception while getting DAO type : \n" +
				e.getMessage());
		}
	}

}
