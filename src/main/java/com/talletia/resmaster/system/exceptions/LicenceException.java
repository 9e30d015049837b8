/*
 * Checked exception that carries an optional nested Exception besides its message; getRootCause
 * and toString both follow chains of nested LicenceExceptions down to the innermost one.
 */
package com.talletia.resmaster.system.exceptions;

public class LicenceException extends Exception {
	private Exception exception;

	public LicenceException(String message, Exception exception) {
		super(message);

		this.exception = exception;
	}

	public LicenceException(String message) {
		this(message, null);
	}

	public LicenceException(Exception ex) {
		this(null, ex);
	}

	public Exception getException() {
		return exception;
	}

	/**
	 * Example: a LicenceException wrapping a LicenceException that wraps an IOException returns
	 * the IOException; with nothing nested it returns this.
	 */
	public Exception getRootCause() {
		if (exception instanceof LicenceException) {
			return ((LicenceException) exception).getRootCause();
		} else
			return ((exception == null) ? this : exception);
	}

	public String toString() {
		if (exception instanceof LicenceException) {
			return ((LicenceException) exception).toString();
		} else
			return ((exception == null) ? super.toString() : exception.toString());
	}
}
