/*
 * Mutable record of one section as strings: identifier, number, type, capacity, lay type, length,
 * unit name, and the type, id, area and room of each end. It also holds a pair-usage percentage
 * that is set from a float and stored as display text. A copy constructor duplicates a section
 * record. Getters and setters only read and assign fields, with no checks.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.optquery.dao;

public class OPTSectVO {
  public OPTSectVO() {
  }
  /**
   * The copy is built field by field through the source's getters, so a null `sectvo` throws
   * NullPointerException. Only references are copied, which causes no sharing effects because
   * String is immutable. `strPairUsedPercen` is not copied, so it stays null in the copy until
   * `setStrPairUsedPercen` is called.
   */
  public OPTSectVO(OPTSectVO sectvo){
    this.strSectID=sectvo.getStrSectID();
    this.strSectNO=sectvo.getStrSectNO();
    this.strSectType=sectvo.getStrSectType();
    this.strCapacity=sectvo.getStrCapacity();
    this.strLayType=sectvo.getStrLayType();
    this.strLength=sectvo.getStrLength();
    this.strBeginTypeID=sectvo.getStrBeginTypeID();
    this.strBeginID=sectvo.getStrBeginID();
    this.strEndTypeID=sectvo.getStrEndTypeID();
    this.strEndID=sectvo.getStrEndID();

    this.strSectBeginArea=sectvo.getStrSectBeginArea();
    this.strSectEndArea=sectvo.getStrSectEndArea();
    this.strSectID=sectvo.getStrSectID();
    this.strSectNO=sectvo.getStrSectNO();
    this.strSectType=sectvo.getStrSectType();
    this.strUnitName=sectvo.getStrUnitName();
    this.strSectBeginRoom=sectvo.getStrSectBeginRoom();
    this.strSectEndRoom=sectvo.getStrSectEndRoom();
  }



  /**
   * These five fields are public and can be changed without the setters. The rest are private and
   * reached only through accessors.
   */
  public String strSectBeginArea;
  public String strSectEndArea;
  public String strSectID;

  private String strLength;
  public String strSectNO;
  public String strSectType;

  private String strCapacity;
  private String strLayType;

  private String strUnitName;
  private String strSectBeginRoom;
  private String strSectEndRoom;

  private String strBeginTypeID;
  private String strBeginID;
  private String strEndTypeID;
  private String strEndID;
  /**
   * Has no String setter. It is filled only by the float overload below and is null before that
   * call.
   */
  private String strPairUsedPercen;


  public String getStrLength() {
    return strLength;
  }

  public String getStrSectType() {
    return strSectType;
  }

  public String getStrSectNO() {
    return strSectNO;
  }

  public String getStrSectID() {
    return strSectID;
  }

  public String getStrSectEndArea() {
    return strSectEndArea;
  }

  public String getStrSectBeginArea() {
    return strSectBeginArea;
  }

  public String getStrCapacity() {
    return strCapacity;
  }

  public String getStrLayType() {
    return strLayType;
  }

  public String getStrUnitName() {
    return strUnitName;
  }

  public String getStrSectBeginRoom() {
    return strSectBeginRoom;
  }

  public String getStrSectEndRoom() {
    return strSectEndRoom;
  }

  public String getStrBeginTypeID() {
    return strBeginTypeID;
  }

  public String getStrBeginID() {
    return strBeginID;
  }

  public String getStrEndTypeID() {
    return strEndTypeID;
  }

  public String getStrEndID() {
    return strEndID;
  }

  /**
   * Returns the text built by `setStrPairUsedPercen`, or null if that setter was never called.
   */
  public String getStrPairUsedPercen() {
    return this.strPairUsedPercen;
  }

  public void setStrLength(String strLength) {
    this.strLength = strLength;
  }

  public void setStrSectType(String strSectType) {
    this.strSectType = strSectType;

  }

  public void setStrSectNO(String strSectNO) {
    this.strSectNO = strSectNO;
  }

  public void setStrSectBeginArea(String strSectBeginArea) {
    this.strSectBeginArea = strSectBeginArea;
  }

  public void setStrSectEndArea(String strSectEndArea) {
    this.strSectEndArea = strSectEndArea;
  }

  public void setStrSectID(String strSectID) {
    this.strSectID = strSectID;
  }

  public void setStrCapacity(String strCapacity) {
    this.strCapacity = strCapacity;
  }

  public void setStrLayType(String strLayType) {
    this.strLayType = strLayType;
  }

  public void setStrUnitName(String strUnitName) {
    this.strUnitName = strUnitName;
  }

  public void setStrSectBeginRoom(String strSectBeginRoom) {
    this.strSectBeginRoom = strSectBeginRoom;
  }

  public void setStrSectEndRoom(String strSectEndRoom) {
    this.strSectEndRoom = strSectEndRoom;
  }

  public void setStrBeginTypeID(String strBeginTypeID) {
    this.strBeginTypeID = strBeginTypeID;
  }

  public void setStrBeginID(String strBeginID) {
    this.strBeginID = strBeginID;
  }

  public void setStrEndTypeID(String strEndTypeID) {
    this.strEndTypeID = strEndTypeID;
  }

  public void setStrEndID(String strEndID) {
    this.strEndID = strEndID;
  }

  // stores the ratio as a percentage string, e.g. 0.5 -> "50.0%"
  public void setStrPairUsedPercen(float pairUsedPercen) {
    // The ratio is multiplied by 100 with no range check, so 1.5 gives "150.0%" and -0.2 gives a
    // negative percentage. `String.valueOf(float)` follows Float.toString, so NaN gives "NaN%",
    // and products below 0.001 or at least 10^7 are written in E notation.
    this.strPairUsedPercen = new StringBuffer().append(String.valueOf(pairUsedPercen * 100)).append("%").toString();
  }




}
