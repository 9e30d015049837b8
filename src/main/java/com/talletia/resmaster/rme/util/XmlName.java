/*
 * Holds shared string constants for XML element names. Input names cover parameters, names,
 * values, property, method, resource type and object ids, and equipment, section, shelf, slot,
 * card, logic node and alias fields. Output names cover the root, error flag, data, description,
 * value, row and field. The error flag value is "-1". Every member is a static final String, so
 * callers use the class without an instance.
 */
package com.talletia.resmaster.rme.util;

public class XmlName {
  /*
   * Input part
   */
  public static final String XML_INPUT_FIELDS = "Params";

  public static final String XML_INPUT_FIELD = "Param";

  public static final String XML_INPUT_NAME = "Name";

  public static final String XML_INPUT_VALUE = "Value";

  public static final String XML_INPUT_PROPERTYID = "PropertyId";

  public static final String XML_INPUT_METHOD = "Method";

  public static final String XML_INPUT_RESTYPEID = "ResTypeID";

  public static final String XML_INPUT_RESOBJID = "ResObjID";

  public static final String XML_INPUT_EQPID = "EqpId";

  public static final String XML_INPUT_EQPNO = "EqpNo";

  public static final String XML_INPUT_SECTID = "SectId";

  public static final String XML_INPUT_SECTNO = "SectNo";

  public static final String XML_INPUT_SECTTYPE_ID = "SectTypeID";

  public static final String XML_INPUT_SHELFID = "ShelfID";

  public static final String XML_INPUT_SLOTID = "SlotID";

  public static final String XML_INPUT_MSLOTID = "m_SlotID";

  public static final String XML_INPUT_CARDID = "CardID";

  public static final String XML_INPUT_OLDCARDID = "OldCardID";

  public static final String XML_INPUT_NEWCARDID = "NewCardID";

  public static final String XML_INPUT_LOGICNODEID = "LogicNode";

  public static final String XML_INPUT_MINALIAS = "MinAlias";

  public static final String XML_INPUT_MAXALIAS = "MaxAlias";

  //Output of RMS
  public static final String XML_OUTPUT_ROOT        = "Output";
  public static final String XML_OUTPUT_ERRORFLAG   = "ErrorFlag";
  public static final String XML_OUTPUT_DATA        = "Data";
  public static final String XML_OUTPUT_DESCRIPTION = "Description";
  /**
   * XML_OUTPUT_VALUE and XML_INPUT_VALUE are both "Value", and XML_OUTPUT_NAME equals
   * XML_INPUT_NAME, so input and output documents share these element names.
   */
  public static final String XML_OUTPUT_VALUE       = "Value";
  public static final String XML_OUTPUT_ROW         = "Row";
  public static final String XML_OUTPUT_FIELD       = "Field";
  public static final String XML_OUTPUT_NAME        = "Name";

  // Error value
  public static final String XML_OUTPUT_ERRORVALUE  = "-1";

  public static final String XML_OUTPUT_CURRENTDATATIME = "CurrentDataTime";

  public static final String XML_OUTPUT_REPLACEDEQPNO = "ReplacedEqpNo";



  public XmlName() {
  }

  /**
   * Test
   */
  public static void main(String[] args) {

    // main only creates an instance and does nothing with it.
    XmlName xmlName1 = new XmlName();
  }
}
