package com.talletia.resmaster.system.exceptions;

/**
 * Checked base exception for application errors; subclasses add no state.
 */
public class AppException extends Exception {

	/**
	 * empty constructor
	 */
	public AppException() {
		super();
	}

	/**
	 * @param s the detail msg
	 */
	public AppException(String s) {
		super(s);
	}
}
