/*
 * Pairs a URL and its width and height text with service, work order and instance identifiers and
 * an array of VOSrvInstance objects. All fields start null, and the accessors only store or return
 * them, so they can be called in any order.
 */
package com.talletia.resmaster.dispatchDesign.resService.bizvo;

import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;

public class UrlInfoVO {
	private String url;
	/**
	 * Width and height are Strings, so any numeric use needs parsing by the caller, and a null or
	 * empty value is passed through unchanged.
	 */
	private String urlWidth;
	private String urlHeight;
	private String srvMode;
	private String actType;
	private String wkOrderId;
	/**
	 * disSeq is kept as text like the other ids, and nothing here relates it to SysParam's disId.
	 */
	private String disSeq;
	private String wkOrderCode;
	private String wkOrderType;
	private String srvId;
	private String instId;
	private String prodInstId;
	private VOSrvInstance[] srvInsts;
	
	public void setSrvMode(String srvMode) {
		this.srvMode = srvMode;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUrlWidth(String urlWidth) {
		this.urlWidth = urlWidth;
	}
	public void setUrlHeight(String urlHeight) {
		this.urlHeight = urlHeight;
	}
	public void setSrvId(String srvId) {
		this.srvId = srvId;
	}
	public void setActType(String actType) {
		this.actType = actType;
	}
	public void setInstId(String instId) {
		this.instId = instId;
	}
	
	public void setWkOrderId(String wkOrderId) {
		this.wkOrderId = wkOrderId;
	}

	public void setDisSeq(String disSeq) {
		this.disSeq = disSeq;
	}
	public void setWkOrderCode(String wkOrderCode) {
		this.wkOrderCode = wkOrderCode;
	}
	/**
	 * The VOSrvInstance array is stored and returned by reference, so callers share one array with
	 * this object.
	 */
	public void setSrvInsts(VOSrvInstance[] srvInsts) {
		this.srvInsts = srvInsts;
	}
	public void setWkOrderType(String wkOrderType) {
		this.wkOrderType = wkOrderType;
	}
	public void setProdInstId(String prodInstId) {
		this.prodInstId = prodInstId;
	}

	public String getSrvMode() {
		return srvMode;
	}
	public String getUrl() {
		return url;
	}
	public String getUrlWidth() {
		return urlWidth;
	}
	public String getUrlHeight() {
		return urlHeight;
	}
	public String getSrvId() {
		return srvId;
	}
	public String getActType() {
		return actType;
	}
	public String getInstId() {
		return instId;
	}
	public String getWkOrderId() {
		return wkOrderId;
	}
	public String getDisSeq() {
		return disSeq;
	}
	public String getWkOrderCode() {
		return wkOrderCode;
	}
	
	public VOSrvInstance[] getSrvInsts() {
		return srvInsts;
	}

	public String getWkOrderType() {
		return wkOrderType;
	}

	public String getProdInstId() {
		return prodInstId;
	}
	
	
}
