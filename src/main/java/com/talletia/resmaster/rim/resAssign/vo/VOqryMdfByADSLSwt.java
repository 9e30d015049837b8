/*
 * Holds mdfID, mdfNo, resType and resTypeID Strings plus a ReturnInfoVO, each with a getter and a
 * setter that pass the value through unchanged.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryMdfByADSLSwt {

    private String mdfID;
    
    private String mdfNo;
    
    /**
     * resType and resTypeID are set separately, so nothing here keeps the text consistent with its
     * ID.
     */
    private String resType;
    
    private String resTypeID;
    
    private ReturnInfoVO rtnVO;

    public void setMdfID(String mdfID) {
        this.mdfID = mdfID;
    }

    public String getMdfNo() {
        return mdfNo;
    }

    public String getMdfID() {
        return mdfID;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getResType() {
        return resType;
    }

    public String getResTypeID() {
        return resTypeID;
    }

    public void setMdfNo(String mdfNo) {
        this.mdfNo = mdfNo;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setResTypeID(String resTypeID) {
        this.resTypeID = resTypeID;
    }

}
