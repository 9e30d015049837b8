/*
 * Plain bean for the Data node of a service's XML reply, holding one field-description tree and an
 * array of row trees, with no behaviour beyond getters and setters.
 */
package com.talletia.resmaster.dispatchDesign.resService.returnvo;

/**
 * 服务返回XML的Data节点: 字段描述(Fields)和数据行(Rows)
 */
public class Data {

	// Fields节点
	private Fields fields;

	// Data下的Rows节点
	private Rows[] rows;

	public Fields getFields() {
		return fields;
	}

	public void setFields(Fields fields) {
		this.fields = fields;
	}

	public Rows[] getRows() {
		return rows;
	}

	public void setRows(Rows[] rows) {
		this.rows = rows;
	}
}
