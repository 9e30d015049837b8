/*
 * Wraps an array of VOservNbrMess records with a totalRecord count and a ReturnInfoVO; the count
 * starts at 0 and the array at null until set.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryServNbr
{
	private ReturnInfoVO rtnVO ;
	private int totalRecord;

	private VOservNbrMess[] voServNbrMess;
	   
	
	
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	
	public VOqryServNbr()
	{
		super();
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	/**
	 * Nothing ties totalRecord to the array's length; callers set each one separately.
	 */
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
