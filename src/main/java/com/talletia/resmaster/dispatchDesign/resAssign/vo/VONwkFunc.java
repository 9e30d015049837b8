/*
 * Holds a funcSql string and three string arrays behind plain accessors.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VONwkFunc {


	private String funcSql;
	private String[] value;
	private String[] desc;
	private String[] nwkFuncCode;
	public void setFuncSql(String funcSql) {
		this.funcSql = funcSql;
	}
	/**
	 * Stores the array reference itself, so later writes to the caller's array show through
	 * getValue; the same holds for desc and nwkFuncCode.
	 */
	public void setValue(String[] value) {
		this.value = value;
	}
	public void setDesc(String[] desc) {
		this.desc = desc;
	}
	public void setNwkFuncCode(String[] nwkFuncCode) {
		this.nwkFuncCode = nwkFuncCode;
	}
	public String getFuncSql() {
		return this.funcSql;
	}
	public String[] getValue() {
		return this.value;
	}
	public String[] getDesc() {
		return this.desc;
	}
	public String[] getNwkFuncCode() {
		return this.nwkFuncCode;
	}
}
