/*
 * Builds the query parameters for a Res97 call. These are a resource type, a paging window given
 * by a zero-based start index and a step size, and two ordered lists: property conditions
 * (SingleParamModel) and typed values (SingleParamValueModel). HasMore and TotalSize are result
 * fields a caller sets after the query, starting as false and 0. The two lists are filled
 * separately through addParam and addParamValue and are indexed separately, so nothing in this
 * class ties a value at some index to the condition at that index.
 */
package com.talletia.resmaster.connector.requestcompare.model;

import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Res97接口参数封装
 */

public class ParamsModel
{
    /**
     * 资源类型；
     * Restypeid==2048:工单管理光跳线
     * Restypeid==4096:无源设备
     * Restypeid==8192:有源设备
     * 其中，RestypeID是整型常量。
     * Res97对应的各子系统存储的资源类型ID如下：
     *
     *     光跳线，ID为1；
     *     无源设备，ID为2；
     *     有源设备，端口ID为5；
     *
     */
    private int Restypeid;

    //返回查询结果集中从StartIndex开始(从0开始)
    private int StartIndex;
    //返回结果集中的资源数
    private int StepSize;
    //是否有更多的结果
    private boolean HasMore;
    //结果集记录数
    private int TotalSize;

    /**
     * Both lists are synchronized wrappers, so single add, get and size calls from different
     * threads are serialized on the list.
     */
    private List Params = Collections.synchronizedList(new LinkedList()); //属性条件
    private List ParamsValue = Collections.synchronizedList(new LinkedList()); //属性条件值

    public ParamsModel()
    {
        HasMore = false;
    }

    /**
     * Replaces the condition list with a new empty one, which discards any conditions added
     * before. The value list, HasMore and TotalSize keep their values. Call setInfo before
     * addParam, or earlier conditions are lost.
     */
    public void setInfo(int _Restypeid, int _StartIndex, int _StepSize)
    {
        Restypeid = _Restypeid;
        StartIndex = _StartIndex;
        StepSize = _StepSize;
        Params = Collections.synchronizedList(new LinkedList());
    }

    public void setRestypeid(int _Restypeid)
    {
        Restypeid = _Restypeid;
    }

    public int getRestypeid()
    {
        return Restypeid;
    }

    public void setStartIndex(int _StartIndex)
    {
        StartIndex = _StartIndex;
    }

    public int getStartIndex()
    {
        return StartIndex;
    }

    public void setStepSize(int _StepSize)
    {
        StepSize = _StepSize;
    }

    public int getStepSize()
    {
        return StepSize;
    }

    public void setHasMore(boolean _HasMore)
    {
        HasMore = _HasMore;
    }

    public boolean getHasMore()
    {
        return HasMore;
    }

    public void setTotalSize(int _TotalSize)
    {
        TotalSize = _TotalSize;
    }

    public int getTotalSize()
    {
        return TotalSize;
    }

    /**
     * Counts conditions only; values are counted by getParamsValueLenth.
     */
    public int getParamsLenth()
    {
        return Params.size();
    }

    /**
     * Wraps the arguments in a new SingleParamModel, whose TableName starts empty, and appends it;
     * duplicate conditions are kept as separate entries.
     */
    public void addParam(int _PropertyID,
                         String _PropertyName,
                         String _Value,
                         int _Type,
                         String _Condition)
    {
        SingleParamModel singleParam = new SingleParamModel(_PropertyID, _PropertyName, _Value, _Type,
                _Condition);
        Params.add(singleParam);
    }

    public SingleParamModel getParam(int index)
    {
        return (SingleParamModel)Params.get(index);
    }

    public int getParamsValueLenth()
    {
        return ParamsValue.size();
    }

    /**
     * The value object is stored as given, with no check that it matches the data type code.
     */
    public void addParamValue(int _DateType,
                              Object _DateValue)
    {
        SingleParamValueModel singleParamValue = new SingleParamValueModel(_DateType, _DateValue);
        ParamsValue.add(singleParamValue);
    }

    public SingleParamValueModel getParamValue(int index)
    {
        return (SingleParamValueModel)ParamsValue.get(index);
    }

    public void Print()
    {
        Debug.println("Restypeid:" + Restypeid
                + "    StartIndex:" + StartIndex
                + "    StepSize:" + StepSize);
        Debug.println("---------参数---------");
        SingleParamModel singleParam;
        for (int i = 0; i < Params.size(); i++)
        {
            singleParam = (SingleParamModel)Params.get(i);
            singleParam.Print();
        }
        Debug.println("---------参数值---------");
        SingleParamValueModel singleParamValue;
        for (int i = 0; i < ParamsValue.size(); i++)
        {
            singleParamValue = (SingleParamValueModel)ParamsValue.get(i);
            singleParamValue.Print();
        }
    }

    public static void main(String[] args)
    {

    }
}
