/*
 * Holds one carrier's display values as strings: carrier_id, carrier_name, frequency, product_no,
 * bts_name and sec_name. Every field starts null, and each setter stores its value unchanged for
 * the matching getter, with no checks.
 */
package com.talletia.resmaster.logic.Mobile.vo;

public class CarrierVO {
	private String sec_name;
	private String product_no;
	private String bts_name;
	private String frequency;
	private String carrier_id;
	private String carrier_name;

	public void setSec_name(String sec_name) {
		this.sec_name = sec_name;
	}

	public void setProduct_no(String product_no) {
		this.product_no = product_no;
	}

	public void setBts_name(String bts_name) {
		this.bts_name = bts_name;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public void setCarrier_id(String carrier_id) {
		this.carrier_id = carrier_id;
	}

	public void setCarrier_name(String carrier_name) {
		this.carrier_name = carrier_name;
	}

	public String getSec_name() {
		return sec_name;
	}

	public String getProduct_no() {
		return product_no;
	}

	public String getBts_name() {
		return bts_name;
	}

	public String getFrequency() {
		return frequency;
	}

	public String getCarrier_id() {
		return carrier_id;
	}

	public String getCarrier_name() {
		return carrier_name;
	}
}
