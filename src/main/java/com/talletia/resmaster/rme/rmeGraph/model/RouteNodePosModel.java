package com.talletia.resmaster.rme.rmeGraph.model;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 路由节点坐标
 */
public class RouteNodePosModel {

	private int routeResTypeID;
	private String routeResID;
	private String routeNodeID;
	private double st_PointX;
	private double st_PointY;

	public int getRouteResTypeID() {
		return routeResTypeID;
	}
	public void setRouteResTypeID(int routeResTypeID) {
		this.routeResTypeID = routeResTypeID;
	}
	public String getRouteResID() {
		return routeResID;
	}
	public void setRouteResID(String routeResID) {
		this.routeResID = routeResID;
	}
	public String getRouteNodeID() {
		return routeNodeID;
	}
	public void setRouteNodeID(String routeNodeID) {
		this.routeNodeID = routeNodeID;
	}
	public double getSt_PointX() {
		return st_PointX;
	}
	public void setSt_PointX(double st_PointX) {
		this.st_PointX = st_PointX;
	}
	public double getSt_PointY() {
		return st_PointY;
	}
	public void setSt_PointY(double st_PointY) {
		this.st_PointY = st_PointY;
	}

	/**
	 * 节点坐标列表转为 data/param 节点（参数名与输入相同）
	 */
	public static Element toDOM(Document doc, List list) {
		Element ele = doc.createElement("data");
		ele.setAttribute("totalSize", String.valueOf(list.size()));
		for (Iterator it = list.iterator(); it.hasNext();) {
			RouteNodePosModel m = (RouteNodePosModel) it.next();
			// Each item becomes a RouteNodePos child whose attribute names match the table
			// columns. Every item must be a RouteNodePosModel or the cast throws.
			Element row = doc.createElement("RouteNodePos");
			row.setAttribute("ROUTE_RES_TYPE_ID", String.valueOf(m.routeResTypeID));
			// Null ids are written as empty strings, so every row carries the same attributes.
			row.setAttribute("ROUTE_RES_ID", m.routeResID == null ? "" : m.routeResID);
			row.setAttribute("ROUTE_NODE_ID", m.routeNodeID == null ? "" : m.routeNodeID);
			row.setAttribute("ST_POINT_X", String.valueOf(m.st_PointX));
			row.setAttribute("ST_POINT_Y", String.valueOf(m.st_PointY));
			ele.appendChild(row);
		}
		return ele;
	}
}
