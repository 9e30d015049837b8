/*
 * Pairs an array of VOportSwtMess items with a totalRecord count and a ReturnInfoVO; the count
 * starts at 0, the other two at null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqrySwtPort {
    private ReturnInfoVO rtnVO;
    private int totalRecord;
    private VOportSwtMess[] voPortSwtMess;
    
    
    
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
    public VOportSwtMess[] getVoPortSwtMess() {
        return voPortSwtMess;
    }
    /**
     * The array is kept by reference, not copied, and its length is not checked against
     * totalRecord.
     */
    public void setVoPortSwtMess(VOportSwtMess[] voPortSwtMess) {
        this.voPortSwtMess = voPortSwtMess;
    }
}
