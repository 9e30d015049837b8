package com.talletia.resmaster.rme.eqpbay;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EqpBayModel {
	private String eqpBayId;

	private String eqpBayNo;

	private int oprStateType;

	private String rackID;

	private int width;

	private int height;

	private int colNum;

	private int rowNum;

	/**
	 * start_U and end_U hold the bay's U span; the overlap queries treat both ends as inclusive.
	 */
	private int start_U;
	
	private int end_U;
	
	public EqpBayModel() {
	}

	public void setEqpBayId(String eqpBayId) {
		this.eqpBayId = eqpBayId;
	}

	public void setEqpBayNo(String eqp_bayNo) {
		this.eqpBayNo = eqp_bayNo;
	}

	public void setRackID(String rackId) {
		this.rackID = rackId;
	}

	public void setOprStateType(int stateTypeId) {
		this.oprStateType = stateTypeId;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setColNum(int colNum) {
		this.colNum = colNum;
	}

	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}

	public String getEqpBayId() {
		return this.eqpBayId;
	}

	public String getEqpBayNo() {
		return this.eqpBayNo;
	}

	public String getRackID() {
		return this.rackID;

	}

	public int getOprStateType() {
		return this.oprStateType;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;

	}

	public int getColNum() {
		return this.colNum;
	}

	public int getRowNum() {
		return this.rowNum;
	}
	/**
	 * Produces tab-separated "name:value" pairs in a fixed order, with null strings printed as
	 * "null".
	 */
	public String toString()
	{

		StringBuffer sb = new StringBuffer();
		sb.append("rackID:").append(rackID).append("\t").append(
				" eqpBayId:").append(this.eqpBayId)
				.append("\t").append(
				" eqpBayNo:").append(this.eqpBayNo)
				.append("\t").append(
						" oprStateType:").append(this.oprStateType)
				.append("\t").append(
						" colNum:").append(this.colNum)
				.append("\t").append(
							" rowNum:").append(this.rowNum)
				.append("\t").append(" width:").append(
						this.width).append("\t").append(" height:").append(
						this.height).append("\t").append(" start_U:").append(
						this.start_U).append("\t").append(" end_U:").append(
								this.end_U);
					
		return sb.toString();
	}
	/**
	 * Builds a "data" element whose attributes are the ten fields, with null strings written as ""
	 * and numbers in decimal. doc serves only as the node factory: the element is not attached, so
	 * the caller must append it.
	 */
	public Element  toDom(Document doc)
	{
		Element data = doc.createElement("data");		
		data.setAttribute("rackID",this.rackID==null?"":this.rackID);		
		data.setAttribute("eqpBayId",this.eqpBayId==null?"":this.eqpBayId);
		data.setAttribute("eqpBayNo",this.eqpBayNo==null?"":this.eqpBayNo);
		data.setAttribute("oprStateType",String.valueOf(this.oprStateType));
		data.setAttribute("colNum",String.valueOf(this.colNum));
		data.setAttribute("rowNum",String.valueOf(this.rowNum));
		data.setAttribute("width",String.valueOf(this.width));
		data.setAttribute("height",String.valueOf(this.height));
		data.setAttribute("start_U",String.valueOf(this.start_U));
		data.setAttribute("end_U",String.valueOf(this.end_U));
		return data;

	}

	public int getStart_U() {
		return start_U;
	}

	public void setStart_U(int start_u) {
		start_U = start_u;
	}

	public int getEnd_U() {
		return end_U;
	}

	public void setEnd_U(int end_u) {
		end_U = end_u;
	}

}
