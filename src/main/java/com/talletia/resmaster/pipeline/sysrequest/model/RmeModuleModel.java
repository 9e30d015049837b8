/*
 * Holds one module's id, number, position and type, together with the id and number of its shelf,
 * all as public strings. The six-argument constructor fills everything. The two-argument
 * constructor records only the shelf and leaves the module fields null. Print sends the ids and
 * numbers to the Debug tracer, omitting position and type.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

import com.talletia.resmaster.util.tracer.Debug;

public class RmeModuleModel
{
    public String ModuleID;
    public String ModuleNO;
    public String ModulePos;
    public String ModuleType;
    public String ShelfID;
    public String ShelfNO;

    public RmeModuleModel(String ModuleID,
                          String ModuleNO,
                          String ModulePos,
                          String ModuleType,
                          String ShelfID,
                          String ShelfNO)
    {
        this.ModuleID = ModuleID;
        this.ModuleNO = ModuleNO;
        this.ModulePos = ModulePos;
        this.ModuleType = ModuleType;
        this.ShelfID = ShelfID;
        this.ShelfNO = ShelfNO;
    }

    /**
     * The module fields stay null here, and Print then shows them as the text null.
     */
    public RmeModuleModel(String ShelfID, String ShelfNO)
    {
        this.ShelfID = ShelfID;
        this.ShelfNO = ShelfNO;
    }

    public void Print()
    {
        Debug.println("ModuleID: " + ModuleID
            + " ModuleNO: " + ModuleNO
            + " ShelfID:" + ShelfID
            + " ShelfNO:" + ShelfNO);
    }
}
