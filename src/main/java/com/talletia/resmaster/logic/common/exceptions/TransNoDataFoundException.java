/*
 * Checked exception signalling that no data was found, with an optional message.
 */
package com.talletia.resmaster.logic.common.exceptions;

public class TransNoDataFoundException extends Exception{
	public TransNoDataFoundException() {
		super();
	}
	public TransNoDataFoundException(String msg){
		super(msg);
	}

}
