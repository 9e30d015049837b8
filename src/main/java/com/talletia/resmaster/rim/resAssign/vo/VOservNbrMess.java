/*
 * Describes one service-number entry: code ID, name, grade and grade number, money, number type,
 * city code, psidNo and second-level code type, each a string with a plain setter and getter, plus
 * a return-info object.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOservNbrMess {
	/**
	 * Each entry carries its own return-info object, separate from the rtnVO of the VOqryServNbr
	 * result that holds the array.
	 */
	private ReturnInfoVO rtnVO;
	//子号码编码
	private String codeID;
	//子号码编码名称
	private String codeName;
	//子号码编码等级
	private String codeGrade;
	//子号码编码等级号
	private String codeGradeNo;
	//金额
	private String money;
	//业务号码类型
	private String nbrTypeID;
	//城市代码
	private String regionCode;
	//通过psid查询属性为PSID的编码
	private String psidNo;
	//返回二级代码类型
	private String resTypeId;
	
	
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public String getCodeID() {
		return codeID;
	}
	public void setCodeID(String codeID) {
		this.codeID = codeID;
	}
	public String getCodeName() {
		return codeName;
	}
	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}
	public String getCodeGrade() {
		return codeGrade;
	}
	public void setCodeGrade(String codeGrade) {
		this.codeGrade = codeGrade;
	}
	public String getCodeGradeNo() {
		return codeGradeNo;
	}
	public void setCodeGradeNo(String codeGradeNo) {
		this.codeGradeNo = codeGradeNo;
	}
	/**
	 * The amount is a string, so no rounding or numeric check happens here.
	 */
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getNbrTypeID() {
		return nbrTypeID;
	}
	public void setNbrTypeID(String nbrTypeID) {
		this.nbrTypeID = nbrTypeID;
	}
	public String getRegionCode() {
		return regionCode;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	/**
	 * The last four accessors list the getters before the setters; they still map one to one onto
	 * psidNo and resTypeId.
	 */
	public String getPsidNo() {
		return psidNo;
	}
	public String getResTypeId() {
		return resTypeId;
	}
	public void setPsidNo(String psidNo) {
		this.psidNo = psidNo;
	}
	public void setResTypeId(String resTypeId) {
		this.resTypeId = resTypeId;
	}

}
