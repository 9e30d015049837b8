/*
 * Builds a new LogicPairDaoOracle on each call, replacing any exception raised during construction
 * with a DaoException that carries a fixed message.
 */
package com.talletia.resmaster.pipeline.logicpair.dao;

import com.talletia.resmaster.pipeline.logicpair.exception.DaoException;

public class LogicPairDaoFactory{
	public static LogicPairDao getDao() throws DaoException{
		 LogicPairDao resDao = null;
            try{
					resDao = new LogicPairDaoOracle();
			}catch(Exception E)			{
				throw new DaoException("装载LogicPairDao出错！");
			}
		return resDao;
	}
}
