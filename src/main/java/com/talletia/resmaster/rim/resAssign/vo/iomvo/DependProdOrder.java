/*
 * Holds one dependent product's id, operation value, name, type and a nested
 * DependProductCharacter, set and read through plain accessors. The int constructor ignores its
 * argument, sets evtWithProdId to ADD and builds the nested character with that class's own sample
 * constructor. The name and type stay null in that case.
 */
package com.talletia.resmaster.rim.resAssign.vo.iomvo;

/**
 * 从属产品订单
 */
@SuppressWarnings("serial")
public class DependProdOrder {
	
	
	/**
	 * 从属产品标识
	 */
	private String dependProdId;
	
	
	/**
	 * 操作类型
	 */
	private String evtWithProdId;
	
	/**
	 * 从属产品特征
	 */
	private DependProductCharacter dependProductCharacter;
	
	/**
	 * 产品名称
	 */
	private String dependProdName;
	
	/**
	 * 产品类型
	 */
	private String dependProdType;
	
	public DependProdOrder(){
		
	}
	
	/**
	 * 构造示例数据
	 */
	public DependProdOrder(int sample){
		super();
		this.dependProdId = "dependProdId00001";		
		// This field carries the operation value for the dependent product. The sample writes ADD,
		// the same value Access writes to its actType in its own sample.
		this.evtWithProdId = "ADD";
		this.dependProductCharacter = new DependProductCharacter(0);
	}

	public void setDependProdId(String dependProdId) {
		this.dependProdId = dependProdId;
	}
	
	public void setEvtWithProdId(String evtWithProdId) {
		this.evtWithProdId = evtWithProdId;
	}
	
	/**
	 * The setter stores the caller's object as it is, so getDependProductCharacter returns that
	 * same instance.
	 */
	public void setDependProductCharacter(DependProductCharacter dependProductCharacter) {
		this.dependProductCharacter = dependProductCharacter;
	}
	public void setDependProdName(String dependProdName) {
		this.dependProdName = dependProdName;
	}
	
	public void setDependProdType(String dependProdType) {
		this.dependProdType = dependProdType;
	}
	
	public String getDependProdId() {
		return dependProdId;
	}
	
	public String getEvtWithProdId() {
		return evtWithProdId;
	}
	
	public DependProductCharacter getDependProductCharacter() {
		return dependProductCharacter;
	}

	public String getDependProdName() {
		return dependProdName;
	}

	public String getDependProdType() {
		return dependProdType;
	}
	
}
