/*
 * Records one reconnection step in a history: the route, box, cable and terminal a connection used
 * before and after the change, who made it and when, plus a delete flag and a delete time. Every
 * field has a plain getter and setter, and toString prints them all in declaration order. Dates
 * use java.sql.Date and the two resource type ids are Integer, so every instance field can be
 * null.
 */
package com.talletia.resmaster.pipeline.connection.module;

import java.sql.Date;

public class CBL_RECON_RES_HISVO
{
	/**
	 * Equals the number of instance fields declared below, 24, counting the two delete fields;
	 * being static and final, it is not stored per record and no setter changes it.
	 */
	public static final int length = 24;
	
  private String field_RECON_PRJ_NO;//调光调纤任务号
  /**
   * Held as a String, so compare it as text such as "1", not as a number.
   */
  private String field_RECON_TYPE;//调度类型 1 表示按缆 2表示按跳纤
  private String field_OLD_SECT_ID;//调整前路由id
  private String field_OLD_SECT_NO;//调整前路由 编号
  /**
   * A boxed Integer rather than an int, so an unknown type stays null instead of reading 0;
   * unboxing a null value into an int throws NullPointerException.
   */
  private Integer field_OLD_RES_TYPE_ID;//调整前 路由类型
  private String field_OLD_CONBOX_ID;//调整前盒子id
  private String field_OLD_CONBOX_NO;//调整前盒子编号
  private String field_NEW_SECT_ID;//调整后路由id
  private String field_NEW_SECT_NO;//调整后路由编号
  private Integer field_NEW_RES_TYPE_ID;//调整后路由类型
  private String field_NEW_CONBOX_ID;//调整后盒子id
  private String field_NEW_CONBOX_NO;//调整后盒子编号
  private String field_OLD_BEGIN_CABLENO;//调整前起始缆id
  private String field_OLD_END_CABLENO;//调整前终覆缆id
  private String field_NEW_BEGIN_CABLENO;//调整后起始缆id
  private String field_NEW_END_CABLENO;//调整后终覆缆id
  private String field_OLD_BEGIN_TERMNO;//起始皮线/芯
  private String field_OLD_END_TERMNO;//终覆皮线/芯
  private String field_NEW_BEGIN_TERMNO;//调整后起始皮线/芯
  private String field_NEW_END_TERMNO;//调整后终覆皮线/芯
  /**
   * Free text; no lookup or format check is applied.
   */
  private String field_OPERATOR;//调度操作员
  /**
   * java.sql.Date, so toString prints it as year-month-day text, and the time of day does not
   * appear in that output.
   */
  private Date field_RECON_TIME;//调度时间
  
