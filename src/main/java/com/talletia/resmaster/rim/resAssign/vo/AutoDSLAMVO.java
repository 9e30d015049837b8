/*
 * Groups the inputs for one automatic assignment: three String identifiers, an nwkFuncCode String
 * array, one IndepProdOrder with an array of DependProdOrder, and a prodInstance string. Each
 * value is set and read on its own, and nothing ties the orders to the identifiers or requires any
 * call order.
 */
package com.talletia.resmaster.rim.resAssign.vo;

import com.talletia.resmaster.rim.resAssign.vo.iomvo.DependProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.IndepProdOrder;

public class AutoDSLAMVO {
	private String resAssignId;
	private String exchId;
	private String accessId;
	/**
	 * Array references are stored and returned as-is, so changes a caller makes to an array after
	 * setting it show through the getter.
	 */
	private String[] nwkFuncCode;
	private IndepProdOrder indepProdOrder;
	private DependProdOrder[] dependProdOrders;
	
	private String prodInstance;
	
	public void setResAssignId(String resAssignId) {
		this.resAssignId = resAssignId;
	}
	public void setExchId(String exchId) {
		this.exchId = exchId;
	}
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}
	public void setIndepProdOrder(IndepProdOrder indepProdOrder) {
		this.indepProdOrder = indepProdOrder;
	}
	public void setDependProdOrders(DependProdOrder[] dependProdOrders) {
		this.dependProdOrders = dependProdOrders;
	}
	public void setNwkFuncCode(String[] nwkFuncCode) {
		this.nwkFuncCode = nwkFuncCode;
	}
	public String getResAssignId() {
		return resAssignId;
	}
	public String getExchId() {
		return exchId;
	}
	public String getAccessId() {
		return accessId;
	}
	public String[] getNwkFuncCode() {
		return nwkFuncCode;
	}
	public IndepProdOrder getIndepProdOrder() {
		return indepProdOrder;
	}
	public DependProdOrder[] getDependProdOrders() {
		return dependProdOrders;
	}
	public String getProdInstance() {
		return prodInstance;
	}
	public void setProdInstance(String prodInstance) {
		this.prodInstance = prodInstance;
	}
	
}
