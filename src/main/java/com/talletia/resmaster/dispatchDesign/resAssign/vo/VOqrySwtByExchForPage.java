/*
 * Bundles an array of VOqrySwtByExch rows with a totalRecord count and a ReturnInfoVO; each row
 * also holds its own ReturnInfoVO, separate from this one.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqrySwtByExchForPage
{
	private ReturnInfoVO rtnVO ; 
	private int totalRecord;
	private VOqrySwtByExch[] voQrySwtByExch;
	
	public VOqrySwtByExchForPage()
	{
		super();

		try {
			jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	/**
	 * totalRecord defaults to 0 and is never derived from the array, so it may differ from
	 * voQrySwtByExch.length.
	 */
	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}
	
	public void setVoQrySwtByExch(VOqrySwtByExch[] voQrySwtByExch) {
		this.voQrySwtByExch = voQrySwtByExch;
	}
	
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public int getTotalRecord() {
		return totalRecord;
	}
	
	public VOqrySwtByExch[] getVoQrySwtByExch() {
		return voQrySwtByExch;
	}
	
	private void jbInit() throws Exception {
		
	}
	


}
