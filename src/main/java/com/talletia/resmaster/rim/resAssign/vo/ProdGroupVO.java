/*
 * Holds a product group record made of an id, a name and a modifying operator, all stored as
 * strings. There is no validation, so null or empty values pass through unchanged.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ProdGroupVO{
	private	String	ProdGroupID;
	private	String	ProdGroupName;
	private	String	ModifyOP;
	
	public void setModifyOP(String ModifyOP){
		this.ModifyOP = ModifyOP;
	}
		
	public String getModifyOP(){
		return ModifyOP;
	}
			
	public void setProdGroupName(String ProdGroupName){
		this.ProdGroupName = ProdGroupName;
	}
		
	public String getProdGroupName(){
		return ProdGroupName;
	}
		
	public void setProdGroupID(String ProdGroupID){
		this.ProdGroupID = ProdGroupID;
	}
		
	public String getProdGroupID(){
		return ProdGroupID;
	}
		
}
