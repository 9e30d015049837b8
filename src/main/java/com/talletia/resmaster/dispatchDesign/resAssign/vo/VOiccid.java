/*
 * Groups four strings for one SIM record, two values each paired with its own id. Setters store
 * and getters return each field unchanged, and unset fields read as null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOiccid {
	private String iccid;//物理SIM卡号
    private String iccid_id;//物理SIM卡ID
    private String psnm;//用户SIM卡号
    private String psnm_id;//用户SIM卡ID
    
	/**
	 * All setters come before the getters, and none checks the format of its value.
	 */
	public void setIccid(String iccid) {
		this.iccid = iccid;
	}
	public void setIccid_id(String iccid_id) {
		this.iccid_id = iccid_id;
	}
	public void setPsnm(String psnm) {
		this.psnm = psnm;
	}
	public void setPsnm_id(String psnm_id) {
		this.psnm_id = psnm_id;
	}
	public String getIccid() {
		return iccid;
	}
	public String getIccid_id() {
		return iccid_id;
	}
	public String getPsnm() {
		return psnm;
	}
	public String getPsnm_id() {
		return psnm_id;
	}
}
