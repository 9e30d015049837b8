/*
 * Bundles the String values teamName, groupNo, shortNo, relaCode, relaEqp, direId and direNo,
 * their matching Id fields and regionCodeId, together with a ReturnInfoVO. Each field has a getter
 * and a setter that store and return the value unchanged, and all fields start null.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryGroupShort {
	
	private String teamName;
	
	private String groupNo;
	
	private String shortNo;
	
	private String relaCode;
	
	private String relaEqp;
	
	private String direId;
	
	private String direNo;
	
	/**
	 * teamNameId, groupNoId and shortNoId sit beside teamName, groupNo and shortNo, but no method
	 * keeps each Id in step with its display value, so a caller that changes one must set the
	 * other itself.
	 */
	private String teamNameId;
	
	private String groupNoId;
	
	private String shortNoId;
	
	/**
	 * regionCodeId has no matching name field in this class.
	 */
	private String regionCodeId;

	private ReturnInfoVO rtnVO;
	
	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getGroupNo() {
		return groupNo;
	}

	public void setGroupNo(String groupNo) {
		this.groupNo = groupNo;
	}

	public String getShortNo() {
		return shortNo;
	}

	public void setShortNo(String shortNo) {
		this.shortNo = shortNo;
	}

	public String getRelaCode() {
		return relaCode;
	}

	public void setRelaCode(String relaCode) {
		this.relaCode = relaCode;
	}

	public String getRelaEqp() {
		return relaEqp;
	}

	public void setRelaEqp(String relaEqp) {
		this.relaEqp = relaEqp;
	}

	public String getDireId() {
		return direId;
	}

	public void setDireId(String direId) {
		this.direId = direId;
	}

	public String getDireNo() {
		return direNo;
	}

	public void setDireNo(String direNo) {
		this.direNo = direNo;
	}

	public String getTeamNameId() {
		return teamNameId;
	}

	public void setTeamNameId(String teamNameId) {
		this.teamNameId = teamNameId;
	}

	public String getGroupNoId() {
		return groupNoId;
	}

	public void setGroupNoId(String groupNoId) {
		this.groupNoId = groupNoId;
	}

	public String getShortNoId() {
		return shortNoId;
	}

	public void setShortNoId(String shortNoId) {
		this.shortNoId = shortNoId;
	}

	public String getRegionCodeId() {
		return regionCodeId;
	}

	public void setRegionCodeId(String regionCodeId) {
		this.regionCodeId = regionCodeId;
	}

	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}

	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
}
