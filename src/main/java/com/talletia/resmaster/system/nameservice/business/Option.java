/*
 * Abstract base for a naming option, holding ids, a description, a serial and a value, with
 * subclasses supplying getOptionValue.
 */
package com.talletia.resmaster.system.nameservice.business;

public abstract class Option {
	private NamingObject resObject; 
	
	protected int originResTypeID;
	
	protected String optionDesc;
	
	protected int serial;
	
	protected String optionValue;
	
	protected int optionID;
	
	public abstract String getOptionValue();
	

}
