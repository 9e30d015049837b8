/*
 * Carries one transmission segment as ten Strings covering identity, type, the A and Z end ids and
 * ports, serial number and bandwidth. The accessors neither validate nor default, so unset fields
 * read as null.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * 传输段的值对象（trs_seg 一行）。
 */
public class TransSegVO {
	/**
	 * Same name as the trs_seg column that TransStatDAOOracle.getNeCirEW matches against
	 * trs_circuit_route.route_id when finding circuits that pass through a network element.
	 */
	private String seg_id;
	private String seg_no;
	private String seg_name;
	private String seg_type;
	/**
	 * End ids. getNeCirEW picks a segment when either a_id or z_id equals the element id, so the
	 * A/Z direction does not matter for that count.
	 */
	private String a_id;
	private String z_id;
	private String a_port_id;
	private String z_port_id;
	private String serial_no;
	/**
	 * Bandwidth is text here, so comparing or summing values needs the caller to parse them.
	 */
	private String band_width;
	public String getSeg_id() {
		return seg_id;
	}
	public void setSeg_id(String seg_id) {
		this.seg_id = seg_id;
	}
	public String getSeg_no() {
		return seg_no;
	}
	public void setSeg_no(String seg_no) {
		this.seg_no = seg_no;
	}
	public String getSeg_name() {
		return seg_name;
	}
	public void setSeg_name(String seg_name) {
		this.seg_name = seg_name;
	}
	public String getSeg_type() {
		return seg_type;
	}
	public void setSeg_type(String seg_type) {
		this.seg_type = seg_type;
	}
	public String getA_id() {
		return a_id;
	}
	public void setA_id(String a_id) {
		this.a_id = a_id;
	}
	public String getZ_id() {
		return z_id;
	}
	public void setZ_id(String z_id) {
		this.z_id = z_id;
	}
	public String getA_port_id() {
		return a_port_id;
	}
	public void setA_port_id(String a_port_id) {
		this.a_port_id = a_port_id;
	}
	public String getZ_port_id() {
		return z_port_id;
	}
	public void setZ_port_id(String z_port_id) {
		this.z_port_id = z_port_id;
	}
	public String getSerial_no() {
		return serial_no;
	}
	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}
	public String getBand_width() {
		return band_width;
	}
	public void setBand_width(String band_width) {
		this.band_width = band_width;
	}
}
