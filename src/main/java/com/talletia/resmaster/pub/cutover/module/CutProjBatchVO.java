/*
 * Holds one batch row of a cut-over project together with its detail rows, as a plain bean without
 * checks. Dates and times are kept as strings in whatever format the caller sets, and the two int
 * fields default to 0 when unset.
 */
package com.talletia.resmaster.pub.cutover.module;

/**
 * 割接工程批次（RIM_MIGRATE_PROJ_BATCH 的一行）及其明细
 */
public class CutProjBatchVO {
	private String batchId;
	private String batchNo;
	private String batchName;
	private String projId;
	private String batchDesc;
	private String executeMan;
	private String executeTime;
	/**
	 * Numeric state of the batch; 0 when never set.
	 */
	private int oprStateId;
	private String createDate;
	/**
	 * Ordering number of the batch, 0 by default; nothing here keeps it unique.
	 */
	private int seq;
	/**
	 * Detail rows of this batch, null until set; the setter stores the given array and the getter
	 * returns that same array, so changes made through it show in the bean.
	 */
	private CutBatchDetailVO[] details;
	public String getBatchId() {
		return batchId;
	}
	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	public String getBatchName() {
		return batchName;
	}
	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}
	public String getProjId() {
		return projId;
	}
	public void setProjId(String projId) {
		this.projId = projId;
	}
	public String getBatchDesc() {
		return batchDesc;
	}
	public void setBatchDesc(String batchDesc) {
		this.batchDesc = batchDesc;
	}
	public String getExecuteMan() {
		return executeMan;
	}
	public void setExecuteMan(String executeMan) {
		this.executeMan = executeMan;
	}
	public String getExecuteTime() {
		return executeTime;
	}
	public void setExecuteTime(String executeTime) {
		this.executeTime = executeTime;
	}
	public int getOprStateId() {
		return oprStateId;
	}
	public void setOprStateId(int oprStateId) {
		this.oprStateId = oprStateId;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public int getSeq() {
		return seq;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public CutBatchDetailVO[] getDetails() {
		return details;
	}
	public void setDetails(CutBatchDetailVO[] details) {
		this.details = details;
	}
}
