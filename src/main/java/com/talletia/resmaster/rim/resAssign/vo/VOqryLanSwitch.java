/*
 * Holds eqpNo, eqpType, swtType and eqpID Strings with its own ReturnInfoVO. VOqryLanByAddr keeps
 * an array of these, so each element carries a separate rtnVO slot that is null until set.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryLanSwitch {
	
	private String eqpNo;
	
	private String eqpType;
	
	private String swtType;
	
	private String eqpID;
	
	private ReturnInfoVO rtnVO;
	
	public String getEqpNo() {
		return eqpNo;
	}

	public void setEqpNo(String eqpNo) {
		this.eqpNo = eqpNo;
	}

	public String getEqpType() {
		return eqpType;
	}

	public void setEqpType(String eqpType) {
		this.eqpType = eqpType;
	}

	public String getSwtType() {
		return swtType;
	}

	public void setSwtType(String swtType) {
		this.swtType = swtType;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public String getEqpID() {
		return eqpID;
	}

	public void setEqpID(String eqpID) {
		this.eqpID = eqpID;
	}

}
