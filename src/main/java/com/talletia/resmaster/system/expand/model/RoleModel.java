/*
 * Serializable record of one staff member's role: staff id, name and title, the role id, and sets
 * of area and speciality ids that stay null until their setters run.
 */
package com.talletia.resmaster.system.expand.model;

import java.io.Serializable;
import java.util.Set;

public class RoleModel implements Serializable{
	
	String staffId;
	String staffName;
	String title;
	
	String roleId;
	Set areas;
	Set specialities;
	
	public RoleModel(String aStaffId,String aStaffName,String aTitle,String aRoleId){
		staffId = aStaffId;
		staffName = aStaffName;
		title = aTitle;
		roleId = aRoleId;
	}
	
	public String getStaffId(){
		return staffId;
	}
	
	public String getStaffName(){
		return staffName;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getRoleId(){
		return roleId;
	}
	
	public Set getAreas(){
		return areas;
	}
	
	public Set getSpecialites(){
		return specialities;
	}
	
	public void setAreas(Set aAreas){
		areas = aAreas;
	}
	
	public void setSpecialites(Set aSpecialites){
		specialities = aSpecialites;
	}
	
	/**
	 * Two RoleModels with equal role ids are equal whatever their staff or sets; otherwise
	 * equality falls back to identity. A null roleId on the argument throws NullPointerException.
	 */
	public boolean equals(Object obj){
		if(obj instanceof RoleModel){
			RoleModel roleModel = (RoleModel)obj;
			if(roleModel.getRoleId().equals(roleId)){
				return true;
			}
		}
		return super.equals(obj);
	}
	
	public int hashCode(){
		// The role id must be a decimal integer string; anything else, including null, throws
		// NumberFormatException.
		return Integer.parseInt(roleId);
	}
	
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("RoleId:").append(roleId);
		return buf.toString();
	}

}
