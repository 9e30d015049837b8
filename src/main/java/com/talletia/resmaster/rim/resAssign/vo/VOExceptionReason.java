/*
 * Pairs an exception reason's ID and description with a return-info object; all three fields start
 * as null and the accessors store and return them unchanged.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * <p>查询异常归结原因所需参数</p>
 */
public class VOExceptionReason {
    /**
     * 原因描述
     */
    private String reasonDesc;
    /**
     * 异常原因ID
     */
    private String reasonId;
    
    private ReturnInfoVO rtnVO;
    
    /**
     * No field depends on another, so setters may be called in any order.
     */
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }
}
