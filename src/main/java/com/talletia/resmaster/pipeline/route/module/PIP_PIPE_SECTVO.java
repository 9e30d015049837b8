/*
 * Holds one record as a mutable bean, with a private field for each value and a getter/setter pair
 * for each field, plus a toString that prints most of them. Values enter only through the setters
 * and leave through the getters or toString. No method reads one field to compute another, so
 * related values such as the hole counts and the hole percentages are whatever the caller last
 * stored. There is no required call order, and any field left unset stays null. None of the
 * methods is synchronized, so an instance shared across threads needs outside coordination.
 */
package com.talletia.resmaster.pipeline.route.module;

/**
 * No constructor is declared, so Java supplies a public no-argument one; a new instance starts
 * with every field null and is filled in through the setters.
 */
public class PIP_PIPE_SECTVO{
	/**
	 * Every field uses a boxed or reference type rather than a primitive, so null can stand for a
	 * value that was never set; toString prints that case as the text null.
	 */
	private java.lang.String field_PIPE_SECT_ID;
	private java.lang.String field_PIPE_SECT_NO;
	private java.lang.String field_PIPE_SECT_NAME;
	private java.lang.String field_ALIAS;
	private java.lang.String field_REGION_ID;
	private java.lang.String field_PIPELINE_ID;
	private java.lang.String field_STREET_ID;
	private java.lang.String field_DOOR_NO;
	private java.lang.String field_LOCATION;
	/**
	 * Integer fields such as this one give null from their getter until set; assigning that result
	 * straight to an int unboxes it and throws NullPointerException when it is null.
	 */
	private java.lang.Integer field_BEGIN_TYPE_ID;
	private java.lang.String field_BEGIN_ID;
	/**
	 * Float fields keep single precision, so a double such as 12.3456789 converted for storage
	 * here keeps only about seven significant digits.
	 */
	private java.lang.Float field_BEGIN_DEPTH;
	private java.lang.Integer field_END_TYPE_ID;
	private java.lang.String field_END_ID;
	private java.lang.Float field_END_DEPTH;
	/**
	 * LENGTH is stored as given and not derived from the position fields, so nothing here keeps
	 * the two consistent.
	 */
	private java.lang.Float field_LENGTH;
	/**
	 * HOLE_TOTAL, HOLE_EMPTY and HOLE_USED are independent fields; no code here relates them to
	 * one another, so any combination the caller stores, such as 10, 4 and 7, comes back
	 * unchanged.
	 */
	private java.lang.Integer field_HOLE_TOTAL;
	private java.lang.Integer field_HOLE_EMPTY;
	private java.lang.Integer field_LEVEL_ID;
	private java.lang.String field_MODEL;
	private java.lang.Integer field_TYPE_ID;
	private java.lang.Integer field_ROAD_SURFACE_MATERIAL;
	/**
	 * DIRECTION is a String while DIRECTION_NO is a separate Integer; setting one never updates
	 * the other.
	 */
	private java.lang.String field_DIRECTION;
	private java.lang.Integer field_DIRECTION_NO;
	/**
	 * The four position values are stored separately with no pairing check, so one coordinate can
	 * be set while its partner stays null.
	 */
	private java.lang.Float field_A_POS_X;
	private java.lang.Float field_A_POS_Y;
	private java.lang.Float field_Z_POS_X;
	private java.lang.Float field_Z_POS_Y;
	private java.lang.Integer field_A_DIRECTION;
	private java.lang.Integer field_Z_DIRECTION;
	private java.lang.Float field_WIDTH;
	private java.lang.Float field_HEIGHT;
	private java.lang.Integer field_OPR_STATE_ID;
	private java.lang.Integer field_MNT_STATE_ID;
	/**
	 * DELETE_STATE is a String rather than a Boolean, so any text can be stored; nothing in this
	 * class defines which values count as a particular state.
	 */
	private java.lang.String field_DELETE_STATE;
	/**
	 * DELETE_TIME is kept as a String; nothing here parses or validates its format, so whatever
	 * text the caller supplies is exactly what getField_DELETE_TIME returns.
	 */
	private java.lang.String field_DELETE_TIME;
	private java.lang.String field_NOTES;
	private java.lang.Integer field_TAMPINGMATERIAL;
	private java.lang.String field_BEGIN_DIRECT;
	private java.lang.String field_END_DIRECT;
	private java.lang.Integer field_MODIFY_OP;
	/**
	 * MODIRY_DATE is typed Integer, so only a whole number fitting in 32 bits can be stored under
	 * it; the same spelling is used in its getter, setter and toString label.
	 */
	private java.lang.Integer field_MODIRY_DATE;
	private java.lang.Integer field_HOLE_USED;
	/**
	 * The two percent fields are not computed from the hole counts; they hold only what their
	 * setters were given, and stay null otherwise.
	 */
	private java.lang.Float field_HOLE_USED_PERCENT;
	private java.lang.Float field_HOLE_EMPTY_PERCENT;
	
