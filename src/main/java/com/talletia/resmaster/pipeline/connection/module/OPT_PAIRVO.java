package com.talletia.resmaster.pipeline.connection.module;

/**
 *
 * <ul> 
 * includes implementation for the following methods:
 * <li>toString</li>
 * </ul>
 */
public class OPT_PAIRVO {

	/** the field_PAIR_ID */
	private String field_PAIR_ID;
	/** the field_OPT_SECT_ID */
	private String field_OPT_SECT_ID;
	/** the field_PAIR_NO */
	private Integer field_PAIR_NO;
	/** the field_PAIR_GROUP */
	private String field_PAIR_GROUP;
	/** the field_BIG_SEQUENCE */
	private String field_BIG_SEQUENCE;
	/** the field_COLOR_ID */
	private String field_COLOR_ID;
	/** the field_LENGTH */
	private Float field_LENGTH;
	/** the field_MNT_STATE_ID */
	private Integer field_MNT_STATE_ID;
	/** the field_OPR_STATE_ID */
	private Integer field_OPR_STATE_ID;
	/** the field_SCATTER_850 */
	private Float field_SCATTER_850;
	/** the field_SCATTER_1310 */
	private Float field_SCATTER_1310;
	/** the field_SCATTER_1550 */
	private Float field_SCATTER_1550;
	/** the field_WASTE_GROUP_850 */
	private Float field_WASTE_GROUP_850;
	/** the field_WASTE_GROUP_1310 */
	private Float field_WASTE_GROUP_1310;
	/** the field_WASTE_GROUP_1550 */
	private Float field_WASTE_GROUP_1550;
	/** the field_AVERAGE_850AB */
	private Float field_AVERAGE_850AB;
	/** the field_AVERAGE_1310AB */
	private Float field_AVERAGE_1310AB;
	/** the field_AVERAGE_1550AB */
	private Float field_AVERAGE_1550AB;
	/** the field_AVERAGE_850BA */
	private Float field_AVERAGE_850BA;
	/** the field_AVERAGE_1310BA */
	private Float field_AVERAGE_1310BA;
	/** the field_AVERAGE_1550BA */
	private Float field_AVERAGE_1550BA;
	/** the field_ROUTER_FLAG */
	private String field_ROUTER_FLAG;
	/** the field_CONJUNCTION_FLAG */
	private String field_CONJUNCTION_FLAG;
	/** the field_DELETE_STATE */
	private String field_DELETE_STATE;
	/** the field_DELETE_TIME */
	private String field_DELETE_TIME;
	/** the field_NOTES */
	private String field_NOTES;
	/** the field_CDX */
	private Integer field_CDX;
	/** the field_PAIR_TYPE_ID */
	private Integer field_PAIR_TYPE_ID;

	
	/**
	 * set the value for the field_PAIR_ID 
	 * @param field_PAIR_ID 
	 */
	
	public void setField_PAIR_ID(String field_PAIR_ID){
		// Every field starts null. Setters store the value as given with no check, and getters
		// return it unchanged, so any field may read back as null. This setter does not check that
		// the id is non-empty or unique.
		this.field_PAIR_ID = field_PAIR_ID;
	}

	/**
	 * get the value of field_PAIR_ID 
	 * @return String
	 */
	public String getField_PAIR_ID(){
		return this.field_PAIR_ID;
	}
	
	/**
	 * set the value for the field_OPT_SECT_ID 
	 * @param field_OPT_SECT_ID 
	 */
	
	public void setField_OPT_SECT_ID(String field_OPT_SECT_ID){
		// Only the id string is stored. Nothing here checks it against any other record.
		this.field_OPT_SECT_ID = field_OPT_SECT_ID;
	}

	/**
	 * get the value of field_OPT_SECT_ID 
	 * @return String
	 */
	public String getField_OPT_SECT_ID(){
		return this.field_OPT_SECT_ID;
	}
	
	/**
	 * set the value for the field_PAIR_NO 
	 * @param field_PAIR_NO 
	 */
	
