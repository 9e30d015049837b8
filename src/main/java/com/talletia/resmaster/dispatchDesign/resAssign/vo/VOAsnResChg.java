/*
 * Tracks one resource change for a work order: the access service it concerns, the action to
 * perform, how far processing has gone, the removal result and an archived access id. Every field
 * is a String that starts null and is stored unchanged, so callers must keep each value within the
 * codes described on its field.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOAsnResChg {

	/**
	 * Dispatch工单id
	 */
	private String orderId;
	/**
	 * 资源查询返回数据存储id
	 */
	private String relaId;
	/**
	 * 0－割接 1－障碍改线 2－障碍改端口 3－装机更线 4－装机更端口 5－已拆机释放 6－已拆机释放 7－已拆机释放 8－未拆机释放
	 */
	private String actType;
	/**
	 * 需要变更的接入业务id
	 */
	private String accessId;
	/**
	 * 0-未开始、1-正在处理、2-处理完成
	 */
	private String flowState;
	/**
	 * P_SUCCESS-成功 P_ERROR-失败 P_NOBANGDING-无绑定
	 */
	private String deleteState;
	/**
	 * 修改人
	 */
	private String modifyOp;
	/**
	 * 待处理-未处理、已匹配、已执行、已上地向完成
	 */
	private String confirmOp;

	/**
	 * Disptach传入的原包ID
	 */
	private String arcAccessId;
	/**
	 * 归档提交时未处理完成，但是可用的AccessId，表明已经更新完成，并且更新成功
	 */
	private String rcoSubId;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setRelaId(String relaId) {
		this.relaId = relaId;
	}

	/**
	 * Action codes are plain Strings; the setter neither trims them nor checks them against the
	 * list above.
	 */
	public void setActType(String actType) {
		this.actType = actType;
	}

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	/**
	 * The described flow codes equal StateCotrol FLOW_STATE_UNSTARTUP, FLOW_STATE_STARTUP and
	 * FLOW_STATE_FINISH, but the setter accepts any String.
	 */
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
		return this.orderId;
	}

	public String getRelaId() {
		return this.relaId;
	}

	public String getActType() {
		return this.actType;
	}

	public String getAccessId() {
		return this.accessId;
	}

	public String getFlowState() {
		return this.flowState;
	}

	public String getDeleteState() {
		return this.deleteState;
	}

	public String getModifyOp() {
		return this.modifyOp;
	}

	public String getConfirmOp() {
		return this.confirmOp;
	}

	public String getArcAccessId() {
		return this.arcAccessId;
	}

	public String getRcoSubId() {
		return this.rcoSubId;
	}
}
