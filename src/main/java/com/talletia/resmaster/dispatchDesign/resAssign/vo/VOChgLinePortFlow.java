/*
 * Pairs an order id with a ReturnInfoVO; both start null and the accessors only store and return
 * them.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOChgLinePortFlow {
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
