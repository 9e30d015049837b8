/*
 * Holds link counts for one test rack together with return info.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 *功能子系统:资源管理
 *模块:资源建设
 */


public class VOgetNoLinkNum {
	private String testRackID;// 调测架
	/**
	 * The counts are plain ints that default to 0. The setters accept any value, negatives
	 * included, and nothing ties linkNum and noLinkNum to each other.
	 */
	private int linkNum;//已连接
	private int noLinkNum;//未连接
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

	public void setLinkNum(int linkNum) {
		this.linkNum = linkNum;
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
