package com.talletia.resmaster.rme.rmeGraph.model;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 资源图元（RME_GRAPH_RES_GRAPHUNIT）
 */
public class ResGraphUnitModel {

	private int graphLayerNo;
	private int graphTypeID;
	private double startPointX;
	private double startPointY;
	private double endPointX;
	private double endPointY;
	private int penMode;
	private int penStyle;
	private int penWidth;
	private long penColor;
	private int brushStyle;
	private long brushColor;
	private int resTypeID;

	public int getGraphLayerNo() {
		return graphLayerNo;
	}
	public void setGraphLayerNo(int graphLayerNo) {
		this.graphLayerNo = graphLayerNo;
	}
	public int getGraphTypeID() {
		return graphTypeID;
	}
	public void setGraphTypeID(int graphTypeID) {
		this.graphTypeID = graphTypeID;
	}
	public double getStartPointX() {
		return startPointX;
	}
	public void setStartPointX(double startPointX) {
		this.startPointX = startPointX;
	}
	public double getStartPointY() {
		return startPointY;
	}
	public void setStartPointY(double startPointY) {
		this.startPointY = startPointY;
	}
	public double getEndPointX() {
		return endPointX;
	}
	public void setEndPointX(double endPointX) {
		this.endPointX = endPointX;
	}
	public double getEndPointY() {
		return endPointY;
	}
	public void setEndPointY(double endPointY) {
		this.endPointY = endPointY;
	}
	public int getPenMode() {
		return penMode;
	}
	public void setPenMode(int penMode) {
		this.penMode = penMode;
	}
	public int getPenStyle() {
		return penStyle;
	}
	public void setPenStyle(int penStyle) {
		this.penStyle = penStyle;
	}
	public int getPenWidth() {
		return penWidth;
	}
	public void setPenWidth(int penWidth) {
		this.penWidth = penWidth;
	}
	public long getPenColor() {
		return penColor;
	}
	public void setPenColor(long penColor) {
		this.penColor = penColor;
	}
	public int getBrushStyle() {
		return brushStyle;
	}
	public void setBrushStyle(int brushStyle) {
		this.brushStyle = brushStyle;
	}
	public long getBrushColor() {
		return brushColor;
	}
	public void setBrushColor(long brushColor) {
		this.brushColor = brushColor;
	}
	public int getResTypeID() {
		return resTypeID;
	}
	public void setResTypeID(int resTypeID) {
		this.resTypeID = resTypeID;
	}

	/**
	 * 图元列表转为 ResType/Field 节点，属性名与定制图元(操作7)的输入相同
	 */
	public static Element toDOM(Document doc, int resTypeID, List list) {
		Element ele = doc.createElement("ResType");
		// totalSize counts every list item. Items must all be ResGraphUnitModel or the cast throws
		// ClassCastException.
		ele.setAttribute("value", String.valueOf(resTypeID));
		ele.setAttribute("totalSize", String.valueOf(list.size()));
		for (Iterator it = list.iterator(); it.hasNext();) {
			ResGraphUnitModel m = (ResGraphUnitModel) it.next();
			Element f = doc.createElement("Field");
			// Attribute names do not follow the field names here: graphLayerNo is written as
			// GRAPH_NO and graphTypeID as GUNIT_TYPE.
			f.setAttribute("GRAPH_NO", String.valueOf(m.graphLayerNo));
			f.setAttribute("GUNIT_TYPE", String.valueOf(m.graphTypeID));
			// Coordinates are doubles written with String.valueOf, so 5 becomes "5.0". The pen and
			// brush values are ints and longs and get no decimal point.
			f.setAttribute("START_POINT_X", String.valueOf(m.startPointX));
			f.setAttribute("START_POINT_Y", String.valueOf(m.startPointY));
			f.setAttribute("END_POINT_X", String.valueOf(m.endPointX));
			f.setAttribute("END_POINT_Y", String.valueOf(m.endPointY));
			f.setAttribute("PEN_MODE", String.valueOf(m.penMode));
			f.setAttribute("PEN_STYLE", String.valueOf(m.penStyle));
			f.setAttribute("PEN_WIDTH", String.valueOf(m.penWidth));
			f.setAttribute("PEN_COLOR", String.valueOf(m.penColor));
			f.setAttribute("BRUSH_STYLE", String.valueOf(m.brushStyle));
			f.setAttribute("BRUSH_COLOR", String.valueOf(m.brushColor));
			ele.appendChild(f);
		}
		return ele;
	}
}
