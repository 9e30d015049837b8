/*
 * Holds one area link (qyid, a string) or speciality link (specId, an int) of a role or role
 * group. Both ids and both link fields exist on every instance, and type tells which id applies.
 */
package com.talletia.resmaster.system.popedomManage.vo;

/**
 * One ROLE_QUYU / ROLE_SPECIALITY row; type "P" uses roleId, "G" uses roleGroupId.
 */
public class StaffQuyuSpecVO
{
	private int staffId;
	private int roleId;
	private int roleGroupId;
	private String type;
	/**
	 * Area ids are strings here, as in CommonVO, while speciality ids are ints.
	 */
	private String qyid;
	private int specId;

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
	public int getRoleGroupId(){
		return roleGroupId;
	}
	public void setRoleGroupId(int roleGroupId){
		this.roleGroupId = roleGroupId;
	}
	public String getType(){
		return type;
	}
	public void setType(String type){
		this.type = type;
	}
	public String getQyid(){
		return qyid;
	}
	public void setQyid(String qyid){
		this.qyid = qyid;
	}
	public int getSpecId(){
		return specId;
	}
	public void setSpecId(int specId){
		this.specId = specId;
	}
}
