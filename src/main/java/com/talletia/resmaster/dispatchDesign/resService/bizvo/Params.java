/*
 * Pairs one SysParam with an array of BizParam entries, mirroring the Params element; the array
 * reference is stored and returned as given.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

public class Params {

	private SysParam sysParam;
	private BizParam[] bizParam;
	
	public void setSysParam(SysParam sysParam){
		this.sysParam = sysParam;
	}
	
	public void setBizParam(BizParam[] bizParam){
		this.bizParam = bizParam;
	}

	public SysParam getSysParam() {
		return sysParam;
	}
	   
	public BizParam[] getBizParam(){
		return this.bizParam;
	}
}
