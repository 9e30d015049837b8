/*
 * Holds a project number, an int type, an old-route marker, a link id and a time for one route
 * record, each with a getter and a setter.
 */
package com.talletia.resmaster.pipeline.connection.module;

import java.util.Date;

public class ReconRouteVO {
	
	private String reconPrjNo;
	private int reconType;
	private String isOldRoute;
	private String linkId;
	private Date reconTime;


	public String  getReconPrjNo(){
		return reconPrjNo ; 
	}
	public void  setReconPrjNO(String reconPrjNO){
		this.reconPrjNo = reconPrjNO ; 
	}
	public  int getReconType(){
		return reconType ; 
	}
	public void setReconType(int reconType){
		this.reconType = reconType ; 
	}
	public String getIsOldRoute(){
		return isOldRoute ; 
	}
	public void setIsOldRoute(String isOldRoute){
		this.isOldRoute = isOldRoute ; 
	}
	public  String getLinkId(){
		return linkId ; 
	}
	public  void setLinkId(String linkId){
		this.linkId = linkId ; 
	}
	public  Date getReconTime(){
		return reconTime ; 
	}
	/**
	 * Stores the caller's Date object itself, so later changes to that object show up in
	 * getReconTime.
	 */
	public void setReconTime(Date reconTime){
		this.reconTime = reconTime ; 
	}
}
