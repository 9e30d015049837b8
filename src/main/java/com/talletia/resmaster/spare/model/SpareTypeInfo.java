/*
 * Pairs a spare type with a spare model, by id and optionally by name, as a value read through
 * getters.
 */
package com.talletia.resmaster.spare.model;

/**
 * <p>Title: 备件类型的实体信息</p>
 */

public class SpareTypeInfo {

  public SpareTypeInfo() {
  }

  /**
   * Ids only; both name fields stay null.
   */
  public SpareTypeInfo(String spareTypeId, String spareModelId) {
    this.spareTypeId = spareTypeId;
    this.spareModelId = spareModelId;
  }

  /**
   * Arguments run model id, model name, type id, type name, unlike the two-argument form that
   * takes the type id first, so swapped arguments still compile.
   */
  public SpareTypeInfo(String spareModelId, String spareModelName, String spareTypeId,
                       String spareTypeName) {
    this.spareModelId = spareModelId;
    this.spareModelName = spareModelName;
    this.spareTypeId = spareTypeId;
    this.spareTypeName = spareTypeName;
  }

  public String getSpareModelId() {
    return spareModelId;
  }

  public String getSpareModelName() {
    return spareModelName;
  }

  public String getSpareTypeId() {
    return spareTypeId;
  }

  public String getSpareTypeName() {
    return spareTypeName;
  }

  // ****************************************************************************
  // 私有属性字段
  private String spareModelId;
  private String spareModelName;
  private String spareTypeId;
  private String spareTypeName;

}
