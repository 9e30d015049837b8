/*
 * Carries one time slot as nine Strings: id, name, number, state, a segment id, bandwidth, serial
 * number, and the two ids parent_id and upper_ts_id. TransTSDAO.insertTS and modifyTS take arrays
 * of this class.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * 时隙的值对象（trs_ts 一行）。
 */
public class TransTSVO {
	private String ts_id;
	private String ts_name;
	private String ts_no;
	private String opr_state_id;
	/**
	 * parent_id and upper_ts_id are stored independently. Nothing here checks that they refer to
	 * an existing record or differ from ts_id.
	 */
	private String parent_id;
	private String seg_id;
	/**
	 * Bandwidth is a String, as in TransSegVO, so comparing a slot's bandwidth with a segment's
	 * needs conversion by the caller.
	 */
	private String band_width;
	private String serial_no;
	private String upper_ts_id;
	public String getTs_id() {
		return ts_id;
	}
	public void setTs_id(String ts_id) {
		this.ts_id = ts_id;
	}
	public String getTs_name() {
		return ts_name;
	}
	public void setTs_name(String ts_name) {
		this.ts_name = ts_name;
	}
	public String getTs_no() {
		return ts_no;
	}
	public void setTs_no(String ts_no) {
		this.ts_no = ts_no;
	}
	public String getOpr_state_id() {
		return opr_state_id;
	}
	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}
	public String getParent_id() {
		return parent_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public String getSeg_id() {
		return seg_id;
	}
	public void setSeg_id(String seg_id) {
		this.seg_id = seg_id;
	}
	public String getBand_width() {
		return band_width;
	}
	public void setBand_width(String band_width) {
		this.band_width = band_width;
	}
	public String getSerial_no() {
		return serial_no;
	}
	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}
	public String getUpper_ts_id() {
		return upper_ts_id;
	}
	public void setUpper_ts_id(String upper_ts_id) {
		this.upper_ts_id = upper_ts_id;
	}
}
