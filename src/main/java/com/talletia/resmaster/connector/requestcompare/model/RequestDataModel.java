/*
 * Holds one work-order row: its ID and number, and the station, case type, origin, acceptance type
 * and status, each as an ID with a separate name field. It also holds the applicant, customer,
 * request and limit dates, completion filler and date, notes, and the extension attributes both as
 * a map and as a string. The constructor sets the IDs, dates and core text. The name fields, the
 * attribute map and the attribute string start empty and are filled afterwards by direct
 * assignment, since all fields are public.
 */
package com.talletia.resmaster.connector.requestcompare.model;

import com.talletia.resmaster.util.tracer.Debug;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 工单一条数据
 */

public class RequestDataModel
{

    public String ReqID; //工单ID
    public String ReqNo; //工单编码
    public String StationID; //局址ID
    public String StationName; //局址名称
    public int CaseTypeID; //工单类型ID
    public String CaseTypeName; //工单类型名称
    public int OriginID; //工单来源ID
    public String OriginName; //工单来源名称
    public String ReqMan; //工单申请人
    public String CustID; //客户ID
    public int DisTypeID; //受理ID
    public String DisTypeName;    //受理名称
    public Date ReqDate; //申请日期
    public Date LimiteDate; //受理日期
    public String FillManNo; //竣工填表人编码
    public Date FillDate; //竣工日期
    public int StatusID; //工单状态ID
    public String StatusName;    //工单状态名称
    public String Notes; //备注信息
    /**
     * Keys and values are untyped; Print turns each key into a string and looks the value up by
     * that string.
     */
    public HashMap AttachValueMap; //工单扩展属性
    public String AttachValueInfo; //工单扩展属性字符串

    public RequestDataModel(String _ReqID,
                            String _ReqNo,
                            String _StationID,
                            int _CaseTypeID,
                            int _OriginID,
                            String _ReqMan,
                            String _CustID,
                            int _DisTypeID,
                            Date _ReqDate,
                            Date _LimiteDate,
                            String _FillManNo,
                            Date _FillDate,
                            int _StatusID,
                            String _Notes)
    {
        ReqID = _ReqID;
        ReqNo = _ReqNo;
        StationID = _StationID;
        CaseTypeID = _CaseTypeID;
        OriginID = _OriginID;
        ReqMan = _ReqMan;
        CustID = _CustID;
        DisTypeID = _DisTypeID;
        ReqDate = _ReqDate;
        LimiteDate = _LimiteDate;
        FillManNo = _FillManNo;
        FillDate = _FillDate;
        StatusID = _StatusID;
        Notes = _Notes;

        // The name fields start as empty strings rather than null, so a row printed before its
        // names are filled shows blanks instead of "null".
        StationName = new String();
        CaseTypeName = new String();
        OriginName = new String();
        DisTypeName = new String();
        StatusName = new String();
        // Starts as an empty map, so Print's loop adds nothing until attributes are put in.
        AttachValueMap = new HashMap();
        AttachValueInfo = new String();

    }

    public void Print()
    {
        // Builds one "    key:value" segment per map entry in the HashMap's iteration order, which
        // follows neither insertion nor sort order. For example, entries A=1 and B=2 add "    A:1
        // B:2" in either order.
        String attachText = new String();
        for (Iterator it = AttachValueMap.keySet().iterator(); it.hasNext(); )
        {
            String key = it.next().toString();
            attachText = attachText + "    " + key + ":" + AttachValueMap.get(key);
        }
        Debug.println("ReqID:" + ReqID
                      + "    ReqNo:" + ReqNo
                      + "    StationID:" + StationID
                      + "    StationName:" + StationName
                      + "    CaseTypeID:" + CaseTypeID
                      + "    CaseTypeName:" + CaseTypeName
                      + "    OriginID:" + OriginID
                      + "    OriginName:" + OriginName
                      + "    ReqMan:" + ReqMan
                      + "    CustID:" + CustID
                      + "    DisTypeID:" + DisTypeID
                      + "    DisTypeName:" + DisTypeName
                      + "    ReqDate:" + ReqDate
                      + "    LimiteDate:" + LimiteDate
                      + "    FillManNo:" + FillManNo
                      + "    FillDate:" + FillDate
                      + "    StatusID:" + StatusID
                      + "    StatusName:" + StatusName
                      + "    Notes:" + Notes
                      + attachText + "    AttachValueInfo:" + AttachValueInfo);
    }

    public static void main(String[] args)
    {

    }

}
