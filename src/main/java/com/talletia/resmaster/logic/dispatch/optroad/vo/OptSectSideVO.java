/*
 * A mutable bean describing one optical cable section, a number and name plus its two end
 * resources, with getters and setters only. Each end keeps type, type id, id, number and name as
 * five separate Strings. All fields start null, and every setter stores its argument unchecked.
 */
package com.talletia.resmaster.logic.dispatch.optroad.vo;

/**
 * 光缆段及其对端的VO
 */
public class OptSectSideVO {

	/**
	 * 光缆段编号及名称
	 */
	private String sectNo;
	private String sectName;
	
	/**
	 * 光缆段A端、Z端资源
	 */
	private String beginResType;
	/**
	 * The type id is a String like every other field here, so comparing it with a number needs
	 * parsing first.
	 */
	private String beginResTypeID;
	private String beginResID;
	private String beginResNo;
	private String beginResName;
	/**
	 * The Z-end fields mirror the A-end ones one for one. Swapping the section's direction
	 * therefore means swapping all five pairs, and swapping only some leaves an end mixed.
	 */
	private String endResType;
	private String endResTypeID;
	private String endResID;
	private String endResNo;
	private String endResName;
	
	
	public String getSectNo() {
		return sectNo;
	}
	public void setSectNo(String sectNo) {
		this.sectNo = sectNo;
	}
	public String getSectName() {
		return sectName;
	}
	public void setSectName(String sectName) {
		this.sectName = sectName;
	}
	public String getBeginResType() {
		return beginResType;
	}
	public void setBeginResType(String beginResType) {
		this.beginResType = beginResType;
	}
	public String getBeginResTypeID() {
		return beginResTypeID;
	}
	public void setBeginResTypeID(String beginResTypeID) {
		this.beginResTypeID = beginResTypeID;
	}
	public String getBeginResID() {
		return beginResID;
	}
	public void setBeginResID(String beginResID) {
		this.beginResID = beginResID;
	}
	public String getBeginResNo() {
		return beginResNo;
	}
	public void setBeginResNo(String beginResNo) {
		this.beginResNo = beginResNo;
	}
	public String getBeginResName() {
		return beginResName;
	}
	public void setBeginResName(String beginResName) {
		this.beginResName = beginResName;
	}
	public String getEndResType() {
		return endResType;
	}
	public void setEndResType(String endResType) {
		this.endResType = endResType;
	}
	public String getEndResTypeID() {
		return endResTypeID;
	}
	public void setEndResTypeID(String endResTypeID) {
		this.endResTypeID = endResTypeID;
	}
	public String getEndResID() {
		return endResID;
	}
	public void setEndResID(String endResID) {
		this.endResID = endResID;
	}
	public String getEndResNo() {
		return endResNo;
	}
	public void setEndResNo(String endResNo) {
		this.endResNo = endResNo;
	}
	public String getEndResName() {
		return endResName;
	}
	public void setEndResName(String endResName) {
		this.endResName = endResName;
	}
	
	
	
	
}
