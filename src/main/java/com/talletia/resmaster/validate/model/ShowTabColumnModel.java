/*
 * A mutable bean describing one column of a table as it is shown: its resource type, table and
 * field, display order, value, type and display flag. All state is set and read through plain
 * setters and getters.
 */
package com.talletia.resmaster.validate.model;

public class ShowTabColumnModel {

  private int resTypeId;
  private String tableName;
  private String fieldName;
  /**
   * A second, display name for the field, kept separate from the fieldName used to identify it.
   */
  private String fieldChinaName;
  /**
   * Defaults to 0, like resTypeId, until a setter is called, so an unset order cannot be told
   * apart from an explicit zero.
   */
  private int showSeq;
  private String sign;
  private String fieldValue;
  private String fieldType;
  /**
   * Held as a String rather than a boolean, so callers compare its text.
   */
  private String isDisplay;

  /**
   * Any exception from jbInit is printed and swallowed, so construction never fails.
   */
  public ShowTabColumnModel() {

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getFieldChinaName() {
    return fieldChinaName;
  }

  public String getFieldName() {
    return fieldName;
  }

  public int getResTypeId() {
    return resTypeId;
  }

  public String getTableName() {
    return tableName;
  }

  public int getShowSeq() {
    return showSeq;
  }

  public String getSign() {
    return sign;
  }

  public String getFieldValue() {
    return fieldValue;
  }

  public String getFieldType() {
    return fieldType;
  }

  public String getIsDisplay() {
    return isDisplay;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public void setResTypeId(int resTypeId) {
    this.resTypeId = resTypeId;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public void setFieldChinaName(String fieldChinaName) {
    this.fieldChinaName = fieldChinaName;
  }

  public void setShowSeq(int showSeq) {
    this.showSeq = showSeq;
  }

  public void setSign(String sign) {
    this.sign = sign;
  }

  public void setFieldValue(String fieldValue) {
    this.fieldValue = fieldValue;
  }

  public void setFieldType(String fieldType) {
    this.fieldType = fieldType;
  }

  public void setIsDisplay(String isDisplay) {
    this.isDisplay = isDisplay;
  }


  /**
   * Has an empty body, so the constructor's catch block never runs.
   */
  private void jbInit() throws Exception {
  }

}
