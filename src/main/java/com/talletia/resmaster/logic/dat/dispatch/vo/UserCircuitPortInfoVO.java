/*
 * Groups thirteen string values for one port record together with equipment, card and term values,
 * exposed through paired getters and setters. No setter validates or converts its argument, and
 * all fields begin null. The accessors are not in field order (the card_name pair comes before the
 * eqp_type and eqp_model pairs), so check both lists when adding a field.
 */
package com.talletia.resmaster.logic.dat.dispatch.vo;

public class UserCircuitPortInfoVO {
//	端口名称、端口类型、端口速率、端口操作、端口编码、资源类型
	private String port_Name;
	
	private String port_Type;
	
	/**
	 * Held as text rather than a number, so no unit or range is enforced.
	 */
	private String port_Rate;
	
	/**
	 * Free text; no fixed set of allowed values is checked here.
	 */
	private String port_Opr;
	
	private String port_ID;
	
	private String res_type_id;
	
	private String ip;
	
	private String eqp_name;
	
	private String eqp_type;
	
	private String eqp_model;
	
	private String card_name;
	
	private String term_id;
	
	private String term_no;
	
	/**
	 * Accessor names follow the field spelling exactly, so tools that bind by bean property name
	 * see port_Name, not portName.
	 */
	public String getPort_Name() {
		return port_Name;
	}

	public void setPort_Name(String port_Name) {
		this.port_Name = port_Name;
	}

	public String getPort_Type() {
		return port_Type;
	}

	public void setPort_Type(String port_Type) {
		this.port_Type = port_Type;
	}

	public String getPort_Rate() {
		return port_Rate;
	}

	public void setPort_Rate(String port_Rate) {
		this.port_Rate = port_Rate;
	}

	public String getPort_Opr() {
		return port_Opr;
	}

	public void setPort_Opr(String port_Opr) {
		this.port_Opr = port_Opr;
	}

	public String getPort_ID() {
		return port_ID;
	}

	public void setPort_ID(String port_ID) {
		this.port_ID = port_ID;
	}

	public String getRes_type_id() {
		return res_type_id;
	}

	public void setRes_type_id(String res_type_id) {
		this.res_type_id = res_type_id;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getEqp_name() {
		return eqp_name;
	}

	public void setEqp_name(String eqp_name) {
		this.eqp_name = eqp_name;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public String getEqp_type() {
		return eqp_type;
	}

	public void setEqp_type(String eqp_type) {
		this.eqp_type = eqp_type;
	}

	public String getEqp_model() {
		return eqp_model;
	}

	public void setEqp_model(String eqp_model) {
		this.eqp_model = eqp_model;
	}

	public String getTerm_id() {
		return term_id;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public void setTerm_no(String term_no) {
		this.term_no = term_no;
	}
	
	
}
