/*
 * Immutable record of display settings for one property of a resource type, with an active
 * property id, an item and string display and usage flags, all set once in the constructor.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

public class DisplayconfModel implements Serializable
{
    private int resTypeId;
    private int propertyId;
    private int activePropId;
    private String item;
    /**
     * isDisplay is kept as a string, not a boolean, and is returned exactly as given.
     */
    private String isDisplay;
    private String usage;
    public DisplayconfModel(int resTypeId, int propertyId,
        int activePropId, String item, String isDisplay, String usage)
    {
        this.resTypeId = resTypeId;
        this.propertyId = propertyId;
        this.activePropId = activePropId;
        this.item = item;
        this.isDisplay = isDisplay;
        this.usage = usage;
    }
    public int getPropertyId()
    {
        return propertyId;
    }
    public int getActivePropId()
    {
        return activePropId;
    }
    public String getItem()
    {
        return item;
    }
    public String getIsDisplay()
    {
        return isDisplay;
    }
    public String getUsage()
    {
        return usage;
    }

}
