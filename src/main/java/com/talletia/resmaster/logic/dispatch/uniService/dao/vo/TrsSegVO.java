/*
 * Holds one segment as strings and a flag: its ID, name and parent ID, its begin and end rooms
 * each as an ID and a name, and its bandwidth and segment type each as a value and an ID, with a
 * boolean for multi-segment. Each field has one setter and one getter that store and return the
 * value unchanged, with no checks.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class TrsSegVO {
	/**
	 * ID, name and parent ID start as empty strings, but the room, bandwidth and type fields below
	 * start as null, so an unset getter may return either.
	 */
	private String seg_id = "";
	private String seg_name = "";
	private String parent_seg_id = "";
	/**
	 * Defaults to false; its getter follows the boolean bean naming, hence isIs_mutiSeg.
	 */
	private boolean is_mutiSeg = false;
	private String begin_room_id;
	private String begin_room;
	private String end_room_id;
	private String end_room;
	private String band_width; //带宽
	private String band_width_id; 
	private String seg_type_id; //段类型
	private String seg_type;
	public TrsSegVO(){

	}

	public static void main(String [] args){
		TrsSegVO vo = new TrsSegVO();

	}


	public void setSeg_id(String seg_id) {
		this.seg_id = seg_id;
	}
	public void setSeg_name(String seg_name) {
		this.seg_name = seg_name;
	}
	/**
	 * Only the parent's ID is kept; no parent object is linked or checked here.
	 */
	public void setParent_seg_id(String parent_seg_id) {
		this.parent_seg_id = parent_seg_id;
	}
	public void setIs_mutiSeg(boolean is_mutiSeg) {
		this.is_mutiSeg = is_mutiSeg;
	}
	public void setBegin_room_id(String begin_room_id) {
		this.begin_room_id = begin_room_id;
	}

	public void setBegin_room(String begin_room) {
		this.begin_room = begin_room;
	}
	public void setEnd_room_id(String end_room_id) {
		this.end_room_id = end_room_id;
	}
	public void setEnd_room(String end_room) {
		this.end_room = end_room;
	}
	public void setBand_width(String band_width) {
		this.band_width = band_width;
	}
	public void setBand_width_id(String band_width_id) {
		this.band_width_id = band_width_id;
	}
	public void setSeg_type_id(String seg_type_id) {
		this.seg_type_id = seg_type_id;
	}
	public void setSeg_type(String seg_type) {
		this.seg_type = seg_type;
	}
	public String getSeg_id() {
		return seg_id;
	}
	public String getSeg_name() {
		return seg_name;
	}
	public String getParent_seg_id() {
		return parent_seg_id;
	}
	public boolean isIs_mutiSeg() {
		return is_mutiSeg;
	}
	public String getBegin_room_id() {
		return begin_room_id;
	}
	public String getBegin_room() {
		return begin_room;
	}
	public String getEnd_room_id() {
		return end_room_id;
	}
	public String getEnd_room() {
		return end_room;
	}
	public String getBand_width() {
		return band_width;
	}
	public String getBand_width_id() {
		return band_width_id;
	}
	public String getSeg_type_id() {
		return seg_type_id;
	}
	public String getSeg_type() {
		return seg_type;
	}
}
