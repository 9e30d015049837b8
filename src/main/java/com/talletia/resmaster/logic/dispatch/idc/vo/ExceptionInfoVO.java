package com.talletia.resmaster.logic.dispatch.idc.vo;

/**
 * 存储过程执行结果的异常信息（标志、消息、明细）。
 */
public class ExceptionInfoVO {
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
