/*
 * Checked exception that holds only an optional message.
 */
package com.talletia.resmaster.pub.topo.exception;

public class PubTopoAppException extends Exception {

	public PubTopoAppException() {
		super();
	}

	public PubTopoAppException(String message) {
		super(message);
	}
}
