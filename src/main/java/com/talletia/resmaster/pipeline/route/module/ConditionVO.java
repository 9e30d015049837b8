/*
 * Holds a name, operator and value as plain strings with no checks or defaults; all three start
 * null until set.
 */
package com.talletia.resmaster.pipeline.route.module;

/**
 * One condition of a route query: field name, comparison operator and value (RouteDAO appends " AND name cond value").
 */
public class ConditionVO {
	private String name;//字段名
	private String cond;//条件运算符
	private String value;//条件值

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCond() {
		return cond;
	}
	public void setCond(String cond) {
		this.cond = cond;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
