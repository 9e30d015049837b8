/*
 * Holds one resource assignment rule row: a rule id, region code, product relation id, assignment
 * type, share flag, product group number, assignment mode, state, modify data, a class name, a
 * policy and a resource speciality. Every value is a String and each setter stores its argument as
 * given, so flags such as IS_SHARE and names such as CLASS_NAME get no checks here. Any code that
 * turns CLASS_NAME or POLICY into behaviour must check them itself.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ProdResRuleVO{
	

	private	String	RULE_ID;
	private	String	REGION_CODE;
	/**
	 * Refers to a row of the kind ProdRelaVO holds, by its PROD_RELA_ID; nothing here checks that
	 * such a row exists.
	 */
	private	String	PROD_RELA_ID;
	private	String	RES_ASSIGN_TYPE;
	/**
	 * Plain text, not a boolean, so callers must agree on the values they compare against.
	 */
	private	String	IS_SHARE;
	private	String	PROD_GROUP_NO;
	private	String	ASSIGN_MODE;
	private	String	STATE;
	private	String	MODIFY_OP;
	private	String	MODIFY_DATE;
	/**
	 * Only stored here; nothing in this class loads or checks the named class.
	 */
	private	String	CLASS_NAME;
	private	String	POLICY;
	/**
	 * Declared last but given the first accessor pair below; accessor order has no effect on
	 * behaviour.
	 */
	private	String  RES_SPECIALITY;
		
	public void setRES_SPECIALITY(String RES_SPECIALITY){
		this.RES_SPECIALITY = RES_SPECIALITY;
	}
		
	public String getRES_SPECIALITY(){
		return RES_SPECIALITY;
	}
	
	public void setREGION_CODE(String REGION_CODE){
		this.REGION_CODE = REGION_CODE;
	}
		
	public String getREGION_CODE(){
		return REGION_CODE;
	}
	
	
	public void setRULE_ID(String RULE_ID){
		this.RULE_ID = RULE_ID;
	}
		
	public String getRULE_ID(){
		return RULE_ID;
	}
		
	public void setPROD_RELA_ID(String PROD_RELA_ID){
		this.PROD_RELA_ID = PROD_RELA_ID;
	}
		
	public String getPROD_RELA_ID(){
		return PROD_RELA_ID;
	}
		
	public void setRES_ASSIGN_TYPE(String RES_ASSIGN_TYPE){
		this.RES_ASSIGN_TYPE = RES_ASSIGN_TYPE;
	}
		
	public String getRES_ASSIGN_TYPE(){
		return RES_ASSIGN_TYPE;
	}
		
	public void setIS_SHARE(String IS_SHARE){
		this.IS_SHARE = IS_SHARE;
	}
		
	public String getIS_SHARE(){
		return IS_SHARE;
	}
		
	public void setPROD_GROUP_NO(String PROD_GROUP_NO){
		this.PROD_GROUP_NO = PROD_GROUP_NO;
	}
		
	public String getPROD_GROUP_NO(){
		return PROD_GROUP_NO;
	}
		
	public void setASSIGN_MODE(String ASSIGN_MODE){
		this.ASSIGN_MODE = ASSIGN_MODE;
	}
		
	public String getASSIGN_MODE(){
		return ASSIGN_MODE;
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
		
	public void setCLASS_NAME(String CLASS_NAME){
		this.CLASS_NAME = CLASS_NAME;
	}
		
	public String getCLASS_NAME(){
		return CLASS_NAME;
	}
		
	public void setPOLICY(String POLICY){
		this.POLICY = POLICY;
	}
		
	public String getPOLICY(){
		return POLICY;
	}
		

}
