/*
 * Mutable holder for a single logicCodeName String, which is null until set.
 */
package com.talletia.resmaster.connector.interfacexj.model;

public class UserInfoHYJ
{
  private String logicCodeName;

  public void setLogicCodeName(String logicCodeName)
  {
    this.logicCodeName = logicCodeName;
  }

  public String getLogicCodeName() {
    return this.logicCodeName;
  }
}
