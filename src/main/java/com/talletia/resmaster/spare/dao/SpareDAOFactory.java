/*
 * Builds the spare module's DAO objects by loading a fixed class name reflectively and creating a
 * fresh instance on every call, so callers never share an instance through this factory. Each
 * getter wraps any failure into a DAOSysException whose message names that getter, whether the
 * class cannot be found, its constructor fails or the cast does not fit.
 */
package com.talletia.resmaster.spare.dao;

import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;

/******************************************************************************
 * 模块名称: 备件管理模块 
 * 该文件用于建立备件模块的FACTORY，所有对备件CRUD操作都需要通过FACTORY建立，
 * 以做到面向接口操作
 ******************************************************************************/
public class SpareDAOFactory extends AbstractDAOImpl{
	//定义名称常量
	public final static String SPARE_DAO_CLASS_NAME = "com.talletia.resmaster.spare.dao.SpareDAOOracle";
	
	public final static String SPARELINKRES_DAO_CLASS_NAME = "com.talletia.resmaster.spare.dao.SpareLinkResDAOOracle";
	
	public final static String SPAREGEJIE_DA0_CLASS_NAME = "com.talletia.resmaster.spare.dao.SpareGejieDAOOracle";
	
	/**
	 * 返回SpareDAOOracle的FACTORY
	 * @return SpareDAOOracle
	 */
	public static SpareDAO getSpareDAO() throws DAOSysException{
		SpareDAO spareDAO = null;
		try {
			// Class.newInstance needs an accessible no-argument constructor; the instance and the
			// cast either both succeed or the catch below throws, so this method never returns
			// null.
			spareDAO = (SpareDAO)(Class.forName(SPARE_DAO_CLASS_NAME).newInstance());
		} catch (Exception e) {
			throw new DAOSysException(
					"SpareDAOFactory.getDAO: Exception while getting DAO type : \n" +
					e.getMessage());
		}
		return spareDAO;
	}
	
	/**
	 * 返回SpareGejieDAOOracle的FACTORY
	 * @return SpareGejieDAOOracle
	 */
	public static SpareGejieDAOOracle getSpareGejieDAO() throws DAOSysException{
		SpareGejieDAOOracle spareGejieDAO = null;
		try {
			// Unlike getSpareDAO, the result is typed as the concrete class, so pointing the
			// constant at another class name only works if that class extends SpareGejieDAOOracle.
			spareGejieDAO = (SpareGejieDAOOracle)(Class.forName(SPAREGEJIE_DA0_CLASS_NAME).newInstance());
		} catch (Exception e) {
			throw new DAOSysException(
					"SpareDAOFactory.getSpareGejieDAO: Exception while getting DAO type : \n" +
					e.getMessage());
		}
		return spareGejieDAO;
	}
	
	
	/**
	 * 返回SpareLinkResDAOOracle的FACTORY
	 * @return SpareLinkResDAOOracle
	 */
	public static SpareLinkResDAOOracle getSpareLinkResDAO() throws DAOSysException{
		SpareLinkResDAOOracle spaLinkResDAO = null;
		try {
			spaLinkResDAO = (SpareLinkResDAOOracle)(Class.forName(SPARELINKRES_DAO_CLASS_NAME).newInstance());
		} catch (Exception e) {
			throw new DAOSysException(
					"SpareDAOFactory.getSpareLinkResDAO: Exception while getting DAO type : \n" +
					e.getMessage());
		}
		return spaLinkResDAO;
	}
}
