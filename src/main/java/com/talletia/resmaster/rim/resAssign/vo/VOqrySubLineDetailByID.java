/*
 * Carries only a return-info object, stored and read back through one setter and getter.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqrySubLineDetailByID {
	private ReturnInfoVO rtnVO; 		
	//查询返回信息
	public void setRtnVO(ReturnInfoVO rtnVO){
		this.rtnVO=rtnVO;
	}
	
	public ReturnInfoVO getRtnVO(){
		return this.rtnVO;
	}
}
