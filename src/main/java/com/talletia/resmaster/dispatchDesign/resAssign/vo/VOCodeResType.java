/*
 * Holds a code type, its id and a resource-type id with a ReturnInfoVO; all four fields start null
 * and the accessors do no checks.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOCodeResType {

	/**
	 * The type name and its id are set separately; nothing keeps them in step.
	 */
	private String codeType;
	private String codeTypeId;
	private String resTypeId;
	private ReturnInfoVO rtnVO;
	public String getCodeType() {
		return codeType;
	}
	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
	public String getCodeTypeId() {
		return codeTypeId;
	}
	public void setCodeTypeId(String codeTypeId) {
		this.codeTypeId = codeTypeId;
	}
	public String getResTypeId() {
		return resTypeId;
	}
	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}


}
