/*
 * DAO lookup failure, caught ahead of its parent by the restriction read methods.
 */
package com.talletia.resmaster.base.pub.exceptions;

public class PUBDAOFinderException extends PUBDAOAppException{
	
	public PUBDAOFinderException(String arg0){
		super(arg0);
	}
	
	public PUBDAOFinderException(){
	}
}
