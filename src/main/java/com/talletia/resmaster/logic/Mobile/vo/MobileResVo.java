/*
 * Holds one resource search result: resource type ID and name, qryid, product number, resource
 * name, owning site and cell. Setters store values unchanged for the getters, with no checks.
 */
package com.talletia.resmaster.logic.Mobile.vo;

public class MobileResVo {
	private int restypeid;// 资源类型ID
	private String restype; // 资源类型
	/**
	 * restypeid and qryid are ints, so they read 0 until set, unlike the String fields, which read
	 * null.
	 */
	private int qryid; // ID
	private String product_no; // 专线编号
	private String resname; // 资源名称
	private String bts_name; // 所属站址
	private String sec_name;// 小区

	public void setRestypeid(int restypeid) {
		this.restypeid = restypeid;
	}

	public void setRestype(String restype) {
		this.restype = restype;
	}

	public void setQryid(int qryid) {
		this.qryid = qryid;
	}

	public void setProduct_no(String product_no) {
		this.product_no = product_no;
	}

	public void setResname(String resname) {
		this.resname = resname;
	}

	public void setBts_name(String bts_name) {
		this.bts_name = bts_name;
	}

	public void setSec_name(String sec_name) {
		this.sec_name = sec_name;
	}

	public int getRestypeid() {
		return restypeid;
	}

	public String getRestype() {
		return restype;
	}

	public int getQryid() {
		return qryid;
	}

	public String getProduct_no() {
		return product_no;
	}

	public String getResname() {
		return resname;
	}

	public String getBts_name() {
		return bts_name;
	}

	public String getSec_name() {
		return sec_name;
	}
}
