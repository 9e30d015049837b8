/*
 * Carries one assignment record between callers: a code with its ID, name and resource type, plus
 * accessId, direId, an operation state, a begin and end time, instId, assignId, the isSHLR flag
 * and a ReturnInfoVO. Each setter stores its argument as given and each getter returns it, with no
 * checks or trimming, so an unset string or rtnVO reads back as null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VONbrAssign {
	private ReturnInfoVO rtnVO;
	private String codeId;
	private String codeName;
	private String resTypeId;
	private String accessId;
	private String direId;
	/**
	 * Defaults to false until setIsSHLR runs; the getter for it is named isIsSHLR.
	 */
	private boolean isSHLR;
	private String oprStateId;
	/**
	 * beginTime and endTime stay plain strings; nothing here parses them or compares the two, so
	 * their format is whatever the caller passes in.
	 */
	private String beginTime;
	private String endTime;
	private String instId;
	private String assignId;

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}

	public void setIsSHLR(boolean isSHLR) {
		this.isSHLR = isSHLR;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeId() {
		return this.codeId;
	}

	public String getResTypeId() {
		return this.resTypeId;
	}

	public String getAccessId() {
		return this.accessId;
	}

	public boolean isIsSHLR() {
		return this.isSHLR;
	}

	public String getCodeName() {
		return this.codeName;
	}

	public String getOprStateId() {
		return this.oprStateId;
	}

	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}

	public ReturnInfoVO getRtnVO() {
		return this.rtnVO;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public String getDireId() {
		return this.direId;
	}

	public void setDireId(String direId) {
		this.direId = direId;
	}

	public String getBeginTime() {
		return this.beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return this.endTime;
	}

	public String getInstId() {
		return this.instId;
	}

	public String getAssignId() {
		return this.assignId;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	public void setAssignId(String assignId) {
		this.assignId = assignId;
	}
}
