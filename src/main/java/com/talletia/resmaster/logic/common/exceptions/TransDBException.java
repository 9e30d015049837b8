/*
 * Checked exception that TransOracleDAO uses to carry an SQLException's message.
 */
package com.talletia.resmaster.logic.common.exceptions;

public class TransDBException extends Exception{
	public TransDBException(){
		super();
	}
	public TransDBException(String msg){
		super(msg);
	}
}
