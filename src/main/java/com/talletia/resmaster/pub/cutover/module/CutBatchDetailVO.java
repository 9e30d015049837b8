/*
 * Carries one cutover detail row between CutOverDao and its callers. The row holds the detail's
 * own id, the batchId of its batch, a serial number, the cutover type as an int code plus a text
 * description, a state string, a description and an operation-state int. The DAO returns these
 * from getDetailsByBatchId and getDetailByDetailId and accepts them in addProjBatchDetail and
 * editDetailByDetailId.
 */
package com.talletia.resmaster.pub.cutover.module;


public class CutBatchDetailVO {
	private String detailId;
	private String batchId;
	private int    serial;
	private int    cutOverType;
	private String cutOverTypeDesc;
	private String state;
	private String desc;
	private int oprStateId;
	
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public int getCutOverType() {
		return cutOverType;
	}
	public void setCutOverType(int cutOverType) {
		this.cutOverType = cutOverType;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public int getOprStateId() {
		return oprStateId;
	}
	public void setOprStateId(int oprStateId) {
		this.oprStateId = oprStateId;
	}
	public int getSerial() {
		return serial;
	}
	public void setSerial(int serial) {
		this.serial = serial;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getCutOverTypeDesc() {
		return cutOverTypeDesc;
	}
	public void setCutOverTypeDesc(String cutOverTypeDesc) {
		this.cutOverTypeDesc = cutOverTypeDesc;
	}

}
