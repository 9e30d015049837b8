/*
 * Checked base exception for DAO application errors, with or without a message.
 */
package com.talletia.resmaster.logic.config.exceptions;

public class ConfigDAOAppException extends Exception {
	   public ConfigDAOAppException(String msg){
	      super(msg);
	   }
	   public ConfigDAOAppException() {
		  super();
	  }

}
