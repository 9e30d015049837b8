/*
 * Holds a ReturnInfoVO, a total record count and an array of VOportLanMess entries.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryLanPort
{
    private ReturnInfoVO rtnVO;
    
    /**
     * An int that reads 0 until set; it is set apart from voPortLanMess, so nothing here keeps it
     * equal to that array's length.
     */
    private int totalRecord;
    
    private VOportLanMess[] voPortLanMess;

    public void setRtnVO(ReturnInfoVO rtnVO)
    {
        this.rtnVO = rtnVO;
    }

    public ReturnInfoVO getRtnVO()
    {
        return this.rtnVO;
    }

    public int getTotalRecord()
    {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord)
    {
        this.totalRecord = totalRecord;
    }

    public VOportLanMess[] getVoPortLanMess()
    {
        return voPortLanMess;
    }

    public void setVoPortLanMess(VOportLanMess[] voPortLanMess)
    {
        this.voPortLanMess = voPortLanMess;
    }

}
