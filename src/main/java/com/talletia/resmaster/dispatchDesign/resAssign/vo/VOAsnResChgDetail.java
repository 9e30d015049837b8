/*
 * Holds one resource-change detail row for a work order. It pairs the current operation and
 * maintenance state with the operation state held before the change, and all six fields are
 * Strings that start null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 业务分配资源变更详情
 */
public class VOAsnResChgDetail {
	/**
	 * Dispatch工单id
	 */
	private String orderId;
	/**
	 * 资源类型
	 */
	private String accessType;
	/**
	 * 分配资源id
	 */
	private String linkId;
	/**
	 * 操作状态
	 */
	private String oprStateId;
	/**
	 * 管理状态
	 */
	private String mntStateId;
	/**
	 * 原操作状态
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

	/**
	 * Only this setter fills the field, and setOprStateId does not copy the previous value here.
	 * Callers must set both fields to keep the before-and-after pair.
	 */
	public void setOldOprStateId(String oldOprStateId) {
		this.oldOprStateId = oldOprStateId;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public String getAccessType() {
		return this.accessType;
	}

	public String getLinkId() {
		return this.linkId;
	}

	public String getOprStateId() {
		return this.oprStateId;
	}

	public String getMntStateId() {
		return this.mntStateId;
	}

	public String getOldOprStateId() {
		return this.oldOprStateId;
	}
}