  /**
   * Stored as text; this class does not read it or tie it to field_DELETE_DATE, so a state can be
   * set without a date, or a date without a state.
   */
  private String field_DELETE_STATE;//删除标志
  private Date field_DELETE_DATE;//删除时间
  
  
  
public Date getField_DELETE_DATE() {
	return field_DELETE_DATE;
}
public String getField_DELETE_STATE() {
	return field_DELETE_STATE;
}
/**
 * The parameter names drop the underscores, so these two setters reach the fields without this.
 */
public void setField_DELETE_DATE(Date fieldDELETEDATE) {
	field_DELETE_DATE = fieldDELETEDATE;
}
public void setField_DELETE_STATE(String fieldDELETESTATE) {
	field_DELETE_STATE = fieldDELETESTATE;
}
public void setField_NEW_BEGIN_CABLENO(String field_NEW_BEGIN_CABLENO) {
	this.field_NEW_BEGIN_CABLENO = field_NEW_BEGIN_CABLENO;
}
public String getField_NEW_BEGIN_CABLENO() {
	return field_NEW_BEGIN_CABLENO;
}
public String getField_NEW_BEGIN_TERMNO() {
	return field_NEW_BEGIN_TERMNO;
}
public String getField_NEW_CONBOX_ID() {
	return field_NEW_CONBOX_ID;
}
public String getField_NEW_CONBOX_NO() {
	return field_NEW_CONBOX_NO;
}
public String getField_NEW_END_CABLENO() {
	return field_NEW_END_CABLENO;
}
public String getField_NEW_END_TERMNO() {
	return field_NEW_END_TERMNO;
}
public Integer getField_NEW_RES_TYPE_ID() {
	return field_NEW_RES_TYPE_ID;
}
public String getField_NEW_SECT_ID() {
	return field_NEW_SECT_ID;
}
public String getField_NEW_SECT_NO() {
	return field_NEW_SECT_NO;
}
public String getField_OLD_BEGIN_CABLENO() {
	return field_OLD_BEGIN_CABLENO;
}
public String getField_OLD_BEGIN_TERMNO() {
	return field_OLD_BEGIN_TERMNO;
}
public String getField_OLD_CONBOX_ID() {
	return field_OLD_CONBOX_ID;
}
public String getField_OLD_CONBOX_NO() {
	return field_OLD_CONBOX_NO;
}
public String getField_OLD_END_CABLENO() {
	return field_OLD_END_CABLENO;
}
public String getField_OLD_END_TERMNO() {
	return field_OLD_END_TERMNO;
}
public Integer getField_OLD_RES_TYPE_ID() {
	return field_OLD_RES_TYPE_ID;
}
public String getField_OLD_SECT_ID() {
	return field_OLD_SECT_ID;
}
public String getField_OLD_SECT_NO() {
	return field_OLD_SECT_NO;
}
public String getField_OPERATOR() {
	return field_OPERATOR;
}
public String getField_RECON_PRJ_NO() {
	return field_RECON_PRJ_NO;
}
public Date getField_RECON_TIME() {
	return field_RECON_TIME;
}
public String getField_RECON_TYPE() {
	return field_RECON_TYPE;
}
public void setField_NEW_BEGIN_TERMNO(String field_NEW_BEGIN_TERMNO) {
	this.field_NEW_BEGIN_TERMNO = field_NEW_BEGIN_TERMNO;
}
public void setField_NEW_CONBOX_ID(String field_NEW_CONBOX_ID) {
	this.field_NEW_CONBOX_ID = field_NEW_CONBOX_ID;
}
public void setField_NEW_CONBOX_NO(String field_NEW_CONBOX_NO) {
	this.field_NEW_CONBOX_NO = field_NEW_CONBOX_NO;
}
public void setField_NEW_END_CABLENO(String field_NEW_END_CABLENO) {
	this.field_NEW_END_CABLENO = field_NEW_END_CABLENO;
}
public void setField_NEW_END_TERMNO(String field_NEW_END_TERMNO) {
	this.field_NEW_END_TERMNO = field_NEW_END_TERMNO;
}
public void setField_NEW_RES_TYPE_ID(Integer field_NEW_RES_TYPE_ID) {
	this.field_NEW_RES_TYPE_ID = field_NEW_RES_TYPE_ID;
}
public void setField_NEW_SECT_ID(String field_NEW_SECT_ID) {
	this.field_NEW_SECT_ID = field_NEW_SECT_ID;
}
public void setField_NEW_SECT_NO(String field_NEW_SECT_NO) {
	this.field_NEW_SECT_NO = field_NEW_SECT_NO;
}
public void setField_OLD_BEGIN_CABLENO(String field_OLD_BEGIN_CABLENO) {
	this.field_OLD_BEGIN_CABLENO = field_OLD_BEGIN_CABLENO;
}
public void setField_OLD_BEGIN_TERMNO(String field_OLD_BEGIN_TERMNO) {
	this.field_OLD_BEGIN_TERMNO = field_OLD_BEGIN_TERMNO;
}
public void setField_OLD_CONBOX_ID(String field_OLD_CONBOX_ID) {
	this.field_OLD_CONBOX_ID = field_OLD_CONBOX_ID;
}
public void setField_OLD_CONBOX_NO(String field_OLD_CONBOX_NO) {
	this.field_OLD_CONBOX_NO = field_OLD_CONBOX_NO;
}
public void setField_OLD_END_CABLENO(String field_OLD_END_CABLENO) {
	this.field_OLD_END_CABLENO = field_OLD_END_CABLENO;
}
public void setField_OLD_END_TERMNO(String field_OLD_END_TERMNO) {
	this.field_OLD_END_TERMNO = field_OLD_END_TERMNO;
}
public void setField_OLD_RES_TYPE_ID(Integer field_OLD_RES_TYPE_ID) {
	this.field_OLD_RES_TYPE_ID = field_OLD_RES_TYPE_ID;
}
public void setField_OLD_SECT_ID(String field_OLD_SECT_ID) {
	this.field_OLD_SECT_ID = field_OLD_SECT_ID;
}
public void setField_OLD_SECT_NO(String field_OLD_SECT_NO) {
	this.field_OLD_SECT_NO = field_OLD_SECT_NO;
}
public void setField_OPERATOR(String field_OPERATOR) {
	this.field_OPERATOR = field_OPERATOR;
}
public void setField_RECON_PRJ_NO(String field_RECON_PRJ_NO) {
	this.field_RECON_PRJ_NO = field_RECON_PRJ_NO;
}
/**
 * Stores the caller's Date object, not a copy; java.sql.Date is mutable, so later changes made
 * through that reference show up here, and the same holds for setField_DELETE_DATE.
 */
public void setField_RECON_TIME(Date field_RECON_TIME) {
	this.field_RECON_TIME = field_RECON_TIME;
}
public void setField_RECON_TYPE(String field_RECON_TYPE) {
	this.field_RECON_TYPE = field_RECON_TYPE;
}

/**
 * Builds one bracketed line of name =value pairs in declaration order. The space comes before the
 * equals sign, every pair ends with a comma including the last, and nulls print as null. For
 * example, with only field_RECON_PRJ_NO set to P1, the text begins [field_RECON_PRJ_NO
 * =P1,field_RECON_TYPE =null, and ends field_DELETE_DATE =null,].
 */
public String toString() {
    // StringBuffer synchronizes each append, but the buffer is local here, so the text comes out
    // the same as with StringBuilder.
    return new StringBuffer()
    	.append("[field_RECON_PRJ_NO =").append(this.field_RECON_PRJ_NO) .append(",") 	
    	.append("field_RECON_TYPE =").append(this.field_RECON_TYPE) .append(",") 	
    	.append("field_OLD_SECT_ID =").append(this.field_OLD_SECT_ID) .append(",") 	
    	.append("field_OLD_SECT_NO =").append(this.field_OLD_SECT_NO) .append(",") 	
    	.append("field_OLD_RES_TYPE_ID =").append(this.field_OLD_RES_TYPE_ID) .append(",") 	
    	.append("field_OLD_CONBOX_ID =").append(this.field_OLD_CONBOX_ID) .append(",") 	
    	.append("field_OLD_CONBOX_NO =").append(this.field_OLD_CONBOX_NO) .append(",") 	
    	.append("field_NEW_SECT_ID =").append(this.field_NEW_SECT_ID) .append(",") 	
    	.append("field_NEW_SECT_NO =").append(this.field_NEW_SECT_NO) .append(",") 	
    	.append("field_NEW_RES_TYPE_ID =").append(this.field_NEW_RES_TYPE_ID) .append(",") 	
    	.append("field_NEW_CONBOX_ID =").append(this.field_NEW_CONBOX_ID) .append(",") 	
    	.append("field_NEW_CONBOX_NO =").append(this.field_NEW_CONBOX_NO) .append(",") 	
    	.append("field_OLD_BEGIN_CABLENO =").append(this.field_OLD_BEGIN_CABLENO) .append(",") 	
    	.append("field_OLD_END_CABLENO =").append(this.field_OLD_END_CABLENO) .append(",") 	
    	.append("field_NEW_BEGIN_CABLENO =").append(this.field_NEW_BEGIN_CABLENO) .append(",") 	
    	.append("field_NEW_END_CABLENO =").append(this.field_NEW_END_CABLENO) .append(",") 	
    	.append("field_OLD_BEGIN_TERMNO =").append(this.field_OLD_BEGIN_TERMNO) .append(",") 	
    	.append("field_OLD_END_TERMNO =").append(this.field_OLD_END_TERMNO) .append(",") 	
    	.append("field_NEW_BEGIN_TERMNO =").append(this.field_NEW_BEGIN_TERMNO) .append(",") 	
    	.append("field_NEW_END_TERMNO =").append(this.field_NEW_END_TERMNO) .append(",") 	
    	.append("field_OPERATOR =").append(this.field_OPERATOR) .append(",") 	
    	.append("field_RECON_TIME =").append(this.field_RECON_TIME) .append(",") 	
    	.append("field_DELETE_STATE =").append(this.field_DELETE_STATE) .append(",")
    	.append("field_DELETE_DATE =").append(this.field_DELETE_DATE) .append(",") 	
    	.append("]")
         .toString();
  }
}