	public void setField_PAIR_NO(Integer field_PAIR_NO){
		// field_PAIR_NO is an Integer, while field_PAIR_GROUP and field_BIG_SEQUENCE are Strings.
		// If those two are compared as text, "10" sorts before "9" unless the caller parses them
		// first.
		this.field_PAIR_NO = field_PAIR_NO;
	}

	/**
	 * get the value of field_PAIR_NO 
	 * @return Integer
	 */
	public Integer getField_PAIR_NO(){
		// Returns null when never set, and unboxing that to int throws NullPointerException.
		return this.field_PAIR_NO;
	}
	
	/**
	 * set the value for the field_PAIR_GROUP 
	 * @param field_PAIR_GROUP 
	 */
	
	public void setField_PAIR_GROUP(String field_PAIR_GROUP){
		this.field_PAIR_GROUP = field_PAIR_GROUP;
	}

	/**
	 * get the value of field_PAIR_GROUP 
	 * @return String
	 */
	public String getField_PAIR_GROUP(){
		// Returned as stored. The group text is not split or normalised here.
		return this.field_PAIR_GROUP;
	}
	
	/**
	 * set the value for the field_BIG_SEQUENCE 
	 * @param field_BIG_SEQUENCE 
	 */
	
	public void setField_BIG_SEQUENCE(String field_BIG_SEQUENCE){
		this.field_BIG_SEQUENCE = field_BIG_SEQUENCE;
	}

	/**
	 * get the value of field_BIG_SEQUENCE 
	 * @return String
	 */
	public String getField_BIG_SEQUENCE(){
		return this.field_BIG_SEQUENCE;
	}
	
	/**
	 * set the value for the field_COLOR_ID 
	 * @param field_COLOR_ID 
	 */
	
	public void setField_COLOR_ID(String field_COLOR_ID){
		this.field_COLOR_ID = field_COLOR_ID;
	}

	/**
	 * get the value of field_COLOR_ID 
	 * @return String
	 */
	public String getField_COLOR_ID(){
		return this.field_COLOR_ID;
	}
	
	/**
	 * set the value for the field_LENGTH 
	 * @param field_LENGTH 
	 */
	
	public void setField_LENGTH(Float field_LENGTH){
		// A Float keeps only about seven significant digits, so 12345.6789 reads back as about
		// 12345.679.
		this.field_LENGTH = field_LENGTH;
	}

	/**
	 * get the value of field_LENGTH 
	 * @return Float
	 */
	public Float getField_LENGTH(){
		return this.field_LENGTH;
	}
	
	/**
	 * set the value for the field_MNT_STATE_ID 
	 * @param field_MNT_STATE_ID 
	 */
	
	public void setField_MNT_STATE_ID(Integer field_MNT_STATE_ID){
		// Two separate state ids are kept, both as Integer. This class neither relates nor
		// validates them.
		this.field_MNT_STATE_ID = field_MNT_STATE_ID;
	}

	/**
	 * get the value of field_MNT_STATE_ID 
	 * @return Integer
	 */
	public Integer getField_MNT_STATE_ID(){
		// The result is an Integer, so comparing two results with == compares references. Use
		// equals, and allow for null.
		return this.field_MNT_STATE_ID;
	}
	
	/**
	 * set the value for the field_OPR_STATE_ID 
	 * @param field_OPR_STATE_ID 
	 */
	
	public void setField_OPR_STATE_ID(Integer field_OPR_STATE_ID){
		this.field_OPR_STATE_ID = field_OPR_STATE_ID;
	}

	/**
	 * get the value of field_OPR_STATE_ID 
	 * @return Integer
	 */
	public Integer getField_OPR_STATE_ID(){
		return this.field_OPR_STATE_ID;
	}
	
	/**
	 * set the value for the field_SCATTER_850 
	 * @param field_SCATTER_850 
	 */
	
	public void setField_SCATTER_850(Float field_SCATTER_850){
		// The scatter, waste-group and average values are independent Floats. None is computed
		// from the others here, and each may be null.
		this.field_SCATTER_850 = field_SCATTER_850;
	}

	/**
	 * get the value of field_SCATTER_850 
	 * @return Float
	 */
	public Float getField_SCATTER_850(){
		return this.field_SCATTER_850;
	}
	