	// 起点段落号、终点段落号
	private java.lang.String field_BEGIN_NO;
	/**
	 * These two fields are declared after the rest and are left out of toString, so a printed
	 * instance never shows them even when they are set.
	 */
	private java.lang.String field_END_NO;
	
	
	/**
	 * Each setter stores the argument as given, null included, without trimming or checks, and
	 * each getter hands back that same reference.
	 */
	public void setField_PIPE_SECT_ID(java.lang.String field_PIPE_SECT_ID) {
		this.field_PIPE_SECT_ID = field_PIPE_SECT_ID;
	}
	public java.lang.String getField_PIPE_SECT_ID() {
		return this.field_PIPE_SECT_ID;
	}

	public void setField_PIPE_SECT_NO(java.lang.String field_PIPE_SECT_NO) {
		this.field_PIPE_SECT_NO = field_PIPE_SECT_NO;
	}
	public java.lang.String getField_PIPE_SECT_NO() {
		return this.field_PIPE_SECT_NO;
	}
	
	public void setField_PIPE_SECT_NAME(java.lang.String field_PIPE_SECT_NAME) {
		this.field_PIPE_SECT_NAME = field_PIPE_SECT_NAME;
	}
	public java.lang.String getField_PIPE_SECT_NAME() {
		return this.field_PIPE_SECT_NAME;
	}
	
	public void setField_ALIAS(java.lang.String field_ALIAS) {
		this.field_ALIAS = field_ALIAS;
	}
	public java.lang.String getField_ALIAS() {
		return this.field_ALIAS;
	}

	public void setField_REGION_ID(java.lang.String field_REGION_ID) {
		this.field_REGION_ID = field_REGION_ID;
	}
	public java.lang.String getField_REGION_ID() {
		return this.field_REGION_ID;
	}

	public void setField_PIPELINE_ID(java.lang.String field_PIPELINE_ID) {
		this.field_PIPELINE_ID = field_PIPELINE_ID;
	}
	public java.lang.String getField_PIPELINE_ID() {
		return this.field_PIPELINE_ID;
	}

	public void setField_STREET_ID(java.lang.String field_STREET_ID) {
		this.field_STREET_ID = field_STREET_ID;
	}
	public java.lang.String getField_STREET_ID() {
		return this.field_STREET_ID;
	}

	public void setField_DOOR_NO(java.lang.String field_DOOR_NO) {
		this.field_DOOR_NO = field_DOOR_NO;
	}
	public java.lang.String getField_DOOR_NO() {
		return this.field_DOOR_NO;
	}

	public void setField_LOCATION(java.lang.String field_LOCATION) {
		this.field_LOCATION = field_LOCATION;
	}
	public java.lang.String getField_LOCATION() {
		return this.field_LOCATION;
	}

	public void setField_BEGIN_TYPE_ID(java.lang.Integer field_BEGIN_TYPE_ID) {
		this.field_BEGIN_TYPE_ID = field_BEGIN_TYPE_ID;
	}
	public java.lang.Integer getField_BEGIN_TYPE_ID() {
		return this.field_BEGIN_TYPE_ID;
	}

