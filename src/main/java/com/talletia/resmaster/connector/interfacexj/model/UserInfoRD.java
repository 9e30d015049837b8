/*
 * Plain mutable holder for three string values exposed through setters and getters. Nothing is
 * checked or converted, and unset fields read as null.
 */
package com.talletia.resmaster.connector.interfacexj.model;

public class UserInfoRD {
	private String logicCodeName;
	private String requestAction;
	private String prodTypeId;

	public void setLogicCodeName(String logicCodeName) {
		this.logicCodeName = logicCodeName;
	}

	public void setRequestAction(String requestAction) {
		this.requestAction = requestAction;
	}

	public void setProdTypeId(String prodTypeId) {
		this.prodTypeId = prodTypeId;
	}

	public String getLogicCodeName() {
		return logicCodeName;
	}

	public String getRequestAction() {
		return requestAction;
	}

	public String getProdTypeId() {
		return prodTypeId;
	}
}
