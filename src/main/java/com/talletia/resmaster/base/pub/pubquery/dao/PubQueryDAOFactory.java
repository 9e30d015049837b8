/*
 * Builds the PubQueryDAO implementation by loading the class named in CONN_DAO_CLASS by
 * reflection, giving a new instance on each call.
 */
package com.talletia.resmaster.base.pub.pubquery.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class PubQueryDAOFactory {

	public static final String CONN_DAO_CLASS = "com.talletia.resmaster.base.pub.pubquery.dao.PubQueryDAOOracle";

	/**
	 * getDAO:获取OPERATION的数据访问实现类实例
	 * @return PubQueryDAO 数据库访问实例对象
	 */
	public static PubQueryDAO getDAO() throws DAOSysException {
		try {
			return (PubQueryDAO) Class.forName(CONN_DAO_CLASS).newInstance();
		}
		catch (Exception e) {
			// Any reflection failure is rewrapped with only its message kept, including a missing
			// class, a failing constructor or a class that is not a PubQueryDAO.
			throw new DAOSysException(
				"PubQueryDAOFactory.getDAO: Exception while getting DAO type : \n" +
				e.getMessage());
		}
	}

}
