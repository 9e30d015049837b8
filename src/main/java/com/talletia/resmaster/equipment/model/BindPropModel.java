package com.talletia.resmaster.equipment.model;

import java.io.Serializable;

/**
 * 绑定属性信息
 * 
 */
public class BindPropModel implements Serializable
{
    /**
     * 属性ID     
     */
    private int propertyId ;
    
    /**
     * 资源类型ID
     */
    private int resTypeId ;
 
    /**
     * 展示方式
     */
    private String displayStyle;

    /**
     * 属性值
     */
    private String propertyValue;

    /**
     * constructor
     *
     */
    public BindPropModel()
    {

    }
    
    /**
     * constructor
     * @param propertyId
     * @param resTypeId
     * @param displayStyle
     * @param propertyValue
     */
    public BindPropModel(int propertyId, int resTypeId, String displayStyle,
        String propertyValue)
    {
        // Values are stored as given with no null defaulting, so displayStyle and propertyValue
        // may stay null.
        this.propertyId = propertyId;
        this.resTypeId = resTypeId;
        this.displayStyle = displayStyle;
        this.propertyValue = propertyValue;
    }

    
    /**
     * getPropertyId
     * @return propertyId
     */
    public int getPropertyId()
    {
        // The object is read-only after construction; there are no setters, so a changed value
        // needs a new instance.
        return propertyId;
    }

    
    /**
     * getResTypeId
     * @return resTypeId
     */
    public int getResTypeId()
    {
        return resTypeId;
    }

    
    /**
     * getdisplayStyle
     * @return displayStyle
     */
    public String getdisplayStyle()
    {
        return displayStyle;
    }

    
    /**
     * getPropertyValue
     * @return propertyValue
     */
    public String getPropertyValue()
    {
        return propertyValue;
    }

}
