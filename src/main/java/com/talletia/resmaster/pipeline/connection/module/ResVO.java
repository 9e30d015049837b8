/*
 * Plain mutable holder that pairs one record's identifiers with those of its parent, exposed only
 * through getter and setter pairs with no validation or derived values. Nothing is initialised, so
 * a new instance reports 0 for the int fields and null for the String fields until they are set.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class ResVO {
	
	/**
	 * Read and written only through its accessor pair, so 0 here cannot be told apart from a value
	 * that was never set.
	 */
	private int oprStateId;
	private int resTypeId;             
	private String resType;             
	private String resNo;             
	private String resId;
	/**
	 * Each parent field mirrors the own field with the same suffix above it; no code here links or
	 * checks the two sets.
	 */
	private int parentResTypeId;             
	private String parentResType;             
	private String parentResNo;             
	private String parentResId;
	
	public int getOprStateId() {
		return oprStateId;
	}
	public void setOprStateId(int oprStateId) {
		this.oprStateId = oprStateId;
	}
	public int getResTypeId() {
		return resTypeId;
	}
	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}
	public String getResType() {
		return resType;
	}
	public void setResType(String resType) {
		this.resType = resType;
	}
	public String getResNo() {
		return resNo;
	}
	public void setResNo(String resNo) {
		this.resNo = resNo;
	}
	public String getResId() {
		return resId;
	}
	public void setResId(String resId) {
		this.resId = resId;
	}
	public int getParentResTypeId() {
		return parentResTypeId;
	}
	public void setParentResTypeId(int parentResTypeId) {
		this.parentResTypeId = parentResTypeId;
	}
	public String getParentResType() {
		return parentResType;
	}
	public void setParentResType(String parentResType) {
		this.parentResType = parentResType;
	}
	public String getParentResNo() {
		return parentResNo;
	}
	public void setParentResNo(String parentResNo) {
		this.parentResNo = parentResNo;
	}
	public String getParentResId() {
		return parentResId;
	}
	public void setParentResId(String parentResId) {
		this.parentResId = parentResId;
	}
	
}
