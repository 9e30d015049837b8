/*
 * Mutable carrier of one outgoing mail, filled through setters and read through getters with no
 * checks. The address arrays and the files list are stored and returned as given, so a caller that
 * changes them after setting affects whatever reads them.
 */
package com.talletia.resmaster.alarm.mail.bean;

import java.util.Date;
import java.util.List;

/**
 * 待发送邮件的信息：收件人、抄送、密送、主题、正文、发送日期、附件（SendFileBean 列表）、发件人和登录账号
 */
public class SendMailBean {

	private String[] to;
	private String[] ccTo;
	private String[] bccTo;
	private String subject;
	private String bodyPart;
	private Date sendDate;
	/**
	 * A raw list whose elements are cast by the reader, so an element of the wrong type fails only
	 * when it is read.
	 */
	private List files;
	private String from;
	private String user;

	public String[] getTo() {
		return to;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public String[] getCcTo() {
		return ccTo;
	}

	public void setCcTo(String[] ccTo) {
		this.ccTo = ccTo;
	}

	public String[] getBccTo() {
		return bccTo;
	}

	public void setBccTo(String[] bccTo) {
		this.bccTo = bccTo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBodyPart() {
		return bodyPart;
	}

	public void setBodyPart(String bodyPart) {
		this.bodyPart = bodyPart;
	}

	public Date getSendDate() {
		return sendDate;
	}

	public void setSendDate(Date sendDate) {
		this.sendDate = sendDate;
	}

	public List getFiles() {
		return files;
	}

	public void setFiles(List files) {
		this.files = files;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
