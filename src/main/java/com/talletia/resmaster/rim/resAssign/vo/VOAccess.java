/*
 * Getter/setter holder for one access record: access id, link id, access type, operating and
 * maintenance state ids, the modifying operator and a share marker. Every field is a String that
 * stays null until its setter runs.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOAccess {
	private String accessId;
	private String linkId;
	private String accessType;
	/**
	 * State ids are kept as strings, so they must be compared with equals against string codes.
	 */
	private String oprStateId;
	private String mntStateId;
	private String modifyOp;
	/**
	 * A text value, not a boolean, so callers must compare it against whatever codes they use.
	 */
	private String isShare;
	
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}
	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}
	public void setMntStateId(String mntStateId) {
		this.mntStateId = mntStateId;
	}
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public String getAccessId() {
		return accessId;
	}
	public String getLinkId() {
		return linkId;
	}
	public String getAccessType() {
		return accessType;
	}
	public String getOprStateId() {
		return oprStateId;
	}
	public String getMntStateId() {
		return mntStateId;
	}
	public String getModifyOp() {
		return modifyOp;
	}
	public String getIsShare() {
		return isShare;
	}
}
