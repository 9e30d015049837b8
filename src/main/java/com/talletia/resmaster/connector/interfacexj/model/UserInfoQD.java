/*
 * Plain mutable holder for four string values set and read through setters and getters, with no
 * checks, defaults or derived state. Each field stays null until its setter is called, and values
 * are returned exactly as they were passed in.
 */
package com.talletia.resmaster.connector.interfacexj.model;

public class UserInfoQD {
    private String logicCodeName;
    private String deleteState;
    private String modiryTime; 
    private String regionNo;
	public void setLogicCodeName(String logicCodeName) {
		this.logicCodeName = logicCodeName;
	}
	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}
	public void setModiryTime(String modiryTime) {
		this.modiryTime = modiryTime;
	}
	public void setRegionNo(String regionNo) {
		this.regionNo = regionNo;
	}
	public String getLogicCodeName() {
		return logicCodeName;
	}
	public String getDeleteState() {
		return deleteState;
	}
	public String getModiryTime() {
		return modiryTime;
	}
	public String getRegionNo() {
		return regionNo;
	}
}
