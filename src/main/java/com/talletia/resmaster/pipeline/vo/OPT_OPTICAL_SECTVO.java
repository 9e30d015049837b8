/*
 * Carries the attributes of one optical cable section as thirty-seven private fields, each reached
 * through a plain setter and getter pair and gathered into one text line by toString. The class
 * has only the implicit constructor, so every field starts as null and stays null until its setter
 * runs. Setters store exactly what they are given and getters return it unchanged. No member reads
 * another field, so nothing keeps related values, such as the pair counts and their percentages,
 * in step. Identifiers and free text are held as String, codes and counts as boxed Integer, and
 * lengths and ratios as boxed Float.
 */
package com.talletia.resmaster.pipeline.vo;

/**
 * 
 * 光交缆段资源
 *
 */

public class OPT_OPTICAL_SECTVO{


	/**
	 * The identity and naming fields are all kept as String, so numbering such as the offset
	 * number is stored as text and no numeric parsing happens here.
	 */
	private String field_OPT_SECT_ID ;
	private String field_OPT_SECT_NO ;
	private String field_OPT_SECT_NAME;
	private String field_OFFSET_NO;
	private String field_ALIAS ;
	private String field_REGION_ID ;
	private String field_OPT_ID ;
	/**
	 * Each begin and end point is held as a type code plus an identifier. The code is a boxed
	 * Integer, so an unset code reads as null, and unboxing that null into an int throws
	 * NullPointerException.
	 */
	private Integer field_BEGIN_TYPE_ID ;
	private String field_BEGIN_ID ;
	private Integer field_END_TYPE_ID ;
	private String field_END_ID ;
	private Integer field_ST_TYPE_ID ;
	private Integer field_PAIR_TYPE_ID ;
	private Integer field_PAIR_MODE ;

	/**
	 * The string fields accept any text, including empty, with no length or format check.
	 */
	private String field_OBLIGATE_SYB ;
	private Integer field_OBLIGATE_TYPE_ID ;
	private String field_BEGIN_OPT_GP ;
	private String field_END_OPT_GP;
	private Integer field_LAY_TYPE_ID ;
	/**
	 * Length and reserved length are boxed Float values, which carry only about seven significant
	 * digits, so a length set as 123456.789f reads back as 123456.79.
	 */
	private Float field_LENGTH;
	private Integer field_CAPACITY ;
	private Float field_RSV_LENGTH ;
	private String field_RSV_LOCATION ;
	private String field_DELETE_STATE ;
	/**
	 * Delete time is kept as a String, not a date type, so whatever format the caller supplies
	 * passes through unchanged.
	 */
	private String field_DELETE_TIME ;
	private String field_NOTES;
	/**
	 * Maintenance and operation states are separate Integer codes with no enumeration here, so any
	 * int value is accepted.
	 */
	private Integer field_MNT_STATE_ID ;
	private Integer field_OPR_STATE_ID ;
	private String field_CDQX;
	private String field_CDZX ;
	private Integer field_RES_TYPE_ID ;
	private Integer field_MODIFY_OP ;
	
