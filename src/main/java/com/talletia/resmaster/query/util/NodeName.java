package com.talletia.resmaster.query.util;

/**
 * XML tag and attribute names used by the query data tables.
 */
public class NodeName 
{
    /**
     * VM: database-procedure or database-function giving tag.
     */
    public static final String GENERAL_PROCEDURE_ACTION = "GeneralProcedure";
    public static final String PROCEDURE_NAME = "ProcedureName";
    
    /**
     * Attribute on the Action element whose value selects the operation; TSBuiz compares it
     * case-sensitively against GENERAL_PROCEDURE_ACTION and OPERATE_QUERY.
     */
    public static final String XML_ACTION_NAME= "Name";
    
    /** Name of the root */
    public static final String XML_ROOT = "Output";

    /** Name of the error flag tag */
    public static final String XML_ERRORFLAG = "ErrorFlag";

    /** Name of the "value" element */
    public static final String XML_VALUE = "Value";

    /** Name of the "description" element */
    public static final String XML_DESCRIPTION = "Description";

    public static final String XML_RESTYPEID = "Restypeid";

    /** Name of the StartIndex element */
    public static final String XML_STARTINDEX = "StartIndex";

    /** Name of the StepSize element */
    public static final String XML_STEPSIZE = "StepSize";

  // -- Param tags --
    public static final String XML_PARAMS = "Params";
    public static final String XML_PARAM = "Param";
    public static final String XML_CONDITION = "Condition";
    public static final String XML_ROW = "row";
    public static final String XML_FIELD = "Field";
    public static final String XML_FIELD_NAME = "FieldName";
    public static final String XML_DATA = "Data";
    public static final String XML_HASMORE = "HasMore";
    public static final String XML_TOTALSIZE = "TotalSize";
    public static final String XML_ID = "Id";
    public static final String XML_TYPE = "Type";
    public static final String XML_NULL_VALUE = "NullValue";
    public static final String XML_ISDISPLAY = "Display";
    public static final String XML_FIELD_DESCRIPTIONS = "FieldDescriptions";
    public static final String XML_FIELD_DESCRIPTION = "FieldDescription";
    
    /** Name of the Get Collection SrcResType element */
    public static final String XML_SRC_RESTYPE = "SrcResType";

    /** Name of the get cross nodes DestResType element */
    public static final String XML_DEST_RESTYPE = "DestResType";

    /**
     * The value is spelled "AnlysType"; documents must use exactly that spelling for the attribute
     * to be found.
     */
    public static final String XML_ANALYSIS_TYPE= "AnlysType";
    public static final String XML_COUNT= "Count";
    public static final String XML_PERCENT= "Percent";
    public static final String XML_STATE= "State";
    public static final String XML_FIELDSIZE= "FieldSize";

    /**
     * Matches the Condition attribute value used by the first Param in the sample request of
     * TSBuiz.main.
     */
    public static final String MULTIPLEVALUE="MultipleValue";

    /**
     * Equals the literal fallback of 100 in TSBuiz.doSystemQuery, which does not read this
     * constant; change both together.
     */
    public static final int DEFAULT_STEP_SIZE= 100;

    /** Resource type ids. */
     public static final int RES_HOLE_TYPE=508;
     public static final int RES_PIPEHOLE_TYPE=503;
     public static final int RES_PIPESECT_TYPE=501;
     public static final int RES_SUBHOLE_TYPE=505;
     
    public static final int RES_CABLE_TYPE=801;
    public static final int RES_OPTIC_TYPE=701;
    
    /** Operation name of a query action. */
    public static final String OPERATE_QUERY="query";
}
