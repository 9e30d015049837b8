/*
 * Describes how a resource type maps onto a database table: its type id, table name and key
 * column, plus either code and model columns or a link column and parent type id. Each of the two
 * constructors fills only one of those sets, and there are no setters, so the skipped fields stay
 * null, or 0 for the parent type id.
 */
package com.talletia.resmaster.spare.model;

public class SpareGejieModel {

  public SpareGejieModel(int resTypeId, String resTableName, String keyFieldName,
      String codeFieldName, String modelFieldName) {
    this.resTypeId = resTypeId;
    this.resTableName = resTableName;
    this.keyFieldName = keyFieldName;
    this.codeFieldName = codeFieldName;
    this.modelFieldName = modelFieldName;
  }

  /**
   * In this form getCodeFieldName and getModelFieldName return null, so callers must know which
   * constructor built the object.
   */
  public SpareGejieModel(int resTypeId, String resTableName, String keyFieldName, String linkFieldName, int parentResTypeId) {
    this.resTypeId = resTypeId;
    this.resTableName = resTableName;
    this.keyFieldName = keyFieldName;
    this.linkFieldName = linkFieldName;
    this.parentResTypeId = parentResTypeId;
  }

  public int getResTypeId() {
    return resTypeId;
  }

  public String getResTableName() {
    return resTableName;
  }
  public String getKeyFieldName() {
    return keyFieldName;
  }
  public String getCodeFieldName() {
    return codeFieldName;
  }

  public String getLinkFieldName() {
    return linkFieldName;
  }
  public String getModelFieldName() {
    return modelFieldName;
  }

  public int getParentResTypeId() {
    return parentResTypeId;
  }

  private int resTypeId;
  private String resTableName;
  private String keyFieldName;
  private String codeFieldName;
  private String modelFieldName;
  private String linkFieldName;
  private int parentResTypeId;
}
