/*
 * Name/value bean for one Field node inside a row; the setters store whatever they are given,
 * including null.
 */
package com.talletia.resmaster.dispatchDesign.resService.returnvo;

/**
 * Field节点: 字段名和取值
 */
public class Field {

	// 字段名
	private String name;

	// 字段值
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
