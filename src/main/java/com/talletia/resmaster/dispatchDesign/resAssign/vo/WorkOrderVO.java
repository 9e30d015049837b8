/*
 * Holds one work order's data as mutable string properties, with plain getters and setters and no
 * validation or other logic. Every string field starts as the empty string, so a new object
 * returns "" rather than null from its string getters until a setter is given null. The one
 * non-string field, the ReturnInfoVO reference, starts as null. Several values come as a code plus
 * an alias, such as area code, direction, room and department, and each half is stored on its own.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * Unlike the iomvo classes, it does not implement java.io.Serializable, so plain Java
 * serialization of an instance fails with NotSerializableException.
 */
public class WorkOrderVO {

	 
	 /**
	  * There is no initializer, so this is null on a new instance; callers must set it, or check
	  * for null, before using what getRtnVO returns.
	  */
	 private ReturnInfoVO rtnVO;
	 /**
	  * The "" initializer on this and on each later string field is what makes its getter default
	  * to an empty string; dropping one makes that getter return null until set.
	  */
	 private String woId = "";
	 private String woType = "";
	 private String productName = "";
	 private String soNo = "";
	 private String woNo = "";
	 private String emergency = "";
	 private String woAlias = "";
	 /**
	  * reqTime, deleteTime and modifyTime are plain strings; no format is checked, so any text a
	  * caller sets is returned unchanged.
	  */
	 private String reqTime = "";
	 private String serviceNo = "";
	 private String areaCode = "";
	 private String areaCodeAlias = "";
	 private String staDirection = "";
	 private String direAlias = "";
	 private String room = "";
	 private String roomAlias = "";
	 private String dept = "";
	 private String deptAlias = "";
	 private String woState = "";
	 private String deleteState = "";
	 private String deleteTime = "";
	 private String modifyOp = "";
	 private String modifyTime = "";
	 private String soId = "";
	 private String soType = "";
	 private String serviceId = "";
	 /**
	  * oldServiceNo is separate from serviceNo; no setter copies one into the other, so a caller
	  * recording a number change must set both.
	  */
	 private String oldServiceNo = "";
	 private String notes = "";
	 /**
	  * staDirectionId has no link to staDirection or direAlias; setting one of these leaves the
	  * others as they were.
	  */
	 private String staDirectionId = "";
	 
	 
	/**
	 * Like every accessor here, it stores or returns the reference as given, with no trimming or
	 * null check, so passing null replaces the "" default.
	 */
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
