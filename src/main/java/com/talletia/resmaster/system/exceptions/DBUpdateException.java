/*
 * Subclass of AppException adding only a no-argument and a message constructor.
 */
package com.talletia.resmaster.system.exceptions;

public class DBUpdateException extends AppException {
	public DBUpdateException() {
		super();
	}

	public DBUpdateException(String s) {
		super(s);
	}
}
