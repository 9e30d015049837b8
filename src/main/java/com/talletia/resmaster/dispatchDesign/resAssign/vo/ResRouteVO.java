/*
 * Holds one route record as a plain mutable bean: seven text columns, each set and read with no
 * checks or conversion, plus an optional cable-joint object and an optional line object. Every
 * field starts null and stays null until its setter is called.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 路由信息
 */
public class ResRouteVO{
	//路由信息
	private String STATE;
	private String MODIFY_OP;
	private String ROUTE_ID;
	/**
	 * Sequence is kept as a String, so any ordering by it compares text, and "10" sorts before
	 * "9".
	 */
	private String SEQ;
	private String MODIFY_DATE;
	private String CONN_TYPE;
	private String CONN_ID;
	
	private CblConjunctionVO cblConInfo;
	private ElecLineVO elecInfo;
	
	public ResRouteVO(){
		
	}

	public void setSTATE (String STATE){
	  	this.STATE = STATE;
	}
	
	public void setMODIFY_OP (String MODIFY_OP){
	  	this.MODIFY_OP = MODIFY_OP;
	}

	public void setROUTE_ID (String ROUTE_ID){
	  	this.ROUTE_ID = ROUTE_ID;
	}

	public void setSEQ (String SEQ){
	  	this.SEQ = SEQ;
	}
	
	public void setMODIFY_DATE (String MODIFY_DATE){
	  	this.MODIFY_DATE = MODIFY_DATE;
	}

	public void setCONN_TYPE (String CONN_TYPE){
	  	this.CONN_TYPE = CONN_TYPE;
	}

	public void setCONN_ID (String CONN_ID){
	  	this.CONN_ID = CONN_ID;
	}
	
	public String getSTATE (){
	  	return this.STATE;
	}
	
	public String getMODIFY_OP (){
	  	return this.MODIFY_OP;
	}

	public String getROUTE_ID (){
	  	return this.ROUTE_ID;
	}

	public String getSEQ (){
	  	return this.SEQ;
	}
	
	public String getMODIFY_DATE (){
	  	return this.MODIFY_DATE;
	}

	public String getCONN_TYPE (){
	  	return this.CONN_TYPE;
	}

	public String getCONN_ID (){
	  	return this.CONN_ID;
	}

	/**
	 * @param cblConInfo The cblConInfo to set.
	 */
	public void setCblConInfo(CblConjunctionVO cblConInfo) {
		// Stores the caller's reference rather than a copy, so later changes to that object show
		// through getCblConInfo; setElecInfo works the same way for elecInfo.
		this.cblConInfo = cblConInfo;
	}
	/**
	 * @param elecInfo The elecInfo to set.
	 */
	public void setElecInfo(ElecLineVO elecInfo) {
		this.elecInfo = elecInfo;
	}
	/**
	 * @return Returns the cblConInfo.
	 */
	public CblConjunctionVO getCblConInfo() {
		return cblConInfo;
	}
	/**
	 * @return Returns the elecInfo.
	 */
	public ElecLineVO getElecInfo() {
		return elecInfo;
	}
}
