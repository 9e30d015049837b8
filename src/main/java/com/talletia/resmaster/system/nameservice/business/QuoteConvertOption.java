/*
 * An Option subtype whose only behaviour is returning the option value it inherits from Option.
 */
package com.talletia.resmaster.system.nameservice.business;

import java.util.HashMap;

/**
 *引用转换方式 
 */
public class QuoteConvertOption extends Option {
	
	private QuoteOption  quote;
	
	private HashMap convertTable;
	
	public String getOptionValue() {
		return this.optionValue;
	}

}
