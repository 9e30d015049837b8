/*
 * Holds one terminal's TERM_ID, TERM_NO, PARENT_ID, PARENT_TYPE_ID and RES_TYPE_ID, all as
 * Strings.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * <p>描述: 电气连接端VO </p>
 */
 
public class ElecTermVO{
	private String TERM_ID;
	private String TERM_NO;
	private String PARENT_ID;
	private String PARENT_TYPE_ID;
	private String RES_TYPE_ID;
	
	/**
	 * The no-argument constructor leaves every field null, including RES_TYPE_ID.
	 */
	public ElecTermVO(){}
	/**
	 * This constructor copies the four arguments into their fields and always sets RES_TYPE_ID to
	 * the fixed value "315". Call setRES_TYPE_ID afterwards to store a different type.
	 */
	public ElecTermVO(String termId ,
					  String termNo , 
					  String parentId ,
					  String parentTypeId){
		TERM_ID = termId ;
		TERM_NO = termNo ;
		PARENT_ID = parentId ;
		PARENT_TYPE_ID = parentTypeId ;
		RES_TYPE_ID = "315";
	}
	
	public void setTERM_ID(String termId) {
		this.TERM_ID = termId;
	}
	public String getTERM_ID() {
		return TERM_ID;
	}
	public void setTERM_NO(String termNo) {
		this.TERM_NO = termNo;
	}
	public String getTERM_NO() {
		return TERM_NO;
	}
	public void setPARENT_ID(String parentId) {
		this.PARENT_ID = parentId;
	}
	public String getPARENT_ID() {
		return PARENT_ID;
	}
	public void setPARENT_TYPE_ID(String parentTypeId) {
		this.PARENT_TYPE_ID = parentTypeId;
	}
	public String getPARENT_TYPE_ID() {
		return PARENT_TYPE_ID;
	}
	public void setRES_TYPE_ID(String resTypeId) {
		this.RES_TYPE_ID = resTypeId;
	}
	public String getRES_TYPE_ID() {
		return RES_TYPE_ID;
	}
	
}
