/*
 * Carries the four inputs for one request comparison: the work order's ID, number, case type and
 * info text. All four are set once in the constructor and read back through getters; nothing
 * changes them afterwards, and Print writes them on one trace line.
 */
package com.talletia.resmaster.connector.requestcompare.model;

import com.talletia.resmaster.util.tracer.Debug;

/**
 * RequestCompare输入参数
 */

public class CompareInputDataModel
{

    private String ReqID;
    private String ReqNO;
    private int CaseTypeID;
    private String ReqInfo;

    public CompareInputDataModel(String _ReqID, String _ReqNO, int _CaseTypeID, String _ReqInfo)
    {
        ReqID = _ReqID;
        ReqNO = _ReqNO;
        CaseTypeID = _CaseTypeID;
        ReqInfo = _ReqInfo;
    }

    public String getReqID()
    {
        return ReqID;
    }

    public String getReqNO()
    {
        return ReqNO;
    }

    public int getCaseTypeID()
    {
        return CaseTypeID;
    }

    public String getReqInfo()
    {
        return ReqInfo;
    }

    /**
     * Null fields come out as the text "null" through string concatenation instead of throwing.
     */
    public void Print()
    {
        Debug.println("ReqID:" + ReqID
                + "    ReqNO:" + ReqNO
                + "    CaseTypeID:" + CaseTypeID
                + "    ReqInfo:" + ReqInfo);
    }

    public static void main(String[] args)
    {

    }

}
