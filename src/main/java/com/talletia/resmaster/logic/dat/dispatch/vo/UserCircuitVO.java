/*
 * Holds eleven string values summarising one circuit, with A-end and Z-end values kept as separate
 * pairs. It uses plain accessors that neither validate nor convert, and all fields start null.
 * Nothing derives one field from another, so callers must fill each related value themselves.
 */
package com.talletia.resmaster.logic.dat.dispatch.vo;

public class UserCircuitVO {
	//电路编码
	private String circuit_id;
	
	//电路编号
	private String circuit_no;
	
	//资源类型编码
	private String res_type_id;
	
	//资源类型
	private String res_type;
	
	//客户名称
	private String cust_name;
	
	//Z端局站
	private String z_node_name;
	
	//A端局站
	private String a_node_name;
	
	//操作IP
	private String operate_ip;
	
	//局域网IP
	private String lan_ip;
	
	//A端IP
	private String a_ip;
	
	//z端IP
	private String z_ip;

	/**
	 * circuit_id and circuit_no are independent strings; setting one does not change the other.
	 */
	public String getCircuit_id() {
		return circuit_id;
	}

	public void setCircuit_id(String circuit_id) {
		this.circuit_id = circuit_id;
	}

	public String getCircuit_no() {
		return circuit_no;
	}

	public void setCircuit_no(String circuit_no) {
		this.circuit_no = circuit_no;
	}

	public String getRes_type_id() {
		return res_type_id;
	}

	public void setRes_type_id(String res_type_id) {
		this.res_type_id = res_type_id;
	}

	public String getRes_type() {
		return res_type;
	}

	public void setRes_type(String res_type) {
		this.res_type = res_type;
	}

	public String getCust_name() {
		return cust_name;
	}

	public void setCust_name(String cust_name) {
		this.cust_name = cust_name;
	}

	public String getZ_node_name() {
		return z_node_name;
	}

	public void setZ_node_name(String z_node_name) {
		this.z_node_name = z_node_name;
	}

	public String getA_node_name() {
		return a_node_name;
	}

	public void setA_node_name(String a_node_name) {
		this.a_node_name = a_node_name;
	}

	/**
	 * IP values are stored as given; no address format is checked, so an empty or malformed string
	 * is kept unchanged.
	 */
	public String getOperate_ip() {
		return operate_ip;
	}

	public void setOperate_ip(String operate_ip) {
		this.operate_ip = operate_ip;
	}

	public String getLan_ip() {
		return lan_ip;
	}

	public void setLan_ip(String lan_ip) {
		this.lan_ip = lan_ip;
	}

	/**
	 * a_ip and z_ip are not tied to a_node_name and z_node_name; each end's values must be set
	 * together by the caller.
	 */
	public String getA_ip() {
		return a_ip;
	}

	public void setA_ip(String a_ip) {
		this.a_ip = a_ip;
	}

	public String getZ_ip() {
		return z_ip;
	}

	public void setZ_ip(String z_ip) {
		this.z_ip = z_ip;
	}
	
}
