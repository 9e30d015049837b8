/*
 * Mutable holder for an error outcome: a numeric flag, a short message and a longer detail.
 */
package com.talletia.resmaster.util.dbutils;

/**
 * 执行出错时的异常信息: flag 1 表示出错.
 */
public class ExceptionInfoVO {
	/**
	 * The flag is 0 until it is set, since int fields default to zero.
	 */
	private int flag;
	private String message;
	private String detail;
	public int getFlag() {
		return flag;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
}
