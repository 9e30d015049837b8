/*
 * Serializable, read-only holder for one function record: id, description, speciality id, resource
 * type id and action string, all fixed at construction and exposed through getters.
 */
package com.talletia.resmaster.system.expand.model;

import java.io.Serializable;

public class FunctionModel implements Serializable{
	
	private int functionId;
	private String functionDesc;
	private int specialityId;
	private int resTypeId;
	private String action;
	
	public FunctionModel(int aFunctionId,String aFunctionDesc,int aSpecialityId,int aResTypeId,String aAction){
		functionId = aFunctionId;
		functionDesc = aFunctionDesc;
		specialityId = aSpecialityId;
		resTypeId = aResTypeId;
		action = aAction;
	}
	
	public int getFunctionId(){
		return functionId;
	}
	
	public String getFunctionDesc(){
		return functionDesc;
	}
	
	/**
	 * Returns specialityId; MutableFunctionModel reads it under this spelling.
	 */
	public int getSpecliatyId(){
		return specialityId;
	}
	
	public int getResTypeId(){
		return resTypeId;
	}
	
	public String getAction(){
		return action;
	}

}
