/*
 * Describes one named query parameter: its type code from DataType, its value, and an optional id,
 * description, condition and filter type. Values of the two string type codes are escaped by
 * replaceSpecialChr for use inside a single-quoted SQL literal. This happens in every constructor
 * and in setValue, so getValue returns the escaped form. Equality and hashing go by name alone.
 */
package com.talletia.resmaster.dynamicquery.model;

import com.talletia.resmaster.util.tracer.Debug;

import java.io.Serializable;

public class ParamVO implements Serializable
{
  private int id;

  private String name;

  private int type;

  private String value;

  private String description;

  private String condition;

  private String filterType;

  public ParamVO()
  {
  }

  public ParamVO(String aName, String descript, int dataType, String aValue)
  {
    this.name = aName;
    this.description = descript;
    this.type = dataType;
    this.value = aValue;

    // Only string values are escaped on the way in.
    if ((this.type == DataType.STRING_TYPE) || (this.type == DataType.CASEINSENSITIVE_TYPE))
    {
      this.value = replaceSpecialChr(this.value);
    }
  }

  public ParamVO(String aName, int dataType, String aValue, String aCondition)
  {
    this.name = aName;
    this.type = dataType;
    this.value = aValue;
    this.condition = aCondition;

    if ((this.type == DataType.STRING_TYPE) || (this.type == DataType.CASEINSENSITIVE_TYPE))
    {
      this.value = replaceSpecialChr(this.value);
    }
  }

  public ParamVO(int aId, String aName, int dataType, String aValue, String aCondition)
  {
    this.id = aId;
    this.name = aName;
    this.type = dataType;
    this.value = aValue;
    this.condition = aCondition;

    if ((this.type == DataType.STRING_TYPE) || (this.type == DataType.CASEINSENSITIVE_TYPE))
    {
      this.value = replaceSpecialChr(this.value);
    }
  }

  public ParamVO(int aId, String aName, int dataType, String aValue, String aCondition, String aFilterType)
  {
    this.id = aId;
    this.name = aName;
    this.type = dataType;
    this.value = aValue;
    this.condition = aCondition;
    this.filterType = aFilterType;

    if ((this.type == DataType.STRING_TYPE) || (this.type == DataType.CASEINSENSITIVE_TYPE))
    {
      this.value = replaceSpecialChr(this.value);
    }
  }

  public int getId()
  {
    return this.id;
  }

  public String getName() {
    return this.name;
  }

  public String getDescription() {
    return this.description;
  }

  public int getType() {
    return this.type;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * Escapes according to the type held at the time of the call, so call setType before setValue; a
   * value passed in already escaped is escaped again, doubling its quotes once more.
   */
  public void setValue(String aValue) {
    this.value = aValue;

    if ((this.type == DataType.STRING_TYPE) || (this.type == DataType.CASEINSENSITIVE_TYPE))
    {
      this.value = replaceSpecialChr(this.value);
    }
  }

  public String getCondition() {
    return this.condition;
  }

  public void setCondition(String aCondition) {
    this.condition = aCondition;
  }

  public String getFilterType() {
    return this.filterType;
  }

  /**
   * Matches equals, which also compares names only, so a HashSet keeps just the first of two
   * params with the same name but different values.
   */
  public int hashCode()
  {
    return this.name.hashCode();
  }

  public boolean equals(Object aObject)
  {
    if (aObject instanceof ParamVO)
    {
      ParamVO tempParamVO = (ParamVO)aObject;
      return tempParamVO.getName().equals(this.name);
    }

    // A non-ParamVO argument falls back to identity comparison, which is false here.
    return super.equals(aObject);
  }

  public String toString()
  {
    return this.name;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  public void setFilterType(String filterType)
  {
    this.filterType = filterType;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * Doubles every single quote, then replaces each & with text that closes the literal,
   * concatenates a chr(38) call and reopens it; for example it's a&b becomes it''s
   * a'||chr(38)||'b. Null, blank and whitespace-only input come back unchanged.
   */
  public String replaceSpecialChr(String aValue)
  {
    if (aValue == null) return aValue;
    if (aValue.trim().equals("")) return aValue;
    // One fixed marker string is passed through unescaped.
    if (aValue.equals("@@'ztesoft'&&")) {
      return aValue;
    }
    StringBuffer str = new StringBuffer("");
    String tmpStr = "";
    int k = -1;
    try {
      tmpStr = aValue;
      for (k = tmpStr.indexOf("'"); k != -1; k = tmpStr.indexOf("'")) {
        str.append(tmpStr.substring(0, k)).append("''");
        tmpStr = tmpStr.substring(k + 1, tmpStr.length());
      }

      str.append(tmpStr);
      tmpStr = str.toString();
      str.delete(0, str.toString().length());

      // Quotes are handled first because the replacement text here contains quotes that must not
      // be doubled.
      for (k = tmpStr.indexOf("&"); k != -1; k = tmpStr.indexOf("&")) {
        str.append(tmpStr.substring(0, k)).append("'||chr(38)||'");
        tmpStr = tmpStr.substring(k + 1, tmpStr.length());
      }
      str.append(tmpStr);
      return str.toString();
    }
    catch (Exception ex)
    {
      // On any exception the original, unescaped input is returned.
      Debug.println(ex.toString());
    }return aValue;
  }

  /**
   * Prints the escaped form of a sample string to standard output.
   */
  public static void main(String[] args)
  {
    ParamVO tVO = new ParamVO();
    String str = "@@'z't'e's'o'f't'&&";
    System.out.println(tVO.replaceSpecialChr(str));
  }
}
