/*
 * Carries one equipment network element as six Strings: id, name, system type, room, serial number
 * and state code. The plain accessors do no validation, so every getter returns null until set.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * 传输设备网元的值对象。
 */
public class TransNEVO {
	private String ne_id;
	private String ne_name;
	private String sys_type;
	private String room_id;
	private String serial_no;
	/**
	 * Only the state code is held; unlike TransCircuitVO there is no separate display-text field
	 * for the state.
	 */
	private String opr_state_id;
	public String getNe_id() {
		return ne_id;
	}
	public void setNe_id(String ne_id) {
		this.ne_id = ne_id;
	}
	public String getNe_name() {
		return ne_name;
	}
	public void setNe_name(String ne_name) {
		this.ne_name = ne_name;
	}
	public String getSys_type() {
		return sys_type;
	}
	public void setSys_type(String sys_type) {
		this.sys_type = sys_type;
	}
	public String getRoom_id() {
		return room_id;
	}
	public void setRoom_id(String room_id) {
		this.room_id = room_id;
	}
	public String getSerial_no() {
		return serial_no;
	}
	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}
	public String getOpr_state_id() {
		return opr_state_id;
	}
	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}
}
