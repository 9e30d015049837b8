/*
 * Holds one row's string values, or in executeQuery's first record the column names.
 */
package com.talletia.resmaster.util.dbutils;

public class RecordVO {
	private String[] col;
	public String[] getCol() {
		return col;
	}
	public void setCol(String[] col) {
		this.col = col;
	}
}
