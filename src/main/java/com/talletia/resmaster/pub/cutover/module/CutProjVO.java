/*
 * Holds a cutover project's header fields and, optionally, its batches. beginDate and endDate are
 * plain Strings, so any date format is left to whoever fills them. CutOverDao returns this object
 * from getProjInfoByProjId and getProjInfoByDetailId.
 */
package com.talletia.resmaster.pub.cutover.module;

public class CutProjVO {
	private String projId;
	private String projNo;
	private String projName;
	private String beginDate;
	private String endDate;
	private String dueMan;
	private String linkTele;
	private String reason;
	private String attach;
	/**
	 * oprStateId is 0 until it is set. It uses the same int form as BuizConst's OPR_ codes.
	 */
	private int oprStateId;
	private String notes;
	/**
	 * batchs stays null unless it is set, so check it before iterating. getBatchs returns the
	 * stored array itself, so changing its elements changes this project.
	 */
	private CutProjBatchVO[] batchs;								
	public CutProjBatchVO[] getBatchs() {
		return batchs;
	}
	public void setBatchs(CutProjBatchVO[] batchs) {
		this.batchs = batchs;
	}
	public String getAttach() {
		return attach;
	}
	public void setAttach(String attach) {
		this.attach = attach;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getDueMan() {
		return dueMan;
	}
	public void setDueMan(String dueMan) {
		this.dueMan = dueMan;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getLinkTele() {
		return linkTele;
	}
	public void setLinkTele(String linkTele) {
		this.linkTele = linkTele;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public int getOprStateId() {
		return oprStateId;
	}
	public void setOprStateId(int oprStateId) {
		this.oprStateId = oprStateId;
	}
	public String getProjId() {
		return projId;
	}
	public void setProjId(String projId) {
		this.projId = projId;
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
}
