/*
 * Holds one route step: five String ids and an int sequence, each with a plain getter and setter
 * and no checks.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class PairRoutVO {
	/**
	 * Leaves every field unset.
	 */
	public PairRoutVO(){
		
	}
	private String linkId;
	/**
	 * A primitive int, so an unset sequence reads 0, while the unset String fields read null.
	 */
	private int sequence;
	private String eptId;
	private String eptTypeId;
	private String relatEptTypeId;
	private String relatEptId;
	public String getEptId() {
		return eptId;
	}
	public void setEptId(String eptId) {
		this.eptId = eptId;
	}
	public String getEptTypeId() {
		return eptTypeId;
	}
	public void setEptTypeId(String eptTypeId) {
		this.eptTypeId = eptTypeId;
	}
	public String getLinkId() {
		return linkId;
	}
	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}
	public String getRelatEptId() {
		return relatEptId;
	}
	public void setRelatEptId(String relatEptId) {
		this.relatEptId = relatEptId;
	}
	public String getRelatEptTypeId() {
		return relatEptTypeId;
	}
	public void setRelatEptTypeId(String relatEptTypeId) {
		this.relatEptTypeId = relatEptTypeId;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}


}
