/*
 * Holds one resource row attached to a cutover detail: the detail id, a type id, the resource type
 * and id, a cut time as a String, and flags saying whether the resource is new and whether it is
 * the main one.
 */
package com.talletia.resmaster.pub.cutover.module;


public class CutResDetailVO {
	private String detailId;
	private int    typeId;
	private boolean isNewRes;
	private boolean isMainRes;
	private int resTypeId;
	private String resId;
	private String cutTime;
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	public boolean isMainRes() {
		return isMainRes;
	}
	/**
	 * The boolean accessors follow the is/set bean pattern, so JavaBeans introspection exposes
	 * these flags as the properties mainRes and newRes.
	 */
	public void setMainRes(boolean isMainRes) {
		this.isMainRes = isMainRes;
	}
	public boolean isNewRes() {
		return isNewRes;
	}
	public void setNewRes(boolean isNewRes) {
		this.isNewRes = isNewRes;
	}
	public String getCutTime() {
		return cutTime;
	}
	public void setCutTime(String cutTime) {
		this.cutTime = cutTime;
	}
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public int getResTypeId() {
		return resTypeId;
	}
	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
}
