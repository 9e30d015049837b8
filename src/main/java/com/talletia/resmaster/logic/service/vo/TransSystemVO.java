/*
 * Carries one transmission system as seven Strings: id, name, type, topology, level, capacity and
 * state code. TransSystemDAO.insertSystem and modifySystem take arrays of this class, while the
 * DAO's other methods take only the system id. The accessors do no validation.
 */
package com.talletia.resmaster.logic.service.vo;

/**
 * 传输系统的值对象（trs_system 一行）。
 */
public class TransSystemVO {
	private String sys_id;
	private String sys_name;
	private String sys_type;
	/**
	 * Topology, level and capacity are text as well, so no enumeration, numeric check or unit
	 * applies in this class.
	 */
	private String sys_topo;
	private String sys_level;
	private String sys_cap;
	private String opr_state_id;
	public String getSys_id() {
		return sys_id;
	}
	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}
	public String getSys_name() {
		return sys_name;
	}
	public void setSys_name(String sys_name) {
		this.sys_name = sys_name;
	}
	public String getSys_type() {
		return sys_type;
	}
	public void setSys_type(String sys_type) {
		this.sys_type = sys_type;
	}
	public String getSys_topo() {
		return sys_topo;
	}
	public void setSys_topo(String sys_topo) {
		this.sys_topo = sys_topo;
	}
	public String getSys_level() {
		return sys_level;
	}
	public void setSys_level(String sys_level) {
		this.sys_level = sys_level;
	}
	public String getSys_cap() {
		return sys_cap;
	}
	public void setSys_cap(String sys_cap) {
		this.sys_cap = sys_cap;
	}
	public String getOpr_state_id() {
		return opr_state_id;
	}
	public void setOpr_state_id(String opr_state_id) {
		this.opr_state_id = opr_state_id;
	}
}
