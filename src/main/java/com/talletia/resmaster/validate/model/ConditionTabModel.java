/*
 * A mutable holder that pairs a table and field with a preceding table and field. Each property is
 * set and read only through plain setters and getters, with no checks.
 */
package com.talletia.resmaster.validate.model;

public class ConditionTabModel {

	private String tableName;
	private String thisField;
	private String preField;
	private String preTable;
	/**
	 * The no-argument constructor leaves all four fields null, so callers must set each one before
	 * reading it.
	 */
	public ConditionTabModel() {
		super();
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public void setThisField(String thisField) {
		this.thisField = thisField;
	}
	public void setPreField(String preField) {
		this.preField = preField;
	}
	public void setPreTable(String preTable) {
		this.preTable = preTable;
	}
	public String getTableName() {
		return tableName;
	}
	public String getThisField() {
		return thisField;
	}
	public String getPreField() {
		return preField;
	}
	public String getPreTable() {
		return preTable;
	}

}
