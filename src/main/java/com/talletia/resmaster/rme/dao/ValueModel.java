/*
 * Describes one table operation, or one result row, for RMEBaseDao: the table name, a map of field
 * values, key fields with their operators and the connectors joining them, a free-text extra
 * condition and a DISTINCT flag. All maps are synchronized HashMaps, so the iterators hand out
 * names in whatever order the map yields. RMEBaseDao uses that same order both to write columns
 * and to read them back.
 */
package com.talletia.resmaster.rme.dao;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ValueModel implements Serializable {

  private String tableName;
  /**
   * Maps a key field name to the text written after its condition, such as AND; getModel puts the
   * key that has no entry here last.
   */
  private Map linkedconditionWithNextkeyField;
  /**
   * Holds the selected columns for queries, the assigned values for updates and inserts, and the
   * row data in results; key fields are copied in here too.
   */
  private Map Fields;
  private Map keyFields;
  private Map keyFieldsoper;
  /**
   * Appended after the generated clauses when non-empty; RMEBaseDao calls equalsIgnoreCase on it,
   * so it must not be set to null.
   */
  private String extracondition="";
  private boolean isDistinct;

  public ValueModel() {
    linkedconditionWithNextkeyField = Collections.synchronizedMap(new HashMap());
    Fields = Collections.synchronizedMap(new HashMap());
    keyFields = Collections.synchronizedMap(new HashMap());
    keyFieldsoper = Collections.synchronizedMap(new HashMap());
   isDistinct=false;
  }
  public ValueModel(String tableName) {
    this.tableName=tableName;
    linkedconditionWithNextkeyField = Collections.synchronizedMap(new HashMap());
    Fields = Collections.synchronizedMap(new HashMap());
    keyFields = Collections.synchronizedMap(new HashMap());
    keyFieldsoper = Collections.synchronizedMap(new HashMap());
    isDistinct=false;

  }
  public ValueModel(String tableName,boolean isDistinct) {
    this.tableName=tableName;
    linkedconditionWithNextkeyField = Collections.synchronizedMap(new HashMap());
    Fields = Collections.synchronizedMap(new HashMap());
    keyFields = Collections.synchronizedMap(new HashMap());
    keyFieldsoper = Collections.synchronizedMap(new HashMap());
    this.isDistinct=isDistinct;
  }



  public String getModelName() {
    return tableName;
  }

 public void setlinkedcondition(String fieldName,Object fieldValue)
  {
  this.linkedconditionWithNextkeyField.put(fieldName,fieldValue);
  }

 public Object getlinkedcondition(String fieldName)
  {
    return linkedconditionWithNextkeyField.get(fieldName);
  }
 public void setextracondition(String value)
 {
   this.extracondition=value;
 }

 public String getextracondition()
 {
   return extracondition;
 }
 public void setFieldValue(String fieldName, Object fieldValue) {
    Fields.put(fieldName, fieldValue);
  }

 /**
  * Adds a column to select, with an empty-string value; in updateModel or insertModel the same
  * entry would be bound as an empty string.
  */
 public void appendResultField(String fieldName)
 {
   Fields.put(fieldName,"");
 }

 /**
  * Writes to both maps, so RMEBaseDao also selects, sets and inserts every key column.
  */
 public void setKeyFieldValue(String fieldName, Object fieldValue) {
    keyFields.put(fieldName, fieldValue);
    Fields.put(fieldName, fieldValue);
  }

  public Object getFieldValue(String fieldName) {
    return Fields.get(fieldName);
  }

  public Object getkeyFieldValue(String fieldName) {
    return keyFields.get(fieldName);
  }

  public Iterator getAllFieldNames() {
    return Fields.keySet().iterator();
  }

  public Iterator getAllKeyFieldNames() {
    return keyFields.keySet().iterator();
  }

 /**
  * Operator text placed between a key name and its value in getModel; updateModel and deleteModel
  * ignore it and always use "=".
  */
 public void setkeyFieldoperValue(String fieldName, Object fieldValue) {
    this.keyFieldsoper.put(fieldName, fieldValue);
  }

 public Object getkeyFieldoperValue(String fieldName)
 {

   return keyFieldsoper.get(fieldName);
 }


/**
 * Two models are equal when their Fields have the same size and equal values for each name, and
 * their table names match. Keys, operators and the extra condition are not compared, and a null
 * table name on this side matches any table. A non-ValueModel argument falls back to identity
 * comparison.
 */
public boolean equals(Object object)
{
  if(object instanceof ValueModel)
  {
    ValueModel source = (ValueModel)object;
    if(this.Fields.size()!=source.Fields.size())
      return false;
    if(tableName!=null&&(!tableName.equals(source.tableName)))
      return false;
    for(Iterator it = getAllFieldNames() ;it.hasNext();)
    {
      String iFiledName = (String)it.next();
      if(getFieldValue(iFiledName)==null&&
         source.getFieldValue(iFiledName)!=null)
        return false;
      else if(getFieldValue(iFiledName)!=null&&
              (!getFieldValue(iFiledName).equals(source.getFieldValue(iFiledName))))
        return false;
    }
    return true;
  }
  else
    return super.equals(object);

}

public String toString(){
  return tableName;
}

public  void settableName(String tableName){
  this.tableName=tableName;
}

/**
 * True when Fields is empty, whatever the key fields hold.
 */
public boolean isNull()
{
    if(getAllFieldNames().hasNext())
        return false;
    return true;
}

/**
 * Resets every map and the extra condition but keeps the table name and the DISTINCT flag.
 */
public void clear(){
  Fields.clear();
  keyFields.clear();
  keyFieldsoper.clear();
  linkedconditionWithNextkeyField.clear();
  extracondition="";
}
  public void setIsDistinct(boolean isDistinct)
  {
      this.isDistinct=isDistinct;
  }

  public boolean isIsDistinct()
  {
      return isDistinct;
  }
}
