/*
 * One node of the organisation tree: a numeric id, a display name and a type letter. A caller
 * reads the type to know whether the id names an organisation or work group, or a staff member.
 */
package com.talletia.resmaster.system.popedomManage.vo;

/**
 * Tree node of the org / work-group / staff tree; type "O" organisation or work group, "S" staff.
 */
public class StaffOrgVO
{
	private int id;
	private String name;
	private String type;

	public int getId(){
		return id;
	}
	public void setId(int id){
		this.id = id;
	}
	public String getName(){
		return name;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getType(){
		return type;
	}
	public void setType(String type){
		this.type = type;
	}
}
