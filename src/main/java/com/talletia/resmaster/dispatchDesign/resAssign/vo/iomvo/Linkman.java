/*
 * Serializable holder of one customer contact, so it can travel as a value in remote calls. Every
 * field is a free-form string read and written through plain accessors with no checks.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo;

/**
 * 客户联系人
 */
public class Linkman implements java.io.Serializable {

	// 姓
	private String surname;

	// 名称
	private String name;

	// 办公电话
	private String officePhone;

	// 住宅电话
	private String homePhone;

	// 移动电话
	private String mobilePhone;

	// 传真号码
	private String fax;

	// 邮政编码
	private String zipCode;

	// 通讯地址
	private String mailAddr;

	// Email
	private String email;

	// 首选联系方式
	private String mainComm;

	// 说明
	private String comments;

	// 动作
	private String actType;

	/**
	 * A no-argument constructor, so the object can be created and then filled through setters;
	 * every field starts null.
	 */
	public Linkman() {
	}

	/**
	 * 以测试数据构造
	 */
	public Linkman(int i) {
		// Only these three fields get sample values, and the other nine stay null.
		surname = "surname0001";
		name = "sample-linkman";
		officePhone = "5550100";
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getHomePhone() {
		return homePhone;
	}

	public void setHomePhone(String homePhone) {
		this.homePhone = homePhone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getMailAddr() {
		return mailAddr;
	}

	public void setMailAddr(String mailAddr) {
		this.mailAddr = mailAddr;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * The preferred contact method is free text, and nothing here ties it to the phone or email
	 * fields.
	 */
	public String getMainComm() {
		return mainComm;
	}

	public void setMainComm(String mainComm) {
		this.mainComm = mainComm;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getActType() {
		return actType;
	}

	/**
	 * Accepts any string, since no set of allowed action values is enforced here.
	 */
	public void setActType(String actType) {
		this.actType = actType;
	}
}
