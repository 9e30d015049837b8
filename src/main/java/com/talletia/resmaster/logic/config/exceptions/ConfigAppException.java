/*
 * Checked service-level exception; the services copy DAO error messages into it.
 */
package com.talletia.resmaster.logic.config.exceptions;

public class ConfigAppException extends Exception {
	public ConfigAppException(String msg) {
		  super(msg);
	  }
	  public ConfigAppException() {
		  super();
	  }

}
