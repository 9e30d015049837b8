/*
 * Collects service, strategy, order, work order, customer, product and resource fields into one
 * flat parameter object. Every field is a String that starts null, and each setter and getter
 * touches only its own field, so no call order is required and unset values read as null.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class SysParam {
	/**
	 * Several fields repeat names found in SrvOrder, SrvWkOrder and ServiceAttr, but no code here
	 * fills them from those objects; callers copy each value in themselves.
	 */
	private String sequence;
	private String srvMode;
	private String srvGroupCode;
	/**
	 * srvGroupCode and srvGroupId are separate fields, and setting one does not fill in the other.
	 */
	private String srvGroupId;
	private String srvId;
	private String srvStrategyId;
	private String actType;
	private String prodId;
	private String prodName;
	private String custName;
	private String custId;
	/**
	 * The Desc fields are separate text kept alongside the ids. Nothing keeps them in step, so
	 * changing srvGroupId leaves srvGroupDesc as it was.
	 */
	private String srvGroupDesc;
	private String srvStrategyDesc;
	private String disId;
	private String archiveType;
	private String orderCode;
	private String orderId;
	/**
	 * This field and its accessors use the name workOrderCode, whereas SrvWkOrder and UrlInfoVO
	 * use wkOrderCode. Copying properties by matching names will therefore not carry this value
	 * across.
	 */
	private String workOrderCode;
	/**
	 * wkOrderId, by contrast, matches the name used in SrvWkOrder and UrlInfoVO.
	 */
	private String wkOrderId;
	private String staffId;
	private String orderType;
	/**
	 * resId and resTypeId share names with ServiceAttr's fields, while resName has no counterpart
	 * there.
	 */
	private String resId;
	private String resTypeId;
	private String resName;
	
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public void setSrvMode(String srvMode) {
		this.srvMode = srvMode;
	}
	public void setSrvGroupId(String srvGroupId) {
		this.srvGroupId = srvGroupId;
	}
	public void setActType(String actType) {
		this.actType = actType;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public void setSrvStrategyId(String srvStrategyId) {
		this.srvStrategyId = srvStrategyId;
	}
	public void setSrvGroupCode(String srvGroupCode) {
		this.srvGroupCode = srvGroupCode;
	}
	public void setSrvGroupDesc(String srvGroupDesc) {
		this.srvGroupDesc = srvGroupDesc;
	}
	public void setSrvStrategyDesc(String srvStrategyDesc) {
		this.srvStrategyDesc = srvStrategyDesc;
	}
	public void setDisId(String disId) {
		this.disId = disId;
	}
	public void setArchiveType(String archiveType) {
		this.archiveType = archiveType;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public void setWorkOrderCode(String workOrderCode) {
		this.workOrderCode = workOrderCode;
	}
	public void setSrvId(String srvId) {
		this.srvId = srvId;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setWkOrderId(String wkOrderId) {
		this.wkOrderId = wkOrderId;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}
	public void setResName(String resName) {
		this.resName = resName;
	}
	public String getSequence() {
		return sequence;
	}
	public String getSrvMode() {
		return srvMode;
	}
	public String getSrvGroupId() {
		return srvGroupId;
	}
	public String getActType() {
		return actType;
	}
	public String getProdId() {
		return prodId;
	}
	public String getProdName() {
		return prodName;
	}
	public String getCustName() {
		return custName;
	}
	public String getSrvStrategyId() {
		return srvStrategyId;
	}
	public String getSrvGroupCode() {
		return srvGroupCode;
	}
	public String getSrvGroupDesc() {
		return srvGroupDesc;
	}
	public String getSrvStrategyDesc() {
		return srvStrategyDesc;
	}
	public String getDisId() {
		return disId;
	}
	public String getArchiveType() {
		return archiveType;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public String getWorkOrderCode() {
		return workOrderCode;
	}
	public String getSrvId() {
		return srvId;
	}
	public String getStaffId() {
		return staffId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getWkOrderId() {
		return wkOrderId;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getCustId() {
		return custId;
	}
	public String getResId() {
		return resId;
	}
	public String getResTypeId() {
		return resTypeId;
	}
	public String getResName() {
		return resName;
	}
	

}
