/*
 * Pairs a reason id and description with a ReturnInfoVO; all three start null, and nothing keeps
 * the id and description in step.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOExceptionReason {

	private ReturnInfoVO rtnVO;
	private String reasonId;
	private String reasonDesc;

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public void setReasonId(String reasonId) {
		this.reasonId = reasonId;
	}
	public void setReasonDesc(String reasonDesc) {
		this.reasonDesc = reasonDesc;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public String getReasonId() {
		return reasonId;
	}
	public String getReasonDesc() {
		return reasonDesc;
	}
	

}
