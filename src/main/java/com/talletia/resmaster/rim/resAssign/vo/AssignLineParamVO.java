/*
 * Carries the parameters for one line assignment as fourteen String properties, written through
 * the setter block and read back through the getter block in the same field order. No method
 * validates, trims or converts anything, so any property left unset reads as null and callers must
 * check before use.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class AssignLineParamVO {
	/**
	 * Identifiers are kept as Strings, so numeric IDs keep any leading zeros and compare as text
	 * rather than as numbers, and an empty string stays distinct from null.
	 */
	private String parent_type_id; 
	private String parent_id; 
	private String res_id; 
	private String res_type_id; 
	private String access_id; 
	private String prod_id;
	private String up_eqp_id;
	private String up_eqp_type_id; 
	private String region_id; 
	private String station_id; 
	private String pair_id; 
	private String cbl_sect_id; 
	private String res_assign_id; 
	private String link_id; 
	
	/**
	 * Setters overwrite the stored value unconditionally, including with null, so a later call
	 * replaces an earlier one instead of merging with it.
	 */
	public void setParent_type_id(String parent_type_id) {
		this.parent_type_id = parent_type_id;
	}
	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	public void setRes_type_id(String res_type_id) {
		this.res_type_id = res_type_id;
	}
	public void setAccess_id(String access_id) {
		this.access_id = access_id;
	}
	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}
	public void setUp_eqp_id(String up_eqp_id) {
		this.up_eqp_id = up_eqp_id;
	}
	public void setUp_eqp_type_id(String up_eqp_type_id) {
		this.up_eqp_type_id = up_eqp_type_id;
	}
	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}
	public void setStation_id(String station_id) {
		this.station_id = station_id;
	}
	public void setPair_id(String pair_id) {
		this.pair_id = pair_id;
	}
	public void setCbl_sect_id(String cbl_sect_id) {
		this.cbl_sect_id = cbl_sect_id;
	}
	public void setRes_assign_id(String res_assign_id) {
		this.res_assign_id = res_assign_id;
	}
	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}
	/**
	 * Getters return the stored reference with no fallback, so an unset property yields null.
	 */
	public String getParent_type_id() {
		return parent_type_id;
	}
	public String getParent_id() {
		return parent_id;
	}
	public String getRes_id() {
		return res_id;
	}
	public String getRes_type_id() {
		return res_type_id;
	}
	public String getAccess_id() {
		return access_id;
	}
	public String getProd_id() {
		return prod_id;
	}
	public String getUp_eqp_id() {
		return up_eqp_id;
	}
	public String getUp_eqp_type_id() {
		return up_eqp_type_id;
	}
	public String getRegion_id() {
		return region_id;
	}
	public String getStation_id() {
		return station_id;
	}
	public String getPair_id() {
		return pair_id;
	}
	public String getCbl_sect_id() {
		return cbl_sect_id;
	}
	public String getRes_assign_id() {
		return res_assign_id;
	}
	public String getLink_id() {
		return link_id;
	}
}
