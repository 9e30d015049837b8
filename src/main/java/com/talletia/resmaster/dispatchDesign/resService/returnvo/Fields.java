/*
 * Recursive bean: each Fields node holds its own field descriptions and an array of child Fields
 * nodes, so a nested description tree is built by setting child arrays, which are stored as given.
 */
package com.talletia.resmaster.dispatchDesign.resService.returnvo;

/**
 * Fields节点: 本层的字段描述和下级Fields
 */
public class Fields {

	// FieldDesc字段描述
	private FieldDesc[] fieldDescs;

	// 下级Fields节点
	private Fields[] fields;

	public FieldDesc[] getFieldDescs() {
		return fieldDescs;
	}

	public void setFieldDescs(FieldDesc[] fieldDescs) {
		this.fieldDescs = fieldDescs;
	}

	public Fields[] getFields() {
		return fields;
	}

	public void setFields(Fields[] fields) {
		this.fields = fields;
	}
}
