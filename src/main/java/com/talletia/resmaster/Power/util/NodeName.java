/*
 * Holds shared constants: text names for XML elements and fields used in requests and replies, a
 * procedure action name, a default paging step, numeric resource type IDs and an operation name.
 * Each one is a static final String or int, so it is a compile-time constant that Java copies into
 * the classes using it. After a value changes, those classes must be recompiled to see the new
 * value.
 */
package com.talletia.resmaster.Power.util;

public class NodeName 

{
    /**
     * These two constants lack the XML_ prefix used by most names below, but they are string names
     * in the same way.
     */
    static public final String GENERAL_PROCEDURE_ACTION = "GeneralProcedure";
    
    static public final String PROCEDURE_NAME = "ProcedureName";
    
    static public final String XML_ACTION_NAME = "Name";

    static public final String XML_ROOT = "Output";

    static public final String XML_ERRORFLAG = "ErrorFlag";

    static public final String XML_VALUE = "Value";

    static public final String XML_DESCRIPTION = "Description";

    static public final String XML_RESTYPEID = "Restypeid";

    /**
     * StartIndex and StepSize name the paging values, and DEFAULT_STEP_SIZE below holds 100 as a
     * step.
     */
    static public final String XML_STARTINDEX = "StartIndex";

    static public final String XML_STEPSIZE = "StepSize";

    static public final String XML_PARAMS = "Params";

    static public final String XML_PARAM = "Param";
    
    static public final String XML_CONDITION = "Condition";
    
    static public final String XML_ROW = "Row";
    
    static public final String XML_FIELD = "Field";
    
    static public final String XML_FIELD_NAME = "FieldName";

    static public final String XML_DATA = "Data";

    /**
     * HasMore and TotalSize match the names of the hasMore and totalSize fields in QueryResultVO.
     */
    static public final String XML_HASMORE = "HasMore";
    
    static public final String XML_TOTALSIZE = "TotalSize";
    
    static public final String XML_ID = "Id";
    
    static public final String XML_TYPE = "Type";
    
    static public final String XML_NULL_VALUE = "NullValue";
    
    static public final String XML_ISDISPLAY = "Display";
    
    static public final String XML_FIELD_DESCRIPTIONS = "FieldDescriptions";
    
    static public final String XML_FIELD_DESCRIPTION = "FieldDescription";
    
    static public final String XML_SRC_RESTYPE = "SrcResType";
    
    static public final String XML_DEST_RESTYPE = "DestResType";    
    
    /**
     * The value reads "AnlysType", not "AnalysisType", so any code that matches the string must
     * use that spelling.
     */
    static public final String XML_ANALYSIS_TYPE = "AnlysType";
    
    static public final String XML_COUNT = "Count";
    
    static public final String XML_PERCENT = "Percent";
    
    static public final String XML_STATE = "State";

    static public final String XML_FIELDSIZE = "FieldSize";

    
    // front end caller will send multiple value (not only one) to query the data.
    static public final String MULTIPLEVALUE = "MultipleValue";
    
    //default step size
    static public final int DEFAULT_STEP_SIZE = 100;
    
    /**
     * Numeric resource type IDs, each distinct, so a new type needs a number not already listed
     * here.
     */
    static public final int RES_HOLE_TYPE = 508;   // 井
    
    static public final int RES_PIPEHOLE_TYPE = 503;  //管孔 
    
    static public final int RES_PIPESECT_TYPE = 501;   // 管段
    
    static public final int RES_SUBHOLE_TYPE = 505;    //子管

    static public final int RES_PIPGATE_TYPE = 507;    //井盖  
    
    static public final int RES_CABLE_TYPE = 801;     //光缆段
    
    static public final int RES_OPTIC_TYPE = 701;      // 光纤
    
    static public final int RES_STAYPOINT_TYPE = 601;   // 电杆 
    
    static public final int RES_SEATCARRY_TYPE = 606;   //挂点
    
    static public final int RES_LINESEAT_TYPE = 604;    //线路段
    
    static public final int RES_PIPELINE_TYPE = 603;    //管道段

    static public final int RES_COMMLINE_TYPE = 900;       //通信线路
    
    /**
     * This operation name is lower case, unlike the capitalised XML names above.
     */
    static public final String OPERATE_QUERY = "query";
}
