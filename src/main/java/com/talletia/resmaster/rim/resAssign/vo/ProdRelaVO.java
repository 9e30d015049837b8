/*
 * Holds one product relation row that ties a product type to a product group, with a group number,
 * a count, a state and modify data. Every value, including the count and the date, is kept as a
 * String, so callers do any numeric or date parsing themselves. Setters store what they are given,
 * null included.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ProdRelaVO{
	private	String	PROD_RELA_ID;
	private	String	PROD_TYPE_ID;
	private	String	PROD_GROUP_ID;
	private	String	PROD_GROUP_NO;
	/**
	 * A String, so a non-numeric count is accepted here and only fails when some caller parses it.
	 */
	private	String	PROD_COUNT;
	private	String	STATE;
	private	String	MODIFY_OP;
	/**
	 * Stored as text, so its format is whatever the caller supplied.
	 */
	private	String	MODIFY_DATE;
		
	public void setPROD_RELA_ID(String PROD_RELA_ID){
		this.PROD_RELA_ID = PROD_RELA_ID;
	}
		
	public String getPROD_RELA_ID(){
		return PROD_RELA_ID;
	}
		
	public void setPROD_TYPE_ID(String PROD_TYPE_ID){
		this.PROD_TYPE_ID = PROD_TYPE_ID;
	}
		
	public String getPROD_TYPE_ID(){
		return PROD_TYPE_ID;
	}
		
	public void setPROD_GROUP_ID(String PROD_GROUP_ID){
		this.PROD_GROUP_ID = PROD_GROUP_ID;
	}
		
	public String getPROD_GROUP_ID(){
		return PROD_GROUP_ID;
	}
		
	public void setPROD_GROUP_NO(String PROD_GROUP_NO){
		this.PROD_GROUP_NO = PROD_GROUP_NO;
	}
		
	public String getPROD_GROUP_NO(){
		return PROD_GROUP_NO;
	}
		
	public void setPROD_COUNT(String PROD_COUNT){
		this.PROD_COUNT = PROD_COUNT;
	}
		
	public String getPROD_COUNT(){
		return PROD_COUNT;
	}
		
	public void setSTATE(String STATE){
		this.STATE = STATE;
	}
		
	public String getSTATE(){
		return STATE;
	}
		
	public void setMODIFY_OP(String MODIFY_OP){
		this.MODIFY_OP = MODIFY_OP;
	}
		
	public String getMODIFY_OP(){
		return MODIFY_OP;
	}
		
	public void setMODIFY_DATE(String MODIFY_DATE){ 
		this.MODIFY_DATE = MODIFY_DATE;
	}
		
	public String getMODIFY_DATE(){
		return MODIFY_DATE;
	}
		
}
