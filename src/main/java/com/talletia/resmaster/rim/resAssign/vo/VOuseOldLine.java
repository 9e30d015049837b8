/*
 * Carries only a return-info object, stored by one setter and returned unchanged by one getter.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOuseOldLine {
	private ReturnInfoVO rtnVO; //返回VO
	
	public void setRtnVO(ReturnInfoVO rtnVO){
		this.rtnVO=rtnVO;
	}
	
	public ReturnInfoVO getRtnVO(){
		return this.rtnVO;
	}
}
