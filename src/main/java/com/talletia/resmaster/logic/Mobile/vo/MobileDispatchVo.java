/*
 * Holds one dispatch row as plain values: dispatch and atom IDs, a resource ID with its type ID,
 * type text and number, and the product number, bts name and room name. Each setter stores its
 * value unchanged for the matching getter, with no validation.
 */
package com.talletia.resmaster.logic.Mobile.vo;

public class MobileDispatchVo {
	private String dispatch_id;
	private String atom_id;
	private String resid;
	/**
	 * The only int field, so it reads 0 until set, while the String fields read null.
	 */
	private int res_type_id;
	private String restype;
	private String resno;
	private String product_no;
	private String bts_name;
	private String room_name;

	public void setDispatch_id(String dispatch_id) {
		this.dispatch_id = dispatch_id;
	}

	public void setAtom_id(String atom_id) {
		this.atom_id = atom_id;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public void setRes_type_id(int res_type_id) {
		this.res_type_id = res_type_id;
	}

	public void setRestype(String restype) {
		this.restype = restype;
	}

	public void setResno(String resno) {
		this.resno = resno;
	}

	public void setProduct_no(String product_no) {
		this.product_no = product_no;
	}

	public void setBts_name(String bts_name) {
		this.bts_name = bts_name;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	public String getDispatch_id() {
		return dispatch_id;
	}

	public String getAtom_id() {
		return atom_id;
	}

	public String getResid() {
		return resid;
	}

	public int getRes_type_id() {
		return res_type_id;
	}

	public String getRestype() {
		return restype;
	}

	public String getResno() {
		return resno;
	}

	public String getProduct_no() {
		return product_no;
	}

	public String getBts_name() {
		return bts_name;
	}

	public String getRoom_name() {
		return room_name;
	}
}
