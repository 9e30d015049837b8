/*
 * Holds one alarm's content row as strings: recipients, subject and message for mailing, plus the
 * fields that steer how UpdateNewData refreshes data and sends mail.
 */
package com.talletia.resmaster.alarm.dao.bean;


public class ResAlarmContentBean {
	private String alarmid;
	private String specialid;
	private String restypeid;
	/**
	 * tto, ccto and bccto are each turned into recipient lists by Utilitys.stringToArrayList.
	 */
	private String tto;
	private String ccto;
	private String bccto;
	private String subject;
	private String message;
	/**
	 * executemethod is parsed as an int in UpdateNewData: 0 runs formatted SQL, 1 a stored
	 * procedure, 2 a handler class.
	 */
	private String executemethod;
	/**
	 * sqlcontent is used as the procedure name for method 1 and, trimmed, as the handler key for
	 * method 2.
	 */
	private String sqlcontent;
	/**
	 * Only the first character of isreturndata is read: '0' sends one mail, '1' one mail per
	 * distinct address.
	 */
	private String isreturndata;
	/**
	 * typeid is compared ignoring case to choose count-filtered data, headers and attachments.
	 */
	private String typeid;

	public void setAlarmID(String alarmid) {
		this.alarmid = alarmid;
	}

	public String getAlarmID() {
		return this.alarmid;
	}

	public void setTo(String tto) {
		this.tto = tto;
	}

	public String getTo() {
		return this.tto;
	}

	public void setCcTo(String ccto) {
		this.ccto = ccto;
	}

	public String getCcTo() {
		return this.ccto;
	}

	public void setBccTo(String bccto) {
		this.bccto = bccto;
	}

	public String getBccTo() {
		return this.bccto;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return this.subject;
	}

	public void setResTypeID(String restypeid) {
		this.restypeid = restypeid;
	}

	public String getResTypeID() {
		return this.restypeid;
	}

	public void setSpecialID(String specialid) {
		this.specialid = specialid;
	}

	public String getSpecialID() {
		return this.specialid;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return this.message;
	}

	public String getExecuteMethod() {
		return executemethod;
	}

	public void setExecuteMethod(String executemethod) {
		this.executemethod = executemethod;
	}

	public void setSqlContent(String sqlcontent) {
		this.sqlcontent = sqlcontent;
	}

	public String getSqlContent() {
		return sqlcontent;
	}

	public String getIsReturnData() {
		return isreturndata;
	}

	public void setIsReturnData(String isreturndata) {
		this.isreturndata = isreturndata;
	}

	public void setTypeID(String typeid) {
		this.typeid = typeid;
	}

	public String getTypeID() {
		return typeid;
	}
}
