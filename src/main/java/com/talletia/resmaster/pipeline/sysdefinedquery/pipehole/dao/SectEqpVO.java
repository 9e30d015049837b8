/*
 * Counts how many section ends touch one equipment id, starting at 1 when the id is first seen,
 * for SortSect.findFirstSect.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.dao;

class SectEqpVO {
	private String eqpID;
	private int iCount;
	
	public String getEqpID() {
		return eqpID;
	}
	
	public int getICount() {
		return iCount;
	}
	
	public void setICount(int Count) {
		iCount = Count;
	}
	
	public void setEqpID(String ID) {
		eqpID = ID;
	}
	
	public SectEqpVO(String ID) {
		eqpID = ID;
		iCount = 1;
	}
	
}
