/*
 * Holds one resource's number, ID, type, states, name and available count as a plain bean; every
 * field is a String reached only through its getter and setter, with no checks or conversion.
 */
package com.talletia.resmaster.scheduledesign.dispatch.vo;

public class ResVO {
	private String resNO;
	private String resID;
	private String resTypeID;
	private String resTypeName;
	/**
	 * Both state fields are free text; nothing here limits them to a set of codes.
	 */
	private String state;
	private String oprState;
	/**
	 * Stored as text like the rest, so a caller that needs a count must parse it and handle null
	 * or non-numeric values itself.
	 */
	private String availableResNum;
	private String resName;
	
	public String getResNO() {
		return resNO;
	}
	public void setResNO(String resNO) {
		this.resNO = resNO;
	}
	public String getResID() {
		return resID;
	}
	public void setResID(String resID) {
		this.resID = resID;
	}
	public String getResTypeID() {
		return resTypeID;
	}
	public void setResTypeID(String resTypeID) {
		this.resTypeID = resTypeID;
	}
	public String getResTypeName() {
		return resTypeName;
	}
	public void setResTypeName(String resTypeName) {
		this.resTypeName = resTypeName;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getOprState() {
		return oprState;
	}
	public void setOprState(String oprState) {
		this.oprState = oprState;
	}
	public String getAvailableResNum() {
		return availableResNum;
	}
	public void setAvailableResNum(String availableResNum) {
		this.availableResNum = availableResNum;
	}
	public String getResName() {
		return resName;
	}
	public void setResName(String resName) {
		this.resName = resName;
	}

}
