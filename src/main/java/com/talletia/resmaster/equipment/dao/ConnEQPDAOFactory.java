/*
 * Creates the connected-equipment DAO by loading the class named in CONN_DAO_CLASS through
 * reflection and casting it to ConnEQPDAO; any failure, including a class that does not implement
 * the interface, is rethrown as a DAOSysException.
 */
package com.talletia.resmaster.equipment.dao;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 * Title: 性能管理
 * Description: 连接设备查询模块
 */





public class ConnEQPDAOFactory {

	public static final String CONN_DAO_CLASS =     "com.talletia.resmaster.equipment.dao.ConnEQPDAOOracle";

	/**
	 * @return ConnEQPDAO
	 * @throws DAOSysException
	 */
	public static ConnEQPDAO getDAO() throws DAOSysException {
		ConnEQPDAO dao = null;

		try {
			// 读oracle方式的实现类
			dao = (ConnEQPDAO)
				Class.forName(CONN_DAO_CLASS).newInstance();
		}
		catch (Exception ex) {
			throw new DAOSysException("CustDAOFactory.getDAO: " +
				"Exception while getting DAO type : \n" + ex.getMessage());
		}

		return dao;
	}

}
