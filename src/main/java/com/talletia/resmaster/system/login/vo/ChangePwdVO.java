/*
 * Carries one STAFF change-password request: who it is for, given by staffId or by loginName, plus
 * the old and new passwords, with no checks of its own.
 */
package com.talletia.resmaster.system.login.vo;

/**
 * Change-password request for STAFF: staffId -1 means look the staff up by loginName.
 */
public class ChangePwdVO
{
	/**
	 * The int default is 0, not -1, so the lookup by loginName happens only when a caller sets -1
	 * explicitly.
	 */
	private int staffId;
	private String loginName;
	private String oldPassword;
	private String newPassword;

	public int getStaffId(){
		return staffId;
	}
	public void setStaffId(int staffId){
		this.staffId = staffId;
	}
	public String getLoginName(){
		return loginName;
	}
	public void setLoginName(String loginName){
		this.loginName = loginName;
	}
	public String getOldPassword(){
		return oldPassword;
	}
	public void setOldPassword(String oldPassword){
		this.oldPassword = oldPassword;
	}
	public String getNewPassword(){
		return newPassword;
	}
	public void setNewPassword(String newPassword){
		this.newPassword = newPassword;
	}
}
