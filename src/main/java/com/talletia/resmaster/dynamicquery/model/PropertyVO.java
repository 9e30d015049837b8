/*
 * Describes one property as the dynamic-query code uses it, in several roles that share this one
 * class. It can be a selectable query property with sort, alias, grouping, display and SQL
 * function settings. It can be a table field definition with name, type code, description, display
 * style and update size. It can be a relation between a left and a right property. Each
 * constructor fills only the fields of its role, leaving other ints 0 and other Strings null, and
 * setters can change any field afterwards.
 */
package com.talletia.resmaster.dynamicquery.model;

import com.talletia.resmaster.util.tracer.Debug;

import java.io.Serializable;

/**
 * Serializable, so every instance field travels with it; all are ints or Strings.
 */
public class PropertyVO implements Serializable
{
  private int relationId;
  private int propertyId;
  private int queryPropertyId;
  private int resTypeId;
  private String isSort;
  private String tableName;
  private String fieldName;
  private int fieldType;
  private String fieldDescription;
  private int fieldUpdateSize;
  private String displayStyle;
  private String aliasName;
  private String groupby;
  private String asName;
  private String isDisplay;
  private String propertyType;
  private String specialChar;
  private String sqlFuncName;
  private int rightId;
  private String relation;
  private String relationshipType;
  private String linkName;
  private String value;
  private String condition;
  private String ifrunning_val;
  private String defultValue;

  /**
   * The only constructor that writes a trace line, through Debug.println.
   */
  public PropertyVO()
  {
    Debug.println("calling PropertyVO`s constractor");
  }

  /**
   * Sets just the property id and sort flag.
   */
  public PropertyVO(int aPropertyId, String aIsSort)
  {
    this.propertyId = aPropertyId;
    this.isSort = aIsSort;
  }

  /**
   * Query-property form: fills the query property id and property id, plus the alias, as-name,
   * grouping, display, property type, special-character and SQL function settings.
   */
  public PropertyVO(int aQueryPropertyID, int aPropertyID, String aIsSort, String aAliasName, String aAsName, String aGroupBy, String aIsDisplay, String aPropertyType, String aSpecialChar, String aSqlFuncName)
  {
    this.queryPropertyId = aQueryPropertyID;
    this.propertyId = aPropertyID;
    this.isSort = aIsSort;
    this.aliasName = aAliasName;
    this.asName = aAsName;
    this.groupby = aGroupBy;
    this.isDisplay = aIsDisplay;
    this.propertyType = aPropertyType;
    this.specialChar = aSpecialChar;
    this.sqlFuncName = aSqlFuncName;
  }

  /**
   * Shorter query-property form without grouping, display or function settings.
   */
  public PropertyVO(int aQueryPropertyID, int aPropertyID, String aIsSort, String aAliasName)
  {
    this.queryPropertyId = aQueryPropertyID;
    this.propertyId = aPropertyID;
    this.isSort = aIsSort;
    this.aliasName = aAliasName;
  }

  /**
   * Field-definition form: ties a property to a resource type, table and column, with its field
   * type code, description, display style and update size.
   */
  public PropertyVO(int aPropertyId, int aResTypeId, String aTableName, String aFieldName, int aFieldType, String aFieldDescription, String aDisplayStyle, int aFieldUpdateSize)
  {
    this.propertyId = aPropertyId;
    this.resTypeId = aResTypeId;
    this.tableName = aTableName;
    this.fieldName = aFieldName;
    this.fieldType = aFieldType;
    this.fieldDescription = aFieldDescription;
    this.displayStyle = aDisplayStyle;
    this.fieldUpdateSize = aFieldUpdateSize;
  }

  /**
   * Relation form: the left id is stored in propertyId and the right id in rightId.
   */
  public PropertyVO(int aLeftPropertyId, int aRightPropertyId, String aRelation)
  {
    this.propertyId = aLeftPropertyId;
    this.rightId = aRightPropertyId;
    this.relation = aRelation;
  }

  /**
   * Relation form that also records the relation's own id, its type and a link name.
   */
  public PropertyVO(int aRelationId, int aLeftPropertyId, int aRightPropertyId, String aRelation, String aRelationshipType, String aLinkName)
  {
    this.relationId = aRelationId;
    this.propertyId = aLeftPropertyId;
    this.rightId = aRightPropertyId;
    this.relation = aRelation;
    this.relationshipType = aRelationshipType;
    this.linkName = aLinkName;
  }

  public String getLinkName() {
    return this.linkName;
  }

