/*
 * Holds a network element's id and name together with the id, name, type id and type name of its
 * room, as plain mutable strings. Every field starts null and nothing checks or links the values,
 * so keeping element and room consistent is up to the caller.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

/**
 * 传输网元及其所在机房的值对象。
 */
public class TreNEVO {
	private String neID;
	private String neName;
	private String roomID;
	private String roomName;
	private String roomTypeID;
	private String roomType;
	public String getNeID() {
		return neID;
	}
	public void setNeID(String neID) {
		this.neID = neID;
	}
	public String getNeName() {
		return neName;
	}
	public void setNeName(String neName) {
		this.neName = neName;
	}
	public String getRoomID() {
		return roomID;
	}
	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getRoomTypeID() {
		return roomTypeID;
	}
	public void setRoomTypeID(String roomTypeID) {
		this.roomTypeID = roomTypeID;
	}
	public String getRoomType() {
		return roomType;
	}
	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}
}
