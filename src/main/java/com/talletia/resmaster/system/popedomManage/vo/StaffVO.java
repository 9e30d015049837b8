/*
 * Holds a full staff record for staff management: identity, contact details, password, site, work
 * group and title ids, login name, validity dates, a remark and an alias. It shares its simple
 * name with the login StaffVO, so a file's imports decide which of the two it uses.
 */
package com.talletia.resmaster.system.popedomManage.vo;

import java.util.Date;

/**
 * STAFF row as kept by StaffManageOracleImpl; password is the clear text (the DAO encrypts and
 * decrypts it with DealPWD).
 */
public class StaffVO
{
	private int staffId;
	private String mail;
	private String homephone;
	private String name;
	/**
	 * Clear text, so it must go through DealPWD.encrypt before it is compared with a stored
	 * STAFF.password.
	 */
	private String password;
	private int siteId;
	private int workGroupId;
	private int titleId;
	private String loginName;
	/**
	 * The Date references are kept as passed, so later changes to the caller's Date objects show
	 * up here.
	 */
	private Date effDate;
	private Date expDate;
	private String remark;
	private String staffAlias;

	public int getStaffId(){
		return staffId;
	}
	public void setStaffId(int staffId){
		this.staffId = staffId;
	}
	public String getMail(){
		return mail;
	}
	public void setMail(String mail){
		this.mail = mail;
	}
	public String getHomephone(){
		return homephone;
	}
	public void setHomephone(String homephone){
		this.homephone = homephone;
	}
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getPassword(){
		return password;
	}
	public void setPassword(String password){
		this.password = password;
	}
	public int getSiteId(){
		return siteId;
	}
	public void setSiteId(int siteId){
		this.siteId = siteId;
	}
	public int getWorkGroupId(){
		return workGroupId;
	}
	public void setWorkGroupId(int workGroupId){
		this.workGroupId = workGroupId;
	}
	public int getTitleId(){
		return titleId;
	}
	public void setTitleId(int titleId){
		this.titleId = titleId;
	}
	public String getLoginName(){
		return loginName;
	}
	public void setLoginName(String loginName){
		this.loginName = loginName;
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
	public String getRemark(){
		return remark;
	}
	public void setRemark(String remark){
		this.remark = remark;
	}
	public String getStaffAlias(){
		return staffAlias;
	}
	public void setStaffAlias(String staffAlias){
		this.staffAlias = staffAlias;
	}
}
