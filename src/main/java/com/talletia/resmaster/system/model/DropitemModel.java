/*
 * Pairs a property id with an item value and an optional array of PropertyModel drop items, with
 * equality and hashing based on the property id alone.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

public class DropitemModel implements Serializable {
    private int propertyId;
    private String itemValue;
    /**
     * Null unless the three-argument constructor is used.
     */
    private PropertyModel[] dropItems = null;

    public DropitemModel()
    {
    }
    
    public DropitemModel(int propertyId, String itemValue)
    {
        this.propertyId = propertyId;
        this.itemValue = itemValue;
    }

    public DropitemModel(int propertyId, String itemValue,
        PropertyModel[] dropItems)
    {
        this.propertyId = propertyId;
        this.itemValue = itemValue;
        this.dropItems = dropItems;
    }

    public int getPropertyId()
    {
        return propertyId;
    }

    public String getItemValue()
    {
        return itemValue;
    }

    public PropertyModel[] getDropItems()
    {
        return dropItems;
    }

    public int hashCode()
    {
        // Returns the property id itself, matching equals.
        return propertyId;
    }

    public boolean equals(Object obj)
    {
        if (obj instanceof DropitemModel)
        {
            DropitemModel tmp = (DropitemModel)obj;
            // itemValue and dropItems are ignored, so two items for the same property but with
            // different values are equal and collapse into one entry in a HashSet.
            return tmp.getPropertyId() == this.propertyId ;
        }
        return super.equals(obj);
    }

    /**
     * Only the property id is printed, e.g. "PropertyId:12".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("PropertyId:").append(propertyId);
        return sb.toString();
    }
}
