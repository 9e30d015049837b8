/*
 * Wraps an ADSL port query result: a total record count, an array of VOportADSLMess entries and a
 * ReturnInfoVO.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryADSLPort {

    // 返回结果封装
    private ReturnInfoVO rtnVO;

    // 总记录数
    private int totalRecord;

    // 局向，配线架，端子结构体
    private VOportADSLMess[] voPortADSLMess;

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    /**
     * totalRecord is set separately and is not checked against the array length, so the two can
     * differ; it is 0 before any call.
     */
    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public VOportADSLMess[] getVoPortADSLMess() {
        return voPortADSLMess;
    }

    public void setVoPortADSLMess(VOportADSLMess[] voPortADSLMess) {
        this.voPortADSLMess = voPortADSLMess;
    }
}
