/*
 * Result holder for an operation: a message, an integer flag, a record count and the name of the
 * function that reported an error.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ReturnInfoVO {

	private String errorFunName;
	private String rtnMessage;
	/**
	 * Flag and count both start at 0, so a freshly built object already reads as flag 0 with no
	 * records.
	 */
	private int iReturnFlag = 0;
	private int iRecordCount = 0;

	/**
	 * Sets the message to an empty string so getRtnMessage never returns null unless null is set
	 * later; errorFunName is left null.
	 */
	public ReturnInfoVO() {
		rtnMessage = "";
	}
	

	public void setRtnMessage(String rtnMessage) {
		this.rtnMessage = rtnMessage;
	}

	public void setIReturnFlag(int returnFlag) {
		iReturnFlag = returnFlag;
	}

	public void setIRecordCount(int recordCount) {
		iRecordCount = recordCount;
	}

	public void setErrorFunName(String errorFunName) {
		this.errorFunName = errorFunName;
	}

	public String getRtnMessage() {
		return rtnMessage;
	}

	public int getIReturnFlag() {
		return iReturnFlag;
	}

	public int getIRecordCount() {
		return iRecordCount;
	}

	public String getErrorFunName() {
		return errorFunName;
	}
}
