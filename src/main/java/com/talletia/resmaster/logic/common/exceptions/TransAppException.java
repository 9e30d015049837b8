/*
 * Checked exception for application-level failures, with an optional message.
 */
package com.talletia.resmaster.logic.common.exceptions;

public class TransAppException extends Exception{
	public TransAppException(String msg){
		super(msg);
	}
	public TransAppException(){
		super();
	}
}
