/*
 * Holds one query parameter, made up of a property id, name, value, type and condition. The
 * five-argument constructor sets them, and getters read them back.
 */
package com.talletia.resmaster.base.pub.model;

import java.io.Serializable;

/**
 * 
 * <p>
 * Title:QryParamModel
 * </p>
 */
public class QryParamModel implements Serializable
{
    private String propertyid;

    private String name;

    private String value;

    private String type;

    private String condition;

    public QryParamModel()
    {
        super();
    }

    public QryParamModel( String PropertyID, String PropertyName,
            String PropertyValue, String PropertyType, String Condition )
    {
        this.propertyid = PropertyID;
        this.name = PropertyName;
        this.value = PropertyValue;
        this.type = PropertyType;
        this.condition = Condition;
    }

    /**
     * Returns the value passed as PropertyID; the no-argument constructor leaves it and the other
     * fields null.
     */
    public String getId()
    {
        return propertyid;
    }

    public String getCondition()
    {
        return condition;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }

}