	public void setField_BEGIN_ID(java.lang.String field_BEGIN_ID) {
		this.field_BEGIN_ID = field_BEGIN_ID;
	}
	public java.lang.String getField_BEGIN_ID() {
		return this.field_BEGIN_ID;
	}

	public void setField_BEGIN_DEPTH(java.lang.Float field_BEGIN_DEPTH) {
		this.field_BEGIN_DEPTH = field_BEGIN_DEPTH;
	}
	public java.lang.Float getField_BEGIN_DEPTH() {
		return this.field_BEGIN_DEPTH;
	}

	public void setField_END_TYPE_ID(java.lang.Integer field_END_TYPE_ID) {
		this.field_END_TYPE_ID = field_END_TYPE_ID;
	}
	public java.lang.Integer getField_END_TYPE_ID() {
		return this.field_END_TYPE_ID;
	}

	public void setField_END_ID(java.lang.String field_END_ID) {
		this.field_END_ID = field_END_ID;
	}
	public java.lang.String getField_END_ID() {
		return this.field_END_ID;
	}

	public void setField_END_DEPTH(java.lang.Float field_END_DEPTH) {
		this.field_END_DEPTH = field_END_DEPTH;
	}
	public java.lang.Float getField_END_DEPTH() {
		return this.field_END_DEPTH;
	}

	public void setField_LENGTH(java.lang.Float field_LENGTH) {
		this.field_LENGTH = field_LENGTH;
	}
	public java.lang.Float getField_LENGTH() {
		return this.field_LENGTH;
	}

	/**
	 * Negative or null counts are accepted too, since no setter in this class range-checks its
	 * argument.
	 */
	public void setField_HOLE_TOTAL(java.lang.Integer field_HOLE_TOTAL) {
		this.field_HOLE_TOTAL = field_HOLE_TOTAL;
	}
	public java.lang.Integer getField_HOLE_TOTAL() {
		return this.field_HOLE_TOTAL;
	}

	public void setField_HOLE_EMPTY(java.lang.Integer field_HOLE_EMPTY) {
		this.field_HOLE_EMPTY = field_HOLE_EMPTY;
	}
	public java.lang.Integer getField_HOLE_EMPTY() {
		return this.field_HOLE_EMPTY;
	}

	public void setField_LEVEL_ID(java.lang.Integer field_LEVEL_ID) {
		this.field_LEVEL_ID = field_LEVEL_ID;
	}
	public java.lang.Integer getField_LEVEL_ID() {
		return this.field_LEVEL_ID;
	}

	public void setField_MODEL(java.lang.String field_MODEL) {
		this.field_MODEL = field_MODEL;
	}
	public java.lang.String getField_MODEL() {
		return this.field_MODEL;
	}

	public void setField_TYPE_ID(java.lang.Integer field_TYPE_ID) {
		this.field_TYPE_ID = field_TYPE_ID;
	}
	public java.lang.Integer getField_TYPE_ID() {
		return this.field_TYPE_ID;
	}

	public void setField_ROAD_SURFACE_MATERIAL(java.lang.Integer field_ROAD_SURFACE_MATERIAL) {
		this.field_ROAD_SURFACE_MATERIAL = field_ROAD_SURFACE_MATERIAL;
	}
	public java.lang.Integer getField_ROAD_SURFACE_MATERIAL() {
		return this.field_ROAD_SURFACE_MATERIAL;
	}

	public void setField_DIRECTION(java.lang.String field_DIRECTION) {
		this.field_DIRECTION = field_DIRECTION;
	}
	public java.lang.String getField_DIRECTION() {
		return this.field_DIRECTION;
	}

	public void setField_DIRECTION_NO(java.lang.Integer field_DIRECTION_NO) {
		this.field_DIRECTION_NO = field_DIRECTION_NO;
	}
	public java.lang.Integer getField_DIRECTION_NO() {
		return this.field_DIRECTION_NO;
	}

