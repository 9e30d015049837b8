/*
 * Collects the per-item comparison results for one work order and keeps a running overall verdict.
 * Each result passed to addCompareResult is appended to a synchronized list, and if it is unequal
 * the overall flag becomes false. Nothing sets the flag back to true, so it stays true only while
 * every added result is equal, which includes the case where none has been added.
 */
package com.talletia.resmaster.connector.requestcompare.model;

import com.talletia.resmaster.util.tracer.Debug;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * RequestCompare的比较结果
 */
public class CompareOutputDataModel
{

    private String reqName; //工单编码
    private List listCompareResult; //比较结果 CompareResultDataModel's List
    private boolean isEqual; //一致：true   不一致：false

    public CompareOutputDataModel()
    {
        reqName = new String();
        listCompareResult = Collections.synchronizedList(new LinkedList());
        isEqual = true;
    }

    public CompareOutputDataModel(String _reqName)
    {
        reqName = _reqName;
        listCompareResult = Collections.synchronizedList(new LinkedList());
        isEqual = true;
    }

    /**
     * The argument must not be null, because its getIsEqual is called right after it is appended.
     */
    public void addCompareResult(CompareResultDataModel _CompareResultDataModel)
    {
        listCompareResult.add(_CompareResultDataModel);
        if (_CompareResultDataModel.getIsEqual() == false)
        {
            isEqual = false;
        }
    }

    public int getResultCount()
    {
        return listCompareResult.size();
    }

    public void setReqName(String _reqName)
    {
        reqName = _reqName;
    }

    public String getReqName()
    {
        return reqName;
    }

    public boolean getIsEqual()
    {
        return isEqual;
    }

    public void Print()
    {
        Debug.println("reqName:" + reqName + "     isEqual:" + isEqual);
        for (int i= 0; i < listCompareResult.size(); i++)
        {
            CompareResultDataModel item = (CompareResultDataModel)listCompareResult.get(i);
            item.Print();
        }
    }

    /**
     * Valid indexes run from 0 to getResultCount() minus 1, and items come back in the order they
     * were added.
     */
    public CompareResultDataModel getCompareResult(int index)
    {
        return (CompareResultDataModel)listCompareResult.get(index);
    }
}
