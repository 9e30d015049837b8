/*
 * Holds one matched record's id, number, resource type and resource type id as strings together
 * with a ReturnInfoVO, each stored and returned unchanged.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/*
 * ADSL终端查找MDF设备的情况 Vo
 */
public class VOqryMdfByADSLSwt
{
    private String mdfID;
    private String mdfNo;
    /**
     * resType and resTypeID are set independently, so the type label is not looked up from the id
     * and the two can disagree if only one is set.
     */
    private String resType;
    private String resTypeID;

    private ReturnInfoVO rtnVO;

    public void setMdfID(String mdfID)
    {
        this.mdfID = mdfID;
    }

    public String getMdfNo()
    {
        return mdfNo;
    }

    public String getMdfID()
    {
        return mdfID;
    }

    public ReturnInfoVO getRtnVO()
    {
        return rtnVO;
    }

    public String getResType()
    {
        return resType;
    }

    public String getResTypeID()
    {
        return resTypeID;
    }

    public void setMdfNo(String mdfNo)
    {
        this.mdfNo = mdfNo;
    }

    public void setRtnVO(ReturnInfoVO rtnVO)
    {
        this.rtnVO = rtnVO;
    }

    public void setResType(String resType)
    {
        this.resType = resType;
    }

    public void setResTypeID(String resTypeID)
    {
        this.resTypeID = resTypeID;
    }
}
