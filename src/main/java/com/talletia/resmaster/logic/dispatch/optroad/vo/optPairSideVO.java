/*
 * A mutable bean for one fiber pair: its number and id, the A-end and Z-end resource id, type and
 * number, the optical road name and the pair's use state. It has getters and setters only, all
 * fields are Strings starting null, and each setter stores its argument unchecked.
 */
package com.talletia.resmaster.logic.dispatch.optroad.vo;

/**
 * 光路纤芯及其对端的VO
 */
public class optPairSideVO {

	/**
	 * 纤芯编号、ID，A端、Z端资源，光路名称及使用状态
	 */

	private String pairNo;
	private String pairID;
	/**
	 * Fields start with a lower-case a or z followed by a capital, so accessors are getAID,
	 * getANo, getZIDType and so on. Introspection keeps those names capitalised, giving properties
	 * AID, ANo and ZIDType rather than the field spellings.
	 */
	private String aID;
	private String aIDType;
	private String aNo;
	private String zID;
	private String zIDType;
	private String zNo;
	private String optRoadName;
	private String pairOprState;

	public String getPairNo() {
		return pairNo;
	}

	public void setPairNo(String pairNo) {
		this.pairNo = pairNo;
	}

	public String getPairID() {
		return pairID;
	}

	public void setPairID(String pairID) {
		this.pairID = pairID;
	}

	public String getOptRoadName() {
		return optRoadName;
	}

	public void setOptRoadName(String optRoadName) {
		this.optRoadName = optRoadName;
	}

	public String getAID() {
		return aID;
	}

	public void setAID(String aID) {
		this.aID = aID;
	}

	public String getAIDType() {
		return aIDType;
	}

	public void setAIDType(String aIDType) {
		this.aIDType = aIDType;
	}

	public String getANo() {
		return aNo;
	}

	public void setANo(String aNo) {
		this.aNo = aNo;
	}

	public String getZID() {
		return zID;
	}

	public void setZID(String zID) {
		this.zID = zID;
	}

	public String getZIDType() {
		return zIDType;
	}

	public void setZIDType(String zIDType) {
		this.zIDType = zIDType;
	}

	public String getZNo() {
		return zNo;
	}

	public void setZNo(String zNo) {
		this.zNo = zNo;
	}

	public String getPairOprState() {
		return pairOprState;
	}

	public void setPairOprState(String pairOprState) {
		this.pairOprState = pairOprState;
	}

}
