/*
 * Carries one transmission network element as five Strings (id, name, number, room, state code).
 * TransTrsNEDAO.insertTrsNE and modifyTrsNE take arrays of this class, and getTrsNEBySysID returns
 * them.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * 传输网元的值对象（trs_ne 一行）。
 */
public class TransTrsNEVO {
	/**
	 * The id field is named trs_ne_id, whereas TransNEVO uses ne_id; the two classes are not
	 * interchangeable.
	 */
	private String trs_ne_id;
	private String ne_name;
	private String ne_no;
	private String room_id;
	private String opr_state_id;
	public String getTrs_ne_id() {
		return trs_ne_id;
	}
	public void setTrs_ne_id(String trs_ne_id) {
		this.trs_ne_id = trs_ne_id;
	}
	public String getNe_name() {
		return ne_name;
	}
	public void setNe_name(String ne_name) {
		this.ne_name = ne_name;
	}
	public String getNe_no() {
		return ne_no;
	}
	public void setNe_no(String ne_no) {
		this.ne_no = ne_no;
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
