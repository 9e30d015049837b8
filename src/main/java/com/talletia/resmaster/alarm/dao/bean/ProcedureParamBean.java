/*
 * Mutable holder filled through setters. Callers read the type and value back as strings, so any
 * change into a number or an SQL type is left to them.
 */
package com.talletia.resmaster.alarm.dao.bean;

/**
 * 存储过程的一个参数：参数名、类型（java.sql.Types 的值，字符串形式）和值
 */
public class ProcedureParamBean {

	private String fieldName;
	private String fieldType;
	private String fieldValue;

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
}