	/**
	 * set the value for the field_SCATTER_1310 
	 * @param field_SCATTER_1310 
	 */
	
	public void setField_SCATTER_1310(Float field_SCATTER_1310){
		this.field_SCATTER_1310 = field_SCATTER_1310;
	}

	/**
	 * get the value of field_SCATTER_1310 
	 * @return Float
	 */
	public Float getField_SCATTER_1310(){
		return this.field_SCATTER_1310;
	}
	
	/**
	 * set the value for the field_SCATTER_1550 
	 * @param field_SCATTER_1550 
	 */
	
	public void setField_SCATTER_1550(Float field_SCATTER_1550){
		this.field_SCATTER_1550 = field_SCATTER_1550;
	}

	/**
	 * get the value of field_SCATTER_1550 
	 * @return Float
	 */
	public Float getField_SCATTER_1550(){
		return this.field_SCATTER_1550;
	}
	
	/**
	 * set the value for the field_WASTE_GROUP_850 
	 * @param field_WASTE_GROUP_850 
	 */
	
	public void setField_WASTE_GROUP_850(Float field_WASTE_GROUP_850){
		this.field_WASTE_GROUP_850 = field_WASTE_GROUP_850;
	}

	/**
	 * get the value of field_WASTE_GROUP_850 
	 * @return Float
	 */
	public Float getField_WASTE_GROUP_850(){
		return this.field_WASTE_GROUP_850;
	}
	
	/**
	 * set the value for the field_WASTE_GROUP_1310 
	 * @param field_WASTE_GROUP_1310 
	 */
	
	public void setField_WASTE_GROUP_1310(Float field_WASTE_GROUP_1310){
		this.field_WASTE_GROUP_1310 = field_WASTE_GROUP_1310;
	}

	/**
	 * get the value of field_WASTE_GROUP_1310 
	 * @return Float
	 */
	public Float getField_WASTE_GROUP_1310(){
		return this.field_WASTE_GROUP_1310;
	}
	
	/**
	 * set the value for the field_WASTE_GROUP_1550 
	 * @param field_WASTE_GROUP_1550 
	 */
	
	public void setField_WASTE_GROUP_1550(Float field_WASTE_GROUP_1550){
		this.field_WASTE_GROUP_1550 = field_WASTE_GROUP_1550;
	}

	/**
	 * get the value of field_WASTE_GROUP_1550 
	 * @return Float
	 */
	public Float getField_WASTE_GROUP_1550(){
		return this.field_WASTE_GROUP_1550;
	}
	
	/**
	 * set the value for the field_AVERAGE_850AB 
	 * @param field_AVERAGE_850AB 
	 */
	
	public void setField_AVERAGE_850AB(Float field_AVERAGE_850AB){
		// The AB and BA averages are stored separately, three of each, and nothing keeps them
		// consistent.
		this.field_AVERAGE_850AB = field_AVERAGE_850AB;
	}

	/**
	 * get the value of field_AVERAGE_850AB 
	 * @return Float
	 */
	public Float getField_AVERAGE_850AB(){
		return this.field_AVERAGE_850AB;
	}
	
	/**
	 * set the value for the field_AVERAGE_1310AB 
	 * @param field_AVERAGE_1310AB 
	 */
	
	public void setField_AVERAGE_1310AB(Float field_AVERAGE_1310AB){
		this.field_AVERAGE_1310AB = field_AVERAGE_1310AB;
	}

	/**
	 * get the value of field_AVERAGE_1310AB 
	 * @return Float
	 */
	public Float getField_AVERAGE_1310AB(){
		return this.field_AVERAGE_1310AB;
	}
	
	/**
	 * set the value for the field_AVERAGE_1550AB 
	 * @param field_AVERAGE_1550AB 
	 */
	
	public void setField_AVERAGE_1550AB(Float field_AVERAGE_1550AB){
		this.field_AVERAGE_1550AB = field_AVERAGE_1550AB;
	}

	/**
	 * get the value of field_AVERAGE_1550AB 
	 * @return Float
	 */
	public Float getField_AVERAGE_1550AB(){
		return this.field_AVERAGE_1550AB;
	}
	
