/*
 * Describes one order: identifiers, product and customer names, a sequence, a type, a state, an
 * apply time and an array of BizParam entries. All values apart from the array are Strings, every
 * field starts null, and the accessors only store and return values.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class SrvOrder {
	private BizParam[] bizParams;
	private String orderId;
	private String orderCode;
	private String prodId;
	private String prodName;
	private String custName;
	private String custUserId;
	/**
	 * Each z-prefixed field sits beside an unprefixed one of the same kind. Their accessors are
	 * setZCustUserId/getZCustUserId and setZCustId/getZCustId, which JavaBeans introspection
	 * reports as ZCustUserId and ZCustId rather than zCustUserId and zCustId.
	 */
	private String zCustUserId;
	private String custId;
	private String zCustId;
	private String sequence;
	private String orderType;
	private String oprStateId;
	private String applyTime;
	/**
	 * bizParams is stored by reference, and getBizParams returns the same array. Element changes
	 * made by a caller are therefore visible here, and a null array stays null.
	 */
	public void setBizParams(BizParam[] bizParams) {
		this.bizParams = bizParams;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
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
	public void setCustUserId(String custUserId) {
		this.custUserId = custUserId;
	}
	public void setZCustUserId(String zCustUserId) {
		this.zCustUserId = zCustUserId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public void setZCustId(String zCustId) {
		this.zCustId = zCustId;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public BizParam[] getBizParams() {
		return bizParams;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderCode() {
		return orderCode;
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
	public String getCustUserId() {
		return custUserId;
	}
	public String getZCustUserId() {
		return zCustUserId;
	}
	public String getCustId() {
		return custId;
	}
	public String getZCustId() {
		return zCustId;
	}
	public String getSequence() {
		return sequence;
	}
	public String getOrderType() {
		return orderType;
	}
	public String getOprStateId() {
		return oprStateId;
	}
	public String getApplyTime() {
		return applyTime;
	}
	
}
