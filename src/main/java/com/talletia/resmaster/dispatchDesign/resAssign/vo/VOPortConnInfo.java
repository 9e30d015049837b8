/*
 * Wraps a list of VOPortMess entries with a total count and a ReturnInfoVO.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOPortConnInfo {

	private ReturnInfoVO rtnVO;
	/**
	 * Set on its own and defaults to 0; it is not computed from voPortMess, so it can differ from
	 * that array's length.
	 */
	private int totalRecord;
	private VOPortMess[] voPortMess;
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	public void setVoPortMess(VOPortMess[] voPortMess) {
		this.voPortMess = voPortMess;
	}
	public ReturnInfoVO getRtnVO() {
		return this.rtnVO;
	}
	public int getTotalRecord() {
		return this.totalRecord;
	}
	public VOPortMess[] getVoPortMess() {
		return this.voPortMess;
	}
}
