/*
 * Mutable holder of string values that describe one operation on a pair, keyed by section, pair,
 * state, operation and property identifiers. Callers fill it through the setters and read it back
 * through the getters. There is no validation or conversion, and every field starts as null until
 * it is set. Eight fields are public and can also be read or written directly. The other four are
 * private and are reached only through their accessors.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.optquery.dao;

public class OPTPairOperationVO {
  /**
   * Construction runs an empty initialiser. Any exception it throws is printed and swallowed, so
   * `new OPTPairOperationVO()` returns an object either way.
   */
  public OPTPairOperationVO() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
  }

  /**
   * Public fields. Writing them directly gives the same state as calling the matching setter,
   * because each setter only assigns the field.
   */
  public String strSectID;
  public String strPairID;
  public String strPairNO;

  public String strPairStateID;
  public String strPairOperationID;

  public String strPairOperationName;
  public String strPairMntState;
  public String strPairPropertyID;

  /**
   * Private, so callers must go through `getStrPairType`/`setStrPairType` and
   * `getStrIsConnect`/`setStrIsConnect`.
   */
  private String strPairType;
  private String strIsConnect;
  
  /**
   * The constructor never sets these two values, so they stay null until `setStrPropChar` or
   * `setStrPropProvider` is called.
   */
  private String strPropChar;
  private String strPropProvider;

  public String getStrPairID() {
    return strPairID;
  }

  public String getStrPairMntState() {
    return strPairMntState;
  }

  public String getStrPairNO() {
    return strPairNO;
  }

  public String getStrPairOperationName() {
    return strPairOperationName;
  }

  public String getStrPairPropertyID() {
    return strPairPropertyID;
  }

  public String getStrPairStateID() {
    return strPairStateID;
  }

  public String getStrSectID() {
    return strSectID;
  }

  public String getStrPairType() {
    return strPairType;
  }

  public String getStrPairOperationID() {
    return strPairOperationID;
  }

  public String getStrIsConnect() {
    return strIsConnect;
  }

  public void setStrSectID(String strSectID) {
    this.strSectID = strSectID;
  }

  public void setStrPairStateID(String strPairStateID) {
    this.strPairStateID = strPairStateID;
  }

  public void setStrPairPropertyID(String strPairPropertyID) {
    this.strPairPropertyID = strPairPropertyID;
  }

  public void setStrPairOperationName(String strPairOperationName) {
    this.strPairOperationName = strPairOperationName;
  }

  public void setStrPairOperationID(String strPairOperationID) {
    this.strPairOperationID = strPairOperationID;
  }

  public void setStrPairNO(String strPairNO) {
    this.strPairNO = strPairNO;
  }

  public void setStrPairMntState(String strPairMntState) {
    this.strPairMntState = strPairMntState;
  }

  public void setStrPairID(String strPairID) {
    this.strPairID = strPairID;
  }

  public void setStrPairType(String strPairType) {
    this.strPairType = strPairType;
  }

  public void setStrIsConnect(String strIsConnect) {
    this.strIsConnect = strIsConnect;
  }

public String getStrPropChar() {
	return strPropChar;
}

public void setStrPropChar(String strPropChar) {
	this.strPropChar = strPropChar;
}

public String getStrPropProvider() {
	return strPropProvider;
}

public void setStrPropProvider(String strPropProvider) {
	this.strPropProvider = strPropProvider;
}
}
