/*
 * Bundles one switch-port query result: return info, a total record count and an array of port
 * entries.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqrySwtPort {
	//返回
	private ReturnInfoVO rtnVO;
	
	/**
	 * Stands on its own beside the array and stays 0 until set; nothing here keeps it equal to the
	 * array length.
	 */
	private int totalRecord;
	
	private VOportSwtMess[] voPortSwtMess;  
	
	public void setRtnVO(ReturnInfoVO rtnVO){
		this.rtnVO=rtnVO;
	}
	
	public ReturnInfoVO getRtnVO(){
		return this.rtnVO;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	public VOportSwtMess[] getVoPortSwtMess() {
		return voPortSwtMess;
	}
	public void setVoPortSwtMess(VOportSwtMess[] voPortSwtMess) {
		this.voPortSwtMess = voPortSwtMess;
	}

}
