/*
 * Holds the properties of one topology definition: its id, a root layer id and name, int codes for
 * map type, implementation method, kind and layer count, a flag for a root resource, a spCallText
 * string, and node and link parameter lists. The class is a plain holder; no method checks or
 * combines the fields.
 */
package com.talletia.resmaster.pub.topo.bo;

import java.util.ArrayList;


public class TopoDefPropBO {

	private int topoDefID;

	private String rootLayerID, rootLayerName;

	/**
	 * All four ints are 0 until a setter runs, so a stored 0 looks the same as an unset value.
	 */
	private int topoMapType, implMethod, topoKink , topoLayerCount;

	private boolean haveRootRes;

	private String spCallText;

	/**
	 * alNodeParam and alLinkParam are raw ArrayLists, so readers must cast each element and the
	 * compiler checks no element type. Both stay null until set. The getters return the stored
	 * list itself, so adding to it changes this object.
	 */
	private ArrayList alNodeParam, alLinkParam;

	public int getTopoDefID() {
		return topoDefID;
	}

	public void setTopoDefID(int topoDefID) {
		this.topoDefID = topoDefID;
	}

	public String getRootLayerID() {
		return rootLayerID;
	}

	public void setRootLayerID(String rootLayerID) {
		this.rootLayerID = rootLayerID;
	}

	public String getRootLayerName() {
		return rootLayerName;
	}

	public void setRootLayerName(String rootLayerName) {
		this.rootLayerName = rootLayerName;
	}

	public int getTopoLayerCount() {
		return topoLayerCount;
	}

	public void setTopoLayerCount(int topoLayerCount) {
		this.topoLayerCount = topoLayerCount;
	}

	public int getTopoMapType() {
		return topoMapType;
	}

	public void setTopoMapType(int topoMapType) {
		this.topoMapType = topoMapType;
	}

	public boolean isHaveRootRes() {
		return haveRootRes;
	}

	public void setHaveRootRes(boolean haveRootRes) {
		this.haveRootRes = haveRootRes;
	}

	public int getImplMethod() {
		return implMethod;
	}

	public void setImplMethod(int implMethod) {
		this.implMethod = implMethod;
	}

	public String getSpCallText() {
		return spCallText;
	}

	public void setSpCallText(String spCallText) {
		this.spCallText = spCallText;
	}

	public int getTopoKink() {
		return topoKink;
	}

	public void setTopoKink(int topoKink) {
		this.topoKink = topoKink;
	}

	public ArrayList getAlNodeParam() {
		return alNodeParam;
	}

	public void setAlNodeParam(ArrayList alNodeParam) {
		this.alNodeParam = alNodeParam;
	}

	public ArrayList getAlLinkParam() {
		return alLinkParam;
	}

	public void setAlLinkParam(ArrayList alLinkParam) {
		this.alLinkParam = alLinkParam;
	}

}
