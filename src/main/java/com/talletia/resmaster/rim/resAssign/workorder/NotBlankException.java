/*
 * Checked exception that webResConfigService catches ahead of Exception, sending its message back
 * as the failure reason with flag "1".
 */
package com.talletia.resmaster.rim.resAssign.workorder;

/** 
 * <code>NotBlankException</code>
 * web操作资源中的工单检验异常类.
 */

public class NotBlankException extends Exception {

	private static final long serialVersionUID = 1L;
	/**
	 * 
	 * 构造函数
	 */
	public NotBlankException() {
		super();
	}
	
	/**
	 * 
	 * 构造函数
	 * @param message
	 */
	public NotBlankException(String message) {
		super(message);
	}

}
