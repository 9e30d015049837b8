/*
 * Holds a product-to-resource relation row: product id and type, a sequence, a resource access id,
 * a delete state and modify data. It can also carry a ResAccIntfVO, which in turn can carry a
 * ResRouteVO, so one object can hold the product, its access record and its route. Scalar values
 * are strings with no checks.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ProdResRelaVO{
	
	private	String	RELA_ID;
	private	String	PROD_ID;
	private	String	PROD_TYPE;
	/**
	 * Kept as a String, so any ordering by sequence compares text unless callers convert it first.
	 */
	private	String	SEQ;
	private	String	RES_ACC_ID;
	private	String	DELETE_STATE;
	private	String	MODIFY_OP;
	private	String	MODIFY_DATE;
	/**
	 * Stays null until setAccessInfo is called, and nothing here keeps it in step with RES_ACC_ID.
	 */
	private ResAccIntfVO	accessInfo;
		
	public void setRELA_ID(String RELA_ID){
		this.RELA_ID = RELA_ID;
	}
		
	public void setPROD_ID(String PROD_ID){
		this.PROD_ID = PROD_ID;
	}
		
	public void setPROD_TYPE(String PROD_TYPE){
		this.PROD_TYPE = PROD_TYPE;
	}
		
	public void setSEQ(String SEQ){
		this.SEQ = SEQ;
	}
		
	public void setRES_ACC_ID(String RES_ACC_ID){
		this.RES_ACC_ID = RES_ACC_ID;
	}
		
	public void setDELETE_STATE(String DELETE_STATE){
		this.DELETE_STATE = DELETE_STATE;
	}
		
	public void setMODIFY_OP(String MODIFY_OP){
		this.MODIFY_OP = MODIFY_OP;
	}
		
	public void setMODIFY_DATE(String MODIFY_DATE){
		this.MODIFY_DATE = MODIFY_DATE;
	}
	
	/**
	 * Stores the given reference itself, so later changes to that ResAccIntfVO are seen through
	 * getAccessInfo.
	 */
	public void setAccessInfo(ResAccIntfVO accessInfo){
		this.accessInfo = accessInfo;
	}
		
	public String getRELA_ID(){
		return RELA_ID;
	}
		
	public String getPROD_ID(){
		return PROD_ID;
	}
		
	public String getPROD_TYPE(){
		return PROD_TYPE;
	}
		
	public String getSEQ(){
		return SEQ;
	}
		
	public String getRES_ACC_ID(){
		return RES_ACC_ID;
	}
		
	public String getDELETE_STATE(){
		return DELETE_STATE;
	}
		
	public String getMODIFY_OP(){
		return MODIFY_OP;
	}
		
	public String getMODIFY_DATE(){
		return MODIFY_DATE;
	}
	
	public  ResAccIntfVO getAccessInfo(){
		return accessInfo;
	}
		
		
}
