/*
 * Mutable bean pairing a role id and a speciality id with a string qyId; the ints default to 0 and
 * qyId to null until set.
 */
package com.talletia.resmaster.system.login.vo;

public class StaffRoleVO
{
	private int roleId;
	private int specialityId;
    private String qyId;
    
	public int getRoleId(){
		return  roleId;
	}
	public void setRoleId(int roleId){
		this.roleId = roleId;
	}
	public int getSpecialityId(){
		return specialityId;
	}
	public void setSpecialityId(int specialityId){
		this.specialityId = specialityId;
	}
    public String getQyId() {
        return qyId;
    }
    public void setQyId(String qyId) {
        this.qyId = qyId;
    }
}
