/*
 * Keeps the search conditions for a channel query: begin and end region, station, room and trs NE,
 * channel number, name, state and rate, system, circuit type, two further rates, and two boolean
 * flags. Most strings start empty, but beginTrsNe, endTrsNe and systype start null, so code that
 * reads them must handle both an unset null and a blank condition. Both flags start false, and
 * every setter stores its argument unchanged.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class SearchChannelStatVO {
	// 保存页面Search条件
	private String beginRegion = "";
	private String beginStation = "";
	private String beginRoom = "";

	private String endRegion = "";
	private String endStation = "";
	private String endRoom = "";
	
	/**
	 * These two have no initializer, so unlike the location fields above they return null, not an
	 * empty string, until set.
	 */
	private String beginTrsNe;
	private String endTrsNe;


	private String channelNo = "";
	private String channelName = "";
	private String channelOpr = "";		// 存储业务的状态值
	private String channelRate = "";	// 存储端口速率值
	private String sysID = "";
	private String circuitType = "";
	/**
	 * The accessors keep the field's spelling, getIsSerchQuci and setIsSerchQuci, and use a get
	 * prefix for this boolean, so callers must use those exact names.
	 */
	private boolean isSerchQuci = false;//查询Quci标志
	private String systype;
	/**
	 * Separate from isSerchQuci; the two flags are set and read on their own, and nothing here
	 * ties one to the other.
	 */
	private boolean isQUCI = false;//QUCI判断
	/**
	 * parentRate and band_rate sit beside channelRate as further rate conditions, each starting
	 * empty and changed only through its own setter.
	 */
	private String parentRate = "";
	private String band_rate = "";
	

	public String getBeginRegion() {
		return beginRegion;
	}

	public void setBeginRegion(String beginRegion) {
		this.beginRegion = beginRegion;
	}

	public String getBeginStation() {
		return beginStation;
	}

	public void setBeginStation(String beginStation) {
		this.beginStation = beginStation;
	}

	public String getBeginRoom() {
		return beginRoom;
	}

	public void setBeginRoom(String beginRoom) {
		this.beginRoom = beginRoom;
	}

	public String getEndRegion() {
		return endRegion;
	}

	public void setEndRegion(String endRegion) {
		this.endRegion = endRegion;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public String getEndRoom() {
		return endRoom;
	}

	public void setEndRoom(String endRoom) {
		this.endRoom = endRoom;
	}

	public String getParentRate() {
		return parentRate;
	}

	public void setParentRate(String parentRate) {
		this.parentRate = parentRate;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String channelNo) {
		this.channelNo = channelNo;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelOpr() {
		return channelOpr;
	}

	public void setChannelOpr(String channelOpr) {
		this.channelOpr = channelOpr;
	}

	public String getChannelRate() {
		return channelRate;
	}

	public void setChannelRate(String channelRate) {
		this.channelRate = channelRate;
	}

	public String getSysID() {
		return sysID;
	}

	public void setSysID(String sysID) {
		this.sysID = sysID;
	}

	public String getCircuitType() {
		return circuitType;
	}

	public void setCircuitType(String circuitType) {
		this.circuitType = circuitType;
	}

	public boolean getIsSerchQuci() {
		return isSerchQuci;
	}

	public void setIsSerchQuci(boolean isSerchQuci) {
		this.isSerchQuci = isSerchQuci;
	}

	public String getSystype() {
		return systype;
	}

	public void setSystype(String systype) {
		this.systype = systype;
	}

	public boolean getIsQUCI() {
		return isQUCI;
	}

	public String getBand_rate() {
		return band_rate;
	}

	public String getBeginTrsNe() {
		return beginTrsNe;
	}

	public String getEndTrsNe() {
		return endTrsNe;
	}

	public void setIsQUCI(boolean isQUCI) {
		this.isQUCI = isQUCI;
	}

	public void setBand_rate(String band_rate) {
		this.band_rate = band_rate;
	}

	public void setBeginTrsNe(String beginTrsNe) {
		this.beginTrsNe = beginTrsNe;
	}

	public void setEndTrsNe(String endTrsNe) {
		this.endTrsNe = endTrsNe;
	}
}
