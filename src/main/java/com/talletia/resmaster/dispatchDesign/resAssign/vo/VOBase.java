/*
 * Base holding one ReturnInfoVO, null until setRtnVO is called; VOEquipInfo overrides both
 * accessors.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOBase {

	private ReturnInfoVO rtnVO;



	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}



}
