/*
 * Holds one query condition: a property id, a name, a value, an integer type and a condition
 * string, with Print writing all of them to the debug log.
 */
package com.talletia.resmaster.logic.sysrequest.model;

import com.talletia.resmaster.util.tracer.Debug;

public class SingleParamModel {
  
  public int PropertyID;

  public String PropertyName;

  public String TableName;

  public String Value;

  public int Type;

  public String Condition;

  public SingleParamModel(int propertyid, String propertyname, String value, int type, String condition) {
    PropertyID = propertyid;
    PropertyName = propertyname;
    // TableName starts empty and no constructor argument sets it, so callers must assign the
    // public field directly.
    TableName = new String();
    Value = value;
    Type = type;
    Condition = condition;
  }

  public void Print() {
    Debug.println("PropertyID:" + PropertyID + "    " + "PropertyName:" + PropertyName + "    " + "TableName:"
        + TableName + "    " + "Value:" + Value + "    " + "Type:" + Type + "    " + "Condition:" + Condition);
  }

  public static void main(String[] args) {
  }
}
