/*
 * Carries a link ID with a return-info object; each accessor stores or returns its field
 * unchanged, and both are null until set.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOChgLineRoute {
    private String linkId;
    private ReturnInfoVO rtnVO; 
    
    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }


    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }


    public String getLinkId() {
        return linkId;
    }


    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }
}
