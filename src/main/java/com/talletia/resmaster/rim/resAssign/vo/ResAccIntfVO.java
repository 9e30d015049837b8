/*
 * Holds one resource access record: access id, state date, modifying operator, state, a relation
 * type and id, and an optional ResRouteVO. It is the object that ProdResRelaVO carries as its
 * access info, so a product relation can reach the route data through it. All setters store values
 * unchecked.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ResAccIntfVO {
	private String ACCESS_ID;
	private String STATE_DATE;
	private String MODIFY_OP;
	/**
	 * The only lower-case field, with accessors setState and getState instead of the upper-case
	 * naming used for the rest.
	 */
	private String state;
	/**
	 * Null until setResRoutInfo is called; the getter returns that same stored reference.
	 */
	private ResRouteVO resRoutInfo;
	/**
	 * RELA_TYPE and RELA_ID are set separately, so nothing here keeps the pair consistent.
	 */
	private String RELA_TYPE;
	private String RELA_ID;
	
	public void setACCESS_ID(String ACCESS_ID){
		this.ACCESS_ID = ACCESS_ID;
	}
		
	public void setSTATE_DATE(String STATE_DATE){
		this.STATE_DATE = STATE_DATE;
	}
		
	public void setMODIFY_OP(String MODIFY_OP){
		this.MODIFY_OP = MODIFY_OP;
	}
		
	public void setState(String state){
		this.state = state;
	}
		
	public void setResRoutInfo(ResRouteVO resRoutInfo){
		this.resRoutInfo = resRoutInfo;
	}	
		
	public void setRELA_TYPE(String RELA_TYPE){
		this.RELA_TYPE = RELA_TYPE;
	}
		
	public void setRELA_ID(String RELA_ID){
		this.RELA_ID = RELA_ID;
	}
		
	public String getACCESS_ID(){
		return ACCESS_ID;
	}
		
	public String getSTATE_DATE(){
		return STATE_DATE;
	}
		
	public String getMODIFY_OP(){
		return MODIFY_OP;
	}
		
	public String getState(){
		return state;
	}
		
	public ResRouteVO getResRoutInfo(){
		return resRoutInfo;
	}
		
	public String getRELA_TYPE(){
		return RELA_TYPE;
	}
		
	public String getRELA_ID(){
		return RELA_ID;
	}
}
