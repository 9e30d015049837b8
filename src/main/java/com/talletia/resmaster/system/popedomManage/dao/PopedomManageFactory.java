/*
 * Builds the PopedomManageDAO by loading PopedomManageOracleImpl by name; each call yields a new
 * instance.
 */
package com.talletia.resmaster.system.popedomManage.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class PopedomManageFactory {



	/**
	 * 获取DAO接口实现类
	 * @return PopedomManageDAO
	 */
	public static PopedomManageDAO getDAO() {
		PopedomManageDAO dao = null;
		try {
			  dao = (PopedomManageDAO) Class.forName("com.talletia.resmaster.system.popedomManage.dao.PopedomManageOracleImpl").newInstance();

		} catch (Exception e) {
			e.printStackTrace();
			// DAOSysException must be unchecked, since getDAO declares no throws.
			throw new DAOSysException( "PopedomManageFactory.getDAO: Exception while getting DAO type : \n" + e.getMessage() );
		}
		return dao;
	}


}
