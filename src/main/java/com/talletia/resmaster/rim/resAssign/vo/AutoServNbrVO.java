/*
 * Holds seven String values, resAssignId, exchId, accessId, order_action, old_nbr, prodInstanceId
 * and indepProdId. Each has a getter and setter that store and return it unchanged.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * <p>描述: ServNbr作参时用 </p>
 */

public class AutoServNbrVO {
	private String resAssignId;
	private String exchId;
	private String accessId;
	/**
	 * order_action and old_nbr use snake_case while the other fields are camelCase, so their
	 * accessors are getOrder_action, setOrder_action, getOld_nbr and setOld_nbr. Bean-style
	 * property mapping therefore sees these properties as order_action and old_nbr.
	 */
	private String order_action;
	private String old_nbr;
	private String prodInstanceId;
	private String indepProdId;
	public void setResAssignId(String resAssignId) {
		this.resAssignId = resAssignId;
	}
	public void setExchId(String exchId) {
		this.exchId = exchId;
	}
	public void setAccessId(String accessId) {
		this.accessId = accessId;
	}
	public void setOrder_action(String order_action) {
		this.order_action = order_action;
	}
	public void setOld_nbr(String old_nbr) {
		this.old_nbr = old_nbr;
	}
	public void setProdInstanceId(String prodInstanceId) {
		this.prodInstanceId = prodInstanceId;
	}
	public void setIndepProdId(String indepProdId) {
		this.indepProdId = indepProdId;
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
	public String getOrder_action() {
		return order_action;
	}
	public String getOld_nbr() {
		return old_nbr;
	}
	public String getProdInstanceId() {
		return prodInstanceId;
	}
	public String getIndepProdId() {
		return indepProdId;
	}
	
}
