/*
 * Holds one line connection record whose A and Z ends each carry a type id, an id, a number, an
 * equipment type id and an equipment id, plus a description, a length and delete and modify data.
 * All sixteen data fields are public and also have a getter and a setter, so callers can read or
 * write them either way and get the same result. toString builds its text by reflection over every
 * public field, so adding a public field changes the output with no further edits. main prints a
 * new, empty instance as a quick check of that output.
 */
package com.talletia.resmaster.rim.resAssign.vo;

import java.sql.Date;

public class LineConnectVO  {
	/**
	 * Matches the count of public instance fields declared below. Being public static, it is also
	 * picked up by getFields() in toString, so every printed record contains "length=16".
	 */
	public final static int length = 16;

	/**
	 * The fields are public, so writes that skip the setters are still seen by the getters and by
	 * toString.
	 */
	public String field_LINE_DESC;
	public Integer field_LINE_LENGTH;
	public Integer field_A_TYPE_ID;
	public String field_A_ID;
	public String field_A_NO;
	public Integer field_A_EQP_TYPE_ID;
	public String field_A_EQP_ID;
	/**
	 * The Z end mirrors the A end field for field, so a change to one side's fields usually needs
	 * the same change on the other side.
	 */
	public Integer field_Z_TYPE_ID;
	public String field_Z_ID;
	public String field_Z_NO;	
	public Integer field_Z_EQP_TYPE_ID;
	public String field_Z_EQP_ID;
	/**
	 * java.sql.Date carries no time of day when formatted, so the two date fields print as a plain
	 * date in toString.
	 */
	public Date field_DELETE_TIME;
	public String field_DELETE_STATE;
	public Integer field_MODIFY_OP;
	public Date field_MODIRY_DATE;	

	public String getField_LINE_DESC() {
		return field_LINE_DESC;
	}
	
	public Integer getField_LINE_LENGTH() {
		return field_LINE_LENGTH;
	}
	
	public Integer getField_A_TYPE_ID() {
		return field_A_TYPE_ID;
	}
	
	public String getField_A_ID() {
		return field_A_ID;
	}
	
	public String getField_A_NO() {
		return field_A_NO;
	}
	
	public Integer getField_A_EQP_TYPE_ID() {
		return field_A_EQP_TYPE_ID;
	}
	
	public String getField_A_EQP_ID() {
		return field_A_EQP_ID;
	}
	
	public Integer getField_Z_TYPE_ID() {
		return field_Z_TYPE_ID;
	}
	
	public String getField_Z_ID() {
		return field_Z_ID;
	}
	
	public String getField_Z_NO() {
		return field_Z_NO;
	}
	
	public Integer getField_Z_EQP_TYPE_ID() {
		return field_Z_EQP_TYPE_ID;
	}
	
	public String getField_Z_EQP_ID() {
		return field_Z_EQP_ID;
	}
	
	public Date getField_DELETE_TIME() {
		return field_DELETE_TIME;
	}
	
	public String getField_DELETE_STATE() {
		return field_DELETE_STATE;
	}
	
	public Integer getField_MODIFY_OP() {
		return field_MODIFY_OP;
	}
	
	public Date getField_MODIRY_DATE() {
		return field_MODIRY_DATE;
	}
	

	public void setField_Z_TYPE_ID(Integer field_Z_TYPE_ID) {
		this.field_Z_TYPE_ID = field_Z_TYPE_ID;
	}

	public void setField_Z_NO(String field_Z_NO) {
		this.field_Z_NO = field_Z_NO;
	}

	
	public void setField_Z_ID(String field_Z_ID) {
		this.field_Z_ID = field_Z_ID;
	}

	
	public void setField_Z_EQP_TYPE_ID(Integer field_Z_EQP_TYPE_ID) {
		this.field_Z_EQP_TYPE_ID = field_Z_EQP_TYPE_ID;
	}

	
	public void setField_Z_EQP_ID(String field_Z_EQP_ID) {
		this.field_Z_EQP_ID = field_Z_EQP_ID;
	}

	
	public void setField_MODIRY_DATE(Date field_MODIRY_DATE) {
		this.field_MODIRY_DATE = field_MODIRY_DATE;
	}

	
	public void setField_MODIFY_OP(Integer field_MODIFY_OP) {
		this.field_MODIFY_OP = field_MODIFY_OP;
	}

	
	public void setField_LINE_LENGTH(Integer field_LINE_LENGTH) {
		this.field_LINE_LENGTH = field_LINE_LENGTH;
	}

	
	public void setField_LINE_DESC(String field_LINE_DESC) {
		this.field_LINE_DESC = field_LINE_DESC;
	}

	
	public void setField_DELETE_TIME(Date field_DELETE_TIME) {
		this.field_DELETE_TIME = field_DELETE_TIME;
	}

	
	public void setField_DELETE_STATE(String field_DELETE_STATE) {
		this.field_DELETE_STATE = field_DELETE_STATE;
	}

	
	public void setField_A_TYPE_ID(Integer field_A_TYPE_ID) {
		this.field_A_TYPE_ID = field_A_TYPE_ID;
	}

	
	public void setField_A_NO(String field_A_NO) {
		this.field_A_NO = field_A_NO;
	}

	
	public void setField_A_ID(String field_A_ID) {
		this.field_A_ID = field_A_ID;
	}

	
	public void setField_A_EQP_TYPE_ID(Integer field_A_EQP_TYPE_ID) {
		this.field_A_EQP_TYPE_ID = field_A_EQP_TYPE_ID;
	}

	
	public void setField_A_EQP_ID(String field_A_EQP_ID) {
		this.field_A_EQP_ID = field_A_EQP_ID;
	}	

	
	/**
	 * Builds "[name=value,...]" by reading each public field's own value. If reflection throws,
	 * the trace is printed and the text built so far is still closed with "]" and returned.
	 */
	public String toString() {
		// Each entry is appended as "name=value," with a trailing comma, so a record ends like
		// "...,field_MODIRY_DATE=null,]". Any parser of this text must expect that last comma.
		String s = "[";
		try {
			// getFields() returns public fields only, including the static length, in no
			// guaranteed order, so entry order may differ between runtimes.
			java.lang.reflect.Field[] fields = this.getClass()
					.getFields();
			for (int i = 0; i < fields.length; i++) {
				// A null field prints as the word "null" through string concatenation.
				s += (fields[i].getName() + "="
						+ fields[i].get(this)+",");
			}
		} catch (Exception e) {
			// On failure the loop stops early, but the partial text is still closed and returned
			// below.
			e.printStackTrace();
		}
		s += "]";
		return s;
	}
	
	/**
	 * On a fresh instance every object field is null, so the output is each field printed as
	 * "=null" plus "length=16".
	 */
	public static void main(String[] args){
		LineConnectVO m = new LineConnectVO();
		System.out.println(m.toString());
	}
}