	/**
	 * set the value for the field_AVERAGE_850BA 
	 * @param field_AVERAGE_850BA 
	 */
	
	public void setField_AVERAGE_850BA(Float field_AVERAGE_850BA){
		this.field_AVERAGE_850BA = field_AVERAGE_850BA;
	}

	/**
	 * get the value of field_AVERAGE_850BA 
	 * @return Float
	 */
	public Float getField_AVERAGE_850BA(){
		return this.field_AVERAGE_850BA;
	}
	
	/**
	 * set the value for the field_AVERAGE_1310BA 
	 * @param field_AVERAGE_1310BA 
	 */
	
	public void setField_AVERAGE_1310BA(Float field_AVERAGE_1310BA){
		this.field_AVERAGE_1310BA = field_AVERAGE_1310BA;
	}

	/**
	 * get the value of field_AVERAGE_1310BA 
	 * @return Float
	 */
	public Float getField_AVERAGE_1310BA(){
		return this.field_AVERAGE_1310BA;
	}
	
	/**
	 * set the value for the field_AVERAGE_1550BA 
	 * @param field_AVERAGE_1550BA 
	 */
	
	public void setField_AVERAGE_1550BA(Float field_AVERAGE_1550BA){
		this.field_AVERAGE_1550BA = field_AVERAGE_1550BA;
	}

	/**
	 * get the value of field_AVERAGE_1550BA 
	 * @return Float
	 */
	public Float getField_AVERAGE_1550BA(){
		return this.field_AVERAGE_1550BA;
	}
	
	/**
	 * set the value for the field_ROUTER_FLAG 
	 * @param field_ROUTER_FLAG 
	 */
	
	public void setField_ROUTER_FLAG(String field_ROUTER_FLAG){
		// Flags are free-form Strings with no allowed values defined here. Callers compare the
		// exact text and must allow for null.
		this.field_ROUTER_FLAG = field_ROUTER_FLAG;
	}

	/**
	 * get the value of field_ROUTER_FLAG 
	 * @return String
	 */
	public String getField_ROUTER_FLAG(){
		return this.field_ROUTER_FLAG;
	}
	
	/**
	 * set the value for the field_CONJUNCTION_FLAG 
	 * @param field_CONJUNCTION_FLAG 
	 */
	
	public void setField_CONJUNCTION_FLAG(String field_CONJUNCTION_FLAG){
		this.field_CONJUNCTION_FLAG = field_CONJUNCTION_FLAG;
	}

	/**
	 * get the value of field_CONJUNCTION_FLAG 
	 * @return String
	 */
	public String getField_CONJUNCTION_FLAG(){
		return this.field_CONJUNCTION_FLAG;
	}
	
	/**
	 * set the value for the field_DELETE_STATE 
	 * @param field_DELETE_STATE 
	 */
	
	public void setField_DELETE_STATE(String field_DELETE_STATE){
		// Deletion is recorded only as state and time text. Setting these changes nothing else in
		// the object.
		this.field_DELETE_STATE = field_DELETE_STATE;
	}

	/**
	 * get the value of field_DELETE_STATE 
	 * @return String
	 */
	public String getField_DELETE_STATE(){
		return this.field_DELETE_STATE;
	}
	
	/**
	 * set the value for the field_DELETE_TIME 
	 * @param field_DELETE_TIME 
	 */
	
	public void setField_DELETE_TIME(String field_DELETE_TIME){
		// The time is a String, so no format or time zone is enforced here.
		this.field_DELETE_TIME = field_DELETE_TIME;
	}

	/**
	 * get the value of field_DELETE_TIME 
	 * @return String
	 */
	public String getField_DELETE_TIME(){
		return this.field_DELETE_TIME;
	}
	
	/**
	 * set the value for the field_NOTES 
	 * @param field_NOTES 
	 */
	
	public void setField_NOTES(String field_NOTES){
		// No length limit is applied to the notes here.
		this.field_NOTES = field_NOTES;
	}

