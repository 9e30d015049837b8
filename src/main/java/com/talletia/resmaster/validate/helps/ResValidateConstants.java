/*
 * Holds the string keys used by the validation code. Interface fields are implicitly public,
 * static and final, so any implementing class can use them unqualified.
 */
package com.talletia.resmaster.validate.helps;

public interface ResValidateConstants {
	static final String action = "Action";
	static final String params = "Params";
	static final String param = "Param";
	/**
	 * Values are case-sensitive as written: this key is "Restypeid", not "ResTypeId".
	 */
	static final String resTypeId = "Restypeid";
	static final String startIndex = "StartIndex";
	static final String stepSize = "StepSize";
	static final String propertyId = "PropertyId";
	static final String name = "Name";
	static final String value = "Value";
	static final String type = "Type";
	static final String condition = "Condition";
	static final String alias = "Alias";

}
