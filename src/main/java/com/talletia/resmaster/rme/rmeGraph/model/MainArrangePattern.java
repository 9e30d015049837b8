package com.talletia.resmaster.rme.rmeGraph.model;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 版面排列定义（主表 PUB_ARRANGE_PATTERN_MAIN）
 */
public class MainArrangePattern {

	private int arrangePatternID;
	private int resTypeID;
	private double left;
	private double bottom;
	private double height;
	private double width;
	private int arrangeObjCount;

	public MainArrangePattern(int arrangePatternID, int resTypeID, double left, double bottom,
			double height, double width, int arrangeObjCount) {
		this.arrangePatternID = arrangePatternID;
		this.resTypeID = resTypeID;
		this.left = left;
		this.bottom = bottom;
		this.height = height;
		this.width = width;
		this.arrangeObjCount = arrangeObjCount;
	}

	/**
	 * 排列定义列表转为 data/ArrangePattern 节点
	 */
	public static Element toDOM(Document doc, List list) {
		Element ele = doc.createElement("data");
		// Every list item must be a MainArrangePattern or the cast below throws
		// ClassCastException. An empty list gives totalSize "0" and no children.
		ele.setAttribute("totalSize", String.valueOf(list.size()));
		for (Iterator it = list.iterator(); it.hasNext();) {
			MainArrangePattern m = (MainArrangePattern) it.next();
			Element row = doc.createElement("ArrangePattern");
			row.setAttribute("ARRANGE_PATTERN_ID", String.valueOf(m.arrangePatternID));
			row.setAttribute("RES_TYPE_ID", String.valueOf(m.resTypeID));
			// Doubles are written with String.valueOf, so 12 becomes "12.0". The returned element
			// is not attached to the document; the caller must append it.
			row.setAttribute("LEFT", String.valueOf(m.left));
			row.setAttribute("BOTTOM", String.valueOf(m.bottom));
			row.setAttribute("HEIGHT", String.valueOf(m.height));
			row.setAttribute("WIDTH", String.valueOf(m.width));
			row.setAttribute("ARRANGE_OBJ_COUNT", String.valueOf(m.arrangeObjCount));
			ele.appendChild(row);
		}
		return ele;
	}
}
