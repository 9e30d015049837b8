/*
 * Bundles one service-number query result: a return-info object, a total record count and an array
 * of number entries, each stored by a setter and handed back as-is by its getter.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryServNbr {
	private ReturnInfoVO rtnVO;//返回
	
	/**
	 * Kept apart from the array, so it stays 0 until set and nothing here ties it to the array
	 * length.
	 */
	private int totalRecord;
	
	private VOservNbrMess[] voServNbrMess;
	
	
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
	public VOservNbrMess[] getVoServNbrMess() {
		return voServNbrMess;
	}
	public void setVoServNbrMess(VOservNbrMess[] voServNbrMess) {
		this.voServNbrMess = voServNbrMess;
	}

}
