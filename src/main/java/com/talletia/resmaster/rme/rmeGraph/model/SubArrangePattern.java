package com.talletia.resmaster.rme.rmeGraph.model;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 子排列定义（PUB_ARRANGE_PATTERN）：位置、宽高及行列号
 */
public class SubArrangePattern {

	private long smid;
	private double left;
	private double bottom;
	private double height;
	private double width;
	private int arrangePatternID;
	private int rowNumber;
	private int colNumber;
	private int serialNo;

	public SubArrangePattern(long smid, double left, double bottom, double height, double width,
			int arrangePatternID, int rowNumber, int colNumber, int serialNo) {
		this.smid = smid;
		this.left = left;
		this.bottom = bottom;
		this.height = height;
		this.width = width;
		this.arrangePatternID = arrangePatternID;
		this.rowNumber = rowNumber;
		this.colNumber = colNumber;
		this.serialNo = serialNo;
	}

	public String toString() {
		return new StringBuffer().append("smid=").append(smid).append(" left=").append(left)
				.append(" bottom=").append(bottom).append(" height=").append(height)
				.append(" width=").append(width).append(" arrange_pattern_id=").append(arrangePatternID)
				.append(" row=").append(rowNumber).append(" col=").append(colNumber)
				.append(" serialno=").append(serialNo).toString();
	}

	/**
	 * 子排列定义列表转为 data/SubArrangePattern 节点
	 */
	public static Element toDOM(Document doc, List list) {
		Element ele = doc.createElement("data");
		// totalSize is the list size. An empty list gives "0" and no children, and any item that
		// is not a SubArrangePattern throws ClassCastException.
		ele.setAttribute("totalSize", String.valueOf(list.size()));
		for (Iterator it = list.iterator(); it.hasNext();) {
			SubArrangePattern m = (SubArrangePattern) it.next();
			Element row = doc.createElement("SubArrangePattern");
			row.setAttribute("SMID", String.valueOf(m.smid));
			row.setAttribute("LEFT", String.valueOf(m.left));
			row.setAttribute("BOTTOM", String.valueOf(m.bottom));
			row.setAttribute("HEIGHT", String.valueOf(m.height));
			row.setAttribute("WIDTH", String.valueOf(m.width));
			row.setAttribute("ARRANGE_PATTERN_ID", String.valueOf(m.arrangePatternID));
			row.setAttribute("ROWNUMBER", String.valueOf(m.rowNumber));
			row.setAttribute("COLNUMBER", String.valueOf(m.colNumber));
			row.setAttribute("SERIALNO", String.valueOf(m.serialNo));
			ele.appendChild(row);
		}
		return ele;
	}
}
