/*
 * Checked base exception for DAO application failures; its subclasses separate update failures
 * from finder failures.
 */
package com.talletia.resmaster.base.pub.exceptions;

public class PUBDAOAppException extends Exception{
	
	public PUBDAOAppException(String arg0){
		super(arg0);
	}
	
	public PUBDAOAppException(){	
	}	
}
