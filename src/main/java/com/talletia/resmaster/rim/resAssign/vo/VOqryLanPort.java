/*
 * Holds a ReturnInfoVO, an int totalRecord and an array of VOportLanMess, each behind a getter and
 * a setter.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryLanPort {
	
	private ReturnInfoVO rtnVO;
    /**
     * Starts at 0 and is set on its own, so nothing ties it to the length of voPortLanMess.
     */
    private int totalRecord;

    private VOportLanMess[] voPortLanMess;
 	
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }
    
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	public VOportLanMess[] getVoPortLanMess() {
		return voPortLanMess;
	}

	public void setVoPortLanMess(VOportLanMess[] voPortLanMess) {
		this.voPortLanMess = voPortLanMess;
	}
}
