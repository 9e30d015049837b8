/*
 * Immutable record naming a library method for a resource type and property, with a parameter
 * value, an item string and a query string. It has no setters, so values are fixed once built;
 * each shorter constructor leaves the trailing fields unset.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

public class DLLMethodModel implements Serializable
{
    private int resTypeId;
    private int propertyId;
    private String dllName;
    private String paramValue;
    private String item;
    private String querySql;
    /**
     * With no arguments both ids are 0 and every string is null.
     */
    public DLLMethodModel()
    {
    }
    
    public DLLMethodModel(int resTypeId, int propertyId, String dllName,
        String paramValue, String item, String querySql)
    {
        this.resTypeId = resTypeId;
        this.propertyId = propertyId;
        this.dllName = dllName;
        this.paramValue = paramValue;
        this.item = item;
        this.querySql = querySql;
    }

    /**
     * querySql stays null with this constructor.
     */
    public DLLMethodModel(int resTypeId, int propertyId, String dllName, String paramValue, String item)
    {
        this.resTypeId = resTypeId;
        this.propertyId = propertyId;
        this.dllName = dllName;
        this.paramValue = paramValue;
        this.item = item;
    }
    
    /**
     * item and querySql both stay null with this constructor.
     */
    public DLLMethodModel(int resTypeId, int propertyId, String dllName, String paramValue)
    {
        this.resTypeId = resTypeId;
        this.propertyId = propertyId;
        this.dllName = dllName;
        this.paramValue = paramValue;
    }

    public int getResTypeId()
    {
        return resTypeId;
    }
    
    public int getPropertyId()
    {
        return propertyId;
    }

    public String getDllName()
    {
        return dllName;
    }

    public String getParamValue()
    {
        return paramValue;
    }

    public String getItem()
    {
        return item;
    }
    
    public String getQuerySql()
    {
        return querySql;
    }
}
