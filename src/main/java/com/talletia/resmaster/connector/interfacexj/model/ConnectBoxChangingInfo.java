/*
 * Mutable holder for one connect-box change record, with a getter and setter for each String field
 * and no validation or derived values. Every field stays null until its setter is called, so
 * callers must fill any field they will later read.
 */
package com.talletia.resmaster.connector.interfacexj.model;

public class ConnectBoxChangingInfo
{
  private String stationNo;
  private String location;
  private String changeDate;
  /**
   * MatchLineAreaInfo has a CNTBoxNo field with the same name and type, so records of the two
   * classes can be compared on it.
   */
  private String CNTBoxNo;
  private String CNTBoxName;
  private String changeState;
  private String direNo;
  private String regionNo;

  public void setStationNo(String stationNo)
  {
    this.stationNo = stationNo;
  }

  public void setLocation(String location) {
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

  public void setCNTBoxName(String CNTBoxName) {
    this.CNTBoxName = CNTBoxName;
  }

  public void setCNTBoxNo(String CNTBoxNo) {
    this.CNTBoxNo = CNTBoxNo;
  }

  public String getStationNo() {
    return this.stationNo;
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

  public String getCNTBoxName() {
    return this.CNTBoxName;
  }

  public String getCNTBoxNo() {
    return this.CNTBoxNo;
  }
}
