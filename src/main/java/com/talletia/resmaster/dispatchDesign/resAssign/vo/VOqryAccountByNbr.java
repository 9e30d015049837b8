/*
 * Plain holder of one account's id, name and type, all strings, with rtnVO carrying the return
 * information of the query. Every field stays null until it is set.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 按号码查询的上网账号
 */
public class VOqryAccountByNbr {

	// 返回结果封装
	private ReturnInfoVO rtnVO;

	// 账号标识
	private String id;

	// 账号名称
	private String name;

	// 账号类型
	private String type;

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
