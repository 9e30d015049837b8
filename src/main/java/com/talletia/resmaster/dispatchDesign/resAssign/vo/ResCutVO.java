/*
 * Extends WorkOrderVO with the fields used for a resource cutover: a return-info object, staff ID,
 * step number, project identity, migration type, batch, reason and comments. Each added field has
 * a plain getter and setter, and nothing checks the values or how they relate to each other.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * <p>
 * 文件实现功能描述：应用通能资源割接
 * </p>
 */
public class ResCutVO extends WorkOrderVO {

	/**
	 * Stays null until setRtnVO is called; the object is kept by reference.
	 */
	private ReturnInfoVO rtnVO;

	private String staffId;

	/**
	 * The only primitive field, so it cannot be null and reads as 0 until setStep is called.
	 */
	private int step;

	/**
	 * Project ID, alias, number and name are set one by one, and nothing checks that they describe
	 * the same project.
	 */
	private String projId;

	private String projAlias;

	private String projNo;

	private String projName;

	private String migrateTypeId;

	private String reason;

	private String remark;

	/**
	 * The batch ID and batchName are stored separately, and nothing keeps them in step.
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
	 * Accepts any int, including negative values, and does no range check.
	 */
	public void setStep(int step) {
		this.step = step;
	}

}
