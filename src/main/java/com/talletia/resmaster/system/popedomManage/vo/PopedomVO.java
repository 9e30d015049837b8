/*
 * Holds a role's id and name, its speciality id and name, a state string, and effective and expiry
 * dates, with plain accessors only.
 */
package com.talletia.resmaster.system.popedomManage.vo;

import java.util.Date;

/**
 * Role (ROLES row with its speciality); getQuerys* reuse it for resource types.
 */
public class PopedomVO
{
	private int roleId;
	private String roleName;
	private int specialityId;
	private String specialityName;
	private String state;
	/**
	 * Uses java.util.Date, while StaffPopedomVO uses Timestamp. The setters keep the reference
	 * they are given, so a caller that later changes its Date also changes this object.
	 */
	private Date effDate;
	private Date expDate;

	public int getRoleId(){
		return roleId;
	}
	public void setRoleId(int roleId){
		this.roleId = roleId;
	}
	public String getRoleName(){
		return roleName;
	}
	public void setRoleName(String roleName){
		this.roleName = roleName;
	}
	public int getSpecialityId(){
		return specialityId;
	}
	public void setSpecialityId(int specialityId){
		this.specialityId = specialityId;
	}
	public String getSpecialityName(){
		return specialityName;
	}
	public void setSpecialityName(String specialityName){
		this.specialityName = specialityName;
	}
	public String getState(){
		return state;
	}
	public void setState(String state){
		this.state = state;
	}
	public Date getEffDate(){
		return effDate;
	}
	public void setEffDate(Date effDate){
		this.effDate = effDate;
	}
	public Date getExpDate(){
		return expDate;
	}
	public void setExpDate(Date expDate){
		this.expDate = expDate;
	}
}
