/*
 * Holds either a role group (id and name) or one role within a group (its role id, name and type),
 * with plain accessors only.
 */
package com.talletia.resmaster.system.popedomManage.vo;

/**
 * Role group (ROLEGRP) or one role of a group (GROUP_ROLE); groupId -1 marks a new group.
 */
public class PopedomGroupVO
{
	/**
	 * The int default is 0, not the -1 marker, so a new group must have -1 set explicitly.
	 */
	private int groupId;
	private String groupName;
	private int roleId;
	private String roleName;
	private String roleType;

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
	public String getRoleType(){
		return roleType;
	}
	public void setRoleType(String roleType){
		this.roleType = roleType;
	}
}
