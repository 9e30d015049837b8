/*
 * Pairs a data type code with an untyped value for a Res97 query; ParamsModel.addParamValue
 * creates instances and appends them to its value list.
 */
package com.talletia.resmaster.connector.requestcompare.model;

import com.talletia.resmaster.util.tracer.Debug;

/**
 * Res97接口参数值结构
 */

public class SingleParamValueModel
{
    /**
     *    数据类型:
     *    0:string_datatype
     *    1:integer_datatype
     *    2:long_datatype
     *    3:float_datatype
     *    4:double_datatype
     *    5:real_datatype
     *    6:datetime_datatype
     *    7:date_datatype
     *    8:time_datatype
     */
    public int DataType;
    /**
     * Stored exactly as passed to the constructor, including null; nothing checks that its class
     * matches DataType.
     */
    public Object DataValue;

    public SingleParamValueModel(int _DataType,
                                 Object _DataValue)
    {
        DataType = _DataType;
        DataValue = _DataValue;
    }

    public void Print()
    {
        Debug.println("PropertyID:" + DataType
                      + "    PropertyName:" + DataValue);
    }

    public static void main(String[] args)
    {

    }
}
