/*
 * Produces the ResFileDAOOracle implementation of ResFileDAO, either by reflection through its
 * no-argument constructor or directly with a type name. Any failure while creating it is printed
 * and rethrown as the unchecked DAOSysException carrying the cause's message, so neither method
 * returns null.
 */
package com.talletia.resmaster.system.file.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class ResFileDAOFactory {
	/**
	 * 返回DAO实现（目前采用Oracle）
	 * 
	 * @return 对象ResFileDAO
	 */
	public static ResFileDAO getDAO() {
		ResFileDAO resFileDAO = null;
		try {
			// Loading by class name means a missing class or a failed cast shows up here at run
			// time, not at compile time.
			resFileDAO = (ResFileDAO) Class.forName("com.talletia.resmaster.system.file.dao.ResFileDAOOracle")
					.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException(new StringBuffer().append(
					"ResFileDAOFactory.getDAO: Exception while getting DAO type : \n").append(
					e.getMessage()).toString());
		}
		return resFileDAO;
	}
	/**
	 * 返回DAO实现（目前采用Oracle）
	 * 
	 * @return 对象ResFileDAO
	 */
	public static ResFileDAO getDAO(String typeName) {
		ResFileDAO resFileDAO = null;
		try {
			resFileDAO = new ResFileDAOOracle(typeName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException(new StringBuffer().append(
					"ResFileDAOFactory.getDAO: Exception while getting DAO type : \n").append(
					e.getMessage()).toString());
		}
		return resFileDAO;
	}
}
