/*
 * Holds one independent product's current and previous id and name, plus its attributes in two
 * forms: a single IndepProdOrderAttr and an array of them. The two forms are separate fields, and
 * setting one neither fills nor changes the other, so readers must know which one was filled. The
 * int constructor ignores its argument, sets both ids and a sample single attribute, and leaves
 * the names and the array null.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

@SuppressWarnings("serial")
public class IndepProdOrder {
	
	/**
	 * 独立产品实例标识
	 */
	private String indepProdId;
	
	/**
	 * 产品名称
	 */
	private String indepProdName;
	
	/**
	 * 旧的独立产品实例标识
	 */
	private String oldIndepProdId;
	
	/**
	 * 旧的产品名称
	 */
	private String oldIndepProdName;
	
	
	/**
	 * 独立产品订单的属性
	 */
	private IndepProdOrderAttr indepProdOrderAttr;
	
	
	/**
	 * The array is stored by reference, and getIndepProdOrderAttrs returns that same array, so an
	 * element change made by either side is visible to the other.
	 */
	private IndepProdOrderAttr[] indepProdOrderAttrs;
	
	
	
	public IndepProdOrder(){
		
	}
	/**
	 * 构造示例数据
	 */
	public IndepProdOrder(int sample){
		super();
		this.indepProdId = "indepProdId00001";
		this.oldIndepProdId = "oldIndepProdId00001";
		this.indepProdOrderAttr = new IndepProdOrderAttr(0);
	}
	
	public void setIndepProdId(String indepProdId) {
		this.indepProdId = indepProdId;
	}
	public void setOldIndepProdId(String oldIndepProdId) {
		this.oldIndepProdId = oldIndepProdId;
	}
	public void setIndepProdOrderAttr(IndepProdOrderAttr indepProdOrderAttr) {
		this.indepProdOrderAttr = indepProdOrderAttr;
	}
	public void setIndepProdOrderAttrs(IndepProdOrderAttr[] indepProdOrderAttrs) {
		this.indepProdOrderAttrs = indepProdOrderAttrs;
	}
	public String getIndepProdId() {
		return indepProdId;
	}
	public String getOldIndepProdId() {
		return oldIndepProdId;
	}
	public IndepProdOrderAttr getIndepProdOrderAttr() {
		return indepProdOrderAttr;
	}
	public IndepProdOrderAttr[] getIndepProdOrderAttrs() {
		return indepProdOrderAttrs;
	}
	public String getIndepProdName() {
		return indepProdName;
	}
	public void setIndepProdName(String indepProdName) {
		this.indepProdName = indepProdName;
	}
	public String getOldIndepProdName() {
		return oldIndepProdName;
	}
	public void setOldIndepProdName(String oldIndepProdName) {
		this.oldIndepProdName = oldIndepProdName;
	}
	
}
