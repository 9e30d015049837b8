/*
 * Holds eight String values describing a relation between two property ids, loaded all at once
 * through the full constructor or one at a time through setters. No method in the class reads,
 * checks or combines the values, so any meaning of sql, value_flag or zh_value comes from the code
 * that uses it. There is no equals or hashCode override, so two instances compare by identity.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

public class PropertyRelationModel implements Serializable{
    private String property_id;
    private String active_property_id;
    private String sql;
    private String query_id;
    private String filter_id;
    private String value_flag;
    private String value;
    private String zh_value;

    /**
     * Leaves every field null until setters run.
     */
    public PropertyRelationModel() {
    }
    /**
     * Stores each argument unchanged and in the listed order; nulls and empty strings are kept as
     * given.
     */
    public PropertyRelationModel(String property_id,String active_property_id,String sql,
                                 String query_id,String filter_id,String value_flag,String value,String zh_value) {
    	this.property_id=property_id;
    	this.active_property_id=active_property_id;
    	this.sql=sql;
    	this.query_id=query_id;
    	this.filter_id=filter_id;
    	this.value_flag=value_flag;
    	this.value=value;
    	this.zh_value=zh_value;
    }

	public String getFilter_id() {
		return filter_id;
	}

	public void setFilter_id(String filter_id) {
		this.filter_id = filter_id;
	}

	public String getQuery_id() {
		return query_id;
	}

	public void setQuery_id(String query_id) {
		this.query_id = query_id;
	}

	public String getValue_flag() {
		return value_flag;
	}

	public void setValue_flag(String value_flag) {
		this.value_flag = value_flag;
	}
	public String getActive_property_id() {
		return active_property_id;
	}
	public void setActive_property_id(String active_property_id) {
		this.active_property_id = active_property_id;
	}
	public String getProperty_id() {
		return property_id;
	}
	public void setProperty_id(String property_id) {
		this.property_id = property_id;
	}
	public String getSql() {
		return sql;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getZh_value() {
		return zh_value;
	}
	public void setZh_value(String zh_value) {
		this.zh_value = zh_value;
	}
	
	
}
