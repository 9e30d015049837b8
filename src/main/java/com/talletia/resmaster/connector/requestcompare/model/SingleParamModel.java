/*
 * Describes one property condition for a Res97 query: the property's ID and name, an operator code
 * in Type, a value and a condition text. The constructor sets everything except TableName, which
 * starts as an empty string. ParamsModel.addParam creates instances and appends them to its
 * condition list.
 */
package com.talletia.resmaster.connector.requestcompare.model;

import com.talletia.resmaster.util.tracer.Debug;

/**
 * Res97接口参数属性
 */

public class SingleParamModel
{

    public int PropertyID; //属性ID
    public String PropertyName; //属性名称
    public String TableName; //表名称
    public String Value; //属性值
    public int Type; //操作类型 0:等于 ;1:不等于 ;2:小于 ;
                 //3:小于等于 ;4:大于 ;5:大于等于
    public String Condition; //查询条件

    public SingleParamModel(int _PropertyID,
                            String _PropertyName,
                            String _Value,
                            int _Type,
                            String _Condition)
    {
        PropertyID = _PropertyID;
        PropertyName = _PropertyName;
        TableName = new String();
        Value = _Value;
        Type = _Type;
        Condition = _Condition;
    }

    /**
     * Null fields print as "null", and TableName prints empty until it is assigned.
     */
    public void Print()
    {
        Debug.println("PropertyID:" + PropertyID
                      + "    PropertyName:" + PropertyName
                      + "    TableName:" + TableName
                      + "    Value:" + Value
                      + "    Type:" + Type
                      + "    Condition:" + Condition);
    }

    public static void main(String[] args)
    {

    }

}
