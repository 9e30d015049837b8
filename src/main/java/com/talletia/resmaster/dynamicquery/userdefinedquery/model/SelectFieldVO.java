/*
 * Mutable description of one selected column: its field name, display alias and whether it is
 * shown.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.model;

/**
 * <p>Title: BIZop</p>
 * <p>Description: 需显示的属性</p>
 */
 
public class SelectFieldVO {
  private String fieldName; //属性名称
  private String alias; //显示名称
  private boolean isDisplay; //是否显示
  
  /**
   * Fields stay null and false until the setters run.
   */
  public SelectFieldVO() {
  }
  
  /** Constructor with parameters */
  public SelectFieldVO(String fieldName, String aliasName, boolean display) {
    this.fieldName = fieldName;
    this.alias = aliasName;
    this.isDisplay = display;
  }
  
  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }
  
  /**
   * Fills the same alias field as the constructor's aliasName argument; getFieldAlias reads it
   * back.
   */
  public void setFieldAlias(String alias) {
    this.alias = alias;
  }
  
  public void setIsDisplay(boolean display) {
    this.isDisplay = display;
  }
  
  public String getFieldName() {
    return fieldName;
  }
  
  public String getFieldAlias() {
    return alias;
  }
  
  public boolean getIsDisplay() {
    return isDisplay;
  }
}
