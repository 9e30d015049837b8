/*
 * Carries a fault record as display strings: fault number, equipment ID and number, resource type,
 * region name, product number, the a_ and z_ room and bts values, and an operation-type
 * description. Every field is private and starts null. Each setter stores its value unchanged for
 * the matching getter, and the class has only the default constructor and no validation.
 */
package com.talletia.resmaster.logic.Mobile.vo;

public class DipatchFaultVO {
	private String fault_no;
	private String eqp_id;
	private String eqp_no;
	private String res_type;
	/**
	 * Unlike FaultVO, this class keeps the region and the operation type as text (region_name,
	 * operate_type_desc) rather than as region_id and operate_type.
	 */
	private String region_name;
	private String product_no;
	private String a_room;
	private String z_room;
	private String a_bts;
	private String z_bts;
	private String operate_type_desc;

	public void setFault_no(String fault_no) {
		this.fault_no = fault_no;
	}

	public void setEqp_id(String eqp_id) {
		this.eqp_id = eqp_id;
	}

	public void setEqp_no(String eqp_no) {
		this.eqp_no = eqp_no;
	}

	public void setRes_type(String res_type) {
		this.res_type = res_type;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public void setProduct_no(String product_no) {
		this.product_no = product_no;
	}

	public void setA_room(String a_room) {
		this.a_room = a_room;
	}

	public void setZ_room(String z_room) {
		this.z_room = z_room;
	}

	public void setA_bts(String a_bts) {
		this.a_bts = a_bts;
	}

	public void setZ_bts(String z_bts) {
		this.z_bts = z_bts;
	}

	public void setOperate_type_desc(String operate_type_desc) {
		this.operate_type_desc = operate_type_desc;
	}

	public String getFault_no() {
		return fault_no;
	}

	public String getEqp_id() {
		return eqp_id;
	}

	public String getEqp_no() {
		return eqp_no;
	}

	public String getRes_type() {
		return res_type;
	}

	public String getRegion_name() {
		return region_name;
	}

	public String getProduct_no() {
		return product_no;
	}

	public String getA_room() {
		return a_room;
	}

	public String getZ_room() {
		return z_room;
	}

	public String getA_bts() {
		return a_bts;
	}

	public String getZ_bts() {
		return z_bts;
	}

	public String getOperate_type_desc() {
		return operate_type_desc;
	}
}
