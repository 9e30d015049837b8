/*
 * Carries one interface configuration row: remote connection settings (database, user, password,
 * IP, character set), a parallel set of local connection settings, and method, query and
 * resource-type numbers. All fields are public and are set together by the constructor, in the
 * same order as the columns FtpInterfaceInfo reads from PUB_INTERFACE_CONF. Only the two database
 * names have setters, so the other values stay as loaded unless code writes the public fields
 * directly. PrintInterface dumps the values through Debug and masks both passwords.
 */
package com.talletia.resmaster.connector.interfacexj.model;

import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.util.tracer.Debug;

public class InterfaceModelXJ
{
  /**
   * Fields are public and also exposed by getters, so callers may read them either way;
   * DatabaseType has no getter and can be reached only through the field.
   */
  public int InterfaceID;
  public String InterfaceDesc;
  public String InterfaceCode;
  public int InterfaceType;
  public int MethodType;
  public String MethodName;
  public String DatabaseName;
  public String UserName;
  public String Password;
  public int IsQuerymodule;
  public int QueryId;
  public String IP;
  public int DatabaseType;
  public String CharacterSetName;
  public int ResTypeID;
  public String LocalDatabaseName;
  public String LocalUserName;
  public String LocalPassword;
  public String LocalIP;
  public String LocalCharacterSetName;

  /**
   * Takes twenty positional arguments, many of them adjacent Strings, so a swapped pair compiles
   * without error; keep the order in step with the SELECT list in FtpInterfaceInfo.
   */
  public InterfaceModelXJ(int InterfaceID, String InterfaceDesc, String InterfaceCode, int InterfaceType, int MethodType, String MethodName, String DatabaseName, String UserName, String Password, int IsQuerymodule, int QueryId, String IP, int DatabaseType, String CharacterSetName, int ResTypeID, String LocalDatabaseName, String LocalUserName, String LocalPassword, String LocalIP, String LocalCharacterSetName)
  {
    this.InterfaceID = InterfaceID;
    this.InterfaceDesc = InterfaceDesc;
    this.InterfaceCode = InterfaceCode;
    this.InterfaceType = InterfaceType;
    this.MethodType = MethodType;
    this.MethodName = MethodName;
    this.DatabaseName = DatabaseName;
    this.UserName = UserName;
    this.Password = Password;
    this.IsQuerymodule = IsQuerymodule;
    this.QueryId = QueryId;
    this.IP = IP;
    this.DatabaseType = DatabaseType;
    this.CharacterSetName = CharacterSetName;
    this.ResTypeID = ResTypeID;
    this.LocalDatabaseName = LocalDatabaseName;
    this.LocalUserName = LocalUserName;
    this.LocalPassword = LocalPassword;
    this.LocalIP = LocalIP;
    this.LocalCharacterSetName = LocalCharacterSetName;
  }

  public int getInterfaceID() {
    return this.InterfaceID;
  }

  public String getInterfaceDesc() {
    return this.InterfaceDesc;
  }

  public String getInterfaceCode() {
    return this.InterfaceCode;
  }

  public int getInterfaceType() {
    return this.InterfaceType;
  }

  public int getMethodType() {
    return this.MethodType;
  }

  public String getMethodName() {
    return this.MethodName;
  }

  public String getUserName() {
    return this.UserName;
  }

  public String getPassword() {
    return this.Password;
  }

  public int getIsQuerymodule() {
    return this.IsQuerymodule;
  }

  public int getQueryId() {
    return this.QueryId;
  }

  public String getIP() {
    return this.IP;
  }

  public String getCharacterSetName() {
    return this.CharacterSetName;
  }

  public int getResTypeID() {
    return this.ResTypeID;
  }

  /**
   * Returns only the interface code, which is null if the row had none, so string concatenation
   * shows "null" in that case.
   */
  public String toString() {
    return this.InterfaceCode;
  }

  public String getDatabaseName() {
    return this.DatabaseName;
  }

  /**
   * Lets the remote database name be replaced after loading; the local name has a matching setter
   * further down.
   */
  public void setDatabaseName(String DatabaseName) {
    this.DatabaseName = DatabaseName;
  }

  public String getLocalDatabaseName() {
    return this.LocalDatabaseName;
  }

  public String getLocalUserName() {
    return this.LocalUserName;
  }

  public String getLocalPassword() {
    return this.LocalPassword;
  }

  public String getLocalIP() {
    return this.LocalIP;
  }

  public String getLocalCharacterSetName() {
    return this.LocalCharacterSetName;
  }

  public void setLocalDatabaseName(String LocalDatabaseName)
  {
    this.LocalDatabaseName = LocalDatabaseName;
  }

  /**
   * Every value passes through String.valueOf, so null fields print as "null"; the two password
   * lines print a fixed mask instead of the stored value.
   */
  public void PrintInterface() {
    Debug.println("------------InterfaceModel-----------");
    Debug.println("InterfaceID :    " + String.valueOf(this.InterfaceID));
    Debug.println("InterfaceDesc :  " + String.valueOf(this.InterfaceDesc));
    Debug.println("InterfaceCode :  " + String.valueOf(this.InterfaceCode));
    Debug.println("InterfaceType :  " + String.valueOf(this.InterfaceType));
    Debug.println("MethodType :     " + String.valueOf(this.MethodType));
    Debug.println("MethodName :     " + String.valueOf(this.MethodName));
    Debug.println("DatabaseName :   " + String.valueOf(this.DatabaseName));
    Debug.println("UserName :       " + String.valueOf(this.UserName));
    Debug.println("Password :       " + "******");
    Debug.println("IsQuerymodule :  " + String.valueOf(this.IsQuerymodule));
    Debug.println("QueryId :        " + String.valueOf(this.QueryId));
    Debug.println("IP :             " + String.valueOf(this.IP));
    Debug.println("DatabaseType :   " + String.valueOf(this.DatabaseType));
    Debug.println("CharacterSetName :" + String.valueOf(this.CharacterSetName));
    Debug.println("ResTypeID :" + String.valueOf(this.ResTypeID));

    Debug.println("LocalDatabaseName :   " + String.valueOf(this.LocalDatabaseName));
    Debug.println("LocalUserName :       " + String.valueOf(this.LocalUserName));
    Debug.println("LocalPassword :       " + "******");
    Debug.println("LocalIP :             " + String.valueOf(this.LocalIP));
    Debug.println("LocalCharacterSetName :" + String.valueOf(this.LocalCharacterSetName));

    Debug.println("-------------------------------------");
  }

  /**
   * Only constructs an InterfaceModel from the shared connector model package and discards it.
   */
  public static void main(String[] args) {
    InterfaceModel model = new InterfaceModel();
  }
}
