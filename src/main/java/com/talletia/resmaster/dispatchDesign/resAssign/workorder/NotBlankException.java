/*
 * Checked exception with an optional message, which webResConfigService copies into the error
 * reply's reason.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.workorder;

/**
 * 必填项为空时抛出的异常
 */
public class NotBlankException extends Exception {
	private static final long serialVersionUID = 1L;
	public NotBlankException(){
		super();
	}
	public NotBlankException(String message){
		super(message);
	}
}
