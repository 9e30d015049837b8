/*
 * Pairs a table name with a key column and a display column, plus the values read from them, in
 * keyfield/keyvalue and showfield/showvalue. All five Strings start null and pass through their
 * setters and getters unchanged.
 */
package com.talletia.resmaster.logic.Mobile.vo;

public class TableVO {
	private String table_name;
	private String keyfield;
	private String showfield;
	private String keyvalue;
	private String showvalue;

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public void setKeyfield(String keyfield) {
		this.keyfield = keyfield;
	}

	public void setShowfield(String showfield) {
		this.showfield = showfield;
	}

	public void setKeyvalue(String keyvalue) {
		this.keyvalue = keyvalue;
	}

	public void setShowvalue(String showvalue) {
		this.showvalue = showvalue;
	}

	public String getTable_name() {
		return table_name;
	}

	public String getKeyfield() {
		return keyfield;
	}

	public String getShowfield() {
		return showfield;
	}

	public String getKeyvalue() {
		return keyvalue;
	}

	public String getShowvalue() {
		return showvalue;
	}
}
