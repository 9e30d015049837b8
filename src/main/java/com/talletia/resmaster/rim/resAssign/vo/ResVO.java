/*
 * Plain getter/setter holder for one resource: a type label with a numeric type id, a name, a
 * number, an id and a rate. No logic or validation runs here.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ResVO {
	private String resType;
	/**
	 * The only primitive field, so it reads 0 when never set, while every String field here reads
	 * null; a real id of 0 cannot be told apart from an unset one.
	 */
	private int resTypeId;
	private String resName;
	private String resNo;
	private String resId;
	/**
	 * Kept as text with no parsing, so callers must convert it before doing arithmetic.
	 */
	private String rate;
	public String getResType() {
		return resType;
	}
	public void setResType(String resType) {
		this.resType = resType;
	}
	public int getResTypeId() {
		return resTypeId;
	}
	public void setResTypeId(int resTypeId) {
		this.resTypeId = resTypeId;
	}
	public String getResName() {
		return resName;
	}
	public void setResName(String resName) {
		this.resName = resName;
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
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}	
	
}
