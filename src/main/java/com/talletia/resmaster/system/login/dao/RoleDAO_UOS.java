/*
 * Declares the login data operations implemented by RoleDAOOracle_UOS: staff detail and role
 * lookups, the soft_version lookup, the password change and login logging. Each operation reports
 * database failures through DBFinderException.
 */
package com.talletia.resmaster.system.login.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.login.vo.ChangePwdVO_UOS;
import com.talletia.resmaster.system.login.vo.LogVO;
import com.talletia.resmaster.system.login.vo.SoftVersionVO;
import com.talletia.resmaster.system.login.vo.StaffVO_UOS;

import java.util.List;

public interface RoleDAO_UOS {
	/**
	 * In RoleDAOOracle_UOS both overloads return a raw List of StaffRoleVO_UOS, empty when nothing
	 * matches.
	 */
	public List getStaffRole(String username) throws DBFinderException;

	public List getStaffRole(int staffId) throws DBFinderException;

	/**
	 * 根据用户名获取用户信息
	 * @param username
	 * @exception DBFinderException
	 * @return StaffVO_UOS
	 */
	public StaffVO_UOS getStaffDetail(String username) throws DBFinderException;
	/**
	 * 根据版本类型获取版本信息
	 * @param versiontype
	 * @exception DBFinderException
	 * @return SoftVersionVO
	 */
	public SoftVersionVO getSoftVersion(int versiontype) throws DBFinderException;

	/**
	 * 根据staffId修改密码
	 * @param softvervo
	 * @exception DBFinderException
	 * @return int
	 */
	public int changePwd(ChangePwdVO_UOS softvervo) throws DBFinderException;
	
	/**
	 * 各个客户端登陆时的日志记录;
	 * @param logvo
	 * @return true成功;false失败;
	 * @throws DBFinderException
	 */
	public boolean loginLog(LogVO logvo) throws DBFinderException;
}
