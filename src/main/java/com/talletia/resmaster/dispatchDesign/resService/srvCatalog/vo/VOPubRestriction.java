/*
 * Carries one restriction record between callers: serial number, description and query field as
 * Strings, plus a result object, each stored and returned as given with no checks.
 */
package com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo;

import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;

/**
 * 
 * 公共限制对象
 * 
 */
public class VOPubRestriction {

	/**
	 * Null until setRtnVO runs, since the class has only the implicit constructor.
	 */
	private ReturnInfoVO rtnVO;

	private String serialNo;// 序列编码
	private String descChina;// 规则描述
	private String keyWord;// 查询字段

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public void setDescChina(String descChina) {
		this.descChina = descChina;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getDescChina() {
		return descChina;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
}
