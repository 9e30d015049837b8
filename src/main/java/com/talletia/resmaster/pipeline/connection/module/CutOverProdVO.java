/*
 * Holds one restructuring entry: project number, type, resource ID, resource type ID and a numeric
 * batch; each getter returns what the paired setter stored.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class CutOverProdVO {

	private String reconPrjNo; //重组工程编号

	private String reconType; //重组类型
	
	private String resID; //资源号
	
	/**
	 * The batch is a long, not a String like the other fields, so an unset value reads 0 rather
	 * than null.
	 */
	private long  reconPrjBatch;
	
	private String resTypeID; //资源类型ID

	public String getReconPrjNo() {
		return reconPrjNo;
	}

	public void setReconPrjNo(String reconPrjNo) {
		this.reconPrjNo = reconPrjNo;
	}

	public String getReconType() {
		return reconType;
	}

	public void setReconType(String reconType) {
		this.reconType = reconType;
	}

	public String getResID() {
		return resID;
	}

	public void setResID(String resID) {
		this.resID = resID;
	}

	public String getResTypeID() {
		return resTypeID;
	}

	public void setResTypeID(String resTypeID) {
		this.resTypeID = resTypeID;
	}

	public long getReconPrjBatch() {
		return reconPrjBatch;
	}

	public void setReconPrjBatch(long reconPrjBatch) {
		this.reconPrjBatch = reconPrjBatch;
	}

}