	/**
	 * This value is held as an Integer, so whatever date encoding the caller uses must fit in a
	 * 32-bit signed int. Its accessors carry the same spelling, setField_MODIRY_DATE and
	 * getField_MODIRY_DATE.
	 */
	private Integer field_MODIRY_DATE ;
	/**
	 * The pair counts are stored independently of field_CAPACITY, and nothing here checks that
	 * used plus empty equals capacity or that either count is non-negative.
	 */
	private Integer field_PAIR_EMPTY ;
	private Integer field_PAIR_USED ;
	/**
	 * The percentages are stored as given and are not derived from the counts. For example, with
	 * 12 used pairs out of 48, the object holds whatever the caller set, 25.0 or 0.25, because no
	 * scale is fixed here.
	 */
	private Float field_PAIR_USED_PERCENT ;
	private Float field_PAIR_EMPTY_PERCENT ;
	
	
	/**
	 * Each setter overwrites its field with the argument, null included, and each getter returns
	 * the current reference; no setter validates or normalizes input.
	 */
	public void setField_OPT_SECT_ID(String field_OPT_SECT_ID){
		this.field_OPT_SECT_ID=field_OPT_SECT_ID;
	}
	public String getField_OPT_SECT_ID(){
		return field_OPT_SECT_ID;
	}
	public void setField_OPT_SECT_NO(String field_OPT_SECT_NO){
		this.field_OPT_SECT_NO=field_OPT_SECT_NO;
	}
	public String getField_OPT_SECT_NO(){
		return field_OPT_SECT_NO;
	}
	public void setField_OPT_SECT_NAME(String field_OPT_SECT_NAME){
		this.field_OPT_SECT_NAME=field_OPT_SECT_NAME;
	}
	public String getField_OPT_SECT_NAME(){
		return field_OPT_SECT_NAME;
	}
	public void setField_OFFSET_NO(String field_OFFSET_NO){
		this.field_OFFSET_NO=field_OFFSET_NO;
	}
	public String getField_OFFSET_NO(){
		return field_OFFSET_NO;
	}
	public void setField_ALIAS(String field_ALIAS){
		this.field_ALIAS=field_ALIAS;
	}
	public String getField_ALIAS(){
		return field_ALIAS;
	}
	public void setField_REGION_ID(String field_REGION_ID){
		this.field_REGION_ID=field_REGION_ID;
	}
	public String getField_REGION_ID(){
		return field_REGION_ID;
	}
	public void setField_OPT_ID(String field_OPT_ID){
		this.field_OPT_ID=field_OPT_ID;
	}
	public String getField_OPT_ID(){
		return field_OPT_ID;
	}
	/**
	 * The boxed setters accept null, which returns the code to the unset state.
	 */
	public void setField_BEGIN_TYPE_ID(Integer field_BEGIN_TYPE_ID){
		this.field_BEGIN_TYPE_ID=field_BEGIN_TYPE_ID;
	}
	public Integer getField_BEGIN_TYPE_ID(){
		return field_BEGIN_TYPE_ID;
	}
	public void setField_BEGIN_ID(String field_BEGIN_ID){
		this.field_BEGIN_ID=field_BEGIN_ID;
	}
	public String getField_BEGIN_ID(){
		return field_BEGIN_ID;
	}
	public void setField_END_TYPE_ID(Integer field_END_TYPE_ID){
		this.field_END_TYPE_ID=field_END_TYPE_ID;
	}
	public Integer getField_END_TYPE_ID(){
		return field_END_TYPE_ID;
	}
	public void setField_END_ID(String field_END_ID){
		this.field_END_ID=field_END_ID;
	}
	public String getField_END_ID(){
		return field_END_ID;
	}
	public void setField_ST_TYPE_ID(Integer field_ST_TYPE_ID){
		this.field_ST_TYPE_ID=field_ST_TYPE_ID;
	}
	public Integer getField_ST_TYPE_ID(){
		return field_ST_TYPE_ID;
	}
	public void setField_PAIR_TYPE_ID(Integer field_PAIR_TYPE_ID){
		this.field_PAIR_TYPE_ID=field_PAIR_TYPE_ID;
	}
	public Integer getField_PAIR_TYPE_ID(){
		return field_PAIR_TYPE_ID;
	}
	public void setField_PAIR_MODE(Integer field_PAIR_MODE){
		this.field_PAIR_MODE=field_PAIR_MODE;
	}
	public Integer getField_PAIR_MODE(){
		return field_PAIR_MODE;
	}


