/*
 * Mutable bean linking a resource type id, a one-character operation mode and a role id, with a
 * getter and a setter for each and an all-fields constructor.
 */
package com.talletia.resmaster.system.authority.model;

/**
 * 权限职责对应关系信息
 */
public class OperationRoleModel {

	/**
	 * 资源类型ID
	 */
	private int res_type_id;

	/**
	 * 操作模式
	 */
	private char opr_mode;

	/**
	 * 角色ID
	 */
	private int role_id;
    
	public OperationRoleModel() {
		res_type_id = 0;
		// The default mode is the digit character '0', not the char with value zero; both ids
		// default to 0.
		opr_mode = '0';
		role_id = 0;
	}
	
	public OperationRoleModel(int _res_type_id, char _opr_mode,int _role_id){
		this.res_type_id = _res_type_id;
		this.opr_mode = _opr_mode;
		this.role_id = _role_id;
	}
	
	public void setResTypeId(int _res_type_id){
		this.res_type_id = _res_type_id;
	}
	
	public void setOprMode(char _opr_mode){
		this.opr_mode = _opr_mode;
	}
	
	public void setRoleId(int _role_id){
		this.role_id = _role_id;
	}
	
	public int getResTypeId(){
		return this.res_type_id;
	}
	
	public char getOprMode(){
		return this.opr_mode;
	}
	
	public int getRoleId(){
		return this.role_id;
	}

	public static void main(String[] args) {
		OperationRoleModel op = new OperationRoleModel();
	}
}
