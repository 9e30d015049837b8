/*
 * Represents one link between two nodes on a topology map layer. Each end node is stored twice, as
 * an id (aNodeID, bNodeID) and as a TopoNodeBO object (aNode, bNode). Nothing in the class keeps
 * an id and its object in step, so a caller that sets one should set the matching other. Shape,
 * direction, polyline and arc are int codes whose values this class does not define.
 */
package com.talletia.resmaster.pub.topo.bo;


public class TopoLinkBO {

	private String linkID;

	private String mapLayerID;

	private String linkName;

	/**
	 * The getters are named getANodeID and getBNodeID, and JavaBeans introspection keeps a leading
	 * pair of capitals. The bean properties are therefore ANodeID and BNodeID.
	 */
	private String aNodeID,bNodeID;

	private String resID;

	/**
	 * childMapLayerID is a second layer id alongside mapLayerID; TopoNodeBO has the same pair of
	 * fields.
	 */
	private String childMapLayerID;

	private int linkShape;

	private int linkDirect;

	private int polyLined;

	private int polyLineArc;
	private int linkTypeID;
	/**
	 * aNode and bNode hold references, not copies. A change made to a node through this link is
	 * visible everywhere that node object is shared.
	 */
	private TopoNodeBO aNode;

	private TopoNodeBO bNode;

	/**
	 * hintShow is null until set; TopoNodeBO has a field of the same name and type.
	 */
	private String hintShow;

	public String getLinkID() {
		return linkID;
	}

	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}

	public String getMapLayerID() {
		return mapLayerID;
	}

	public void setMapLayerID(String mapLayerID) {
		this.mapLayerID = mapLayerID;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public int getLinkTypeID() {
		return linkTypeID;
	}

	public void setLinkTypeID(int linkTypeID) {
		this.linkTypeID = linkTypeID;
	}

	public String getANodeID() {
		return aNodeID;
	}

	public void setANodeID(String nodeID) {
		aNodeID = nodeID;
	}

	public String getBNodeID() {
		return bNodeID;
	}

	public void setBNodeID(String nodeID) {
		bNodeID = nodeID;
	}

	public String getResID() {
		return resID;
	}

	public void setResID(String resID) {
		this.resID = resID;
	}

	public String getChildMapLayerID() {
		return childMapLayerID;
	}

	public void setChildMapLayerID(String childMapLayerID) {
		this.childMapLayerID = childMapLayerID;
	}

	public int getLinkShape() {
		return linkShape;
	}

	public void setLinkShape(int linkShape) {
		this.linkShape = linkShape;
	}

	public int getLinkDirect() {
		return linkDirect;
	}

	public void setLinkDirect(int linkDirect) {
		this.linkDirect = linkDirect;
	}

	public int getPolyLined() {
		return polyLined;
	}

	public void setPolyLined(int polyLined) {
		this.polyLined = polyLined;
	}

	public int getPolyLineArc() {
		return polyLineArc;
	}

	public void setPolyLineArc(int polyLineArc) {
		this.polyLineArc = polyLineArc;
	}
	public TopoNodeBO getANode() {
		return aNode;
	}
	public void setANode(TopoNodeBO node) {
		aNode = node;
	}
	public TopoNodeBO getBNode() {
		return bNode;
	}
	public void setBNode(TopoNodeBO node) {
		bNode = node;
	}
	public String getHintShow() {
		return hintShow;
	}
	public void setHintShow(String hintShow) {
		this.hintShow = hintShow;
	}

}
