/*
 * Holds 16 private Strings in two matching groups prefixed b and e, each group with customer name,
 * grade and id and user name, address, link, phone and id. Every field has a plain getter and
 * setter and no constructor is declared, so a new instance starts with all fields null. It is
 * Serializable.
 */
package com.talletia.resmaster.connector.model;

import java.io.Serializable;

public class custUserVO implements Serializable
{
	private String bCustName;
	
	private String bCustGrade;
	
	private String eCustName;
	
	private String eCustGrade;
	
	private String bUserName;
	
	private String bUserAddr;
	
	private String bUserLink;

	private String bUserTel;
	
	private String eUserName;
	
	private String eUserAddr;
	
	private String eUserLink;
	
	private String eUserTel;
	
	private String bCustID;
	
	private String eCustID;
	
	private String bUserID;
	
	private String eUserID;
	
	
	/**
	 * Setter parameters drop the b or e prefix; the method name decides the field, so setEUserTel
	 * writes eUserTel.
	 */
	public void setEUserTel(String userTel) {
		eUserTel = userTel;
	}
	public void setEUserLink(String userLink) {
		eUserLink = userLink;
	}
	public void setEUserAddr(String userAddr) {
		eUserAddr = userAddr;
	}
	public void setEUserName(String userName) {
		eUserName = userName;
	}
	public void setBUserTel(String userTel) {
		bUserTel = userTel;
	}
	public void setBUserLink(String userLink) {
		bUserLink = userLink;
	}
	public void setBUserAddr(String userAddr) {
		bUserAddr = userAddr;
	}
	public void setBUserName(String userName) {
		bUserName = userName;
	}
	public void setECustGrade(String custGrade) {
		eCustGrade = custGrade;
	}
	public void setECustName(String custName) {
		eCustName = custName;
	}
	public void setBCustGrade(String custGrade) {
		bCustGrade = custGrade;
	}
	public void setBCustName(String custName) {
		bCustName = custName;
	}
	
	
	/**
	 * The four id setters and getters follow the same pattern as the name and grade accessors
	 * above.
	 */
	public void setEUserID(String userID) {
		eUserID = userID;
	}

	public void setBUserID(String userID) {
		bUserID = userID;
	}

	public void setECustID(String custID) {
		eCustID = custID;
	}

	public void setBCustID(String custID) {
		bCustID = custID;
	}

	/**
	 * Getters return the stored reference as is, or null if the field was never set.
	 */
	public String getEUserTel() {
		return eUserTel;
	}
	public String getEUserLink() {
		return eUserLink;
	}
	public String getEUserAddr() {
		return eUserAddr;
	}
	public String getEUserName() {
		return eUserName;
	}
	public String getBUserTel() {
		return bUserTel;
	}
	public String getBUserLink() {
		return bUserLink;
	}
	public String getBUserAddr() {
		return bUserAddr;
	}
	public String getBUserName() {
		return bUserName;
	}
	public String getECustGrade() {
		return eCustGrade;
	}
	public String getECustName() {
		return eCustName;
	}
	public String getBCustGrade() {
		return bCustGrade;
	}
	public String getBCustName() {
		return bCustName;
	}
	
	
	public String getEUserID() {
		return eUserID;
	}

	public String getBUserID() {
		return bUserID;
	}

	public String getECustID() {
		return eCustID;
	}

	public String getBCustID() {
		return bCustID;
	}
        
}
