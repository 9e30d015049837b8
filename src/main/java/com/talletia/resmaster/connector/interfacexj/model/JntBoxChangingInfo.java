/*
 * Mutable holder for one joint-box change record, with a getter and setter for each field and no
 * validation. Besides location, date, state and box number and name, it carries the ids CNTBoxId
 * and JNTBoxId, a CBLNo, and two int fields. String fields start as null.
 */
package com.talletia.resmaster.connector.interfacexj.model;

public class JntBoxChangingInfo
{
  private String location;
  private String changeDate;
  private String changeState;
  private String JNTBoxNo;
  private String JNTBoxName;
  private String CNTBoxId;
  private String direNo;
  private String regionNo;
  private String CBLNo;
  private String JNTBoxId;
  /**
   * The int fields default to 0, so a record whose parentType or capacity was never set reads back
   * 0 and cannot be told apart from an explicit 0.
   */
  private int parentType;
  private int capacity;

  public void setLocation(String location)
  {
    this.location = location;
  }

  public void setChangeDate(String changeDate) {
    this.changeDate = changeDate;
  }

  public void setChangeState(String changeState) {
    this.changeState = changeState;
  }

  public void setDireNo(String direNo) {
    this.direNo = direNo;
  }

  public void setRegionNo(String regionNo) {
    this.regionNo = regionNo;
  }

  public void setParentType(int parentType) {
    this.parentType = parentType;
  }

  public void setCapacity(int capacity) {
    this.capacity = capacity;
  }

  /**
   * JNTBoxId is kept apart from JNTBoxNo and JNTBoxName; each has its own setter, and nothing
   * keeps the three consistent.
   */
  public void setJNTBoxId(String JNTBoxId)
  {
    this.JNTBoxId = JNTBoxId;
  }

  public void setCBLNo(String CBLNo) {
    this.CBLNo = CBLNo;
  }

  /**
   * CNTBoxId holds an id, unlike the CNTBoxNo field that ConnectBoxChangingInfo uses.
   */
  public void setCNTBoxId(String CNTBoxId) {
    this.CNTBoxId = CNTBoxId;
  }

  public void setJNTBoxName(String JNTBoxName) {
    this.JNTBoxName = JNTBoxName;
  }

  public void setJNTBoxNo(String JNTBoxNo) {
    this.JNTBoxNo = JNTBoxNo;
  }

  public String getLocation() {
    return this.location;
  }

  public String getChangeDate() {
    return this.changeDate;
  }

  public String getChangeState() {
    return this.changeState;
  }

  public String getDireNo() {
    return this.direNo;
  }

  public String getRegionNo() {
    return this.regionNo;
  }

  public int getParentType() {
    return this.parentType;
  }

  public int getCapacity() {
    return this.capacity;
  }

  public String getJNTBoxId() {
    return this.JNTBoxId;
  }

  public String getCBLNo() {
    return this.CBLNo;
  }

  public String getCNTBoxId() {
    return this.CNTBoxId;
  }

  public String getJNTBoxName() {
    return this.JNTBoxName;
  }

  public String getJNTBoxNo() {
    return this.JNTBoxNo;
  }
}
