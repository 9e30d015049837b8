/*
 * Bundles one map layer's contents: arrays of TopoNodeBO nodes and TopoLinkBO links, an int
 * errorFlag, and string ids for the layer, its type, its root and a sysLayerType. The arrays are
 * stored and returned as given, with no copy, so the caller and this object share the same arrays.
 */
package com.talletia.resmaster.pub.topo.bo;


public class TopoMaplayerBo {

	private TopoNodeBO[] arrNode;

	private TopoLinkBO[] arrLink;

	/**
	 * errorFlag is 0 until set. The class gives no meaning to any value of it.
	 */
	private int errorFlag;

	private String maplayerID;

	private String maplayerName;

	private String maplayerTypeID;

	private String rootId;

	private String sysLayerType;

	public void setArrNode(TopoNodeBO[] arrNode) {
		this.arrNode = arrNode;
	}

	public void setArrLink(TopoLinkBO[] arrLink) {
		this.arrLink = arrLink;
	}

	public void setErrorFlag(int errorFlag) {
		this.errorFlag = errorFlag;
	}

	public void setMaplayerID(String maplayerID) {
		this.maplayerID = maplayerID;
	}

	public void setMaplayerName(String maplayerName) {
		this.maplayerName = maplayerName;
	}

	public void setMaplayerTypeID(String maplayerTypeID) {
		this.maplayerTypeID = maplayerTypeID;
	}

	public void setRootId(String rootId) {
		this.rootId = rootId;
	}

	public void setSysLayerType(String sysLayerType) {
		this.sysLayerType = sysLayerType;
	}

	public TopoNodeBO[] getArrNode() {
		return arrNode;
	}

	public TopoLinkBO[] getArrLink() {
		return arrLink;
	}

	public int getErrorFlag() {
		return errorFlag;
	}

	public String getMaplayerID() {
		return maplayerID;
	}

	public String getMaplayerName() {
		return maplayerName;
	}

	public String getMaplayerTypeID() {
		return maplayerTypeID;
	}

	public String getRootId() {
		return rootId;
	}

	public String getSysLayerType() {
		return sysLayerType;
	}

}
