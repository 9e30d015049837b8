/*
 * Describes one line between two ends, A and Z, with its identity, description, length and record
 * bookkeeping. Each end has the same five values, a type ID, an ID, a NO, an EQP type ID and an
 * EQP ID, so code that reads one end can mirror the other by swapping the a_ and z_ accessors. All
 * seventeen fields are Strings set and read one at a time, with no constructor, defaults or
 * cross-field checks.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * <p>描述: 电气连线VO </p>
 */
 
public class ElecLineVO{
	/**
	 * Only LINE_ID is fully upper case, so its accessors are setLINE_ID and getLINE_ID, while the
	 * rest follow their mixed-case field names.
	 */
	private String LINE_ID			;
	private String line_DESC		;
	/**
	 * line_length is text, so a caller must parse it before any arithmetic, and a null or
	 * non-numeric value is stored without complaint.
	 */
	private String line_length		;
	private String a_type_ID		;
	private String a_ID				;
	private String a_NO				;
	private String a_EQP_type_ID	;
	private String a_EQP_ID			;
	private String z_type_ID		;
	private String z_ID				;
	private String z_NO				;
	private String z_EQP_type_ID	;
	private String z_EQP_ID			;
	/**
	 * The delete and modify fields are never updated by the other setters, so each must be set
	 * explicitly.
	 */
	private String delete_time		;
	private String delete_state		;
	private String modify_op		;
	private String modiry_date		;
	
	public void setLINE_ID(String lineId) {
		LINE_ID = lineId;
	}
	public String getLINE_ID() {
		return LINE_ID;
	}
	public void setLine_DESC(String line_DESC) {
		this.line_DESC = line_DESC;
	}
	public void setLine_length(String line_length) {
		this.line_length = line_length;
	}
	public void setA_type_ID(String a_type_ID) {
		this.a_type_ID = a_type_ID;
	}
	public void setA_ID(String a_ID) {
		this.a_ID = a_ID;
	}
	public void setA_NO(String a_NO) {
		this.a_NO = a_NO;
	}
	public void setA_EQP_type_ID(String a_EQP_type_ID) {
		this.a_EQP_type_ID = a_EQP_type_ID;
	}
	public void setA_EQP_ID(String a_EQP_ID) {
		this.a_EQP_ID = a_EQP_ID;
	}
	public void setZ_type_ID(String z_type_ID) {
		this.z_type_ID = z_type_ID;
	}
	public void setZ_ID(String z_ID) {
		this.z_ID = z_ID;
	}
	public void setZ_NO(String z_NO) {
		this.z_NO = z_NO;
	}
	public void setZ_EQP_type_ID(String z_EQP_type_ID) {
		this.z_EQP_type_ID = z_EQP_type_ID;
	}
	public void setZ_EQP_ID(String z_EQP_ID) {
		this.z_EQP_ID = z_EQP_ID;
	}
	public void setDelete_time(String delete_time) {
		this.delete_time = delete_time;
	}
	public void setDelete_state(String delete_state) {
		this.delete_state = delete_state;
	}
	public void setModify_op(String modify_op) {
		this.modify_op = modify_op;
	}
	public void setModiry_date(String modiry_date) {
		this.modiry_date = modiry_date;
	}
	public String getLine_DESC() {
		return line_DESC;
	}
	public String getLine_length() {
		return line_length;
	}
	public String getA_type_ID() {
		return a_type_ID;
	}
	public String getA_ID() {
		return a_ID;
	}
	public String getA_NO() {
		return a_NO;
	}
	public String getA_EQP_type_ID() {
		return a_EQP_type_ID;
	}
	public String getA_EQP_ID() {
		return a_EQP_ID;
	}
	public String getZ_type_ID() {
		return z_type_ID;
	}
	public String getZ_ID() {
		return z_ID;
	}
	public String getZ_NO() {
		return z_NO;
	}
	public String getZ_EQP_type_ID() {
		return z_EQP_type_ID;
	}
	public String getZ_EQP_ID() {
		return z_EQP_ID;
	}
	public String getDelete_time() {
		return delete_time;
	}
	public String getDelete_state() {
		return delete_state;
	}
	public String getModify_op() {
		return modify_op;
	}
	public String getModiry_date() {
		return modiry_date;
	}	
	
	
}
