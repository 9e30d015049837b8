/*
 * Holds one grant of a role or role group to a staff member, with display names, role type, a
 * state, a validity window and two offset/duration pairs. It has plain accessors only, so any rule
 * that ties these fields together is kept by the code that fills them.
 */
package com.talletia.resmaster.system.popedomManage.vo;

import java.sql.Timestamp;

/**
 * One STAFF_ROLE row: a role or a role group given to a staff member; -1 marks the absent side.
 */
public class StaffPopedomVO
{
	private int staffId;
	/**
	 * Both roleId and groupId start at 0, so the code that builds the object must set -1 on the
	 * absent side itself.
	 */
	private int roleId;
	private String roleName;
	private int groupId;
	private String groupName;
	private String roleType;
	private String roleEffUnit;
	/**
	 * The two offset/duration pairs are stored independently; this class neither checks them nor
	 * relates them to effDate and expDate.
	 */
	private int offSet1;
	private int duration1;
	private int offSet2;
	private int duration2;
	private String state;
	/**
	 * Timestamp keeps fractions of a second, unlike PopedomVO's Date fields; the references are
	 * stored as passed.
	 */
	private Timestamp effDate;
	private Timestamp expDate;

	public int getStaffId(){
		return staffId;
	}
	public void setStaffId(int staffId){
		this.staffId = staffId;
	}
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
	public int getGroupId(){
		return groupId;
	}
	public void setGroupId(int groupId){
		this.groupId = groupId;
	}
	public String getGroupName(){
		return groupName;
	}
	public void setGroupName(String groupName){
		this.groupName = groupName;
	}
	public String getRoleType(){
		return roleType;
	}
	public void setRoleType(String roleType){
		this.roleType = roleType;
	}
	public String getRoleEffUnit(){
		return roleEffUnit;
	}
	public void setRoleEffUnit(String roleEffUnit){
		this.roleEffUnit = roleEffUnit;
	}
	public int getOffSet1(){
		return offSet1;
	}
	public void setOffSet1(int offSet1){
		this.offSet1 = offSet1;
	}
	public int getDuration1(){
		return duration1;
	}
	public void setDuration1(int duration1){
		this.duration1 = duration1;
	}
	public int getOffSet2(){
		return offSet2;
	}
	public void setOffSet2(int offSet2){
		this.offSet2 = offSet2;
	}
	public int getDuration2(){
		return duration2;
	}
	public void setDuration2(int duration2){
		this.duration2 = duration2;
	}
	public String getState(){
		return state;
	}
	public void setState(String state){
		this.state = state;
	}
	public Timestamp getEffDate(){
		return effDate;
	}
	public void setEffDate(Timestamp effDate){
		this.effDate = effDate;
	}
	public Timestamp getExpDate(){
		return expDate;
	}
	public void setExpDate(Timestamp expDate){
		this.expDate = expDate;
	}
}
