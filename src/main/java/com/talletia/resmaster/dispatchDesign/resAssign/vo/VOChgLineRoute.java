/*
 * Pairs one link id with a ReturnInfoVO; both start null and the accessors only store and return
 * them.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOChgLineRoute {
	private String linkId;//线路ID

	private ReturnInfoVO rtnVO;

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public String getLinkId() {
		return linkId;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

}
