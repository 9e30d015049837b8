/*
 * Builds a new SequenceDAOOracle by class name on each call; any reflection failure becomes a
 * DAOSysException holding the cause's message.
 */
package com.talletia.resmaster.system.sequence.dao;

import com.talletia.resmaster.helpers.DAOSysException;

/**
 * Sequence DAO的工厂方法类
 */
public class SequenceDAOFactory
{

	/**
	 * 返回DAO对象
	 * @throws DAOSysException
	 * @return DAO
	 */
	public static SequenceDAO getDAO() throws DAOSysException
	{
		try {
			// Resolved by name, so renaming or moving that class fails only at run time.
			return (SequenceDAO) Class.forName("com.talletia.resmaster.system.sequence.dao.SequenceDAOOracle").newInstance();
		}
		catch (Exception e) {
			throw new DAOSysException("SequenceDAOFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
		}
	}
}
