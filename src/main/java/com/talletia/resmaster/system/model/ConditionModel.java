/*
 * Holds a resource type id and one clause string that acts as either a where clause or an order
 * clause, with isWhere recording which.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

public class ConditionModel implements Serializable
{
    private int resTypeId;
    private String whereStr;
    private boolean isWhere;

    public ConditionModel(int resTypeId, String whereStr)
    {
        this.resTypeId = resTypeId;
        this.whereStr = whereStr;
        isWhere = true;
    }

    /**
     * The constructor used, not the value of isOrder, sets the kind: this one always marks the
     * clause as an order clause.
     */
    public ConditionModel(int resTypeId, String orderStr, boolean isOrder)
    {
        this.resTypeId = resTypeId;
        this.whereStr = orderStr;
        this.isWhere = false;
    }

    public int getRestypeid()
    {
        return resTypeId;
    }

    public String getWhereStr()
    {
        return whereStr;
    }

    /**
     * Returns the same field as getWhereStr; callers check getIsOrder or getIsWhere to know how to
     * read it.
     */
    public String getOrderStr()
    {
        return whereStr;
    }

    public boolean getIsOrder()
    {
        return !isWhere;
    }

    public boolean getIsWhere()
    {
        return isWhere;
    }
}
