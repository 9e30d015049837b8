/*
 * Loads NumberDAO_newOracle by reflection and returns a new instance on every call. Any failure to
 * load, create or cast it is printed and rethrown as DAOSysException.
 */
package com.talletia.resmaster.number.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class NumberDAO_newFactory {
	/**
	 * 返回DAO实现（目前采用Oracle）
	 * 
	 * @return 对象NumberDAO_new
	 */
	public static NumberDAO_new getDAO() {
		try {
			return (NumberDAO_new) Class.forName("com.talletia.resmaster.number.dao.NumberDAO_newOracle").newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException("NumberDAO_newFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage());
		}
	}
}
