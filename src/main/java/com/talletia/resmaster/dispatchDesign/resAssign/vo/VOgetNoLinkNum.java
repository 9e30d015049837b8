/*
 * Holds a testRackID, two int counts (linkNum and noLinkNum) and a ReturnInfoVO result. Both
 * counts start at 0 and are stored as given, with no check that they are non-negative or related.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOgetNoLinkNum {
	private String testRackID;
	private int linkNum;
	private int noLinkNum;
	private ReturnInfoVO rtnVO;
	
	public int getNoLinkNum() {
		return noLinkNum;
	}
	public void setNoLinkNum(int noLinkNum) {
		this.noLinkNum = noLinkNum;
	}

	public int getLinkNum() {
		return linkNum;
	}
	/**
	 * The parameter is named testLinkNum, but it is stored in linkNum.
	 */
	public void setLinkNum(int testLinkNum) {
		this.linkNum = testLinkNum;
	}
	public String getTestRackID() {
		return testRackID;
	}
	public void setTestRackID(String testRackID) {
		this.testRackID = testRackID;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	
	
}
