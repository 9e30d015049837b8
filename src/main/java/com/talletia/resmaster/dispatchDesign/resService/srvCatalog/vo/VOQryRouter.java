package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

/**
 * 
 * 查询路由条件VO
 * 
 */
public class VOQryRouter {
	
	/**
	 * 动作编码列表
	 */
	private String[] orderCodes;
	
	/**
	 * 业务编码
	 */
	private String srvId;

	/**
	 *  业务顺序
	 */
	private String orderSeq;

	/**
	 *  业务层次
	 */
	private String orderLayer;

	/**
	 * 设置动作编码列表
	 * @param orderCodes
	 */
	public void setOrderCodes(String[] orderCodes) {
		// The array is kept by reference, not copied, so edits the caller makes to it afterwards
		// change what getOrderCodes returns; null is accepted.
		this.orderCodes = orderCodes;
	}

	/**
	 * 设置业务编码
	 * @param srvId
	 */
	public void setSrvId(String srvId) {
		this.srvId = srvId;
	}
	
	/**
	 * 设置业务顺序
	 * @param orderSeq
	 */
	public void setOrderSeq(String orderSeq) {
		// Held as text, so no numeric or range check applies here.
		this.orderSeq = orderSeq;
	}
	
	/**
	 * 设置业务层次
	 * @param orderLayer
	 */
	public void setOrderLayer(String orderLayer) {
		this.orderLayer = orderLayer;
	}

	
	/**
	 * 获取动作编码列表
	 * @return
	 */
	public String[] getOrderCodes() {
		return orderCodes;
	}

	/**
	 * 获取业务编码
	 * @return
	 */
	public String getSrvId() {
		return srvId;
	}
	
	/**
	 * 获取业务顺序
	 * @return
	 */
	public String getOrderSeq() {
		return orderSeq;
	}

	/**
	 * 获取业务层次
	 * @return
	 */
	public String getOrderLayer() {
		return orderLayer;
	}

	
}
