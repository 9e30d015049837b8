/*
 * Mutable holder for one route row: seven string columns named in upper case, plus an optional
 * CblConjunctionVO and an optional ElecLineVO attached through their own setters. Nothing is
 * checked or converted, so SEQ and MODIFY_DATE stay strings and any numeric or date ordering is up
 * to the caller.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class ResRouteVO {
	private String STATE;
	private String MODIFY_OP;
	private String ROUTE_ID;
	private String SEQ;
	private String MODIFY_DATE;
	private String CONN_TYPE;
	private String CONN_ID;

	/**
	 * Both nested references start null and stay null until setCblConInfo or setElecInfo runs, so
	 * readers should check them before use; a route may carry either, both or neither.
	 */
	private CblConjunctionVO cblConInfo;
	
	private ElecLineVO elecInfo ;

	
	public void setSTATE(String sTATE) {
		STATE = sTATE;
	}

	public void setMODIFY_OP(String mODIFY_OP) {
		MODIFY_OP = mODIFY_OP;
	}

	public void setROUTE_ID(String rOUTE_ID) {
		ROUTE_ID = rOUTE_ID;
	}

	public void setSEQ(String sEQ) {
		SEQ = sEQ;
	}

	public void setMODIFY_DATE(String mODIFY_DATE) {
		MODIFY_DATE = mODIFY_DATE;
	}

	public void setCONN_TYPE(String cONN_TYPE) {
		CONN_TYPE = cONN_TYPE;
	}

	public void setCONN_ID(String cONN_ID) {
		CONN_ID = cONN_ID;
	}

	public String getSTATE() {
		return STATE;
	}

	public String getMODIFY_OP() {
		return MODIFY_OP;
	}

	public String getROUTE_ID() {
		return ROUTE_ID;
	}

	public String getSEQ() {
		return SEQ;
	}

	public String getMODIFY_DATE() {
		return MODIFY_DATE;
	}

	public String getCONN_TYPE() {
		return CONN_TYPE;
	}

	public String getCONN_ID() {
		return CONN_ID;
	}

	public void setCblConInfo(CblConjunctionVO cblConInfo) {
		this.cblConInfo = cblConInfo;
	}

	public void setElecInfo(ElecLineVO elecInfo) {
		this.elecInfo = elecInfo;
	}

	public CblConjunctionVO getCblConInfo() {
		return cblConInfo;
	}

	public ElecLineVO getElecInfo() {
		return elecInfo;
	}


}
