/*
 * Bundles assignID, accessID and linkID with a VOservNbrMess payload and a ReturnInfoVO result,
 * each reached through a plain getter and setter. The object fields keep the references they are
 * given, so getServNbrMess returns the same object that was set.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOcreateServNbr {
	private ReturnInfoVO rtnVO;
	
	/**
	 * These fields end in an upper-case ID, so the accessors are getAssignID and so on, unlike the
	 * Id spelling in VOcreateProdRelaRoute.
	 */
	private String assignID;
	private String accessID;
	private String linkID;
	private VOservNbrMess servNbrMess;
	
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public String getAssignID() {
		return assignID;
	}
	public void setAssignID(String assignID) {
		this.assignID = assignID;
	}
	public String getAccessID() {
		return accessID;
	}
	public void setAccessID(String accessID) {
		this.accessID = accessID;
	}
	public String getLinkID() {
		return linkID;
	}
	public void setLinkID(String linkID) {
		this.linkID = linkID;
	}
	public VOservNbrMess getServNbrMess() {
		return servNbrMess;
	}
	public void setServNbrMess(VOservNbrMess servNbrMess) {
		this.servNbrMess = servNbrMess;
	}
	
	
}
