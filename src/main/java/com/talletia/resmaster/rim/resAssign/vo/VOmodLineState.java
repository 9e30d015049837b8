/*
 * Wraps only the return info for a line state change. The value is stored and returned as given
 * and reads null until set.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 *功能子系统:资源配线
 *模块:资源建设 
 */
public class VOmodLineState{
	private ReturnInfoVO rtnVO;
	
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	
}