  public int getRelationId() {
    return this.relationId;
  }

  public int getPropertyId() {
    return this.propertyId;
  }

  /**
   * Returns propertyId, the same field as getPropertyId and getLeftPropertyId, so all three change
   * together through setPropertyId.
   */
  public int getObjectPropertyId()
  {
    return this.propertyId;
  }

  public int getQueryPropertyId() {
    return this.queryPropertyId;
  }

  public int getResTypeId() {
    return this.resTypeId;
  }

  public int getLeftPropertyId() {
    return this.propertyId;
  }

  /**
   * Same field as getRightId.
   */
  public int getRightPropertyId() {
    return this.rightId;
  }

  public String getFieldDescription() {
    return this.fieldDescription;
  }

  public void setFieldDescription(String fieldDescription) {
    this.fieldDescription = fieldDescription;
  }

  public String getDisplayStyle() {
    return this.displayStyle;
  }

  public String getRelation() {
    return this.relation;
  }

  public String getIsSort() {
    return this.isSort;
  }

  public String getTableName() {
    return this.tableName;
  }

  public String getFieldName() {
    return this.fieldName;
  }

  public void setFieldName(String fieldName) {
    this.fieldName = fieldName;
  }

  public int getFieldType() {
    return this.fieldType;
  }

  public void setFieldType(int fieldType) {
    this.fieldType = fieldType;
  }

  public int getFieldUpdateSize()
  {
    return this.fieldUpdateSize;
  }

  public String getAliasName() {
    return this.aliasName;
  }

  public String getAsName() {
    return this.asName;
  }

  public String getGroupby() {
    return this.groupby;
  }

  public String getIsDisplay() {
    return this.isDisplay;
  }

  public void setIsDisplay(String isDisplay) {
    this.isDisplay = isDisplay;
  }

  public String getRelationshipType() {
    return this.relationshipType;
  }

  public void setAliasName(String aliasName) {
    this.aliasName = aliasName;
  }

  /**
   * A property type never set, or set to null, reads as "1"; the stored field stays null.
   */
  public String getPropertyType() {
    if (this.propertyType == null) {
      return "1";
    }
    return this.propertyType;
  }

  public void setPropertyType(String propertyType)
  {
    this.propertyType = propertyType;
  }

  public String getSpecialChar()
  {
    return this.specialChar;
  }

  public void setSpecialChar(String specialChar)
  {
    this.specialChar = specialChar;
  }

  public String getSqlFuncName()
  {
    return this.sqlFuncName;
  }

  public void setSqlFuncName(String sqlFuncName) {
    this.sqlFuncName = sqlFuncName;
  }

  public void setAsName(String asName) {
    this.asName = asName;
  }

  public void setDisplayStyle(String displayStyle) {
    this.displayStyle = displayStyle;
  }

  public void setFieldUpdateSize(int fieldUpdateSize) {
    this.fieldUpdateSize = fieldUpdateSize;
  }

  public void setGroupby(String groupby) {
    this.groupby = groupby;
  }

  public void setIsSort(String isSort) {
    this.isSort = isSort;
  }

  public void setLinkName(String linkName) {
    this.linkName = linkName;
  }

  public void setPropertyId(int propertyId) {
    this.propertyId = propertyId;
  }

  public void setQueryPropertyId(int queryPropertyId) {
    this.queryPropertyId = queryPropertyId;
  }

  public void setRelation(String relation) {
    this.relation = relation;
  }

  public void setRelationId(int relationId) {
    this.relationId = relationId;
  }

  public void setRelationshipType(String relationshipType) {
    this.relationshipType = relationshipType;
  }

  public void setResTypeId(int resTypeId) {
    this.resTypeId = resTypeId;
  }

  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

  public int getRightId() {
    return this.rightId;
  }

  public void setRightId(int rightId) {
    this.rightId = rightId;
  }

  /**
   * Holds whatever was last passed to setValue; unlike ParamVO, no escaping happens here.
   */
  public String getValue() {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getCondition() {
    return this.condition;
  }

  public String getIfrunning_val() {
    return this.ifrunning_val;
  }

  /**
   * Returns the stored field as is; no default is substituted, unlike getPropertyType.
   */
  public String getDefultValue() {
    return this.defultValue;
  }

  public void setCondition(String condition) {
    this.condition = condition;
  }

  public void setIfrunning_val(String ifrunning_val) {
    this.ifrunning_val = ifrunning_val;
  }

  public void setDefultValue(String defultValue) {
    this.defultValue = defultValue;
  }
}
