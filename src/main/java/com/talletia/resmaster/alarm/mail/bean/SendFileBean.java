/*
 * Mutable holder of one attachment's directory path and file name, set and read through plain
 * accessors with no checks.
 */
package com.talletia.resmaster.alarm.mail.bean;

/**
 * 邮件附件：文件路径和文件名
 */
public class SendFileBean {

	private String filePath;
	private String fileName;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
