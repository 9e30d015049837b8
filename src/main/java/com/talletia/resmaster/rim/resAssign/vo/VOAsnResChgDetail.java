/*
 * Holder for one detail line of a resource-change order: the order id, the access type, the link
 * id, and the new and previous operating state ids next to a maintenance state id. All fields are
 * Strings, null until set.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOAsnResChgDetail {
	/**
	 * Order id that relates the detail line to its change request.
	 */
	private String orderId;
	private String accessType;
	private String linkId;
	private String oprStateId;
	private String mntStateId;
	/**
	 * Kept beside oprStateId so the state before the change travels with the state after it, which
	 * lets it be restored without another lookup.
	 */
	private String oldOprStateId;
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}
	public void setMntStateId(String mntStateId) {
		this.mntStateId = mntStateId;
	}
	public void setOldOprStateId(String oldOprStateId) {
		this.oldOprStateId = oldOprStateId;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getAccessType() {
		return accessType;
	}
	public String getLinkId() {
		return linkId;
	}
	public String getOprStateId() {
		return oprStateId;
	}
	public String getMntStateId() {
		return mntStateId;
	}
	public String getOldOprStateId() {
		return oldOprStateId;
	}
	
}
