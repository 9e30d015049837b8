/*
 * Describes one change to an assignment as current and old pairs of access id, link id and state,
 * plus an action type, staff id, an oldMntStateId and an archiveLinkId. All ten fields are strings
 * that start null, and the setters and getters only store and return them, so which pairs get
 * filled is up to the caller.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * Has no ReturnInfoVO field and does not extend VOBase.
 */
public class VOCutAssignToHis {

	/**
	 * accessId and oldAccessId are set independently; nothing copies one into the other when only
	 * one is given.
	 */
	private String accessId;
	private String oldAccessId;
	private String newLinkId;
	private String oldLinkId;
	private String newState;
	private String oldState;
	private String actType;
	private String staffId;
	private String oldMntStateId;
	/**
	 * A third link id, separate from newLinkId and oldLinkId.
	 */
	private String archiveLinkId;

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}
	public void setNewLinkId(String newLinkId) {
		this.newLinkId = newLinkId;
	}
	public void setOldLinkId(String oldLinkId) {
		this.oldLinkId = oldLinkId;
	}
	public void setNewState(String newState) {
		this.newState = newState;
	}
	public void setActType(String actType) {
		this.actType = actType;
	}
	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}
	public void setOldState(String oldState) {
		this.oldState = oldState;
	}
	public void setOldMntStateId(String oldMntStateId) {
		this.oldMntStateId = oldMntStateId;
	}
	public void setArchiveLinkId(String archiveLinkId) {
		this.archiveLinkId = archiveLinkId;
	}
	public void setOldAccessId(String oldAccessId) {
		this.oldAccessId = oldAccessId;
	}
	public String getAccessId() {
		return accessId;
	}
	public String getNewLinkId() {
		return newLinkId;
	}
	public String getOldLinkId() {
		return oldLinkId;
	}
	public String getNewState() {
		return newState;
	}
	public String getActType() {
		return actType;
	}
	public String getStaffId() {
		return staffId;
	}
	public String getOldState() {
		return oldState;
	}
	public String getOldMntStateId() {
		return oldMntStateId;
	}
	public String getArchiveLinkId() {
		return archiveLinkId;
	}
	public String getOldAccessId() {
		return oldAccessId;
	}
	

	

}
