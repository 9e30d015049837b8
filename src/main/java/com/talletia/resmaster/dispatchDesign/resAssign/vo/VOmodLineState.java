/*
 * Wraps only a ReturnInfoVO result, which setRtnVO stores, getRtnVO returns, and which stays null
 * until set.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOmodLineState {
	private ReturnInfoVO rtnVO;

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
}
