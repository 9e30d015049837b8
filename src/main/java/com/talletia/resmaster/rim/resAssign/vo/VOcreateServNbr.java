/*
 * Holds the result of creating a service number: return info, the assign, access and link IDs, and
 * a VOservNbrMess object. Each value is stored and returned as given, with no checks, and every
 * field reads null until set.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 *功能子系统:资源配线
 *模块:资源模型 
 */
public class VOcreateServNbr{
	private ReturnInfoVO rtnVO;
	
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

	/**
	 * The message object is kept by reference, so later changes to it show through getServNbrMess.
	 */
	public void setServNbrMess(VOservNbrMess servNbrMess) {
		this.servNbrMess = servNbrMess;
	}
	
	
}
