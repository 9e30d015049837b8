/*
 * Holds one record's values as plain strings, with a getter and setter for every field that store
 * and return values unchanged, with no checks or conversion; nothing in the class reads or
 * combines fields.
 */
package com.talletia.resmaster.logic.service.vo;

public class TransWaveVO {
	private String wave_id;
	private String wave_no;
	private String wave_name;
	private String seg_id;
	private String parent_id;
	/**
	 * The normal and reverse channel ids, like opr_state_id and reverse_opr_state_id below, are
	 * separate fields, so setting one side never touches the other.
	 */
	private String normal_channel_id;
	private String reverse_channel_id;
	/**
	 * rate is kept as text, so parsing it to a number and checking its range are left to callers.
	 */
	private String rate;
	private String opr_state_id;
	private String reverse_opr_state_id;
	public String getNormal_channel_id() {
		return normal_channel_id;
	}
	public void setNormal_channel_id(String normal_channel_id) {
		this.normal_channel_id = normal_channel_id;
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
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getReverse_channel_id() {
		return reverse_channel_id;
	}
	public void setReverse_channel_id(String reverse_channel_id) {
		this.reverse_channel_id = reverse_channel_id;
	}
	public String getReverse_opr_state_id() {
		return reverse_opr_state_id;
	}
	public void setReverse_opr_state_id(String reverse_opr_state_id) {
		this.reverse_opr_state_id = reverse_opr_state_id;
	}
	public String getSeg_id() {
		return seg_id;
	}
	public void setSeg_id(String seg_id) {
		this.seg_id = seg_id;
	}
	public String getWave_id() {
		return wave_id;
	}
	public void setWave_id(String wave_id) {
		this.wave_id = wave_id;
	}
	public String getWave_name() {
		return wave_name;
	}
	public void setWave_name(String wave_name) {
		this.wave_name = wave_name;
	}
	public String getWave_no() {
		return wave_no;
	}
	public void setWave_no(String wave_no) {
		this.wave_no = wave_no;
	}
}
