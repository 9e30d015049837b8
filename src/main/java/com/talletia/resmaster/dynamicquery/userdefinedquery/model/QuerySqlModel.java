/*
 * Mutable carrier for a generated SQL string and how many properties it selects, so builder code
 * can fill both in steps and pass them on.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.model;

import java.io.Serializable;

/**
 * <p>Title: sql生成数据模型</p>
 * <p>Description: 用于数据传递</p>
 */
 
public class QuerySqlModel implements Serializable {
  private String strSql;         //查询语句
  private int propertyCount;     //属性个数
  
  /** Constructor with no parameter, starts with an empty statement */
  public QuerySqlModel() {
    this.strSql = "";
    this.propertyCount = 0;
  }
  
  /** Constructor with all parameters */
  public QuerySqlModel(String strSql, int count) {
    this.strSql = strSql;
    this.propertyCount = count;
  }
  
  /** Set the SQL statement */
  public void setQuerySql(String strSql) {
    this.strSql = strSql;
  }
  
  /** Set property count */
  public void setPropertyCount(int count) {
    // Nothing here checks the count against strSql; each setter changes one field alone.
    this.propertyCount = count;
  }
  
  /** Get the query SQL string */
  public String getQuerySql() {
    return strSql;
  }
  
  /** Get property count */
  public int getPropertyCount() {
    return propertyCount;
  }
}
