/*
 * Bundles a set of condition values: resAssignId, exchId and accessId as Strings, an nwkFuncCode
 * String array, and the prodInstanceId and indepProdId Strings. Fields start null and change only
 * through their setters, with no checks.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class AutoPortCondVO {
	private String resAssignId;
	private String exchId;
	private String accessId;
	private String[] nwkFuncCode;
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
	/**
	 * The array is stored by reference without copying, so a null array, an empty array and any
	 * later edits by the caller all reach the getter unchanged.
	 */
	public void setNwkFuncCode(String[] nwkFuncCode) {
		this.nwkFuncCode = nwkFuncCode;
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
	public String[] getNwkFuncCode() {
		return nwkFuncCode;
	}
	public String getProdInstanceId() {
		return prodInstanceId;
	}
	public String getIndepProdId() {
		return indepProdId;
	}
}
