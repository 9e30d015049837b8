/*
 * Plain value object for one resource's ID, name and type ID, all held as Strings with no
 * validation.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

/**
 * 资源的值对象（资源id、名称、资源类型id）。
 */
public class ResVO {
	private String resId;
	private String resName;
	private String resTypeId;
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public String getResName() {
		return resName;
	}
	public void setResName(String resName) {
		this.resName = resName;
	}
	public String getResTypeId() {
		return resTypeId;
	}
	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}
}
