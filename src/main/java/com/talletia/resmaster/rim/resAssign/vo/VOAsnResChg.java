/*
 * Holder for one resource-change request row: order and relation ids, the action type, the access
 * id it changes, flow and delete states, the modifying and confirming operators, an archived
 * access id and a sub id. All fields are Strings with no checks, null until their setters run.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOAsnResChg {
	private String orderId;
	private String relaId;
	/**
	 * Action type stored as a string, so it must be compared with equals.
	 */
	private String actType;
	private String accessId;
	/**
	 * Flow state stored as a string, so it must also be compared with equals.
	 */
	private String flowState;
	private String deleteState;
	private String modifyOp;
	/**
	 * Kept apart from modifyOp so the confirming operator can differ from the one who made the
	 * change.
	 */
	private String confirmOp;
	/**
	 * Held beside accessId so one row carries both the access id it changes and the archived
	 * access id.
	 */
	private String arcAccessId;
	private String rcoSubId;
	
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setRelaId(String relaId) {
		this.relaId = relaId;
	}
	public void setActType(String actType) {
		this.actType = actType;
	}
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}
	public void setFlowState(String flowState) {
		this.flowState = flowState;
	}
	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}
	public void setConfirmOp(String confirmOp) {
		this.confirmOp = confirmOp;
	}
	public void setArcAccessId(String arcAccessId) {
		this.arcAccessId = arcAccessId;
	}
	public void setRcoSubId(String rcoSubId) {
		this.rcoSubId = rcoSubId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getRelaId() {
		return relaId;
	}
	public String getActType() {
		return actType;
	}
	public String getAccessId() {
		return accessId;
	}
	public String getFlowState() {
		return flowState;
	}
	public String getDeleteState() {
		return deleteState;
	}
	public String getModifyOp() {
		return modifyOp;
	}
	public String getConfirmOp() {
		return confirmOp;
	}
	public String getArcAccessId() {
		return arcAccessId;
	}
	public String getRcoSubId() {
		return rcoSubId;
	}
}
