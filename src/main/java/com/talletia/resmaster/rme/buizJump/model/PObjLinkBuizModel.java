package com.talletia.resmaster.rme.buizJump.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PObjLinkBuizModel implements Serializable,RMEConstants{

	private String pResTypeID;
	private String pResObjID;
	private String pResObjNo;
	private String termResTypeID;
	private String termResObjID;
	private String termResObjNo;
	private String link1ResTypeID;
	private String link1ResID;
	private String link1ResObjNo;
	
	private String link2ResTypeID;
	private String link2ResID;
	private String link2ResObjNo;
	
	private List buizLst = new ArrayList();
	/**
	 * 备注
	 */
	private String userNotes;
	/**
	 * 前插板资源类型ID
	 */
	private String link1CaModuleResTypeID;
	/**
	 * 前插板资源id
	 */
	private String link1CaModuleResID;
	/**
	 * 前插板编码
	 */
	private String link1CaModuleResNo;
	
	/**
	 * 前设备资源类型ID
	 */
	private String link1EqpResTypeID;
	/**
	 * 前设备资源id
	 */
	private String link1EqpResID;
	/**
	 * 前设备编码
	 */
	private String link1EqpResNo;
	
	
	/**
	 * 后插板资源类型ID
	 */
	private String link2CaModuleResTypeID;
	/**
	 * 后插板资源id
	 */
	private String link2CaModuleResID;
	/**
	 * 后插板编码
	 */
	private String link2CaModuleResNo;
	
	/**
	 * 后设备资源类型ID
	 */
	private String link2EqpResTypeID;
	/**
	 * 后设备资源id
	 */
	private String link2EqpResID;
	/**
	 * 后设备编码
	 */
	private String link2EqpResNo;
	
	
	/**
	 * Builds a record with only the p number set and two entries, then prints it. Every unset
	 * field prints as "null", for example "--null,null,test" on the first line.
	 */
	public static void main(String[] args) {
		PObjLinkBuizModel PObjLinkBuizModel = new PObjLinkBuizModel();
		PObjLinkBuizModel.setPResObjNo("test");
		PObjLinkBuizModel.addBuizLst("1007", "test1007","test1107","test1107");
		PObjLinkBuizModel.addBuizLst("1008", "test1008","test1108","test1107");
		System.out.println(PObjLinkBuizModel.toString());
	}
	
	/**
	 * Writes a list of records under one new "instance" element created from doc. isFullData 0
	 * drops records that have no entries, and any other value keeps every record. The element is
	 * returned but not attached to doc.
	 */
	public static Element toDOM(Document doc,List list,int isFullData){
		Element rst = doc.createElement("instance");
		// An empty list returns the bare element with no totalsize attribute, whereas a non-empty
		// list whose records are all skipped still gets totalsize "0".
		if(list.isEmpty())return rst;
		int n = 0;
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			PObjLinkBuizModel tmp = (PObjLinkBuizModel) iter.next();
			// Example: three records with 2, 0 and 1 entries give two data elements and totalsize
			// "2" when isFullData is 0, and three data elements and totalsize "3" when it is 1.
			if(0 == isFullData &&  0 ==   tmp.buizLst.size() )continue;
			n++;
			Element element = doc.createElement("data");
			rst.appendChild(element);
			// Each null field becomes an empty string, so every data element carries all 25
			// attributes whether or not the field was set.
			element.setAttribute("pResTypeID", null == tmp.pResTypeID? "": tmp.pResTypeID);
			element.setAttribute("pResObjID", null == tmp.pResObjID? "": tmp.pResObjID);
			element.setAttribute("pResObjNo", null == tmp.pResObjNo? "": tmp.pResObjNo);
			element.setAttribute("termResTypeID", null == tmp.termResTypeID? "": tmp.termResTypeID);
			element.setAttribute("termResObjID", null == tmp.termResObjID? "": tmp.termResObjID);
			element.setAttribute("termResObjNo", null == tmp.termResObjNo? "": tmp.termResObjNo);
			element.setAttribute("userNotes", null == tmp.userNotes? "": tmp.userNotes);
			
			//前设备信息
			element.setAttribute("link1ResTypeID", null == tmp.link1ResTypeID? "": tmp.link1ResTypeID);
			element.setAttribute("link1ResID", null == tmp.link1ResID? "": tmp.link1ResID);
			element.setAttribute("link1ResObjNo", null == tmp.link1ResObjNo? "": tmp.link1ResObjNo);
			
			/**
			 * 前插板信息
			 */
			element.setAttribute("link1CaModuleResTypeID", null == tmp.link1CaModuleResTypeID? "": tmp.link1CaModuleResTypeID);
			element.setAttribute("link1CaModuleResID", null == tmp.link1CaModuleResID? "": tmp.link1CaModuleResID);
			element.setAttribute("link1CaModuleResNo", null == tmp.link1CaModuleResNo? "": tmp.link1CaModuleResNo);
			
			/**
			 * 前机架信息
			 */
			element.setAttribute("link1EqpResTypeID", null == tmp.link1EqpResTypeID? "": tmp.link1EqpResTypeID);
			element.setAttribute("link1EqpResID", null == tmp.link1EqpResID? "": tmp.link1EqpResID);
			element.setAttribute("link1EqpResNo", null == tmp.link1EqpResNo? "": tmp.link1EqpResNo);
			
			//后设备信息
			element.setAttribute("link2ResTypeID", null == tmp.link2ResTypeID? "": tmp.link2ResTypeID);
			element.setAttribute("link2ResID", null == tmp.link2ResID? "": tmp.link2ResID);
			element.setAttribute("link2ResObjNo", null == tmp.link2ResObjNo? "": tmp.link2ResObjNo);
			
		
			
			/**
			 * 后插板信息
			 */
			element.setAttribute("link2CaModuleResTypeID", null == tmp.link2CaModuleResTypeID? "": tmp.link2CaModuleResTypeID);
			element.setAttribute("link2CaModuleResID", null == tmp.link2CaModuleResID? "": tmp.link2CaModuleResID);
			element.setAttribute("link2CaModuleResNo", null == tmp.link2CaModuleResNo? "": tmp.link2CaModuleResNo);
			
			/**
			 * 后机架信息
			 */
			element.setAttribute("link2EqpResTypeID", null == tmp.link2EqpResTypeID? "": tmp.link2EqpResTypeID);
			element.setAttribute("link2EqpResID", null == tmp.link2EqpResID? "": tmp.link2EqpResID);
			element.setAttribute("link2EqpResNo", null == tmp.link2EqpResNo? "": tmp.link2EqpResNo);
			
			
			
			// Entries are written in list order, with duplicates kept. Each entry writes its name
			// as well, even though BuizCLs.toString leaves the name out.
			for (Iterator iterator = tmp.buizLst.iterator(); iterator.hasNext();) {
				BuizCLs buiz = (BuizCLs) iterator.next();
				Element el = doc.createElement("Buiz");
				element.appendChild(el);
				el.setAttribute("buizResTypeID", null == buiz.buizResTypeID ? "": buiz.buizResTypeID);
				el.setAttribute("buizResID", null == buiz.buizResID ? "": buiz.buizResID);
				el.setAttribute("buizResNo", null == buiz.buizResNo ? "": buiz.buizResNo);
				el.setAttribute("buizResName", null == buiz.buizResName ? "": buiz.buizResName);
				
			}
		}
		// n counts only the data elements actually written, so it can be smaller than the list
		// size.
		rst.setAttribute("totalsize", String.valueOf(n));
		return rst;
	}

	public String getPResTypeID() {
		return pResTypeID;
	}
	public void setPResTypeID(String resTypeID) {
		pResTypeID = resTypeID;
	}
	public String getPResObjID() {
		return pResObjID;
	}
	public void setPResObjID(String resObjID) {
		pResObjID = resObjID;
	}
	public String getPResObjNo() {
		return pResObjNo;
	}
	public void setPResObjNo(String resObjNo) {
		pResObjNo = resObjNo;
	}
	public String getTermResTypeID() {
		return termResTypeID;
	}
	public void setTermResTypeID(String termResTypeID) {
		this.termResTypeID = termResTypeID;
	}
	public String getTermResObjID() {
		return termResObjID;
	}
	public void setTermResObjID(String termResObjID) {
		this.termResObjID = termResObjID;
	}
	public String getTermResObjNo() {
		return termResObjNo;
	}
	public void setTermResObjNo(String termResObjNo) {
		this.termResObjNo = termResObjNo;
	}
	public String getLink1ResTypeID() {
		return link1ResTypeID;
	}
	public void setLink1ResTypeID(String linkResTypeID) {
		link1ResTypeID = linkResTypeID;
	}
	public String getLink1ResID() {
		return link1ResID;
	}
	public void setLink1ResID(String linkResID) {
		link1ResID = linkResID;
	}
	public String getLink1ResObjNo() {
		return link1ResObjNo;
	}
	public void setLink1ResObjNo(String linkResObjNo) {
		link1ResObjNo = linkResObjNo;
	}
	
	public String getLink2ResTypeID() {
		return link2ResTypeID;
	}
	public void setLink2ResTypeID(String linkResTypeID) {
		link2ResTypeID = linkResTypeID;
	}
	public String getLink2ResID() {
		return link2ResID;
	}
	public void setLink2ResID(String linkResID) {
		link2ResID = linkResID;
	}
	public String getLink2ResObjNo() {
		return link2ResObjNo;
	}
	public void setLink2ResObjNo(String linkResObjNo) {
		link2ResObjNo = linkResObjNo;
	}
	
	public List getBuizLst() {
		return buizLst;
	}
	/**
	 * Appends a new entry without checking for duplicates. The arguments go in the order type ID,
	 * ID, number, name.
	 */
	public void addBuizLst(String buizResTypeID,String buizResID, String buizResNo,String buizResName) {
		buizLst.add(new BuizCLs(buizResTypeID,buizResID, buizResNo,buizResName));
	}
	
	
	class BuizCLs implements Serializable{
		public  String buizResTypeID;
		public  String buizResID;
		public  String buizResNo;
		public  String buizResName;
		BuizCLs(String buizResTypeID,String buizResID, String buizResNo,String buizResName){
			this.buizResID = buizResID;
			this.buizResNo = buizResNo;
			this.buizResTypeID = buizResTypeID;
			this.buizResName = buizResName;
		}
		/**
		 * Joins type ID, ID and number with commas and leaves out the name. A null prints as
		 * "null".
		 */
		public String toString(){
			return new StringBuffer().append(buizResTypeID).append(",").append(buizResID).append(",").append(buizResNo).toString();
		}
	}
	

	/**
	 * Prints the p, term, link1 and link2 triples on four lines, then one line per entry prefixed
	 * with "..". It leaves out notes and the CaModule and Eqp fields. For main's record the last
	 * lines are "null,null,null\n", "..1007,test1007,test1107\r\n" and
	 * "..1008,test1008,test1108\r\n". The link2 line ends with "\n" and the other lines end with
	 * "\r\n".
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(new StringBuffer().append("--").append(getPResTypeID()).append(",").toString())
		.append(new StringBuffer().append(getPResObjID()).append(",").toString())
		.append(new StringBuffer().append(getPResObjNo()).append("\r\n").toString());
		sb.append(new StringBuffer().append(getTermResObjID()).append(",").toString())
		.append(new StringBuffer().append(getTermResTypeID()).append(",").toString())
		.append(new StringBuffer().append(getTermResObjNo()).append("\r\n").toString());
		sb.append(new StringBuffer().append(getLink1ResTypeID()).append(",").toString())
		.append(new StringBuffer().append(getLink1ResID()).append(",").toString())
		.append(new StringBuffer().append(getLink1ResObjNo()).append("\r\n").toString());
		sb.append(new StringBuffer().append(getLink2ResTypeID()).append(",").toString())
		.append(new StringBuffer().append(getLink2ResID()).append(",").toString())
		.append(new StringBuffer().append(getLink2ResObjNo()).append("\n").toString());
		
		for (Iterator iterator = buizLst.iterator(); iterator.hasNext();) {
			BuizCLs b = (BuizCLs) iterator.next();
			sb.append(new StringBuffer().append("..").append(b.toString()).append("\r\n").toString());
		}
		return sb.toString();
	}

	public String getUserNotes() {
		return userNotes;
	}

	public void setUserNotes(String userNotes) {
		this.userNotes = userNotes;
	}

	public String getLink1CaModuleResTypeID() {
		return link1CaModuleResTypeID;
	}

	public void setLink1CaModuleResTypeID(String link1CaModuleResTypeID) {
		this.link1CaModuleResTypeID = link1CaModuleResTypeID;
	}

	public String getLink1CaModuleResID() {
		return link1CaModuleResID;
	}

	public void setLink1CaModuleResID(String link1CaModuleResID) {
		this.link1CaModuleResID = link1CaModuleResID;
	}

	public String getLink1CaModuleResNo() {
		return link1CaModuleResNo;
	}

	public void setLink1CaModuleResNo(String link1CaModuleResNo) {
		this.link1CaModuleResNo = link1CaModuleResNo;
	}

	public String getLink1EqpResTypeID() {
		return link1EqpResTypeID;
	}

	public void setLink1EqpResTypeID(String link1EqpResTypeID) {
		this.link1EqpResTypeID = link1EqpResTypeID;
	}

	public String getLink1EqpResID() {
		return link1EqpResID;
	}

	public void setLink1EqpResID(String link1EqpResID) {
		this.link1EqpResID = link1EqpResID;
	}

	public String getLink1EqpResNo() {
		return link1EqpResNo;
	}

	public void setLink1EqpResNo(String link1EqpResNo) {
		this.link1EqpResNo = link1EqpResNo;
	}

	public String getLink2CaModuleResTypeID() {
		return link2CaModuleResTypeID;
	}

	public void setLink2CaModuleResTypeID(String link2CaModuleResTypeID) {
		this.link2CaModuleResTypeID = link2CaModuleResTypeID;
	}

	public String getLink2CaModuleResID() {
		return link2CaModuleResID;
	}

	public void setLink2CaModuleResID(String link2CaModuleResID) {
		this.link2CaModuleResID = link2CaModuleResID;
	}

	public String getLink2CaModuleResNo() {
		return link2CaModuleResNo;
	}

	public void setLink2CaModuleResNo(String link2CaModuleResNo) {
		this.link2CaModuleResNo = link2CaModuleResNo;
	}

	public String getLink2EqpResTypeID() {
		return link2EqpResTypeID;
	}

	public void setLink2EqpResTypeID(String link2EqpResTypeID) {
		this.link2EqpResTypeID = link2EqpResTypeID;
	}

	public String getLink2EqpResID() {
		return link2EqpResID;
	}

	public void setLink2EqpResID(String link2EqpResID) {
		this.link2EqpResID = link2EqpResID;
	}

	public String getLink2EqpResNo() {
		return link2EqpResNo;
	}

	public void setLink2EqpResNo(String link2EqpResNo) {
		this.link2EqpResNo = link2EqpResNo;
	}


}
