/*
 * Plain holder of one resource type's id and name, with rtnVO carrying the return information of
 * the call. All fields start null and are set through setters.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 配线资源类型
 */
public class VOPubResType {

	// 返回结果封装
	private ReturnInfoVO rtnVO;

	// 资源类型标识
	private String resTypeId;

	// 资源类型名称
	private String resType;

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public String getResTypeId() {
		return resTypeId;
	}

	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}
}
