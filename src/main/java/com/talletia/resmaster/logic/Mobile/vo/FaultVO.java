/*
 * Holds a fault record in its stored form: fault number, equipment ID and number, product number,
 * region_id, a from and a to place, each paired with its own type field, operate_type, staff_id,
 * secconfig_id, rack_id and card_seq. All fourteen fields are Strings that start null. Each setter
 * stores its value unchanged for the matching getter.
 */
package com.talletia.resmaster.logic.Mobile.vo;

public class FaultVO {
	private String fault_no;
	private String eqp_id;
	private String eqp_no;
	private String product_no;
	private String region_id;
	/**
	 * from_place_type and from_place are read together, as are to_place_type and to_place below;
	 * the class itself does not tie them together or check them.
	 */
	private String from_place_type;
	private String from_place;
	private String to_place_type;
	private String to_place; 
	private String operate_type;
	private String staff_id;
	private String secconfig_id;
	private String rack_id;
	/**
	 * card_seq is a String like every other field here, so any numeric parsing or range check is
	 * left to the code that uses it.
	 */
	private String card_seq ;  
 
	public void setFault_no(String fault_no) {
		this.fault_no = fault_no;
	}

	public void setEqp_id(String eqp_id) {
		this.eqp_id = eqp_id;
	}

	public void setEqp_no(String eqp_no) {
		this.eqp_no = eqp_no;
	}

	public void setProduct_no(String product_no) {
		this.product_no = product_no;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public void setFrom_place_type(String from_place_type) {
		this.from_place_type = from_place_type;
	}

	public void setFrom_place(String from_place) {
		this.from_place = from_place;
	}

	public void setTo_place_type(String to_place_type) {
		this.to_place_type = to_place_type;
	}

	public void setTo_place(String to_place) {
		this.to_place = to_place;
	}

	public void setOperate_type(String operate_type) {
		this.operate_type = operate_type;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public void setSecconfig_id(String secconfig_id) {
		this.secconfig_id = secconfig_id;
	}

	public void setRack_id(String rack_id) {
		this.rack_id = rack_id;
	}

	public void setCard_seq(String card_seq) {
		this.card_seq = card_seq;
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

	public String getProduct_no() {
		return product_no;
	}

	public String getRegion_id() {
		return region_id;
	}

	public String getFrom_place_type() {
		return from_place_type;
	}

	public String getFrom_place() {
		return from_place;
	}

	public String getTo_place_type() {
		return to_place_type;
	}

	public String getTo_place() {
		return to_place;
	}

	public String getOperate_type() {
		return operate_type;
	}

	public String getStaff_id() {
		return staff_id;
	}

	public String getSecconfig_id() {
		return secconfig_id;
	}

	public String getRack_id() {
		return rack_id;
	}

	public String getCard_seq() {
		return card_seq;
	}

}
