/*
 * Holds one record of fifteen fields: Integer ids, String ids and states, and six Float values,
 * each reached through its own setter and getter. Every field uses a wrapper type, so an unset
 * value stays null rather than 0 or 0.0. Apart from the accessors, only toString does any work,
 * turning every field into one bracketed line of text in declaration order.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class OPT_CONJUNCTIONVO {

	/** the field_RES_TYPEA_ID */
	private Integer field_RES_TYPEA_ID;
	/** the field_RESA_ID */
	private String field_RESA_ID;
	/** the field_RES_TYPEB_ID */
	private Integer field_RES_TYPEB_ID;
	/** the field_RESB_ID */
	private String field_RESB_ID;
	/** the field_TIE_IN_ID */
	private String field_TIE_IN_ID;
	/** the field_DELETE_STATE */
	private String field_DELETE_STATE;
	/** the field_DELETE_TIME */
	private String field_DELETE_TIME;
	/** the field_ISVIRTURAL */
	private String field_ISVIRTURAL;
	/** the field_INSERT_850AB */
	private Float field_INSERT_850AB;
	/** the field_INSERT_1310AB */
	private Float field_INSERT_1310AB;
	/** the field_INSERT_1550AB */
	private Float field_INSERT_1550AB;
	/** the field_INSERT_850BA */
	private Float field_INSERT_850BA;
	/** the field_INSERT_1310BA */
	private Float field_INSERT_1310BA;
	/** the field_INSERT_1550BA */
	private Float field_INSERT_1550BA;
	/** the field_CONN_RESTYPE_ID */
	private Integer field_CONN_RESTYPE_ID;

	
	

	/**
	 * Setters store the argument unchanged, with no range or null check; autoboxing lets a caller
	 * pass an int literal such as 5, which is stored as Integer 5.
	 */
	public void setField_RES_TYPEA_ID(Integer field_RES_TYPEA_ID){
		this.field_RES_TYPEA_ID = field_RES_TYPEA_ID;
	}

	/**
	 *@return   Integer
	 */
	public Integer getField_RES_TYPEA_ID(){
		// Returns null when never set, so assigning the result to an int unboxes it and throws
		// NullPointerException in that case.
		return this.field_RES_TYPEA_ID;
	}

	public void setField_RESA_ID(String field_RESA_ID){
		this.field_RESA_ID = field_RESA_ID;
	}

	/**
	 *@return   String
	 */
	public String getField_RESA_ID(){
		return this.field_RESA_ID;
	}

	public void setField_RES_TYPEB_ID(Integer field_RES_TYPEB_ID){
		this.field_RES_TYPEB_ID = field_RES_TYPEB_ID;
	}

	/**
	 *@return   Integer
	 */
	public Integer getField_RES_TYPEB_ID(){
		return this.field_RES_TYPEB_ID;
	}

	public void setField_RESB_ID(String field_RESB_ID){
		this.field_RESB_ID = field_RESB_ID;
	}

	/**
	 *@return   String
	 */
	public String getField_RESB_ID(){
		return this.field_RESB_ID;
	}

	public void setField_TIE_IN_ID(String field_TIE_IN_ID){
		this.field_TIE_IN_ID = field_TIE_IN_ID;
	}

	/**
	 *@return   String
	 */
	public String getField_TIE_IN_ID(){
		return this.field_TIE_IN_ID;
	}

	public void setField_DELETE_STATE(String field_DELETE_STATE){
		this.field_DELETE_STATE = field_DELETE_STATE;
	}

	/**
	 *@return   String
	 */
	public String getField_DELETE_STATE(){
		return this.field_DELETE_STATE;
	}

	public void setField_DELETE_TIME(String field_DELETE_TIME){
		// The delete time is kept as a String, so its format is whatever the caller passed;
		// nothing here parses or checks it.
		this.field_DELETE_TIME = field_DELETE_TIME;
	}

	/**
	 *@return   String
	 */
	public String getField_DELETE_TIME(){
		return this.field_DELETE_TIME;
	}

	public void setField_ISVIRTURAL(String field_ISVIRTURAL){
		this.field_ISVIRTURAL = field_ISVIRTURAL;
	}

	/**
	 *@return   String
	 */
	public String getField_ISVIRTURAL(){
		return this.field_ISVIRTURAL;
	}

	/**
	 * The six Float fields, named by the suffixes 850, 1310 and 1550 each with AB and BA, are
	 * independent: setting one never changes the others, and none is computed from another.
	 */
	public void setField_INSERT_850AB(Float field_INSERT_850AB){
		this.field_INSERT_850AB = field_INSERT_850AB;
	}

	/**
	 *@return   Float
	 */
	public Float getField_INSERT_850AB(){
		return this.field_INSERT_850AB;
	}

	public void setField_INSERT_1310AB(Float field_INSERT_1310AB){
		this.field_INSERT_1310AB = field_INSERT_1310AB;
	}

	/**
	 *@return   Float
	 */
	public Float getField_INSERT_1310AB(){
		return this.field_INSERT_1310AB;
	}

	public void setField_INSERT_1550AB(Float field_INSERT_1550AB){
		this.field_INSERT_1550AB = field_INSERT_1550AB;
	}

	/**
	 *@return   Float
	 */
	public Float getField_INSERT_1550AB(){
		return this.field_INSERT_1550AB;
	}

	public void setField_INSERT_850BA(Float field_INSERT_850BA){
		this.field_INSERT_850BA = field_INSERT_850BA;
	}

	/**
	 *@return   Float
	 */
	public Float getField_INSERT_850BA(){
		return this.field_INSERT_850BA;
	}

	public void setField_INSERT_1310BA(Float field_INSERT_1310BA){
		this.field_INSERT_1310BA = field_INSERT_1310BA;
	}

	/**
	 *@return   Float
	 */
	public Float getField_INSERT_1310BA(){
		return this.field_INSERT_1310BA;
	}

	public void setField_INSERT_1550BA(Float field_INSERT_1550BA){
		this.field_INSERT_1550BA = field_INSERT_1550BA;
	}

	/**
	 *@return   Float
	 */
	public Float getField_INSERT_1550BA(){
		// Unboxing a null from any Float getter into a float primitive throws
		// NullPointerException, the same as with the Integer getters.
		return this.field_INSERT_1550BA;
	}

	public void setField_CONN_RESTYPE_ID(Integer field_CONN_RESTYPE_ID){
		this.field_CONN_RESTYPE_ID = field_CONN_RESTYPE_ID;
	}

	/**
	 *@return   Integer
	 */
	public Integer getField_CONN_RESTYPE_ID(){
		return this.field_CONN_RESTYPE_ID;
	}

	/**
	 *@return   String
	 */
	public String toString() {
		// Builds the text as "[" then name, " =", value and "," for every field in declaration
		// order, then "]", so the last field is also followed by a comma. StringBuffer.append
		// writes a null field as the word null and a Float through String.valueOf. Example: with
		// only field_RES_TYPEA_ID set to 3, the result starts "[field_RES_TYPEA_ID
		// =3,field_RESA_ID =null," and ends "field_CONN_RESTYPE_ID =null,]".
		StringBuffer sb = new StringBuffer()
			.append("[")
			.append("field_RES_TYPEA_ID =").append(field_RES_TYPEA_ID).append(",")
			.append("field_RESA_ID =").append(field_RESA_ID).append(",")
			.append("field_RES_TYPEB_ID =").append(field_RES_TYPEB_ID).append(",")
			.append("field_RESB_ID =").append(field_RESB_ID).append(",")
			.append("field_TIE_IN_ID =").append(field_TIE_IN_ID).append(",")
			.append("field_DELETE_STATE =").append(field_DELETE_STATE).append(",")
			.append("field_DELETE_TIME =").append(field_DELETE_TIME).append(",")
			.append("field_ISVIRTURAL =").append(field_ISVIRTURAL).append(",")
			.append("field_INSERT_850AB =").append(field_INSERT_850AB).append(",")
			.append("field_INSERT_1310AB =").append(field_INSERT_1310AB).append(",")
			.append("field_INSERT_1550AB =").append(field_INSERT_1550AB).append(",")
			.append("field_INSERT_850BA =").append(field_INSERT_850BA).append(",")
			.append("field_INSERT_1310BA =").append(field_INSERT_1310BA).append(",")
			.append("field_INSERT_1550BA =").append(field_INSERT_1550BA).append(",")
			.append("field_CONN_RESTYPE_ID =").append(field_CONN_RESTYPE_ID).append(",")
			.append("]");
		// A new String is built on each call, so later setter calls do not change a string already
		// returned.
		return sb.toString();
	}
}
