package com.talletia.resmaster.system.exceptions;

/**
 * Checked lookup failure; an AppException subclass that adds no fields.
 */
public class DBFinderException extends AppException {

	/**
	 * empty constructor
	 */
	public DBFinderException() {
		super();
	}

	/**
	 * @param s the detail msg
	 */
	public DBFinderException(String s) {
		super(s);
	}
}