	public void setField_A_POS_X(java.lang.Float field_A_POS_X) {
		this.field_A_POS_X = field_A_POS_X;
	}
	public java.lang.Float getField_A_POS_X() {
		return this.field_A_POS_X;
	}

	public void setField_A_POS_Y(java.lang.Float field_A_POS_Y) {
		this.field_A_POS_Y = field_A_POS_Y;
	}
	public java.lang.Float getField_A_POS_Y() {
		return this.field_A_POS_Y;
	}

	public void setField_Z_POS_X(java.lang.Float field_Z_POS_X) {
		this.field_Z_POS_X = field_Z_POS_X;
	}
	public java.lang.Float getField_Z_POS_X() {
		return this.field_Z_POS_X;
	}

	public void setField_Z_POS_Y(java.lang.Float field_Z_POS_Y) {
		this.field_Z_POS_Y = field_Z_POS_Y;
	}
	public java.lang.Float getField_Z_POS_Y() {
		return this.field_Z_POS_Y;
	}

	public void setField_A_DIRECTION(java.lang.Integer field_A_DIRECTION) {
		this.field_A_DIRECTION = field_A_DIRECTION;
	}
	public java.lang.Integer getField_A_DIRECTION() {
		return this.field_A_DIRECTION;
	}

	public void setField_Z_DIRECTION(java.lang.Integer field_Z_DIRECTION) {
		this.field_Z_DIRECTION = field_Z_DIRECTION;
	}
	public java.lang.Integer getField_Z_DIRECTION() {
		return this.field_Z_DIRECTION;
	}

	public void setField_WIDTH(java.lang.Float field_WIDTH) {
		this.field_WIDTH = field_WIDTH;
	}
	public java.lang.Float getField_WIDTH() {
		return this.field_WIDTH;
	}

	public void setField_HEIGHT(java.lang.Float field_HEIGHT) {
		this.field_HEIGHT = field_HEIGHT;
	}
	public java.lang.Float getField_HEIGHT() {
		return this.field_HEIGHT;
	}

	public void setField_OPR_STATE_ID(java.lang.Integer field_OPR_STATE_ID) {
		this.field_OPR_STATE_ID = field_OPR_STATE_ID;
	}
	public java.lang.Integer getField_OPR_STATE_ID() {
		return this.field_OPR_STATE_ID;
	}

	public void setField_MNT_STATE_ID(java.lang.Integer field_MNT_STATE_ID) {
		this.field_MNT_STATE_ID = field_MNT_STATE_ID;
	}
	public java.lang.Integer getField_MNT_STATE_ID() {
		return this.field_MNT_STATE_ID;
	}

	public void setField_DELETE_STATE(java.lang.String field_DELETE_STATE) {
		this.field_DELETE_STATE = field_DELETE_STATE;
	}
	public java.lang.String getField_DELETE_STATE() {
		return this.field_DELETE_STATE;
	}

	public void setField_DELETE_TIME(java.lang.String field_DELETE_TIME) {
		this.field_DELETE_TIME = field_DELETE_TIME;
	}
	public java.lang.String getField_DELETE_TIME() {
		return this.field_DELETE_TIME;
	}

	public void setField_NOTES(java.lang.String field_NOTES) {
		this.field_NOTES = field_NOTES;
	}
	public java.lang.String getField_NOTES() {
		return this.field_NOTES;
	}

	public void setField_TAMPINGMATERIAL(java.lang.Integer field_TAMPINGMATERIAL) {
		this.field_TAMPINGMATERIAL = field_TAMPINGMATERIAL;
	}
	public java.lang.Integer getField_TAMPINGMATERIAL() {
		return this.field_TAMPINGMATERIAL;
	}

	public void setField_BEGIN_DIRECT(java.lang.String field_BEGIN_DIRECT) {
		this.field_BEGIN_DIRECT = field_BEGIN_DIRECT;
	}
	public java.lang.String getField_BEGIN_DIRECT() {
		return this.field_BEGIN_DIRECT;
	}

