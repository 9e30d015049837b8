/*
 * Holds the same three fields as StaffRoleVO, but the two classes are unrelated types, so values
 * must be copied field by field between them.
 */
package com.talletia.resmaster.system.login.vo;

public class StaffRoleVO_UOS {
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
