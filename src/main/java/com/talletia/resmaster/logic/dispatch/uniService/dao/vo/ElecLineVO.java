/*
 * Describes a link between two ends, A and Z, with a port, a type, an equipment and an equipment
 * type ID on each side. Every field is a string that starts null and is only stored and returned
 * by its accessor pair, with no check that the two sides agree.
 */
package com.talletia.resmaster.logic.dispatch.uniService.dao.vo;

public class ElecLineVO {
	/**
	 * Each A-side field has a Z-side twin declared right after it, so a new per-end attribute
	 * needs a field and an accessor pair on both sides.
	 */
	private String a_port_id;

	private String z_port_id;

	private String a_type_id;

	private String z_type_id;

	private String a_eqp_id;

	private String z_eqp_id;

	private String a_eqp_type_id;

	private String z_eqp_type_id;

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

	public String getA_type_id() {
		return a_type_id;
	}

	public void setA_type_id(String a_type_id) {
		this.a_type_id = a_type_id;
	}

	public String getZ_type_id() {
		return z_type_id;
	}

	public void setZ_type_id(String z_type_id) {
		this.z_type_id = z_type_id;
	}

	public String getA_eqp_id() {
		return a_eqp_id;
	}

	public void setA_eqp_id(String a_eqp_id) {
		this.a_eqp_id = a_eqp_id;
	}

	public String getZ_eqp_id() {
		return z_eqp_id;
	}

	public void setZ_eqp_id(String z_eqp_id) {
		this.z_eqp_id = z_eqp_id;
	}

	public String getA_eqp_type_id() {
		return a_eqp_type_id;
	}

	public void setA_eqp_type_id(String a_eqp_type_id) {
		this.a_eqp_type_id = a_eqp_type_id;
	}

	public String getZ_eqp_type_id() {
		return z_eqp_type_id;
	}

	public void setZ_eqp_type_id(String z_eqp_type_id) {
		this.z_eqp_type_id = z_eqp_type_id;
	}
}
