/*
 * Carries one line-connection record: a description and length, two groups of five values prefixed
 * A_ and Z_, a deletion time and state, and modification fields. Every instance field is public
 * and also has a plain getter and setter, so direct access and accessors have the same effect.
 * toString builds its text by reflection over the public fields rather than by naming each one, so
 * a newly added public field shows up in it without further changes.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

import java.lang.reflect.Field;

/**
 * <p>
 * 文件名称： LineConnectVO.java
 * </p>
 * <p>
 * 文件描述： 管线连接的属性
 * </p>
 */
public class LineConnectVO {
	/**
	 * Fields must stay public for toString to list them, because getFields skips non-public
	 * members; a field made private would silently drop out of that output.
	 */
	public String field_LINE_DESC;

	public Integer field_LINE_LENGTH;

	/**
	 * The A_ group here and the Z_ group below match name for name and type for type; nothing ties
	 * or checks values between the two groups.
	 */
	public Integer field_A_TYPE_ID;

	public String field_A_ID;

	public String field_A_NO;

	public Integer field_A_EQP_TYPE_ID;

	public String field_A_EQP_ID;

	public Integer field_Z_TYPE_ID;

	public String field_Z_ID;

	public String field_Z_NO;

	public Integer field_Z_EQP_TYPE_ID;

	public String field_Z_EQP_ID;

	/**
	 * java.sql.Date values are kept as given and are not converted or validated here.
	 */
	public java.sql.Date field_DELETE_TIME;

	public String field_DELETE_STATE;

	public Integer field_MODIFY_OP;

	public java.sql.Date field_MODIRY_DATE;

	/**
	 * Equals the number of instance fields declared above (16). Being public, it is also picked up
	 * by toString and printed as length=16.
	 */
	public static final int length = 16;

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

	public java.sql.Date getField_DELETE_TIME() {
		return field_DELETE_TIME;
	}

	public String getField_DELETE_STATE() {
		return field_DELETE_STATE;
	}

	public Integer getField_MODIFY_OP() {
		return field_MODIFY_OP;
	}

	public java.sql.Date getField_MODIRY_DATE() {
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

	public void setField_MODIRY_DATE(java.sql.Date field_MODIRY_DATE) {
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

	public void setField_DELETE_TIME(java.sql.Date field_DELETE_TIME) {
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

	public String toString() {
		String result = "[";
		try {
			// getFields returns the public fields, the static length included, and the reflection
			// API promises no particular order, so the order of entries in the text should not be
			// relied on.
			Field[] field = this.getClass().getFields();
			for (int i = 0; i < field.length; i++) {
				// Each entry ends with a comma, so the text ends with ",]", and unset fields print
				// as null, e.g. "[field_LINE_DESC=null,...,length=16,]".
				result += field[i].getName() + "="
						+ field[i].get(this)
						+ ",";
			}
		} catch (Exception e) {
			// On a reflection failure the stack trace is printed and the entries gathered so far
			// are still returned, closed with "]".
			e.printStackTrace();
		}
		return result + "]";
	}

	/**
	 * Prints a new, empty instance, so every wrapper field shows null and only length shows a
	 * value.
	 */
	public static void main(String[] args) {
		LineConnectVO aa = new LineConnectVO();
		System.out.println(aa.toString());
	}

}
