/*
 * Mutable two-field holder with setters and getters. Values are stored as given and read back
 * unchanged, and stay null until set.
 */
package com.talletia.resmaster.connector.interfacexj.model;

/**
 * 
 * @desc 携带信息
 */
public class UserInfoXT {
	private String logicCodeName; // 用户号码
	private String prodTypeId;

	public void setLogicCodeName(String logicCodeName) {
		this.logicCodeName = logicCodeName;
	}

	public void setProdTypeId(String prodTypeId) {
		this.prodTypeId = prodTypeId;
	}

	public String getLogicCodeName() {
		return logicCodeName;
	}

	public String getProdTypeId() {
		return prodTypeId;
	}

}
