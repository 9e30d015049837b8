package com.talletia.resmaster.rim.resAssign.vo;

import java.util.ArrayList;

/**
 * <p>Title: 根据上游设备 ID查询链路详细信息</p>
 *
 * <p>Description: 根据上游设备 ID查询链路详细信息</p>
 *
 *
 */
public class VOqryUpLineDetailByDev {
	// rtnVO
	private ReturnInfoVO rtnVO;

	// 资源信息
	private VOqryUpConnectionByDev [] resInfo;
	//分配结果
	private VOcreateRouteByEndLine [] assignResult;
		/**
	 * 链路占用 的结果
	 */
	private ArrayList resList;

	/**
	 * Leaves every field null, including resList, so callers must check before use.
	 */
	public VOqryUpLineDetailByDev() {
	}

	/**
	 * 设置返回信息
	 * @param rtnVO ReturnInfoVO
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	/**
	 * 设置资源信息
	 * @param resInfo VOqryUpConnectionByDev[]
	 */
	public void setResInfo(VOqryUpConnectionByDev [] resInfo) {
		this.resInfo = resInfo;
	}

	/***
	 * 设置分配的 结果
	 * @param assignResult VOcreateRouteByEndLine[]
	 */
	public void setAssignResult(VOcreateRouteByEndLine[] assignResult) {
		this.assignResult = assignResult;
	}


	/**
	 * 设置结果列
	 *
	 * @param resList
	 *            ArrayList
	 */
	public void setResList(ArrayList resList) {
		// resList is a raw ArrayList, so element types are not checked at compile time. The list
		// is stored, not copied.
		this.resList = resList;
	}

	/**
	 * 获取返回信息
	 * @return ReturnInfoVO
	 */
	public ReturnInfoVO getRtnVO() {
		return this.rtnVO;
	}

	/**
	 * 获取资源信息
	 * @return VOqryUpConnectionByDev[]
	 */
	public VOqryUpConnectionByDev [] getResInfo() {
		return this.resInfo;
	}

	/**
	 * 获取链路中分配的结果的详细信息
	 * @return VOcreateRouteByEndLine[]
	 */
	public VOcreateRouteByEndLine[] getAssignResult() {
		return this.assignResult;
	}


	/**
	 * 获取链路占用的结果
	 *
	 * @return ArrayList
	 */
	public ArrayList getResList() {
		return this.resList;
	}
}
