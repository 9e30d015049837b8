/*
 * Describes one work order: its own id and code, the orderId it carries, service and strategy
 * identifiers, type and state values, time strings, a staff id, an error message, a description
 * and a BizParam array. Fields start null, and each accessor pair only stores or returns one
 * field, so instances can be filled in any order.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class SrvWkOrder {
	private String wkOrderId;
	/**
	 * orderId and bizParams use the same names and types as in SrvOrder, but nothing here copies
	 * values between the two classes, so callers must set them.
	 */
	private String orderId;
	private String wkOrderCode;
	/**
	 * subSequence is text like SrvOrder's sequence, so "10" sorts before "2" when compared as
	 * strings.
	 */
	private String subSequence;
	private String srvMode;
	private String srvGroupCode;
	private String srvId;
	private String strategyId;
	private String actType;
	private String archiveType;
	private String wkOrderType;
	private String oprStateId;
	/**
	 * reserveTime, applyTime and processTime are stored as text. Comparing or ordering them
	 * depends on the format callers put in, since no parsing happens here.
	 */
	private String reserveTime;
	private String applyTime;
	private String staffId;
	private String processTime;
	/**
	 * errorMsg is only a slot for text; setting it does not change oprStateId or any other field.
	 */
	private String errorMsg;
	private BizParam[] bizParams;
	private String srvDesc;
	public void setWkOrderId(String wkOrderId) {
		this.wkOrderId = wkOrderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setWkOrderCode(String wkOrderCode) {
		this.wkOrderCode = wkOrderCode;
	}
	public void setSubSequence(String subSequence) {
		this.subSequence = subSequence;
	}
	public void setSrvMode(String srvMode) {
		this.srvMode = srvMode;
	}
	public void setSrvGroupCode(String srvGroupCode) {
		this.srvGroupCode = srvGroupCode;
	}
	public void setSrvId(String srvId) {
		this.srvId = srvId;
	}
	public void setStrategyId(String strategyId) {
		this.strategyId = strategyId;
	}
	public void setActType(String actType) {
		this.actType = actType;
	}
	public void setArchiveType(String archiveType) {
		this.archiveType = archiveType;
	}
	public void setWkOrderType(String wkOrderType) {
		this.wkOrderType = wkOrderType;
	}
	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}
	public void setReserveTime(String reserveTime) {
		this.reserveTime = reserveTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public void setProcessTime(String processTime) {
		this.processTime = processTime;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	/**
	 * Keeps the passed array itself rather than a copy.
	 */
	public void setBizParams(BizParam[] bizParams) {
		this.bizParams = bizParams;
	}
	public void setSrvDesc(String srvDesc) {
		this.srvDesc = srvDesc;
	}
	public String getWkOrderId() {
		return wkOrderId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getWkOrderCode() {
		return wkOrderCode;
	}
	public String getSubSequence() {
		return subSequence;
	}
	public String getSrvMode() {
		return srvMode;
	}
	public String getSrvGroupCode() {
		return srvGroupCode;
	}
	public String getSrvId() {
		return srvId;
	}
	public String getStrategyId() {
		return strategyId;
	}
	public String getActType() {
		return actType;
	}
	public String getArchiveType() {
		return archiveType;
	}
	public String getWkOrderType() {
		return wkOrderType;
	}
	public String getOprStateId() {
		return oprStateId;
	}
	public String getReserveTime() {
		return reserveTime;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public String getStaffId() {
		return staffId;
	}
	public String getProcessTime() {
		return processTime;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public BizParam[] getBizParams() {
		return bizParams;
	}
	public String getSrvDesc() {
		return srvDesc;
	}
	
}