	public void setField_OBLIGATE_SYB(String field_OBLIGATE_SYB){
		this.field_OBLIGATE_SYB=field_OBLIGATE_SYB;
	}
	public String getField_OBLIGATE_SYB(){
		return field_OBLIGATE_SYB;
	}
	public void setField_OBLIGATE_TYPE_ID(Integer field_OBLIGATE_TYPE_ID){
		this.field_OBLIGATE_TYPE_ID=field_OBLIGATE_TYPE_ID;
	}
	public Integer getField_OBLIGATE_TYPE_ID(){
		return field_OBLIGATE_TYPE_ID;
	}
	public void setField_BEGIN_OPT_GP(String field_BEGIN_OPT_GP){
		this.field_BEGIN_OPT_GP=field_BEGIN_OPT_GP;
	}
	public String getField_BEGIN_OPT_GP(){
		return field_BEGIN_OPT_GP;
	}
	public void setField_END_OPT_GP(String field_END_OPT_GP){
		this.field_END_OPT_GP=field_END_OPT_GP;
	}
	public String getField_END_OPT_GP(){
		return field_END_OPT_GP;
	}
	public void setField_LAY_TYPE_ID(Integer field_LAY_TYPE_ID){
		this.field_LAY_TYPE_ID=field_LAY_TYPE_ID;
	}
	public Integer getField_LAY_TYPE_ID(){
		return field_LAY_TYPE_ID;
	}
	/**
	 * Accepts any Float, including negative values, NaN or infinity, since no range is checked.
	 */
	public void setField_LENGTH(Float field_LENGTH){
		this.field_LENGTH=field_LENGTH;
	}
	public Float getField_LENGTH(){
		return field_LENGTH;
	}
	public void setField_CAPACITY(Integer field_CAPACITY){
		this.field_CAPACITY=field_CAPACITY;
	}
	public Integer getField_CAPACITY(){
		return field_CAPACITY;
	}
	public void setField_RSV_LENGTH(Float field_RSV_LENGTH){
		this.field_RSV_LENGTH=field_RSV_LENGTH;
	}
	public Float getField_RSV_LENGTH(){
		return field_RSV_LENGTH;
	}
	public void setField_RSV_LOCATION(String field_RSV_LOCATION){
		this.field_RSV_LOCATION=field_RSV_LOCATION;
	}
	public String getField_RSV_LOCATION(){
		return field_RSV_LOCATION;
	}
	public void setField_DELETE_STATE(String field_DELETE_STATE){
		this.field_DELETE_STATE=field_DELETE_STATE;
	}
	public String getField_DELETE_STATE(){
		return field_DELETE_STATE;
	}
	public void setField_DELETE_TIME(String field_DELETE_TIME){
		this.field_DELETE_TIME=field_DELETE_TIME;
	}
	public String getField_DELETE_TIME(){
		return field_DELETE_TIME;
	}
	public void setField_NOTES(String field_NOTES){
		this.field_NOTES=field_NOTES;
	}
	public String getField_NOTES(){
		return field_NOTES;
	}
	public void setField_MNT_STATE_ID(Integer field_MNT_STATE_ID){
		this.field_MNT_STATE_ID=field_MNT_STATE_ID;
	}
	public Integer getField_MNT_STATE_ID(){
		return field_MNT_STATE_ID;
	}
	public void setField_OPR_STATE_ID(Integer field_OPR_STATE_ID){
		this.field_OPR_STATE_ID=field_OPR_STATE_ID;
	}
	public Integer getField_OPR_STATE_ID(){
		return field_OPR_STATE_ID;
	}
	public void setField_CDQX(String field_CDQX){
		this.field_CDQX=field_CDQX;
	}
	public String getField_CDQX(){
		return field_CDQX;
	}
	public void setField_CDZX(String field_CDZX){
		this.field_CDZX=field_CDZX;
	}
	public String getField_CDZX(){
		return field_CDZX;
	}
	public void setField_RES_TYPE_ID(Integer field_RES_TYPE_ID){
		this.field_RES_TYPE_ID=field_RES_TYPE_ID;
	}
	public Integer getField_RES_TYPE_ID(){
		return field_RES_TYPE_ID;
	}
	public void setField_MODIFY_OP(Integer field_MODIFY_OP){
		this.field_MODIFY_OP=field_MODIFY_OP;
	}
	public Integer getField_MODIFY_OP(){
		return field_MODIFY_OP;
	}
	
	public void setField_MODIRY_DATE(Integer field_MODIRY_DATE){
		this.field_MODIRY_DATE=field_MODIRY_DATE;
	}
	public Integer getField_MODIRY_DATE(){
		return field_MODIRY_DATE;
	}	
	public void setField_PAIR_EMPTY(Integer field_PAIR_EMPTY){
		this.field_PAIR_EMPTY=field_PAIR_EMPTY;
	}
	public Integer getField_PAIR_EMPTY(){
		return field_PAIR_EMPTY;
	}
	public void setField_PAIR_USED(Integer field_PAIR_USED){
		this.field_PAIR_USED=field_PAIR_USED;
	}
	public Integer getField_PAIR_USED(){
		return field_PAIR_USED;
	}
	/**
	 * Setting the used percentage does not update the empty percentage, so callers that want the
	 * two to sum to a whole must set both.
	 */
	public void setField_PAIR_USED_PERCENT(Float field_PAIR_USED_PERCENT){
		this.field_PAIR_USED_PERCENT=field_PAIR_USED_PERCENT;
	}
	public Float getField_PAIR_USED_PERCENT(){
		return field_PAIR_USED_PERCENT;
	}
	public void setField_PAIR_EMPTY_PERCENT(Float field_PAIR_EMPTY_PERCENT){
		this.field_PAIR_EMPTY_PERCENT=field_PAIR_EMPTY_PERCENT;
	}
	public Float getField_PAIR_EMPTY_PERCENT(){
		return field_PAIR_EMPTY_PERCENT;
	}



