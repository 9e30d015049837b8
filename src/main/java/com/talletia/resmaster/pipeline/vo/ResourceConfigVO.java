/*
 * Bundles a product type, description, processing mark, order id and resource text for one
 * configuration entry, set and read through plain accessors with no checks.
 */
package com.talletia.resmaster.pipeline.vo;

public class ResourceConfigVO {

	/**
	 * The two int fields default to 0 rather than null, so an unset product type or process mark
	 * cannot be told apart from an explicit 0.
	 */
	private int productTypeId;
	private String productDescription;
	private int processMark;
	private String orderId;
	private String resourceInfo;

	public ResourceConfigVO() {

	}
	
	

	public int getProductTypeId() {
		return productTypeId;
	}



	public void setProductTypeId(int productTypeId) {
		this.productTypeId = productTypeId;
	}



	public String getProductDescription() {
		return productDescription;
	}



	public void setProductDescription(String productDescription) {
		this.productDescription = productDescription;
	}



	public int getProcessMark() {
		return processMark;
	}



	public void setProcessMark(int processMark) {
		this.processMark = processMark;
	}



	public String getOrderId() {
		return orderId;
	}



	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}



	public String getResourceInfo() {
		return resourceInfo;
	}



	public void setResourceInfo(String resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

}
