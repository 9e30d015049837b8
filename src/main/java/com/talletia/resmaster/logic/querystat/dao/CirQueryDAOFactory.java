/*
 * Creates CirQueryDAO instances by loading the class named in CirQuery_DAO_CLASS through
 * reflection, so the implementation is chosen by that one string.
 */
package com.talletia.resmaster.logic.querystat.dao;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 * <p>Description:生成相应的CirQueryDAO对象</p>
 */
public class CirQueryDAOFactory extends RuntimeException{

	public final static String CirQuery_DAO_CLASS = "com.talletia.resmaster.logic.querystat.dao.CirQueryDAOOracle";
	/**
	 * 根据CirQuery_DAO_CLASS所定义的类型返回相应的CirQueryDAO。
	 * @return 相应的DAO.
	 * @throws DAOSysException
	 */
	public static CirQueryDAO getDAO() throws DAOSysException
	{
		CirQueryDAO dao = null;
		try{
			// Any failure here, including a missing class or one that is not a CirQueryDAO, is
			// rethrown as DAOSysException carrying only the original message. Each call builds a
			// new instance.
			Class clazz = Class.forName(CirQuery_DAO_CLASS);
			dao = (CirQueryDAO) clazz.newInstance();
		} catch (Exception e) {
			throw new DAOSysException("PathDAOFactory.getDAO: Exception while getting DAO type : \n" +
								 e.getMessage());
		}
		return dao;
	}
}
