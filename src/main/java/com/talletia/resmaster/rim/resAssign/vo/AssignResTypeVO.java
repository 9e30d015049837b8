/*
 * Describes one assignment resource type through five String properties held in capitalised
 * fields, each with a plain getter and setter and no checks.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class AssignResTypeVO{
	private String ResAssignType;
	private String ResAssignTypeDesc;
	private String ClassName;
	private String ResSpeciality;
	private String ModifyOP;
	public void setModifyOP(String modifyOP) {
		ModifyOP = modifyOP;
	}
	public String getModifyOP() {
		return ModifyOP;
	}
	public void setResSpeciality(String resSpeciality) {
		ResSpeciality = resSpeciality;
	}
	public String getResSpeciality() {
		return ResSpeciality;
	}
	/**
	 * ClassName is only stored and returned here; nothing in this class loads or checks a class by
	 * that name.
	 */
	public void setClassName(String className) {
		ClassName = className;
	}
	public String getClassName() {
		return ClassName;
	}
	public void setResAssignTypeDesc(String resAssignTypeDesc) {
		ResAssignTypeDesc = resAssignTypeDesc;
	}
	public String getResAssignTypeDesc() {
		return ResAssignTypeDesc;
	}
	public void setResAssignType(String resAssignType) {
		ResAssignType = resAssignType;
	}
	public String getResAssignType() {
		return ResAssignType;
	}
	
}
