/*
 * Holds one record of a named table as maps from field name to value: every field, the subset
 * marked as keys, an operator per key, a linked condition per name, and one extra condition
 * string. Key setters write into both the key map and the field map, so key names always appear
 * among all field names. Equality depends only on the table name and the field map.
 */
package com.talletia.resmaster.system.nameservice.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

public class ValueModel implements Serializable {

	private HashMap Fields;

	private HashMap keyFields;

	private HashMap keyFieldsoper;

	private HashMap linkedconditionWithNextkeyField;

	private String extracondition = "";

	private String tableName;

	public ValueModel() {
		linkedconditionWithNextkeyField = new HashMap();
		Fields = new HashMap();
		keyFields = new HashMap();
		keyFieldsoper = new HashMap();
	}

	public ValueModel(String modelName) {
		tableName = modelName;
		linkedconditionWithNextkeyField = new HashMap();
		Fields = new HashMap();
		keyFields = new HashMap();
		keyFieldsoper = new HashMap();
	}

	public String getModelName() {
		return tableName;
	}

	public void setlinkedcondition(String propName, Object linkedcondition) {
		linkedconditionWithNextkeyField.put(propName, linkedcondition);
	}

	public Object getlinkedcondition(String propName) {
		return linkedconditionWithNextkeyField.get(propName);
	}

	public void setextracondition(String extracondition) {
		this.extracondition = extracondition;
	}

	public String getextracondition() {
		return extracondition;
	}

	public void setFieldValue(String propName, Object propValue) {
		Fields.put(propName, propValue);
	}

	/**
	 * Stores an empty string under the name, so the field is listed by getAllFieldNames and makes
	 * isNull false while carrying no real value.
	 */
	public void appendResultField(String propName) {
		Fields.put(propName, "");
	}

	/**
	 * For example, setKeyFieldValue("id", 5) makes both getFieldValue("id") and
	 * getkeyFieldValue("id") return 5; clearing needs both maps reset.
	 */
	public void setKeyFieldValue(String propName, Object propValue) {
		keyFields.put(propName, propValue);
		Fields.put(propName, propValue);
	}

	public Object getFieldValue(String propName) {
		return Fields.get(propName);
	}

	public Object getkeyFieldValue(String propName) {
		return keyFields.get(propName);
	}

	public Iterator getAllFieldNames() {
		return Fields.keySet().iterator();
	}

	public Iterator getAllKeyFieldNames() {
		return keyFields.keySet().iterator();
	}

	public void setkeyFieldoperValue(String propName, Object propValue) {
		keyFieldsoper.put(propName, propValue);
	}

	public Object getkeyFieldoperValue(String propName) {
		return keyFieldsoper.get(propName);
	}

	/**
	 * Two models are equal when their field counts match, the table names match (checked only if
	 * this name is non-null), and each field value here equals the other's, where a null here
	 * needs a null there. Key, operator and condition maps are ignored, and a non-ValueModel
	 * argument falls back to identity.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ValueModel) {
			ValueModel valueModel = (ValueModel) obj;
			if (this.Fields.size() == valueModel.Fields.size()) {
				if (this.tableName != null && !this.tableName.equals(valueModel.tableName)) {
					return false;
				}
				Iterator fieldNames = this.getAllFieldNames();
				String fieldName = null;
				while (fieldNames.hasNext()) {
					fieldName = (String) fieldNames.next();
					if (this.getFieldValue(fieldName) == null
							&& valueModel.getFieldValue(fieldName) != null) {
						return false;
					} else if (this.getFieldValue(fieldName) != null
							&& !this.getFieldValue(fieldName).equals(
									valueModel.getFieldValue(fieldName))) {
						return false;
					}
				}
				return true;
			} else {
				return false;
			}
		} else {
			return super.equals(obj);
		}
	}

	public String toString() {
		return this.tableName;
	}

	public void settableName(String modelName) {
		this.tableName = modelName;
	}

	/**
	 * Key fields count too, because setKeyFieldValue also stores them in the field map.
	 */
	public boolean isNull() {
		if (this.getAllFieldNames().hasNext()) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Resets all maps and the extra condition, but keeps the table name.
	 */
	public void clear() {
		this.Fields.clear();
		this.keyFields.clear();
		this.keyFieldsoper.clear();
		this.linkedconditionWithNextkeyField.clear();
		this.extracondition = "";

	}
}
