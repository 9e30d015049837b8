/*
 * Describes one serializable action on a resource: an action name, the type id and object id of
 * the resource and of its parent, an optional new parent, and an array of PropertyModel
 * parameters. Constructors fill the name, parent and resource fields, optionally with params,
 * while setters let any field be changed later. equals and hashCode both use only name, resTypeId
 * and resObjectId, so actions that differ only in parent, new parent or params count as the same
 * in hash-based collections.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

public class ActionModel implements Serializable
{
    private String name;
    private int parentTypeId;
    private String parentObjectId;
    /**
     * newParentTypeId and newParentObjectId are never set by a constructor; they stay 0 and null
     * unless their setters are called.
     */
    private int newParentTypeId;
    private String newParentObjectId;
    private int resTypeId;
    private String resObjectId;
    /**
     * Stays null when the five-argument or no-argument constructor is used.
     */
    private PropertyModel[] params;
    
    public ActionModel()
    {
    }
    
    public ActionModel(String name, int parentTypeId, String parentObjectId,
        int resTypeId, String resObjectId)
    {
        this.name = name;
        this.parentTypeId = parentTypeId;
        this.parentObjectId = parentObjectId;
        this.resTypeId = resTypeId;
        this.resObjectId = resObjectId;
    }
    
    public ActionModel(String name, int parentTypeId, String parentObjectId,
        int resTypeId, String resObjectId, PropertyModel[] params)
    {
        this.name = name;
        this.parentTypeId = parentTypeId;
        this.parentObjectId = parentObjectId;
        this.resTypeId = resTypeId;
        this.resObjectId = resObjectId;
        this.params = params;
    }
    public String getName()
    {
        return name;
    }
    public int getParentTypeId()
    {
        return parentTypeId;
    }
    public String getParentObjectId()
    {
        return parentObjectId;
    }
    public int getResTypeId()
    {
        return resTypeId;
    }
    public String getResObjectId()
    {
        return resObjectId;
    }
    public PropertyModel[] getParams()
    {
        return params;
    }
    public int getNewParentTypeId()
    {
        return newParentTypeId;
    }
    
    public String getNewParentObjectId()
    {
        return newParentObjectId;
    }
    
    public void setNewParentTypeId(int newParentTypeId)
    {
        this.newParentTypeId = newParentTypeId;
    }
    
    
    public void setNewParentObjectId(String newParentObjectId)
    {
        this.newParentObjectId = newParentObjectId;
    }
    /**
     * Builds the hash from the same three fields equals compares, so equal actions always share a
     * hash; a null name or resObjectId is appended as the text "null". Example: name "add",
     * resTypeId 3, resObjectId "7" hash the string "add37".
     */
    public int hashCode()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(this.name).append(this.resTypeId).append(this.resObjectId);
        return sb.toString().hashCode();
    }
    public boolean equals(Object obj)
    {
        if (obj instanceof ActionModel)
        {
            ActionModel tmp = (ActionModel)obj;
            // Each of the two string fields is compared null-safely: two nulls match, and a null
            // on one side only does not match.
            if((name == null ? tmp.getName() == null : name.equals(tmp.getName())) && tmp.getResTypeId()==resTypeId && (resObjectId == null ? tmp.getResObjectId() == null : resObjectId.equals(tmp.getResObjectId())))
                return true;
            return false;
        }
        // For any object that is not an ActionModel this falls back to Object.equals, which is
        // identity, so the result is false.
        return super.equals(obj);
    }
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Action:").append(name).append(",ResTypeId:").append(resTypeId).append(",ResObjectId:").append(resObjectId);
        return sb.toString();
    }
    public void setParams(PropertyModel[] params)
    {
        this.params = params;
    }
    public void setParentObjectId(String parentObjectId)
    {
        this.parentObjectId = parentObjectId;
    }
    public void setParentTypeId(int parentTypeId)
    {
        this.parentTypeId = parentTypeId;
    }
    public void setResObjectId(String resObjectId)
    {
        this.resObjectId = resObjectId;
    }
    public void setResTypeId(int resTypeId)
    {
        this.resTypeId = resTypeId;
    }
    public void setName(String name)
    {
        this.name = name;
    }
}
