package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryADSLPort {

    private ReturnInfoVO   rtnVO;
    /**
     * Set separately from the array, and nothing here ties it to voPortADSLMess.length. Use the
     * array length for the rows actually held.
     */
    private int                     totalRecord;
    /**
     * The array is stored and returned as the same reference, so changes made through either side
     * are shared. It stays null until set.
     */
    private VOportADSLMess[]        voPortADSLMess;

    /**
     * @param rtnVO
     *            the rtnVO to set
     */
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    /**
     * @return the rtnVO
     */
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    /**
     * @return the totalRecord
     */
    public int getTotalRecord() {
        return totalRecord;
    }

    /**
     * @param totalRecord
     *            the totalRecord to set
     */
    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * @return the voPortADSLMess
     */
    public VOportADSLMess[] getVoPortADSLMess() {
        return voPortADSLMess;
    }

    /**
     * @param voPortADSLMess
     *            the voPortADSLMess to set
     */
    public void setVoPortADSLMess(VOportADSLMess[] voPortADSLMess) {
        this.voPortADSLMess = voPortADSLMess;
    }

}