	/**
	 * Builds a bracketed list of entries in field declaration order, each written as the field
	 * name, a space, an equals sign and the value.
	 */
	public String toString() {
		// StringBuffer.append writes a null field as the text null, and every entry, including the
		// last, ends with a comma. So an object with only the section id set to A1 yields
		// [field_OPT_SECT_ID =A1,field_OPT_SECT_NO =null, ... ,field_PAIR_EMPTY_PERCENT =null,].
		return new StringBuffer()
		.append("[field_OPT_SECT_ID =").append(field_OPT_SECT_ID).append(",")
		.append("field_OPT_SECT_NO =").append(field_OPT_SECT_NO).append(",")
		.append("field_OPT_SECT_NAME =").append(field_OPT_SECT_NAME).append(",")
		.append("field_OFFSET_NO =").append(field_OFFSET_NO).append(",")
		.append("field_ALIAS =").append(field_ALIAS).append(",")
		.append("field_REGION_ID =").append(field_REGION_ID).append(",")
		.append("field_OPT_ID =").append(field_OPT_ID).append(",")
		.append("field_BEGIN_TYPE_ID =").append(field_BEGIN_TYPE_ID).append(",")
		.append("field_BEGIN_ID =").append(field_BEGIN_ID).append(",")
		.append("field_END_TYPE_ID =").append(field_END_TYPE_ID).append(",")
		.append("field_END_ID =").append(field_END_ID).append(",")
		.append("field_ST_TYPE_ID =").append(field_ST_TYPE_ID).append(",")
		.append("field_PAIR_TYPE_ID =").append(field_PAIR_TYPE_ID).append(",")
		.append("field_PAIR_MODE =").append(field_PAIR_MODE).append(",")
		.append("field_OBLIGATE_SYB =").append(field_OBLIGATE_SYB).append(",")
		.append("field_OBLIGATE_TYPE_ID =").append(field_OBLIGATE_TYPE_ID).append(",")
		.append("field_BEGIN_OPT_GP =").append(field_BEGIN_OPT_GP).append(",")
		.append("field_END_OPT_GP =").append(field_END_OPT_GP).append(",")
		.append("field_LAY_TYPE_ID =").append(field_LAY_TYPE_ID).append(",")
		.append("field_LENGTH =").append(field_LENGTH).append(",")
		.append("field_CAPACITY =").append(field_CAPACITY).append(",")
		.append("field_RSV_LENGTH =").append(field_RSV_LENGTH).append(",")
		.append("field_RSV_LOCATION =").append(field_RSV_LOCATION).append(",")
		.append("field_DELETE_STATE =").append(field_DELETE_STATE).append(",")
		.append("field_DELETE_TIME =").append(field_DELETE_TIME).append(",")
		.append("field_NOTES =").append(field_NOTES).append(",")
		.append("field_MNT_STATE_ID =").append(field_MNT_STATE_ID).append(",")
		.append("field_OPR_STATE_ID =").append(field_OPR_STATE_ID).append(",")
		.append("field_CDQX =").append(field_CDQX).append(",")
		.append("field_CDZX =").append(field_CDZX).append(",")
		.append("field_RES_TYPE_ID =").append(field_RES_TYPE_ID).append(",")
		.append("field_MODIFY_OP =").append(field_MODIFY_OP).append(",")
		.append("field_MODIRY_DATE =").append(field_MODIRY_DATE).append(",")
		.append("field_PAIR_EMPTY =").append(field_PAIR_EMPTY).append(",")
		.append("field_PAIR_USED =").append(field_PAIR_USED).append(",")
		.append("field_PAIR_USED_PERCENT =").append(field_PAIR_USED_PERCENT).append(",")
		.append("field_PAIR_EMPTY_PERCENT =").append(field_PAIR_EMPTY_PERCENT).append(",")
		.append("]").toString();
		
	}

}
