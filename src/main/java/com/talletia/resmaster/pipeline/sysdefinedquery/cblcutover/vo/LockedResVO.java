/*
 * Carries one locked-resource row: identifiers and display text for the holding project and batch,
 * the resource itself and its station direction. It is a plain bean with no logic, and every field
 * starts null except the numeric type.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.cblcutover.vo;

/**
 * A resource locked (pre-occupied) by a cut-over project batch, as listed by QueryLockedRes.
 */
public class LockedResVO {
	private String projId;//工程ID
	private String projNo;//工程编号
	private String projName;//工程名称
	private String batchId;//批次ID
	private String batchName;//批次名称
	/**
	 * Resource type kept as an int, unlike the string ids; it reads 0 when never set.
	 */
	private int resTypeId;//资源类型
	private String resId;//资源ID
	/**
	 * Readable counterpart of resTypeId; the bean does nothing to keep the two in step, so each
	 * must be set on its own.
	 */
	private String resTypeDesc;//资源类型描述
	private String resNo;//资源编号
	private String stationDirId;//局向ID
	private String stationDirNo;//局向编号

	public String getProjId() {
		return projId;
	}
	public void setProjId(String projId) {
		this.projId = projId;
	}
	public String getProjNo() {
		return projNo;
	}
	public void setProjNo(String projNo) {
		this.projNo = projNo;
	}
	public String getProjName() {
		return projName;
	}
	public void setProjName(String projName) {
		this.projName = projName;
	}
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public int getResTypeId() {
		return resTypeId;
	}
	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public String getResTypeDesc() {
		return resTypeDesc;
	}
	public void setResTypeDesc(String resTypeDesc) {
		this.resTypeDesc = resTypeDesc;
	}
	public String getResNo() {
		return resNo;
	}
	public void setResNo(String resNo) {
		this.resNo = resNo;
	}
	public String getStationDirId() {
		return stationDirId;
	}
	public void setStationDirId(String stationDirId) {
		this.stationDirId = stationDirId;
	}
	public String getStationDirNo() {
		return stationDirNo;
	}
	public void setStationDirNo(String stationDirNo) {
		this.stationDirNo = stationDirNo;
	}
}
