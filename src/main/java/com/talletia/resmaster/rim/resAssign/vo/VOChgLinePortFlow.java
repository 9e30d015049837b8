/*
 * Pairs a process instance ID with a return-info object; both fields start as null and the
 * accessors store and return them unchanged.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOChgLinePortFlow {
    /**
     * 流程实例id
     */
	private String orderId;
	
	private ReturnInfoVO rtnVO;
	
	public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public String getOrderId() {
        return orderId;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }
}
