/*
 * Collects the conditions for picking service numbers, namely connection centre, number head and
 * tail, price bounds, count, SHLR and PHS flags, grade, city code and code type, alongside a
 * return-info object. Bounds and count are kept as strings, so any parsing or range check happens
 * in the code that reads them.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOservNbrConditon {
	//返回vo
	private  ReturnInfoVO rtnVO;
	//连接中心的编码
	private  String  direID;
	//头
	private String       nbrHead; 
	//尾
	private String       nbrTrail;
	//上限
	private  String      priceUpper;
	//下限
	private  String      priceLower;
	//分配数量
	private String       nbrNum;
	//是否要SHLR类型的业务号码
	private  boolean     SHLR;
	//是否要PHS类型的业务号码
	private  boolean     PHS;
	//选择号码的等级
	private  String      nbrGrade;
	//城市编码
	private  String      regionCode;
	//二级代码型号
	private  String 	 codeTypeId;
	
	
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public String getDireID() {
		return direID;
	}
	public void setDireID(String direID) {
		this.direID = direID;
	}
	public String getNbrHead() {
		return nbrHead;
	}
	public void setNbrHead(String nbrHead) {
		this.nbrHead = nbrHead;
	}
	public String getNbrTrail() {
		return nbrTrail;
	}
	public void setNbrTrail(String nbrTrail) {
		this.nbrTrail = nbrTrail;
	}
	/**
	 * priceUpper and priceLower are independent strings; nothing here checks that the lower bound
	 * does not exceed the upper one.
	 */
	public String getPriceUpper() {
		return priceUpper;
	}
	public void setPriceUpper(String priceUpper) {
		this.priceUpper = priceUpper;
	}
	public String getPriceLower() {
		return priceLower;
	}
	public void setPriceLower(String priceLower) {
		this.priceLower = priceLower;
	}
	/**
	 * The requested count is a string, so empty or non-numeric text is stored as given.
	 */
	public String getNbrNum() {
		return nbrNum;
	}
	public void setNbrNum(String nbrNum) {
		this.nbrNum = nbrNum;
	}
	/**
	 * The boolean getters use the is prefix; SHLR and PHS start false until set.
	 */
	public boolean isSHLR() {
		return SHLR;
	}
	/**
	 * Assigns the uppercase field directly, since the lowercase parameter name does not shadow it.
	 */
	public void setSHLR(boolean shlr) {
		SHLR = shlr;
	}
	public boolean isPHS() {
		return PHS;
	}
	public void setPHS(boolean phs) {
		PHS = phs;
	}
	public String getNbrGrade() {
		return nbrGrade;
	}
	public void setNbrGrade(String nbrGrade) {
		this.nbrGrade = nbrGrade;
	}
	public String getRegionCode() {
		return regionCode;
	}
	public String getCodeTypeId() {
		return codeTypeId;
	}
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	public void setCodeTypeId(String codeTypeId) {
		this.codeTypeId = codeTypeId;
	}
	
	
}
