/*
 * Serializable holder for one query filter condition: filter id, property id, relation text,
 * default value, whether a runtime value is needed, and its and/or joiner. Values are set only by
 * the constructor and read through getters.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.model;

import java.io.Serializable;

/**
 * <p>Title: 动态查询</p>
 * <p>Description: 查询条件属性</p>
 */
 
public class FilterVO implements Serializable{
  private String faceField;      //显示域名
  private int filterId;          //过滤条件Id
  private int propertyId;        //属性名
  private String relation;       //关系
  private String defaultValue;   //值
  private String ifRunningVal;   //是否需要用户输入值
  private String andor;          //条件关系
  
  /**
   * Leaves every field null or zero, and the class has no setters, so such an instance keeps those
   * values.
   */
  public FilterVO(){
  }
  
  /** Constructors of the class*/
  public FilterVO(int id, int propertyId, String relation, String defaultValue, String ifRunningVal, String andor, String faceFieldName){
    this.filterId=id;
    this.propertyId=propertyId;
    this.relation=relation;
    this.defaultValue=defaultValue;
    this.ifRunningVal=ifRunningVal;
    this.andor=andor;
    this.faceField = faceFieldName;
  }
  
  public int getFilterId() {
    return filterId;
  }
  
  public String getFaceField() {
	  return faceField;
  }
  
  public int getPropertyId() {
    return propertyId;
  }
  
  public String getRelation() {
    return relation;
  }
  
  public String getDefaultValue() {
    return defaultValue;
  }
  
  public String getIfRuningVal() {
    return ifRunningVal;
  }
  
  public String getAndor() {
    return andor;
  }
}
