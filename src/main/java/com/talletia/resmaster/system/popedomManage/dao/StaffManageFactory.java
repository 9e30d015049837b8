/*
 * Builds the StaffManageDAO by loading StaffManageOracleImpl by name; every call returns a new
 * instance and any failure becomes a DAOSysException.
 */
package com.talletia.resmaster.system.popedomManage.dao;

import com.talletia.resmaster.helpers.DAOSysException;

public class StaffManageFactory 
{
   /**
    * 获取DAO接口实现类
    * 
    * @return StaffManageDAO
    */
	public static StaffManageDAO getDAO() {
		StaffManageDAO dao = null;
		try {
			  dao = (StaffManageDAO) Class.forName(
			    		"com.talletia.resmaster.system.popedomManage.dao.StaffManageOracleImpl").newInstance();

		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOSysException( "StaffManageDAO.getDAO: Exception while getting DAO type : \n" + e.getMessage() );
		}
		return dao;
	}
}