	public void setField_END_DIRECT(java.lang.String field_END_DIRECT) {
		this.field_END_DIRECT = field_END_DIRECT;
	}
	public java.lang.String getField_END_DIRECT() {
		return this.field_END_DIRECT;
	}

	public void setField_MODIFY_OP(java.lang.Integer field_MODIFY_OP) {
		this.field_MODIFY_OP = field_MODIFY_OP;
	}
	public java.lang.Integer getField_MODIFY_OP() {
		return this.field_MODIFY_OP;
	}

	public void setField_MODIRY_DATE(java.lang.Integer field_MODIRY_DATE) {
		this.field_MODIRY_DATE = field_MODIRY_DATE;
	}
	public java.lang.Integer getField_MODIRY_DATE() {
		return this.field_MODIRY_DATE;
	}

	public void setField_HOLE_USED(java.lang.Integer field_HOLE_USED) {
		this.field_HOLE_USED = field_HOLE_USED;
	}
	public java.lang.Integer getField_HOLE_USED() {
		return this.field_HOLE_USED;
	}

	public void setField_HOLE_USED_PERCENT(java.lang.Float field_HOLE_USED_PERCENT) {
		this.field_HOLE_USED_PERCENT = field_HOLE_USED_PERCENT;
	}
	public java.lang.Float getField_HOLE_USED_PERCENT() {
		return this.field_HOLE_USED_PERCENT;
	}

	public void setField_HOLE_EMPTY_PERCENT(java.lang.Float field_HOLE_EMPTY_PERCENT) {
		this.field_HOLE_EMPTY_PERCENT = field_HOLE_EMPTY_PERCENT;
	}
	public java.lang.Float getField_HOLE_EMPTY_PERCENT() {
		return this.field_HOLE_EMPTY_PERCENT;
	}


