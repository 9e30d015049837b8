/*
 * Mutable holder for one change record keyed by cblNo and cblName, with a getter and setter for
 * each field and no checks across fields. It shares the regionNo, stationNo, direNo, changeState,
 * changeDate and CNTBoxNo field names with ConnectBoxChangingInfo.
 */
package com.talletia.resmaster.connector.interfacexj.model;

public class MatchLineAreaInfo
{
  private String changeDate;
  private String cblNo;
  private String cblName;
  private String changeState;
  private String regionNo;
  private String stationNo;
  private String direNo;
  private String CNTBoxNo;
  /**
   * cblLevel is a primitive int, so it reads 0 until setCblLevel is called, while every String
   * field reads null.
   */
  private int cblLevel;

  public void setChangeDate(String changeDate)
  {
    this.changeDate = changeDate;
  }

  /**
   * cblNo and cblName are set separately, and nothing checks that they belong together.
   */
  public void setCblNo(String cblNo) {
    this.cblNo = cblNo;
  }

  public void setCblName(String cblName) {
    this.cblName = cblName;
  }

  public void setChangeState(String changeState) {
    this.changeState = changeState;
  }

  public void setRegionNo(String regionNo) {
    this.regionNo = regionNo;
  }

  public void setStationNo(String stationNo) {
    this.stationNo = stationNo;
  }

  public void setDireNo(String direNo) {
    this.direNo = direNo;
  }

  public void setCblLevel(int cblLevel) {
    this.cblLevel = cblLevel;
  }

  public void setCNTBoxNo(String CNTBoxNo) {
    this.CNTBoxNo = CNTBoxNo;
  }

  public String getChangeDate() {
    return this.changeDate;
  }

  public String getCblNo() {
    return this.cblNo;
  }

  public String getCblName() {
    return this.cblName;
  }

  public String getChangeState() {
    return this.changeState;
  }

  public String getRegionNo() {
    return this.regionNo;
  }

  public String getStationNo() {
    return this.stationNo;
  }

  public String getDireNo() {
    return this.direNo;
  }

  public int getCblLevel() {
    return this.cblLevel;
  }

  public String getCNTBoxNo() {
    return this.CNTBoxNo;
  }
}
