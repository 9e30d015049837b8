/*
 * Wraps a page of VOqrySwtByExch rows together with a total record count and a return-info object.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqrySwtByExchForPage {
	//返回
	private ReturnInfoVO rtnVO;  
	
	//总纪录数
	private int totalRecord;
	
	//交换机 
	private VOqrySwtByExch[] voQrySwtByExch;  
	
	/**
	 * Runs the empty jbInit inside a try block that prints and swallows any exception, so the
	 * array starts null and the count 0.
	 */
	public VOqrySwtByExchForPage() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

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
	
	/**
	 * Empty; only the constructor calls it.
	 */
	private void jbInit() throws Exception {
		
	}
}
