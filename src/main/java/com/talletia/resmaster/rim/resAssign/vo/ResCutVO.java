/*
 * Extends WorkOrderVO with fields for a resource cut or migration: a return info object, staff id,
 * a step counter, project id, alias, number and name, migration type, batch id and name, reason,
 * remark and comments. Everything it inherits comes from WorkOrderVO. Each getter returns exactly
 * what the matching setter stored, with no checks or conversion. step is the only primitive field,
 * so it reads as 0 before it is set, while every other field reads as null.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ResCutVO extends WorkOrderVO {
	/**
	 * Null until setRtnVO is called; the stored reference is shared with the caller.
	 */
	private ReturnInfoVO rtnVO;
	private String staffId;
	/**
	 * An int, so "not set" and step 0 look the same to callers.
	 */
	private int step;
	private String projId;
	private String projAlias;
	private String projNo;
	private String projName;
	private String migrateTypeId;
	private String reason;
	private String remark;
	/**
	 * Kept apart from batchName below; nothing here checks that the id and name refer to the same
	 * batch.
	 */
	private String migrateProjBatchId;
	private String batchName;
	private String migrateComments;
	
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getMigrateComments() {
		return migrateComments;
	}
	public void setMigrateComments(String migrateComments) {
		this.migrateComments = migrateComments;
	}
	public String getMigrateProjBatchId() {
		return migrateProjBatchId;
	}
	public void setMigrateProjBatchId(String migrateProjBatchId) {
		this.migrateProjBatchId = migrateProjBatchId;
	}
	public String getMigrateTypeId() {
		return migrateTypeId;
	}
	public void setMigrateTypeId(String migrateTypeId) {
		this.migrateTypeId = migrateTypeId;
	}
	public String getProjId() {
		return projId;
	}
	public void setProjId(String projId) {
		this.projId = projId;
	}
	public String getProjAlias() {
		return projAlias;
	}
	public void setProjAlias(String projAlias) {
		this.projAlias = projAlias;
	}
	public String getProjName() {
		return projName;
	}
	public void setProjName(String projName) {
		this.projName = projName;
	}
	public String getProjNo() {
		return projNo;
	}
	public void setProjNo(String projNo) {
		this.projNo = projNo;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getStaffId() {
		return staffId;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public int getStep() {
		return step;
	}
	/**
	 * Takes any int, negative ones included; there is no range check.
	 */
	public void setStep(int step) {
		this.step = step;
	}
}
