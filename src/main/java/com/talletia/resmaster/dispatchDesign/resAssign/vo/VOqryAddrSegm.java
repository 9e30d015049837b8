/*
 * Holds one address segment query result: the segment ID, its standard name and a ReturnInfoVO,
 * each null until set and stored without checks.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOqryAddrSegm {

    // 返回结果封装
    private ReturnInfoVO rtnVO;
    
    // 地址段ID
    private String segmID;
    
    // 标准地址段
    private String standName;

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public String getSegmID() {
        return segmID;
    }

    /**
     * segmID and standName are set independently, so nothing keeps a name matched to its ID.
     */
    public void setSegmID(String segmID) {
        this.segmID = segmID;
    }

    public String getStandName() {
        return standName;
    }

    public void setStandName(String standName) {
        this.standName = standName;
    }
}
