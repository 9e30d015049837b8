/*
 * Holds thirteen string values for one record, moved in and out only through paired accessors with
 * no checking or conversion. Every field starts null and keeps whatever string a setter last
 * stored, including null or an empty string. The class declares no constructor, so instances come
 * from the implicit no-argument one and are filled field by field.
 */
package com.talletia.resmaster.logic.dat.dispatch.vo;

public class UserCircuitIPInfoVO {
	
	private String acce_equ;
	
	private String acce_port;
	
	private String serial_no;
	
	/**
	 * ip_segm_id and ip_segment are set independently, and nothing keeps them consistent with each
	 * other.
	 */
	private String ip_segm_id;
	
	private String ip_segment;
	
	private String opr_state_id;
	
	private String node_id;
	
	private String addr_kind_id;
	
	private String purpose_id;
	
	private String operater_code;
	
	/**
	 * Kept as a String, so no date parsing or format check happens here; the stored text is
	 * exactly what the caller supplied.
	 */
	private String operate_date;
	
	/**
	 * Stored as plain text with no range or format check against ip_segment.
	 */
	private String ip_segment_bound;
	
	private String ip_show_type;

	public String getAcce_equ() {
		return acce_equ;
	}
	public void setAcce_equ(String acce_equ) {
		this.acce_equ = acce_equ;
	}
	public String getAcce_port() {
		return acce_port;
	}
	public void setAcce_port(String acce_port) {
		this.acce_port = acce_port;
	}
	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getIp_segm_id() {
		return ip_segm_id;
	}

	public void setIp_segm_id(String ip_segm_id) {
		this.ip_segm_id = ip_segm_id;
	}

	public String getIp_segment() {
		return ip_segment;
	}

	public void setIp_segment(String ip_segment) {
		this.ip_segment = ip_segment;
	}

	public String getOpr_state_id() {
		return opr_state_id;
	}

	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}

	public String getNode_id() {
		return node_id;
	}

	public void setNode_id(String node_id) {
		this.node_id = node_id;
	}

	public String getAddr_kind_id() {
		return addr_kind_id;
	}

	public void setAddr_kind_id(String addr_kind_id) {
		this.addr_kind_id = addr_kind_id;
	}

	public String getPurpose_id() {
		return purpose_id;
	}

	public void setPurpose_id(String purpose_id) {
		this.purpose_id = purpose_id;
	}

	public String getOperater_code() {
		return operater_code;
	}

	public void setOperater_code(String operater_code) {
		this.operater_code = operater_code;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public String getIp_segment_bound() {
		return ip_segment_bound;
	}

	public void setIp_segment_bound(String ip_segment_bound) {
		this.ip_segment_bound = ip_segment_bound;
	}

	public String getIp_show_type() {
		return ip_show_type;
	}

	public void setIp_show_type(String ip_show_type) {
		this.ip_show_type = ip_show_type;
	}
	
	
}
