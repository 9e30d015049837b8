/*
 * Bundles a ReturnInfoVO, a record count and an array of VOPortMess entries. totalRecord is set
 * apart from the array, so it need not equal voPortMess.length.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * 功能：端口互联信息VO数据类
 */
public class VOPortConnInfo {

    private ReturnInfoVO rtnVO;
    private int totalRecord;
    private VOPortMess[] voPortMess;


    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * The array is stored as passed, so later changes made by the caller show through
     * getVoPortMess.
     */
    public void setVoPortMess(VOPortMess[] voPortMess) {
        this.voPortMess = voPortMess;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public VOPortMess[] getVoPortMess() {
        return voPortMess;
    }
}
