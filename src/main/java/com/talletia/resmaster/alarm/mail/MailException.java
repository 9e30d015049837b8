/*
 * Checked exception with an optional message and no added state.
 */
package com.talletia.resmaster.alarm.mail;

/**
 * <br>功能简述: 自定义的异常类
 * 
 */
public class MailException extends Exception {

	public MailException() {
		super();
	}

	public MailException(String msg) {
		super(msg);
	}
}
