/*
 * Integer codes for parameter and field data types; ParamVO escapes values only for STRING_TYPE
 * and CASEINSENSITIVE_TYPE.
 */
package com.talletia.resmaster.dynamicquery.model;

public class DataType
{

  public static final int INT_TYPE = 1;
  public static final int FLOAT_TYPE = 2;
  public static final int DOUBLE_TYPE = 3;
  public static final int STRING_TYPE = 4;
  public static final int CASEINSENSITIVE_TYPE = 44;
  public static final int DATE_TYPE = 5;
  public static final int BOOL_TYPE = 6;
  public static final int CURRENCY_TYPE = 7;
}
