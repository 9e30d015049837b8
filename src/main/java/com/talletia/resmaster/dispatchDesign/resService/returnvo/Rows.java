/*
 * Recursive bean for a row: its Field values plus child Rows, matching the Fields tree; the arrays
 * are held exactly as passed in.
 */
package com.talletia.resmaster.dispatchDesign.resService.returnvo;

/**
 * Rows节点: 本行的Field和下级Rows
 */
public class Rows {

	// Field节点
	private Field[] fields;

	// 下级Rows节点
	private Rows[] rows;

	public Field[] getFields() {
		return fields;
	}

	public void setFields(Field[] fields) {
		this.fields = fields;
	}

	public Rows[] getRows() {
		return rows;
	}

	public void setRows(Rows[] rows) {
		this.rows = rows;
	}
}
