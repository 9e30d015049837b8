/*
 * Plain holder for one resource object field's name, type, value and property id. It does no
 * checking, and every field is null until set.
 */
package com.talletia.resmaster.pipeline.connection;

/**
 * A field of a resource object (ResObject): its name, type, value and property id.
 */
public class FieldObject {
	/**
	 * All four values are kept as strings, whatever the field's actual type.
	 */
	private String name;//字段名
	private String type;//字段类型
	private String value;//字段值
	private String fieldID;//属性ID

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getFieldID() {
		return fieldID;
	}
	public void setFieldID(String fieldID) {
		this.fieldID = fieldID;
	}
}
