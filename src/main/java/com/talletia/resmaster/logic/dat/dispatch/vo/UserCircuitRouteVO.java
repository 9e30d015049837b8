/*
 * Holds eighteen string values for one route entry through unchecked getters and setters, all
 * starting null. key_id, parent_key_id and parent_res_id are plain strings, not references to
 * other instances, so any relation between entries exists only where callers compare these values.
 * The getters for ip through parent_res_id are grouped together, with their setters grouped after
 * them, unlike the paired layout of the earlier fields.
 */
package com.talletia.resmaster.logic.dat.dispatch.vo;

public class UserCircuitRouteVO {
	private String route_id;
	
	private String opr_id;
	
	private String res_type_id;
	
	private String res_id;
	
	private String route_name;
	
	/**
	 * serial_no and route_no are both text, so sorting on them is lexicographic unless a caller
	 * parses them; for example "10" sorts before "9" as strings.
	 */
	private String serial_no;
	
	private String route_no;
	
	/**
	 * z_port_id and z_port_no are separate values, and setting one does not update the other.
	 */
	private String z_port_id;
	
	private String z_port_no;
	
	/**
	 * A String, not a boolean, so nothing here interprets it; any encoding of the value is up to
	 * callers.
	 */
	private String reverse;
	
	private String ip;
	
	private String card_model;
	
	private String eqp_name;
	
	private String eqp_model;
	
	private String route_res_type;
	
	private String key_id;
	
	/**
	 * Matching this against another entry's key_id is left entirely to callers; a null or
	 * unmatched value is stored without complaint.
	 */
	private String parent_key_id;
	
	private String parent_res_id;

	public String getRoute_id() {
		return route_id;
	}

	public void setRoute_id(String route_id) {
		this.route_id = route_id;
	}

	public String getOpr_id() {
		return opr_id;
	}

	public void setOpr_id(String opr_id) {
		this.opr_id = opr_id;
	}

	public String getRes_type_id() {
		return res_type_id;
	}

	public void setRes_type_id(String res_type_id) {
		this.res_type_id = res_type_id;
	}

	public String getRes_id() {
		return res_id;
	}

	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}

	public String getRoute_name() {
		return route_name;
	}

	public void setRoute_name(String route_name) {
		this.route_name = route_name;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getRoute_no() {
		return route_no;
	}

	public void setRoute_no(String route_no) {
		this.route_no = route_no;
	}

	public String getZ_port_id() {
		return z_port_id;
	}

	public void setZ_port_id(String z_port_id) {
		this.z_port_id = z_port_id;
	}

	public String getZ_port_no() {
		return z_port_no;
	}

	public void setZ_port_no(String z_port_no) {
		this.z_port_no = z_port_no;
	}

	public String getReverse() {
		return reverse;
	}

	public void setReverse(String reverse) {
		this.reverse = reverse;
	}

	/**
	 * The getters from here to parent_res_id return the raw stored strings, so each is null until
	 * its setter below is called.
	 */
	public String getIp() {
		return ip;
	}

	public String getEqp_name() {
		return eqp_name;
	}

	public String getEqp_model() {
		return eqp_model;
	}

	public String getCard_model() {
		return card_model;
	}

	public String getRoute_res_type() {
		return route_res_type;
	}

	public String getKey_id() {
		return key_id;
	}

	public String getParent_key_id() {
		return parent_key_id;
	}

	public String getParent_res_id() {
		return parent_res_id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setEqp_name(String eqp_name) {
		this.eqp_name = eqp_name;
	}

	public void setEqp_model(String eqp_model) {
		this.eqp_model = eqp_model;
	}

	public void setCard_model(String card_model) {
		this.card_model = card_model;
	}

	public void setRoute_res_type(String route_res_type) {
		this.route_res_type = route_res_type;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public void setParent_key_id(String parent_key_id) {
		this.parent_key_id = parent_key_id;
	}

	public void setParent_res_id(String parent_res_id) {
		this.parent_res_id = parent_res_id;
	}
	
	
}
