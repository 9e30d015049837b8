/*
 * Carries one dispatch request: busiId, workOrderId and oldBusiId, rackNum and positionNum,
 * custResId, arrays of IDCOperationCustVO and IDCUserEqpVO records, and text for eqpSequence,
 * actionId, error, dispatchNote, staffId and ipNum. Every member is a private field whose getter
 * returns it and whose setter assigns it directly, with no checks, so each field is null until set
 * and any string, null or empty is accepted.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

public class IDCDispatchVO {
	
	private String busiId;
	private String workOrderId;
	private String oldBusiId;
	
	/**
	 * rackNum, positionNum and ipNum are Strings, so any numeric use needs parsing by the caller;
	 * a value such as "04" stays "04" and is not equal under equals to "4".
	 */
	private String rackNum;
	private String positionNum;
	private String custResId;
	/**
	 * Both arrays are stored by reference, so entries a caller writes into the array after calling
	 * the setter are still visible through the getter.
	 */
	private IDCOperationCustVO arrOperationVO [];
	private IDCUserEqpVO arrIDCUserEqpVO[];
	private String eqpSequence;
	private String actionId;
	private String error;
	private String dispatchNote;
	private String staffId;
	private String ipNum;
	public String getBusiId() {
		return busiId;
	}
	public void setBusiId(String busiId) {
		this.busiId = busiId;
	}
	public String getWorkOrderId() {
		return workOrderId;
	}
	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}
	public String getOldBusiId() {
		return oldBusiId;
	}
	public void setOldBusiId(String oldBusiId) {
		this.oldBusiId = oldBusiId;
	}
	public String getRackNum() {
		return rackNum;
	}
	public void setRackNum(String rackNum) {
		this.rackNum = rackNum;
	}
	public String getPositionNum() {
		return positionNum;
	}
	public void setPositionNum(String positionNum) {
		this.positionNum = positionNum;
	}
	public String getCustResId() {
		return custResId;
	}
	public void setCustResId(String custResId) {
		this.custResId = custResId;
	}
	public IDCOperationCustVO[] getArrOperationVO() {
		return arrOperationVO;
	}
	public void setArrOperationVO(IDCOperationCustVO[] arrOperationVO) {
		this.arrOperationVO = arrOperationVO;
	}
	
	public IDCUserEqpVO[] getArrIDCUserEqpVO() {
		return arrIDCUserEqpVO;
	}
	public void setArrIDCUserEqpVO(IDCUserEqpVO[] arrIDCUserEqpVO) {
		this.arrIDCUserEqpVO = arrIDCUserEqpVO;
	}
	public String getEqpSequence() {
		return eqpSequence;
	}
	public void setEqpSequence(String eqpSequence) {
		this.eqpSequence = eqpSequence;
	}
	public String getActionId() {
		return actionId;
	}
	public void setActionId(String actionId) {
		this.actionId = actionId;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getDispatchNote() {
		return dispatchNote;
	}
	public String getStaffId() {
		return staffId;
	}
	public String getIpNum() {
		return ipNum;
	}
	public void setDispatchNote(String dispatchNote) {
		this.dispatchNote = dispatchNote;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public void setIpNum(String ipNum) {
		this.ipNum = ipNum;
	}

	
}
