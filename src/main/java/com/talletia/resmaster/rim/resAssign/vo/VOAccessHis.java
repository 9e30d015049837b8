/*
 * Holder for one access history entry: the access and link ids, a sequence, the action type, the
 * old and new state pair, and who changed it and when. A ReturnInfoVO can be attached to carry the
 * outcome of building or saving the entry.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOAccessHis {
	private String accessId;
	/**
	 * Sequence kept as a string, so sorting it as text puts "10" before "9".
	 */
	private String seq;
	private String linkId;
	private String accessType;
	private String actType;
	private String newState;
	/**
	 * Paired with newState so a single entry records the change from one state to the other.
	 */
	private String oldState;
	private String modifyOp;
	/**
	 * Date kept as a string with no parsing or format check.
	 */
	private String modifyDate;
	/**
	 * Not one of the record's data columns; stays null until setRtnVO runs.
	 */
	private ReturnInfoVO rtnVO;

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public void setAccessType(String accessType) {
		this.accessType = accessType;
	}
	public void setActType(String actType) {
		this.actType = actType;
	}
	public void setNewState(String newState) {
		this.newState = newState;
	}
	public void setOldState(String oldState) {
		this.oldState = oldState;
	}
	public void setModifyOp(String modifyOp) {
		this.modifyOp = modifyOp;
	}
	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}
	public String getAccessId() {
		return accessId;
	}
	public String getSeq() {
		return seq;
	}
	public String getLinkId() {
		return linkId;
	}
	public String getAccessType() {
		return accessType;
	}
	public String getActType() {
		return actType;
	}
	public String getNewState() {
		return newState;
	}
	public String getOldState() {
		return oldState;
	}
	public String getModifyOp() {
		return modifyOp;
	}
	public String getModifyDate() {
		return modifyDate;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
}
