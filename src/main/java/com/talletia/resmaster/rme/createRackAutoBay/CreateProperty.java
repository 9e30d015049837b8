/*
 * Holds one property assignment from a request as three strings (property id, field name and
 * value), with a constructor that sets all three to empty strings and a toString for debug output.
 */
package com.talletia.resmaster.rme.createRackAutoBay;

public class CreateProperty {
	public String propertyID;
	public String fieldName;
	public String PropertyValue;

	public CreateProperty() {
		this("", "", "");
	}

	public CreateProperty(String propertyID, String fieldName, String PropertyValue) {
		this.propertyID=propertyID;
		this.fieldName=fieldName;
		this.PropertyValue=PropertyValue;
	}

	public String toString() {
		StringBuffer tempBuffer = new StringBuffer();
		tempBuffer
				.append(" propertyID:")
				.append(this.propertyID)
				.append(" fieldName:").append(this.fieldName)
				.append(" PropertyValue:")
				.append(this.PropertyValue);
		return tempBuffer.toString();
	}
}
