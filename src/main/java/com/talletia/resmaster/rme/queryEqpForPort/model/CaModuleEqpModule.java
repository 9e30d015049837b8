/*
 * Mutable bean holding eight String values: four for a caModule (ID, number, resource type ID and
 * resource type name) and four for an equipment resource (resource ID, number, resource type ID
 * and resource type name). Each field has a plain getter and setter with no check or conversion. A
 * field therefore stays null until its setter runs, and it accepts any string, including an empty
 * one.
 */
package com.talletia.resmaster.rme.queryEqpForPort.model;

public class CaModuleEqpModule {
	private String caModuleID;
	private String caModuleResTypeID;
	private String caModuleNo;
	private String caModuleResTypeName;
	private String eqpResTypeID;
	private String eqpResTypeName;
	private String eqpResID;
	private String eqpResNo;
	public String getCaModuleID() {
		return caModuleID;
	}
	public void setCaModuleID(String caModuleID) {
		this.caModuleID = caModuleID;
	}
	public String getCaModuleResTypeID() {
		return caModuleResTypeID;
	}
	public void setCaModuleResTypeID(String caModuleResTypeID) {
		this.caModuleResTypeID = caModuleResTypeID;
	}
	public String getCaModuleNo() {
		return caModuleNo;
	}
	public void setCaModuleNo(String caModuleNo) {
		this.caModuleNo = caModuleNo;
	}
	public String getCaModuleResTypeName() {
		return caModuleResTypeName;
	}
	public void setCaModuleResTypeName(String caModuleResTypeName) {
		this.caModuleResTypeName = caModuleResTypeName;
	}
	public String getEqpResTypeID() {
		return eqpResTypeID;
	}
	public void setEqpResTypeID(String eqpResTypeID) {
		this.eqpResTypeID = eqpResTypeID;
	}
	public String getEqpResTypeName() {
		return eqpResTypeName;
	}
	public void setEqpResTypeName(String eqpResTypeName) {
		this.eqpResTypeName = eqpResTypeName;
	}
	public String getEqpResID() {
		return eqpResID;
	}
	public void setEqpResID(String eqpResID) {
		this.eqpResID = eqpResID;
	}
	public String getEqpResNo() {
		return eqpResNo;
	}
	public void setEqpResNo(String eqpResNo) {
		this.eqpResNo = eqpResNo;
	}
}
