/*
 * Creates a new DAO on every call rather than reusing one. Any failure while constructing it is
 * printed, then rethrown as a PubTopoAppException whose message names the factory method and
 * carries the cause's message.
 */
package com.talletia.resmaster.pub.topo.dao;

import com.talletia.resmaster.pub.topo.exception.PubTopoAppException;

/**
 * 拓扑DAO工厂（目前采用Oracle）
 */
public class PubTopoDaoOracleFactory {

	/**
	 * @return 拓扑图数据DAO
	 */
	public static PubTopoDao getDao() throws PubTopoAppException {
		try {
			return new PubTopoDaoOracle();
		} catch (Exception e) {
			e.printStackTrace();
			throw new PubTopoAppException("PubTopoDaoOracleFactory.getDao: " + e.getMessage());
		}
	}

	/**
	 * @return 拓扑图定义DAO
	 */
	public static PubTopoDefDaoOracle getDefDao() throws PubTopoAppException {
		try {
			return new PubTopoDefDaoOracle();
		} catch (Exception e) {
			e.printStackTrace();
			throw new PubTopoAppException("PubTopoDaoOracleFactory.getDefDao: " + e.getMessage());
		}
	}
}