	/**
	 * Builds one bracketed line listing each field from PIPE_SECT_ID through HOLE_EMPTY_PERCENT in
	 * declaration order as name, a space, an equals sign, the value and a comma; an instance with
	 * only PIPE_SECT_ID set to A1 gives [field_PIPE_SECT_ID =A1,field_PIPE_SECT_NO
	 * =null,...,field_HOLE_EMPTY_PERCENT =null,] with a comma before the closing bracket.
	 */
	public java.lang.String toString() {
		// A fresh StringBuffer is created on every call, so separate calls never share a buffer;
		// the field values are read one by one as the chain runs.
		return (new java.lang.StringBuffer())
		.append("[") 
		.append("field_PIPE_SECT_ID").append(" =").append(this.field_PIPE_SECT_ID).append(",")
		.append("field_PIPE_SECT_NO").append(" =").append(this.field_PIPE_SECT_NO).append(",")
		.append("field_PIPE_SECT_NAME").append(" =").append(this.field_PIPE_SECT_NAME).append(",")
		.append("field_ALIAS").append(" =").append(this.field_ALIAS).append(",")
		.append("field_REGION_ID").append(" =").append(this.field_REGION_ID).append(",")
		.append("field_PIPELINE_ID").append(" =").append(this.field_PIPELINE_ID).append(",")
		.append("field_STREET_ID").append(" =").append(this.field_STREET_ID).append(",")
		.append("field_DOOR_NO").append(" =").append(this.field_DOOR_NO).append(",")
		.append("field_LOCATION").append(" =").append(this.field_LOCATION).append(",")
		.append("field_BEGIN_TYPE_ID").append(" =").append(this.field_BEGIN_TYPE_ID).append(",")
		.append("field_BEGIN_ID").append(" =").append(this.field_BEGIN_ID).append(",")
		.append("field_BEGIN_DEPTH").append(" =").append(this.field_BEGIN_DEPTH).append(",")
		.append("field_END_TYPE_ID").append(" =").append(this.field_END_TYPE_ID).append(",")
		.append("field_END_ID").append(" =").append(this.field_END_ID).append(",")
		.append("field_END_DEPTH").append(" =").append(this.field_END_DEPTH).append(",")
		.append("field_LENGTH").append(" =").append(this.field_LENGTH).append(",")
		.append("field_HOLE_TOTAL").append(" =").append(this.field_HOLE_TOTAL).append(",")
		.append("field_HOLE_EMPTY").append(" =").append(this.field_HOLE_EMPTY).append(",")
		.append("field_LEVEL_ID").append(" =").append(this.field_LEVEL_ID).append(",")
		.append("field_MODEL").append(" =").append(this.field_MODEL).append(",")
		.append("field_TYPE_ID").append(" =").append(this.field_TYPE_ID).append(",")
		.append("field_ROAD_SURFACE_MATERIAL").append(" =").append(this.field_ROAD_SURFACE_MATERIAL).append(",")
		.append("field_DIRECTION").append(" =").append(this.field_DIRECTION).append(",")
		.append("field_DIRECTION_NO").append(" =").append(this.field_DIRECTION_NO).append(",")
		.append("field_A_POS_X").append(" =").append(this.field_A_POS_X).append(",")
		.append("field_A_POS_Y").append(" =").append(this.field_A_POS_Y).append(",")
		.append("field_Z_POS_X").append(" =").append(this.field_Z_POS_X).append(",")
		.append("field_Z_POS_Y").append(" =").append(this.field_Z_POS_Y).append(",")
		.append("field_A_DIRECTION").append(" =").append(this.field_A_DIRECTION).append(",")
		.append("field_Z_DIRECTION").append(" =").append(this.field_Z_DIRECTION).append(",")
		.append("field_WIDTH").append(" =").append(this.field_WIDTH).append(",")
		.append("field_HEIGHT").append(" =").append(this.field_HEIGHT).append(",")
		.append("field_OPR_STATE_ID").append(" =").append(this.field_OPR_STATE_ID).append(",")
		.append("field_MNT_STATE_ID").append(" =").append(this.field_MNT_STATE_ID).append(",")
		.append("field_DELETE_STATE").append(" =").append(this.field_DELETE_STATE).append(",")
		.append("field_DELETE_TIME").append(" =").append(this.field_DELETE_TIME).append(",")
		.append("field_NOTES").append(" =").append(this.field_NOTES).append(",")
		.append("field_TAMPINGMATERIAL").append(" =").append(this.field_TAMPINGMATERIAL).append(",")
		.append("field_BEGIN_DIRECT").append(" =").append(this.field_BEGIN_DIRECT).append(",")
		.append("field_END_DIRECT").append(" =").append(this.field_END_DIRECT).append(",")
		.append("field_MODIFY_OP").append(" =").append(this.field_MODIFY_OP).append(",")
		.append("field_MODIRY_DATE").append(" =").append(this.field_MODIRY_DATE).append(",")
		.append("field_HOLE_USED").append(" =").append(this.field_HOLE_USED).append(",")
		.append("field_HOLE_USED_PERCENT").append(" =").append(this.field_HOLE_USED_PERCENT).append(",")
		.append("field_HOLE_EMPTY_PERCENT").append(" =").append(this.field_HOLE_EMPTY_PERCENT).append(",")
		.append("]").toString();
	}


	/**
	 * Unlike the getters above, this one reads the field without the this prefix; the result is
	 * the same because no local or parameter shadows it.
	 */
	public java.lang.String getField_BEGIN_NO() {
		return field_BEGIN_NO;
	}


	/**
	 * Stores the value as given; since toString skips this field, read it back through
	 * getField_BEGIN_NO when checking an instance.
	 */
	public void setField_BEGIN_NO(java.lang.String field_BEGIN_NO) {
		this.field_BEGIN_NO = field_BEGIN_NO;
	}


	/**
	 * Returns null until setField_END_NO has been called.
	 */
	public java.lang.String getField_END_NO() {
		return field_END_NO;
	}


	/**
	 * Like the BEGIN_NO setter, the value set here never appears in toString output.
	 */
	public void setField_END_NO(java.lang.String field_END_NO) {
		this.field_END_NO = field_END_NO;
	}
	

}
