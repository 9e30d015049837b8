/*
 * Holds one query parameter as plain strings with chainable setters. It turns its value into an
 * SQL condition on its name, checking each operator and connector token against fixed allow-lists.
 */
package com.talletia.resmaster.rme.userQueryManage.model;

import com.talletia.resmaster.util.tracer.Debug;

import java.util.Locale;
import java.util.StringTokenizer;

public class QueryParamModel
{
  private String propertyId = "";
  private String name = "";
  private String value = "";
  private String type = "";
  private String condition = "";
  public static final String NULLVALUE = "NullValue";
  public static final String MULTIPLEVALUE = "MultipleValue";
  private static final String[] OPERATORS = {"=", "<>", "!=", "<", ">", "<=", ">=", "LIKE", "NOT LIKE"};
  private static final String[] CONNECTORS = {"AND", "OR"};


  public QueryParamModel()
  {
  }

  public static void main(String[] args)
  {
    new QueryParamModel();
  }

 

  public String getPropertyId()
  {
    return propertyId;
  }


  public QueryParamModel setPropertyId(String propertyId)
  {
    this.propertyId = propertyId;
    return this;
  }

  public String getName()
  {
    return name;
  }

  public QueryParamModel setName(String name)
  {
    this.name = name;
    return this;
  }

  public String getValue()
  {
    return value;
  }

  public QueryParamModel setValue(String value)
  {
    this.value = value;
    return this;
  }

  public String getType()
  {
    return type;
  }

  public QueryParamModel setType(String type)
  {
    this.type = type;
    return this;
  }

  public String getCondition()
  {
    return condition;
  }

  public QueryParamModel setCondition(String condition)
  {
    this.condition = condition;
    return this;
  }

  /**
   * Builds an SQL condition from the value, whose "^"-separated tokens
   * come in groups of operator, operand and connector.
   */
  public String getSqlCondition()
  {
    // StringTokenizer drops empty tokens, so "a^^b" gives two tokens, not three, which shifts the
    // operator/operand/connector grouping; an empty value yields an empty string.
    StringTokenizer st = new StringTokenizer(getValue(), "^");
    String token = "";
    int i = 0;
    StringBuffer sqlCondition = new StringBuffer();
    while(st.hasMoreTokens())
    {
      token = st.nextToken();
      Debug.println(token);
      // For name CODE and value "=^abc^AND^like^x%" this builds "(CODE = 'abc')AND(CODE like
      // 'x%')"; connectors get no spaces added, only those already inside the token.
      switch(i % 3)
      {
      case 0:
        sqlCondition.append("(").append(getName()).append(" ").append(checkToken(token, OPERATORS));
        break;
      case 1:
        // quotes inside the literal are doubled so they cannot end it
        sqlCondition.append(" '").append(token.replace("'", "''")).append("')");
        break;
      case 2:
        sqlCondition.append(checkToken(token, CONNECTORS));
      }
      i++;
    }
    Debug.println(sqlCondition.toString());
    return sqlCondition.toString();
  }

  private static String checkToken(String token, String[] allowed)
  {
    // Matching ignores case and surrounding blanks, using Locale.ROOT so upper-casing does not
    // vary with the default locale; the original untrimmed token is what gets returned and
    // appended.
    String t = token.trim().toUpperCase(Locale.ROOT);
    for (int k = 0; k < allowed.length; k++)
    {
      if (allowed[k].equals(t))
      {
        return token;
      }
    }
    // Any token outside the allowed list aborts the whole condition with this exception, so no
    // partial SQL is returned.
    throw new IllegalArgumentException("Unsupported token: " + token);
  }


}
