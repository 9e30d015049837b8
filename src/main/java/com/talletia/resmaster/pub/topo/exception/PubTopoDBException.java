/*
 * Checked exception that holds only an optional message, separate from PubTopoAppException.
 */
package com.talletia.resmaster.pub.topo.exception;

public class PubTopoDBException extends Exception {

	public PubTopoDBException() {
		super();
	}

	public PubTopoDBException(String message) {
		super(message);
	}

}
