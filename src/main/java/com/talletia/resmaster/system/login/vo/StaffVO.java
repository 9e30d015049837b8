/*
 * Holds one staff member's login-time profile: id and password, password age data, and the ids and
 * names of title, work group, department level and site. It has plain accessors only, so a field
 * the filling query skipped keeps its default of 0 or null.
 */
package com.talletia.resmaster.system.login.vo;

/**
 * Staff row as read by RoleDAOOracle.getStaffDetail*; staffId stays 0 when no staff matched.
 * title is read by Role but no query fills it (the STAFF.title column is the title id).
 */
public class StaffVO
{
	/**
	 * Because 0 doubles as "not found", a caller must test staffId first; in that case every other
	 * field is also still at its default.
	 */
	private int staffId;
	/**
	 * Compared with the DealPWD form the client sends, so it is expected to hold that form rather
	 * than clear text.
	 */
	private String password;
	private String projectPassword;
	/**
	 * pwdModDays and pwdModDate are stored as read; this class neither computes password age from
	 * them nor compares them.
	 */
	private int pwdModDays;
	private String pwdModDate;
	private String name;
	private int titleId;
	/**
	 * There is no setter, so this stays null; titleId is the field that carries a value.
	 */
	private String title;
	private int workGroupId;
	private String workGroupName;
	private int deptLevelId;
	private String deptLevelName;
	private int siteId;
	private String siteName;
	private String department;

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
	public String getProjectPassword(){
		return projectPassword;
	}
	public void setProjectPassword(String projectPassword){
		this.projectPassword = projectPassword;
	}
	public int getPwdModDays(){
		return pwdModDays;
	}
	public void setPwdModDays(int pwdModDays){
		this.pwdModDays = pwdModDays;
	}
	public String getPwdModDate(){
		return pwdModDate;
	}
	public void setPwdModDate(String pwdModDate){
		this.pwdModDate = pwdModDate;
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
	public void setTitleId(int titleId){
		this.titleId = titleId;
	}
	public String getTitle(){
		return title;
	}
	public int getWorkGroupId(){
		return workGroupId;
	}
	public void setWorkGroupId(int workGroupId){
		this.workGroupId = workGroupId;
	}
	public String getWorkGroupName(){
		return workGroupName;
	}
	public void setWorkGroupName(String workGroupName){
		this.workGroupName = workGroupName;
	}
	public int getDeptLevelId(){
		return deptLevelId;
	}
	public void setDeptLevelId(int deptLevelId){
		this.deptLevelId = deptLevelId;
	}
	public String getDeptLevelName(){
		return deptLevelName;
	}
	public void setDeptLevelName(String deptLevelName){
		this.deptLevelName = deptLevelName;
	}
	public int getSiteId(){
		return siteId;
	}
	public void setSiteId(int siteId){
		this.siteId = siteId;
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
}
