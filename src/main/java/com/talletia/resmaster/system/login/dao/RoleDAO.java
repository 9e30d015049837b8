/*
 * Declares the data-access contract for login. It covers looking up a staff record by login name
 * in four variants (two with the suffixes `_UOS` and `_UOS38`, and one that also takes a password
 * and a system code), reading a staff member's roles, function and alert day, fetching a software
 * version, changing a password and writing a login log entry.
 */
package com.talletia.resmaster.system.login.dao;

import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.login.vo.ChangePwdVO;
import com.talletia.resmaster.system.login.vo.LogVO;
import com.talletia.resmaster.system.login.vo.SoftVersionVO;
import com.talletia.resmaster.system.login.vo.StaffVO;

import java.util.List;

public abstract interface RoleDAO{
	public abstract StaffVO getStaffDetail(String loginName) throws DBFinderException;
	/**
	 * Returns a raw List, so callers must cast each element themselves.
	 */
	public abstract List getStaffRole(int staffId) throws DBFinderException;
	public abstract SoftVersionVO getSoftVersion(int softVersionId) throws DBFinderException;
	public abstract int changePwd(ChangePwdVO changePwdVO,String modifiedBy)throws DBFinderException;
	public abstract boolean loginLog( LogVO logVO) throws DBFinderException;
	public abstract String getStaffFunction(int staffId)throws DBFinderException;
	public abstract StaffVO getStaffDetail_UOS(String loginName) throws DBFinderException;
  public abstract StaffVO getStaffDetail_UOS38(String loginName) throws DBFinderException;
	public abstract StaffVO getStaffDetail(String loginName, String password, String systemCode) throws DBFinderException;
	/**
	 * This is the only method here that declares no DBFinderException.
	 */
	public abstract int getAlertDay(int staffId);
}
