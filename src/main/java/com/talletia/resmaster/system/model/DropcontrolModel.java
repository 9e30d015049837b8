/*
 * Links a property id to an array of passive control ids, with equality and hashing based on the
 * property id alone.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

public class DropcontrolModel implements Serializable
{
    private int propertyId = 0;
    /**
     * The array is stored and returned as the same reference, so changes to it after construction
     * are visible through getPassiveControlId.
     */
    private int[] passiveControlId = null;

    public DropcontrolModel()
    {
    }
    
    public DropcontrolModel(int propertyId, int[] passiveControlId)
    {
        this.propertyId = propertyId;
        this.passiveControlId = passiveControlId;
    }

    public int getPropertyId()
    {
        return propertyId;
    }

    public int[] getPassiveControlId()
    {
        return passiveControlId;
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof DropcontrolModel)
        {
            DropcontrolModel tmp = (DropcontrolModel)obj;
            // Only propertyId is compared; two models with different passiveControlId arrays are
            // equal if their property ids match.
            return tmp.getPropertyId() == this.propertyId;
        }
        return super.equals(obj);
    }

    public int hashCode()
    {
        // The property id serves as the hash directly, which stays consistent with equals.
        return propertyId;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("PropertyId:").append(propertyId);
        return sb.toString();
    }
}
