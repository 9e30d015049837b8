/*
 * Serializable value describing one step of a resource path. It holds the type id and name, string
 * display and resource flags, the relation type, a where text, a mid property id, an isNeedMidRes
 * number and an order. Identity rests on resTypeId alone, so two steps of the same type are equal.
 * toString gives the name, which DefaultMutableTreeNode shows when it prints a node.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

/**
 * 资源路径内容模型 <p> RRfile： ResrelationPathModel.java
 * 
 */

public class ResrelationPathModel implements Serializable
{

    private int resTypeId = 0;

    private String resTypeName;

    private String isDisplay;

    private String isResource;

    private String relationType;

    private String where;

    private String midPropertyId;

    private int isNeedMidRes = 0;

    private int order;

    public ResrelationPathModel()
    {
    }

    public ResrelationPathModel(int resTypeId, String resTypeName, String isDisplay,
            String isResource, String relationType)
    {
        this.resTypeId = resTypeId;
        this.resTypeName = resTypeName;
        this.isDisplay = isDisplay;
        this.isResource = isResource;
        this.relationType = relationType;
    }

    public ResrelationPathModel(int resTypeId, String resTypeName, String isDisplay,
            String isResource, String relationType, String where)
    {
        this.resTypeId = resTypeId;
        this.resTypeName = resTypeName;
        this.isDisplay = isDisplay;
        this.isResource = isResource;
        this.relationType = relationType;
        this.where = where;
        this.midPropertyId = "";
        this.isNeedMidRes = 0;
        this.order = 0;
    }

    public ResrelationPathModel(int resTypeId, String resTypeName, String isDisplay,
            String isResource, String relationType, String where, String midPropertyId,
            int isNeedMidRes, int order)
    {
        this.resTypeId = resTypeId;
        this.resTypeName = resTypeName;
        this.isDisplay = isDisplay;
        this.isResource = isResource;
        this.relationType = relationType;
        this.where = where;
        this.midPropertyId = midPropertyId;
        this.isNeedMidRes = isNeedMidRes;
        this.order = order;
    }

    public int getResTypeId()
    {
        return resTypeId;
    }

    public String getResTypeName()
    {
        return resTypeName;
    }

    public String getIsDisplay()
    {
        return isDisplay;
    }

    public String getIsResource()
    {
        return isResource;
    }

    public String getRelationType()
    {
        return relationType;
    }

    public String getWhere()
    {
        return where;
    }

    public String getMidPropertyId()
    {
        return midPropertyId;
    }

    public int getIsNeedMidRes()
    {
        return isNeedMidRes;
    }

    public int getOrder()
    {
        return order;
    }

    /**
     * Returns resTypeId so hashing agrees with equals.
     */
    public int hashCode()
    {
        return resTypeId;
    }

    /**
     * Compares only resTypeId; any other type falls back to Object identity and is never equal.
     */
    public boolean equals(Object obj)
    {
        if (obj instanceof ResrelationPathModel)
        {
            ResrelationPathModel foo = (ResrelationPathModel) obj;
            return foo.getResTypeId() == resTypeId;
        }
        else
            return super.equals(obj);
    }

    /**
     * Returns the name as is, so it is null for models built without one.
     */
    public String toString()
    {
        return this.resTypeName;
    }
}
