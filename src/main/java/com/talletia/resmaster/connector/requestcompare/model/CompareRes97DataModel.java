/*
 * Holds one record of comparison fields returned by Res97 for a terminal: a session ID, phone
 * number, office, unique name, resource type and working state. The type and the state each come
 * as both an ID and a display name. All fields are public and set once in the constructor, and
 * CompareResultDataModel pairs an instance with its ResMaster counterpart.
 */
package com.talletia.resmaster.connector.requestcompare.model;

import com.talletia.resmaster.util.tracer.Debug;

/**
 * 来自res97的比较字段
 */

public class CompareRes97DataModel
{
    /**
     * The session ID is the only numeric field; the ID fields such as ResTypeID and OprStateID are
     * kept as strings.
     */
    public int SessionID;
    public String Telephone; //终端电话号码
    public String OfficeName; //终端所属局址
    public String UniqueName; //终端唯一标识名
    public String ResTypeID; //资源类型ID
    public String ResTypeName; //资源类型名称
    public String OprStateID; //工作状态ID
    public String OprStateName; //工作状态名称

    public CompareRes97DataModel(int _SessionID,
                                 String _Telephone,
                                 String _OfficeName,
                                 String _UniqueName,
                                 String _ResTypeID,
                                 String _ResTypeName,
                                 String _OprStateID,
                                 String _OprStateName)
    {
        SessionID = _SessionID;
        Telephone = _Telephone;
        OfficeName = _OfficeName;
        UniqueName = _UniqueName;
        ResTypeID = _ResTypeID;
        ResTypeName = _ResTypeName;
        OprStateID = _OprStateID;
        OprStateName = _OprStateName;
    }

    /**
     * Writes every field on one trace line; null strings show as "null".
     */
    public void Print()
    {
        Debug.println("SessionID:" + SessionID
                      + "    Telephone:" + Telephone
                      + "    OfficeName:" + OfficeName
                      + "    UniqueName:" + UniqueName
                      + "    ResTypeID:" + ResTypeID
                      + "    ResTypeName:" + ResTypeName
                      + "    OprStateID:" + OprStateID
                      + "    OprStateName:" + OprStateName);

    }

    public static void main(String[] args)
    {

    }
}
