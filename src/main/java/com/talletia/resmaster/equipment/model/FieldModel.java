/*
 * Holds the display and update settings of one property field as public fields; toString shows the
 * field description.
 */
package com.talletia.resmaster.equipment.model;

import java.io.Serializable;

/**
 * 字段详细属性
 * 
 */
public class FieldModel implements Serializable
{
    /**
     * 字段ID
     */
    public String PROPERTY_ID;

    /**
     * 字段名称
     */
    public String FIELD_DESCRIPTION;
    
    /**
     * 展示字段
     */
    public String IS_DISPLAY;
    
    /**
     * 被修改的表名
     */
	public String FIELD_UPDATE_TABLE; 
	
	  /**
     * 被修改的字段名称
     */
	public String FIELD_UPDATE_NAME; 

	  /**
     * 概要信息字段
     */
	public String IS_KEYFIELD; 
	
	/**
     * 是否有可选操作，空为否，0为和is_display一致，1为和is_keyfield一致
     */    
    public String is_used;
    
    /**
     * 构造方法
     */
    public FieldModel()
    {


    }
	
    /**
     * Parameters come in a different order from the field declarations: the update table and name
     * precede IS_DISPLAY and IS_KEYFIELD.
     */
    public FieldModel(String PROPERTY_ID, String FIELD_DESCRIPTION,
        String FIELD_UPDATE_TABLE, String FIELD_UPDATE_NAME,
        String IS_DISPLAY, String IS_KEYFIELD)
    {
        this.PROPERTY_ID = PROPERTY_ID;
	    this.FIELD_DESCRIPTION = FIELD_DESCRIPTION; 
	    this.IS_DISPLAY = IS_DISPLAY;
	    this.FIELD_UPDATE_TABLE = FIELD_UPDATE_TABLE; 
	    this.FIELD_UPDATE_NAME = FIELD_UPDATE_NAME; 
	    this.IS_KEYFIELD = IS_KEYFIELD;
	    // This constructor always sets is_used to "0", while the no-argument constructor leaves it
	    // null.
	    this.is_used="0";
    }

    public String toString()
    {
        return FIELD_DESCRIPTION;
    }

}
