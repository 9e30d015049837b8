/*
 * Holds one UOS or directory user's id, password, name, site, department, mail and home phone for
 * the login checks; it has accessors only, with no logic.
 */
package com.talletia.resmaster.system.login.vo;

/**
 * UOS_STAFF / LDAP user as read by RoleDAOOracle_UOS and StaffDAOOracle_LDAP; staffId stays 0
 * when no staff matched. titleId, title and deptLevel are read by Role_UOS but nothing fills them.
 */
public class StaffVO_UOS
{
	private int staffId;
	/**
	 * Kept exactly as the filling DAO gives it; no encoding or comparison happens here.
	 */
	private String password;
	private String name;
	/**
	 * titleId, title and deptLevel have getters only, so readers always get 0, null and 0.
	 */
	private int titleId;
	private String title;
	private int deptLevel;
	private String siteName;
	private String department;
	private String mail;
	private String homephone;

	public int getStaffId(){
		return staffId;
	}
	public void setStaffId(int staffId){
		this.staffId = staffId;
	}
	public String getPassword(){
		return password;
	}
	public void setPassword(String password){
		this.password = password;
	}
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name = name;
	}
	public int getTitleId(){
		return titleId;
	}
	public String getTitle(){
		return title;
	}
	public int getDeptLevel(){
		return deptLevel;
	}
	public String getSiteName(){
		return siteName;
	}
	public void setSiteName(String siteName){
		this.siteName = siteName;
	}
	public String getDepartment(){
		return department;
	}
	public void setDepartment(String department){
		this.department = department;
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
}
