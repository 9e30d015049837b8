/*
 * Groups drop items for one property id in a map from a string key to a DropitemModel.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;
import java.util.HashMap;

public class AllDropItemModel implements Serializable
{
    private int propertyId;
    /**
     * Raw HashMap created in the constructor; addDropItems with an existing key replaces the
     * earlier item, and getPropertyMap hands out this same map, so changes made through it show up
     * here.
     */
    private HashMap propertyMap;

    public AllDropItemModel(int propertyId)
    {
        this.propertyId = propertyId;
        propertyMap = new HashMap();
    }
    
    public void addDropItems(String key, DropitemModel dropItemModel)
    {
        propertyMap.put(key, dropItemModel);
    }
    
    public int getPropertyId()
    {
        return propertyId;
    }
    public HashMap getPropertyMap()
    {
        return propertyMap;
    }
}
