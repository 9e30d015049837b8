/*
 * Thrown by ConfigDAOOracle when an UPDATE changes a number of rows other than one.
 */
package com.talletia.resmaster.logic.config.exceptions;

public class ConfigDAODBUpdateException extends ConfigDAOAppException {
	public ConfigDAODBUpdateException(String msg){
	      super(msg);
	   }
	  public ConfigDAODBUpdateException() {
		  super();
	  }

}
