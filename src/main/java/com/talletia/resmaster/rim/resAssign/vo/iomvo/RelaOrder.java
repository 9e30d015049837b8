/*
 * Holds a related order's assignment text, product instance text, product id, name and group type
 * as strings, with plain getters and setters and only the implicit no-argument constructor. Unlike
 * the other classes here it has no sample constructor, so every field starts null until it is set.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

public class RelaOrder {
	/**
	 * 资源转配方案
	 */
	private String resAssign;
	
	/**
	 *  产品实例信息
	 */
	private String productInstance;
	
	/**
	 *  产品id
	 */
	private String prodId;
	
	/**
	 * 产品名称
	 */
	private String prodName;
	
	/**
	 * 产品实例分组类型
	 */
	private String prodGroupType;
	
	
	
	public void setResAssign(String resAssign) {
		this.resAssign = resAssign;
	}
	
	public void setProductInstance(String productInstance) {
		this.productInstance = productInstance;
	}
	
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	
	public void setProdGroupType(String prodGroupType) {
		this.prodGroupType = prodGroupType;
	}
	
	public String getResAssign() {
		return resAssign;
	}
	
	public String getProductInstance() {
		return productInstance;
	}
	
	public String getProdId() {
		return prodId;
	}
	
	public String getProdGroupType() {
		return prodGroupType;
	}

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}
	
}