	/**
	 * get the value of field_NOTES 
	 * @return String
	 */
	public String getField_NOTES(){
		return this.field_NOTES;
	}
	
	/**
	 * set the value for the field_CDX 
	 * @param field_CDX 
	 */
	
	public void setField_CDX(Integer field_CDX){
		// Integer wrapper like the other numeric ids, and null when unset.
		this.field_CDX = field_CDX;
	}

	/**
	 * get the value of field_CDX 
	 * @return Integer
	 */
	public Integer getField_CDX(){
		// Returns null when never set, and unboxing that to int throws NullPointerException.
		return this.field_CDX;
	}
	
	/**
	 * set the value for the field_PAIR_TYPE_ID 
	 * @param field_PAIR_TYPE_ID 
	 */
	
	public void setField_PAIR_TYPE_ID(Integer field_PAIR_TYPE_ID){
		this.field_PAIR_TYPE_ID = field_PAIR_TYPE_ID;
	}

	/**
	 * get the value of field_PAIR_TYPE_ID 
	 * @return Integer
	 */
	public Integer getField_PAIR_TYPE_ID(){
		return this.field_PAIR_TYPE_ID;
	}
	
	/**
	 * get the values of all fields in a string  
	 * @return String
	 */
	public String toString() {
		// Same layout as the other toString: nulls print as "null", and every field, including the
		// last, is followed by a comma, so the result ends in ",]". The buffer is local to the
		// call and never shared.
		final StringBuffer sb = new StringBuffer()
			.append("[")
			.append("field_PAIR_ID =").append(field_PAIR_ID).append(",")
			.append("field_OPT_SECT_ID =").append(field_OPT_SECT_ID).append(",")
			.append("field_PAIR_NO =").append(field_PAIR_NO).append(",")
			.append("field_PAIR_GROUP =").append(field_PAIR_GROUP).append(",")
			.append("field_BIG_SEQUENCE =").append(field_BIG_SEQUENCE).append(",")
			.append("field_COLOR_ID =").append(field_COLOR_ID).append(",")
			.append("field_LENGTH =").append(field_LENGTH).append(",")
			.append("field_MNT_STATE_ID =").append(field_MNT_STATE_ID).append(",")
			.append("field_OPR_STATE_ID =").append(field_OPR_STATE_ID).append(",")
			.append("field_SCATTER_850 =").append(field_SCATTER_850).append(",")
			.append("field_SCATTER_1310 =").append(field_SCATTER_1310).append(",")
			.append("field_SCATTER_1550 =").append(field_SCATTER_1550).append(",")
			.append("field_WASTE_GROUP_850 =").append(field_WASTE_GROUP_850).append(",")
			.append("field_WASTE_GROUP_1310 =").append(field_WASTE_GROUP_1310).append(",")
			.append("field_WASTE_GROUP_1550 =").append(field_WASTE_GROUP_1550).append(",")
			.append("field_AVERAGE_850AB =").append(field_AVERAGE_850AB).append(",")
			.append("field_AVERAGE_1310AB =").append(field_AVERAGE_1310AB).append(",")
			.append("field_AVERAGE_1550AB =").append(field_AVERAGE_1550AB).append(",")
			.append("field_AVERAGE_850BA =").append(field_AVERAGE_850BA).append(",")
			.append("field_AVERAGE_1310BA =").append(field_AVERAGE_1310BA).append(",")
			.append("field_AVERAGE_1550BA =").append(field_AVERAGE_1550BA).append(",")
			.append("field_ROUTER_FLAG =").append(field_ROUTER_FLAG).append(",")
			.append("field_CONJUNCTION_FLAG =").append(field_CONJUNCTION_FLAG).append(",")
			.append("field_DELETE_STATE =").append(field_DELETE_STATE).append(",")
			.append("field_DELETE_TIME =").append(field_DELETE_TIME).append(",")
			.append("field_NOTES =").append(field_NOTES).append(",")
			.append("field_CDX =").append(field_CDX).append(",")
			.append("field_PAIR_TYPE_ID =").append(field_PAIR_TYPE_ID).append(",")
			.append("]");
		return sb.toString();
	}
}
