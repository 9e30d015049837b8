/*
 * Pairs a resource type id with a resource object id. The two-argument setters treat 0 and null as
 * unset.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

public class TempletResultModel implements Serializable
{
    private int resTypeId = 0;
    private String resObjectId;
    
    public TempletResultModel()
    {
    }
    
    public TempletResultModel(int resTypeId, String resObjectId)
    {
        this.resTypeId = resTypeId;
        this.resObjectId = resObjectId;
    }
    
    public int getResTypeId()
    {
        return this.resTypeId;
    }
    
    public String getResObjectId()
    {
        return this.resObjectId;
    }
    
    public void setResTypeId(int resTypeId)
    {
        this.resTypeId = resTypeId;
    }
    
    public void setResObjectId(String resObjectId)
    {
        this.resObjectId = resObjectId;
    }
    
    /**
     * Assigns only when onlyIfUnset is true and the id is still 0; with onlyIfUnset false nothing
     * changes. Example: after setResTypeId(5, true), a later setResTypeId(9, true) leaves 5.
     */
    public void setResTypeId(int resTypeId, boolean onlyIfUnset)
    {
        if (onlyIfUnset && this.resTypeId == 0)
        {
            this.resTypeId = resTypeId;
        }
    }
    
    /**
     * Same rule for the object id, with null as the unset value.
     */
    public void setResObjectId(String resObjectId, boolean onlyIfUnset)
    {
        if (onlyIfUnset && this.resObjectId == null)
        {
            this.resObjectId = resObjectId;
        }
    }
}
