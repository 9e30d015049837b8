/*
 * Subtype of ConfigDAOAppException offering the same two constructors.
 */
package com.talletia.resmaster.logic.config.exceptions;

public class ConfigDAOFinderException extends ConfigDAOAppException {
	public ConfigDAOFinderException(String msg){
	      super(msg);
	   }
	  public ConfigDAOFinderException() {
		  super();
	  }

}
