/*
 * Carries a UOS_STAFF password change as a staff id with the old and new passwords; it has no
 * login name, so the id alone names the account.
 */
package com.talletia.resmaster.system.login.vo;

/**
 * Change-password request for UOS_STAFF.
 */
public class ChangePwdVO_UOS
{
	private int staffId;
	private String oldPassword;
	private String newPassword;

	public int getStaffId(){
		return staffId;
	}
	public void setStaffId(int staffId){
		this.staffId = staffId;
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
