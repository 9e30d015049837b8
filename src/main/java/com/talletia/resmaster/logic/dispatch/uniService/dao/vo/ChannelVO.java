/*
 * Carries one channel row of a result: channel ID, number and name, operating state, begin and end
 * room, station, region and system, rate, system, circuit, tsNo and highTsNo, resource type,
 * serial number and two sub numbers. Every field is a string with no initializer, so each getter
 * returns null until its setter runs, and setters store whatever they are given without checks.
 * Most fields come as an ID and name pair, such as beginRoomId with beginRoom, and nothing here
 * keeps a pair in step.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class ChannelVO {
	// 结果报文相关属性
	private String channelId;
	private String channelNo;
	private String channelName;
	private String oprStateId;
	private String oprState;
	private String beginRoomId;
	private String endRoomId;
	private String beginStationId;
	private String endStationId;
	private String beginRegionId;
	private String endRegionId;
	/**
	 * channelRate is a plain string, so any comparison or arithmetic on the rate has to parse it
	 * first.
	 */
	private String channelRate;
	private String sysId;
	private String circuitId;
	private String circuitName;
	private String beginSysId;
	private String endSysId;
	private String systype;
	private String beginRoom;
	private String endRoom;
	/**
	 * tsNo and highTsNo are two independent strings; nothing here relates, orders or parses them.
	 */
	private String tsNo;
	private String highTsNo;
	private String beginStation;
	private String endStation;

	/**
	 * resTypeID and resType form another ID and name pair, each written by its own setter, so
	 * setting one leaves the other unchanged.
	 */
	private String resTypeID;
	private String resType;

	/**
	 * getCircuitId and setCircuitId, and the lowercase getcircuitId and setcircuitId further down,
	 * all read and write the same circuitId field, so a value set under one spelling is returned
	 * under the other.
	 */
	public String getCircuitId() {
		return circuitId;
	}

	public void setCircuitId(String circuitId) {
		this.circuitId = circuitId;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getResTypeID() {
		return resTypeID;
	}

	public void setResTypeID(String resTypeID) {
		this.resTypeID = resTypeID;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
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

	public String getOprStateId() {
		return oprStateId;
	}

	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}

	public String getOprState() {
		return oprState;
	}

	public void setOprState(String oprState) {
		this.oprState = oprState;
	}

	public String getBeginRoomId() {
		return beginRoomId;
	}

	public void setBeginRoomId(String beginRoomId) {
		this.beginRoomId = beginRoomId;
	}

	public String getEndRoomId() {
		return endRoomId;
	}

	public void setEndRoomId(String endRoomId) {
		this.endRoomId = endRoomId;
	}

	public String getBeginStationId() {
		return beginStationId;
	}

	public void setBeginStationId(String beginStationId) {
		this.beginStationId = beginStationId;
	}

	public String getEndStationId() {
		return endStationId;
	}

	public void setEndStationId(String endStationId) {
		this.endStationId = endStationId;
	}

	public String getBeginRegionId() {
		return beginRegionId;
	}

	public void setBeginRegionId(String beginRegionId) {
		this.beginRegionId = beginRegionId;
	}

	public String getEndRegionId() {
		return endRegionId;
	}

	public void setEndRegionId(String endRegionId) {
		this.endRegionId = endRegionId;
	}

	public String getChannelRate() {
		return channelRate;
	}

	public void setChannelRate(String channelRate) {
		this.channelRate = channelRate;
	}

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	/**
	 * Reads the same circuitId field as getCircuitId above, so both names return whatever either
	 * setter stored last.
	 */
	public String getcircuitId() {
		return circuitId;
	}

	public void setcircuitId(String circuitId) {
		this.circuitId = circuitId;
	}

	public String getCircuitName() {
		return circuitName;
	}

	public void setCircuitName(String circuitName) {
		this.circuitName = circuitName;
	}

	public String getBeginSysId() {
		return beginSysId;
	}

	public void setBeginSysId(String beginSysId) {
		this.beginSysId = beginSysId;
	}

	public String getEndSysId() {
		return endSysId;
	}

	public void setEndSysId(String endSysId) {
		this.endSysId = endSysId;
	}

	/**
	 * Getters for systype through endStation come before their setters, which follow in the same
	 * order and touch the same fields.
	 */
	public String getSystype() {
		return systype;
	}

	public String getBeginRoom() {
		return beginRoom;
	}

	public String getEndRoom() {
		return endRoom;
	}

	public String getTsNo() {
		return tsNo;
	}

	public String getHighTsNo() {
		return highTsNo;
	}

	public String getBeginStation() {
		return beginStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setSystype(String systype) {
		this.systype = systype;
	}

	public void setBeginRoom(String beginRoom) {
		this.beginRoom = beginRoom;
	}

	public void setEndRoom(String endRoom) {
		this.endRoom = endRoom;
	}

	public void setTsNo(String tsNo) {
		this.tsNo = tsNo;
	}

	public void setHighTsNo(String highTsNo) {
		this.highTsNo = highTsNo;
	}

	public void setBeginStation(String beginStation) {
		this.beginStation = beginStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}
	/**
	 * serialNo, subNoA and subNoZ are declared beside their accessors after the other members but
	 * behave the same way: null until set, stored as given.
	 */
	private String serialNo;
	public String getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	private String subNoA;
	public String getSubNoA() {
		return subNoA;
	}
	public void setSubNoA(String subNoA) {
		this.subNoA = subNoA;
	}
	private String subNoZ;
	public String getSubNoZ() {
		return subNoZ;
	}
	public void setSubNoZ(String subNoZ) {
		this.subNoZ = subNoZ;
	}
}
