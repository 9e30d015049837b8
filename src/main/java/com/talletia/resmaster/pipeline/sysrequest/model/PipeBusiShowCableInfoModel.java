/*
 * Holds one cable's type id, type name, id and number together with the pipehole it lies in,
 * reached through plain getters and setters.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class PipeBusiShowCableInfoModel {

	/**
	 * The field initializers run before this empty body, so every getter returns "" until a setter
	 * or the other constructor stores a value.
	 */
	public PipeBusiShowCableInfoModel() {
	}

	private String strCableType = "";
	private String strCableTypeId = "";
	private String strCableNo = "";
	private String strCableId = "";
	private String strPipeHoleId = "";
	
	/**
	 * Takes the pipehole id first and then the type id, type name, cable id and cable number.
	 */
	public PipeBusiShowCableInfoModel(String strPipeHoleId, String strCableTypeId, String strCableType, String strCableId, String strCableNo) {
		this.strPipeHoleId = strPipeHoleId;
		this.strCableTypeId = strCableTypeId;
		this.strCableType = strCableType;
		this.strCableId = strCableId;
		this.strCableNo = strCableNo;
	}

	/**
	 * Setters store the value as given, including null, which the getters then return in place of
	 * "".
	 */
	public void setPipeHoleId(String strPipeHoleId){
		this.strPipeHoleId = strPipeHoleId;
	}	
	public void setCableTypeId(String strCableTypeId){
		this.strCableTypeId = strCableTypeId;
	}	
	public void setCableType(String strCableType){
		this.strCableType = strCableType;
	}
	public void setCableId(String strCableId){
		this.strCableId = strCableId;
	}
	public void setCableNo(String strCableNo){
		this.strCableNo = strCableNo;
	}
	public String getPipeHoleId(){
		return this.strPipeHoleId;
	}	
	public String getCableTypeId(){
		return this.strCableTypeId;
	}	
	public String getCableType(){
		return this.strCableType;
	}
	public String getCableId(){
		return this.strCableId;
	}
	public String getCableNo(){
		return this.strCableNo;
	}
}
