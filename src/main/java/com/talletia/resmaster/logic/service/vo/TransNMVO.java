/*
 * Carries one network-management record as five Strings (id, number, name, room, state code) with
 * plain accessors and no checks.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * 网管的值对象（trs_nm 一行）。
 */
public class TransNMVO {
	/**
	 * nm_id and nm_no are independent fields; setting one never changes the other.
	 */
	private String nm_id;
	private String nm_no;
	private String nm_name;
	private String room_id;
	private String opr_state_id;
	public String getNm_id() {
		return nm_id;
	}
	public void setNm_id(String nm_id) {
		this.nm_id = nm_id;
	}
	public String getNm_no() {
		return nm_no;
	}
	public void setNm_no(String nm_no) {
		this.nm_no = nm_no;
	}
	public String getNm_name() {
		return nm_name;
	}
	public void setNm_name(String nm_name) {
		this.nm_name = nm_name;
	}
	public String getRoom_id() {
		return room_id;
	}
	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
	public String getOpr_state_id() {
		return opr_state_id;
	}
	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}
}
