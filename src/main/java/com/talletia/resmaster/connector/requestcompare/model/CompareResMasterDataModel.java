/*
 * Holds the comparison fields for one terminal as sent from the ResMaster front end. These are its
 * type, unique ID, short name, maintenance and working state (each as an ID and a name), alias,
 * node type, node ID, node number and notes. Every public field is set by the constructor except
 * OfficeName, which must be assigned directly afterwards when needed. CompareResultDataModel pairs
 * an instance with the matching Res97 record, where EPT_ALIAS and OfficeName carry the same
 * descriptions as Res97's UniqueName and OfficeName.
 */
package com.talletia.resmaster.connector.requestcompare.model;

import com.talletia.resmaster.util.tracer.Debug;

/**
 * 来自ResMaster前台的比较字段
 */

public class CompareResMasterDataModel
{
    public String EPT_TYPE_ID; //终端类型ID
    public String EPT_ID; //终端唯一ID
    public String EPT_NO; //短名
    public String EPT_MNT_STATE_ID; //维护状态ID
    public String EPT_MNT_STATE; //维护状态名称
    public String EPT_OPR_STATE_ID; //工作状态ID
    public String EPT_OPR_STATE; //工作状态名称
    public String EPT_ALIAS; //终端唯一标识名
    public String EPT_TYPE; //终端类型名称
    public String NodeType; //节点类型
    public String NodeID; //节点ID
    public String NodeNO; //节点NO
    public String Notes; //备注
    public String OfficeName;     //终端所属局

    public CompareResMasterDataModel(String _EPT_TYPE_ID,
                                     String _EPT_ID,
                                     String _EPT_NO,
                                     String _EPT_MNT_STATE_ID,
                                     String _EPT_MNT_STATE,
                                     String _EPT_OPR_STATE_ID,
                                     String _EPT_OPR_STATE,
                                     String _EPT_ALIAS,
                                     String _EPT_TYPE,
                                     String _NodeType,
                                     String _NodeID,
                                     String _NodeNO,
                                     String _Notes)
    {
        EPT_TYPE_ID = _EPT_TYPE_ID;
        EPT_ID = _EPT_ID;
        EPT_NO = _EPT_NO;
        EPT_MNT_STATE_ID = _EPT_MNT_STATE_ID;
        EPT_MNT_STATE = _EPT_MNT_STATE;
        EPT_OPR_STATE_ID = _EPT_OPR_STATE_ID;
        EPT_OPR_STATE = _EPT_OPR_STATE;
        EPT_ALIAS = _EPT_ALIAS;
        EPT_TYPE = _EPT_TYPE;
        NodeType = _NodeType;
        NodeID = _NodeID;
        NodeNO = _NodeNO;
        Notes = _Notes;
        // OfficeName starts as an empty string rather than null, so Print and any reader see ""
        // until the field is assigned directly.
        OfficeName = new String();
    }

    /**
     * Prints all fourteen fields on one trace line, with OfficeName last; any field left null
     * prints as "null".
     */
    public void Print()
    {
        Debug.println("EPT_TYPE_ID:" + EPT_TYPE_ID
                      + "    EPT_ID:" + EPT_ID
                      + "    EPT_NO:" + EPT_NO
                      + "    EPT_MNT_STATE_ID:" + EPT_MNT_STATE_ID
                      + "    EPT_MNT_STATE:" + EPT_MNT_STATE
                      + "    EPT_OPR_STATE_ID:" + EPT_OPR_STATE_ID
                      + "    EPT_OPR_STATE:" + EPT_OPR_STATE
                      + "    EPT_ALIAS:" + EPT_ALIAS
                      + "    EPT_TYPE:" + EPT_TYPE
                      + "    NodeType:" + NodeType
                      + "    NodeID:" + NodeID
                      + "    NodeNO:" + NodeNO
                      + "    Notes:" + Notes
                      + "    OfficeName:" + OfficeName);
    }

    public static void main(String[] args)
    {

    }

}
