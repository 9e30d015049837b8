package com.talletia.resmaster.rim.resAssign.vo;

/**
 * Carries one address segment id and its standName, with the outcome in rtnVO. Both strings are
 * null until set, and no checks are made.
 */
public class VOqryAddrSegm {

    private ReturnInfoVO                    rtnVO;                  //返回信息包装类
    private String                segmID;
    private String                standName;

    /**
     * @return Returns the rtnVO.
     */
    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    /**
     * @return Returns the segmID.
     */
    public String getSegmID() {
        return segmID;
    }

    /**
     * @param segmID The segmID to set.
     */
    public void setSegmID(String segmID) {
        this.segmID = segmID;
    }

    /**
     * @return Returns the standName.
     */
    public String getStandName() {
        return standName;
    }

    /**
     * @param standName The standName to set.
     */
    public void setStandName(String standName) {
        this.standName = standName;
    }

}
