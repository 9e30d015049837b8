/*
 * Holds one work-order extension attribute. Its ID and value type are fixed at construction. The
 * description and attribute type are filled in later through setInfo, so a new instance reports an
 * empty description and attribute type 0 until setInfo is called.
 */
package com.talletia.resmaster.connector.requestcompare.model;

/**
 * 工单扩展属性
 */

public class AttachAttributeModel
{

    private int AttributeID;
    private String Description;
    private int AttrType;
    private int ValueType;

    public AttachAttributeModel(int _AttributeID, int _ValueType)
    {
        AttributeID = _AttributeID;
        Description = new String();
        AttrType = 0;
        ValueType = _ValueType;
    }

    public void setInfo(String _Description, int _AttrType)
    {
        Description = _Description;
        AttrType = _AttrType;
    }

    public int getAttributeID()
    {
        return AttributeID;
    }

    public String getDescription()
    {
        return Description;
    }

    public int getAttrType()
    {
        return AttrType;
    }

    public int getValueType()
    {
        return ValueType;
    }

    public static void main(String[] args)
    {

    }

}
