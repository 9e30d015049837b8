/*
 * Holds one parameter: an integer property id, its name, a value and a condition as strings, an
 * integer type, and a table name. The constructor sets TableName to a new empty string instead of
 * taking it as an argument, so callers assign it afterwards. Print writes all six fields to the
 * Debug tracer.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

import com.talletia.resmaster.util.tracer.Debug;

public class SingleParamModel
{
    public SingleParamModel(int PropertyID,
                            String PropertyName,
                            String Value,
                            int Type, String Condition)
    {
        this.PropertyID = PropertyID;
        this.PropertyName = PropertyName;
        // Starts as an empty, non-null string, so Print shows nothing here, rather than null,
        // until a table is assigned.
        this.TableName = new String();
        this.Value = Value;
        this.Type = Type;
        this.Condition = Condition;
    }
    public int PropertyID;
    public String PropertyName;
    public String TableName;
    public String Value;
    public int Type;
    public String Condition;

    public void Print()
    {
        Debug.println("PropertyID:" + PropertyID + "    " +
                      "PropertyName:" + PropertyName + "    " +
                      "TableName:" + TableName + "    " +
                      "Value:" + Value + "    " +
                      "Type:" + Type + "    " +
                      "Condition:" + Condition);
    }

    public static void main(String[] args)
    {
    }

}
