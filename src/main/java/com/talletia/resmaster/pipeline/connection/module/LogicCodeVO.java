/*
 * Carries one code record as seventeen String properties, each with a plain setter and getter and
 * no other logic. Nothing is checked, parsed or derived, so a value read back is exactly the one
 * last set, and callers may fill and read the fields in any order.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class LogicCodeVO {

	private String codeId;
	private String regionCodeId;
	private String codeHeadId;
	private String codeGroupId;
	private String codeName;
	private String codeNo;
	/**
	 * Kept and returned as the same String handed to setPassword, with no transformation.
	 */
	private String password;
	private String oprStateId;
	private String codeType;
	/**
	 * Kept as text, not a number: a value such as "12.50" is stored exactly as passed, and any
	 * parsing or rounding is left to the caller.
	 */
	private String money;
	private String resTypeId;
	private String channelType;
	private String poolName;
	private String codeGrade;
	/**
	 * Also text rather than an int, so "08" and "8" stay distinct values here.
	 */
	private String codeLength;
	private String codeAttri;
	private String direId;
	
	/**
	 * Each setter overwrites its field with the argument as is, including null or an empty string,
	 * so calling one twice keeps only the last value.
	 */
	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}
	public void setRegionCodeId(String regionCodeId) {
		this.regionCodeId = regionCodeId;
	}
	public void setCodeHeadId(String codeHeadId) {
		this.codeHeadId = codeHeadId;
	}
	public void setCodeGroupId(String codeGroupId) {
		this.codeGroupId = codeGroupId;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	public void setCodeNo(String codeNo) {
		this.codeNo = codeNo;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setOprStateId(String oprStateId) {
		this.oprStateId = oprStateId;
	}
	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}
	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}
	public void setCodeGrade(String codeGrade) {
		this.codeGrade = codeGrade;
	}
	public void setCodeLength(String codeLength) {
		this.codeLength = codeLength;
	}
	public void setCodeAttri(String codeAttri) {
		this.codeAttri = codeAttri;
	}
	public void setDireId(String direId) {
		this.direId = direId;
	}
	/**
	 * @return the codeId
	 */
	public String getCodeId() {
		return codeId;
	}
	/**
	 * @return the regionCodeId
	 */
	public String getRegionCodeId() {
		return regionCodeId;
	}
	/**
	 * @return the codeHeadId
	 */
	public String getCodeHeadId() {
		return codeHeadId;
	}
	/**
	 * @return the codeGroupId
	 */
	public String getCodeGroupId() {
		return codeGroupId;
	}
	/**
	 * @return the codeName
	 */
	public String getCodeName() {
		return codeName;
	}
	/**
	 * @return the codeNo
	 */
	public String getCodeNo() {
		return codeNo;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @return the oprStateId
	 */
	public String getOprStateId() {
		return oprStateId;
	}
	/**
	 * @return the codeType
	 */
	public String getCodeType() {
		return codeType;
	}
	/**
	 * @return the money
	 */
	public String getMoney() {
		return money;
	}
	/**
	 * @return the resTypeId
	 */
	public String getResTypeId() {
		return resTypeId;
	}
	/**
	 * @return the channelType
	 */
	public String getChannelType() {
		return channelType;
	}
	/**
	 * @return the poolName
	 */
	public String getPoolName() {
		return poolName;
	}
	/**
	 * @return the codeGrade
	 */
	public String getCodeGrade() {
		return codeGrade;
	}
	/**
	 * @return the codeLength
	 */
	public String getCodeLength() {
		return codeLength;
	}
	/**
	 * @return the codeAttri
	 */
	public String getCodeAttri() {
		return codeAttri;
	}
	/**
	 * @return the direId
	 */
	public String getDireId() {
		// Like every getter here, returns null until the matching setter has been called, since no
		// field has an initial value.
		return direId;
	}

	
	
}
