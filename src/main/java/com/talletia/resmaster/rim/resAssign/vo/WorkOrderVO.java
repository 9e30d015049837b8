/*
 * Holds one work order's values as mutable strings, plus a reference to a ReturnInfoVO, and
 * exposes them only through plain getters and setters. No getter or setter validates its value or
 * reads another field. Every String field starts as the empty string, so a new instance returns ""
 * rather than null from each String getter until a setter stores something else. rtnVO has no
 * initializer and reads as null until setRtnVO is called. Callers may fill the fields in any
 * order, because no method depends on another field's value.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class WorkOrderVO {

	
	/**
	 * This is the only field that is not a String and the only one left null by default. getRtnVO
	 * returns the same object that was set, so a change made through either reference is seen
	 * through both.
	 */
	private ReturnInfoVO rtnVO;
	/**
	 * The empty-string default means callers that concatenate or compare these values do not meet
	 * null on an unset field. Passing null to a setter replaces the default with null.
	 */
	private String woId = "";
	private String woType = "";
	private String productName = "";
	private String soNo = "";
	private String woNo = "";
	private String emergency = "";
	private String woAlias = "";
	/**
	 * The time is kept as raw text; nothing here parses or checks its format, so any ordering or
	 * comparison is left to the caller.
	 */
	private String reqTime = "";
	private String serviceNo = "";

	/**
	 * Each code field is paired with an alias field (areaCode/areaCodeAlias,
	 * staDirection/direAlias, room/roomAlias, dept/deptAlias). The two are set independently, so
	 * updating one leaves its partner unchanged.
	 */
	private String areaCode = "";
	private String areaCodeAlias = "";
	private String staDirection = "";
	private String direAlias = "";
	private String room = "";
	private String roomAlias = "";
	private String dept = "";
	private String deptAlias = "";
	private String woState = "";

	/**
	 * The delete and modify values are stored as given. No setter stamps a time or links a state
	 * to its time, so a caller must set both when either changes.
	 */
	private String deleteState = "";
	private String deleteTime = "";
	private String modifyOp = "";
	private String modifyTime = "";
	
	/**
	 * 客户订单
	 */
	private String soId = ""; 
	
	/**
	 * 客户订单类型
	 */
	private String soType = "";

	/**
	 * 业务标识
	 */
	private String serviceId = "";
	
	/**
	 * This is stored apart from serviceNo. setServiceNo does not move the previous value here, so
	 * a caller must copy it across before overwriting.
	 */
	private String oldServiceNo = ""; // 原业务号码
	
	private String notes = "";//工单描述
	
	/**
	 * This is kept apart from staDirection. Neither setter touches the other field, so the two can
	 * disagree if only one is updated.
	 */
	private String staDirectionId = "";//机房区域Id
	
	
	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getAreaCodeAlias() {
		return areaCodeAlias;
	}

	public void setAreaCodeAlias(String areaCodeAlias) {
		this.areaCodeAlias = areaCodeAlias;
	}

	public String getDeleteState() {
		return deleteState;
	}

	public void setDeleteState(String deleteState) {
		this.deleteState = deleteState;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getDeptAlias() {
		return deptAlias;
	}

	public void setDeptAlias(String deptAlias) {
		this.deptAlias = deptAlias;
	}

	public String getDireAlias() {
		return direAlias;
	}

	public void setDireAlias(String direAlias) {
		this.direAlias = direAlias;
	}

	public String getEmergency() {
		return emergency;
	}

	public void setEmergency(String emergency) {
		this.emergency = emergency;
	}

	public String getModifyOp() {
		return modifyOp;
	}

	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getReqTime() {
		return reqTime;
	}

	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getRoomAlias() {
		return roomAlias;
	}

	public void setRoomAlias(String roomAlias) {
		this.roomAlias = roomAlias;
	}

	public String getServiceNo() {
		return serviceNo;
	}

	public void setServiceNo(String serviceNo) {
		this.serviceNo = serviceNo;
	}

	public String getSoNo() {
		return soNo;
	}

	public void setSoNo(String soNo) {
		this.soNo = soNo;
	}

	public String getStaDirection() {
		return staDirection;
	}

	public void setStaDirection(String staDirection) {
		this.staDirection = staDirection;
	}

	public String getWoAlias() {
		return woAlias;
	}

	public void setWoAlias(String woAlias) {
		this.woAlias = woAlias;
	}

	public String getWoId() {
		return woId;
	}

	public void setWoId(String woId) {
		this.woId = woId;
	}

	public String getWoNo() {
		return woNo;
	}

	public void setWoNo(String woNo) {
		this.woNo = woNo;
	}

	public String getWoState() {
		return woState;
	}

	public void setWoState(String woState) {
		this.woState = woState;
	}

	public String getWoType() {
		return woType;
	}

	public void setWoType(String woType) {
		this.woType = woType;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public String getSoId() {
		return soId;
	}

	public void setSoId(String soId) {
		this.soId = soId;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getSoType() {
		return soType;
	}

	public void setSoType(String soType) {
		this.soType = soType;
	}

	public String getOldServiceNo() {
		return oldServiceNo;
	}

	public void setOldServiceNo(String oldServiceNo) {
		this.oldServiceNo = oldServiceNo;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getStaDirectionId() {
		return staDirectionId;
	}

	public void setStaDirectionId(String staDirectionId) {
		this.staDirectionId = staDirectionId;
	}

}
