/*
 * Bundles the values for one spare in a query result: its id, name, bar code, type, model, room,
 * bill and status, along with a linked resource id and name and a delete state. All values are
 * Strings fixed by a constructor and read through getters, with no setters.
 */
package com.talletia.resmaster.spare.model;

/**
 * <p>Title: 备件查询时显示的项</p>
 */

public class SpareLinkResQueryModel {

  /**
   * Leaves every field null.
   */
  public SpareLinkResQueryModel() {
  }

  /**
   * Ten-argument form; deleteState is left null, so getDeleteState returns null for rows built
   * this way.
   */
  public SpareLinkResQueryModel(String spareId, String spareName, String barCode, String spareType,
                           String spareModel, String roomName, String billName, String spareStatus,
                           String resId, String resName) {
    this.spareId = spareId;
    this.spareName = spareName;
    this.barCode = barCode;
    this.spareType = spareType;
    this.spareModel = spareModel;
    this.roomName = roomName;
    this.billName = billName;
    this.spareStatus = spareStatus;
	  this.resId = resId;
	  this.resName = resName;
    }

  /**
   * Same as the ten-argument form with deleteState as the extra last argument; no value is checked
   * or converted.
   */
  public SpareLinkResQueryModel(String spareId, String spareName, String barCode, String spareType,
                           String spareModel, String roomName, String billName, String spareStatus,
                           String resId, String resName, String deleteState) {
    this.spareId = spareId;
    this.spareName = spareName;
    this.barCode = barCode;
    this.spareType = spareType;
    this.spareModel = spareModel;
    this.roomName = roomName;
    this.billName = billName;
    this.spareStatus = spareStatus;
    this.resId = resId;
    this.resName = resName;
    this.deleteState = deleteState;
  }

  public String getSpareId() {
    return spareId;
  }

  public String getSpareName() {
    return spareName;
  }

  public String getBarCode() {
    return barCode;
  }

  public String getSpareType() {
    return spareType;
  }

  public String getSpareModel() {
    return spareModel;
  }

  public String getRoomName() {
    return roomName;
  }

  public String getBillName() {
    return billName;
  }

  public String getSpareStatus() {
    return spareStatus;
  }

  public String getResId() {
	    return resId;
	  }

  public String getResName() {
    return resName;
  }

  /**
   * Only the eleven-argument constructor sets this value.
   */
  public String getDeleteState() {
    return deleteState;
  }

  private String spareId;
  private String spareName;
  private String barCode;
  private String spareType;
  private String spareModel;
  private String roomName;
  private String billName;
  private String spareStatus;
  private String resId;
  private String resName;
  private String deleteState;

}
