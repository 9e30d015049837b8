/*
 * Holds a product type record: id, description, modifying operator and product code, all as
 * strings with no checks. ProdTypeID is the value that ProdRelaVO and ProdResRelaVO rows refer to
 * in their product type fields.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ProdTypeVO{
	private	String	ProdTypeID;
	private	String	ProdTypeDesc;
	private	String	ModifyOP;
	/**
	 * Independent of ProdTypeID, and nothing here keeps the two consistent.
	 */
	private	String	ProdCode;
		
	public void setProdCode(String ProdCode){
		this.ProdCode = ProdCode;
	}
		
	public String getProdCode(){
		return ProdCode;
	}
	public void setModifyOP(String ModifyOP){
		this.ModifyOP = ModifyOP;
	}
		
	public String getModifyOP(){
		return ModifyOP;
	}
		
	public void setProdTypeDesc(String ProdTypeDesc){
		this.ProdTypeDesc = ProdTypeDesc;
	}
		
	public String getProdTypeDesc(){
		return ProdTypeDesc;
	}
		
	public void setProdTypeID(String ProdTypeID){
		this.ProdTypeID = ProdTypeID;
	}
		
	public String getProdTypeID(){
		return ProdTypeID;
	}
		
}
