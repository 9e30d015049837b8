/*
 * Names used to build and read dynamic-query XML: one for the input value and the rest for output
 * parts such as the error flag, data, HasMore, StartIndex, TotalSize, field descriptions and rows.
 */
package com.talletia.resmaster.dynamicquery.model;

import java.io.Serializable;

public class XMLConstant
  implements Serializable
{
  /**
   * Input and output value names share the same text, so code matching by string cannot tell them
   * apart.
   */
  public static final String XML_INPUT_VALUE = "Value";
  public static final String XML_OUTPUT_ROOT = "Output";
  public static final String XML_OUTPUT_ERRORFLAG = "ErrorFlag";
  public static final String XML_OUTPUT_DATA = "Data";
  public static final String XML_OUTPUT_HASMORE = "HasMore";
  public static final String XML_OUTPUT_STARTINDEX = "StartIndex";
  public static final String XML_OUTPUT_TOTALSIZE = "TotalSize";
  public static final String XML_OUTPUT_DESCRIPTION = "Description";
  public static final String XML_OUTPUT_VALUE = "Value";
  public static final String XML_OUTPUT_ID = "Id";
  public static final String XML_OUTPUT_NAME = "Name";
  public static final String XML_OUTPUT_TYPE = "Type";
  public static final String XML_OUTPUT_FIELDDESCRIPTIONS = "FieldDescriptions";
  public static final String XML_OUTPUT_FIELDDESCRIPTION = "FieldDescription";
  public static final String XML_OUTPUT_DISPLAY = "Display";
  /**
   * Lower-case row, unlike the capitalized names around it.
   */
  public static final String XML_OUTPUT_RAW = "row";
  public static final String XML_OUTPUT_FIELD = "Field";
  public static final String XML_OUTPUT_DISPLAYSTYLE = "DisplayStyle";
}
