/*
 * Holds one service region record and renders it as a single pipe-delimited line through toString.
 * Null fields become empty text, so the number of fields in the line stays fixed.
 */
package com.talletia.resmaster.connector.interfacexj.model;

public class ServiceRegionInfo
{
  private String serviceRegionName;
  private String alias;
  private String regionNo;
  private String regionName;
  /**
   * Separator written after every field in toString, including the last one.
   */
  private String split = "|";
  private String serviceRegionId;
  private String serviceRegionType;

  /**
   * Maps null to an empty string and returns any other value unchanged.
   */
  private String checkNullString(String str)
  {
    String temp = null;
    if (str == null)
      temp = "";
    else {
      temp = str;
    }
    return temp;
  }

  public void setServiceRegionName(String serviceRegionName) {
    this.serviceRegionName = serviceRegionName;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public void setRegionNo(String regionNo) {
    this.regionNo = regionNo;
  }

  public void setRegionName(String regionName) {
    this.regionName = regionName;
  }

  public void setServiceRegionId(String serviceRegionId) {
    this.serviceRegionId = serviceRegionId;
  }

  public void setServiceRegionType(String serviceRegionType) {
    this.serviceRegionType = serviceRegionType;
  }

  public String getServiceRegionName() {
    return this.serviceRegionName;
  }

  public String getAlias() {
    return this.alias;
  }

  public String getRegionNo() {
    return this.regionNo;
  }

  public String getRegionName() {
    return this.regionName;
  }

  public String getServiceRegionId() {
    return this.serviceRegionId;
  }

  public String getServiceRegionType() {
    return this.serviceRegionType;
  }

  /**
   * Fields appear in the order id, name, alias, regionNo, regionName, type, each followed by the
   * separator; for example, id "7" and name "North" with the rest null give "7|North|||||", six
   * separators in all.
   */
  public String toString() {
    StringBuffer temp = new StringBuffer();
    temp.append(checkNullString(this.serviceRegionId));
    temp.append(this.split);

    temp.append(checkNullString(this.serviceRegionName));
    temp.append(this.split);

    temp.append(checkNullString(this.alias));
    temp.append(this.split);

    temp.append(checkNullString(this.regionNo));
    temp.append(this.split);

    temp.append(checkNullString(this.regionName));
    temp.append(this.split);

    temp.append(checkNullString(this.serviceRegionType));
    temp.append(this.split);

    // Appending an empty string leaves the text unchanged, so the result ends with the separator.
    temp.append("");

    return temp.toString();
  }
}
