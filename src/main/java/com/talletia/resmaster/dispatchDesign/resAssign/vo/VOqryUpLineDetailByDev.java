/*
 * Collects a ReturnInfoVO, an array of VOqryUpConnectionByDev in resInfo, an array of
 * VOcreateRouteByEndLine in assignResult, and a raw ArrayList, each stored and returned by
 * reference.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

import java.util.ArrayList;

public class VOqryUpLineDetailByDev {

	private ReturnInfoVO rtnVO;
	private VOqryUpConnectionByDev[] resInfo;
	private VOcreateRouteByEndLine[] assignResult;
	/**
	 * resList is a raw ArrayList, so its element type is not fixed here, and code reading it must
	 * cast each element.
	 */
	private ArrayList resList;

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public void setResInfo(VOqryUpConnectionByDev[] resInfo) {
		this.resInfo = resInfo;
	}

	public void setAssignResult(VOcreateRouteByEndLine[] assignResult) {
		this.assignResult = assignResult;
	}

	public void setResList(ArrayList resList) {
		this.resList = resList;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public VOqryUpConnectionByDev[] getResInfo() {
		return resInfo;
	}

	public VOcreateRouteByEndLine[] getAssignResult() {
		return assignResult;
	}

	public ArrayList getResList() {
		return resList;
	}
}
