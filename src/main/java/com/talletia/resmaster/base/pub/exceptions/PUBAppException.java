/*
 * Checked exception thrown by the session bean and its remote interface, carrying only a message.
 */
package com.talletia.resmaster.base.pub.exceptions;

public class PUBAppException extends Exception{
	public PUBAppException(String paramString) {
		super(paramString);
	}

	public PUBAppException()
	{
	}
}
