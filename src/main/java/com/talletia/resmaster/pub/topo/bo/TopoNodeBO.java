/*
 * Represents one node placed on a topology map layer, with ids, a name, float x and y coordinates,
 * a type code, resource type, region, hint text and a TempIconModel icon. Unlike the other
 * topology holders here, five string fields start as "" and nodeTypeID starts at 1. A new node
 * therefore returns "" rather than null from those getters, and 1 from getNodeTypeID.
 */
package com.talletia.resmaster.pub.topo.bo;

import com.talletia.resmaster.pub.topo.data.TempIconModel;


public class TopoNodeBO {

	private String nodeID = "";

	private String nodeName = "";

	private String mapLayerID = "";

	private String resID = "";

	private String childMapLayerID = "";

	/**
	 * nodeX and nodeY start at 0, so a node that never gets a position reports (0, 0).
	 */
	private float nodeX = 0;

	private float nodeY = 0;

	private int nodeTypeID = 1;

	/**
	 * resTypeId, nodeRegionId and hintShow have no initializer, unlike the fields above. They
	 * start as 0, null and null.
	 */
	private int resTypeId ;
	
	private String nodeRegionId;
	
	private String hintShow;
	
	/**
	 * image holds whatever TempIconModel object is set, and getImage returns that same object.
	 */
	private TempIconModel image;
	
	public String getNodeID() {
		return nodeID;
	}

	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getMapLayerID() {
		return mapLayerID;
	}

	public void setMapLayerID(String mapLayerID) {
		this.mapLayerID = mapLayerID;
	}

	public int getNodeTypeID() {
		return nodeTypeID;
	}

	public void setNodeTypeID(int nodeTypeID) {
		this.nodeTypeID = nodeTypeID;
	}

	public String getResID() {
		return resID;
	}

	public void setResID(String resID) {
		this.resID = resID;
	}

	public float getNodeX() {
		return nodeX;
	}

	public void setNodeX(float nodeX) {
		this.nodeX = nodeX;
	}

	public float getNodeY() {
		return nodeY;
	}

	public void setNodeY(float nodeY) {
		this.nodeY = nodeY;
	}

	public String getChildMapLayerID() {
		return childMapLayerID;
	}

	public void setChildMapLayerID(String childMapLayerID) {
		this.childMapLayerID = childMapLayerID;
	}

	public int getResTypeId() {
		return resTypeId;
	}

	public String getNodeRegionId() {
		return nodeRegionId;
	}

	public String getHintShow() {
		return hintShow;
	}

	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}

	public void setNodeRegionId(String nodeRegionId) {
		this.nodeRegionId = nodeRegionId;
	}

	public void setHintShow(String hintShow) {
		this.hintShow = hintShow;
	}

	public TempIconModel getImage() {
		return image;
	}

	public void setImage(TempIconModel image) {
		this.image = image;
	}

}
