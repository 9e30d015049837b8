/*
 * Holds string fields and two boolean flags alongside a ReturnInfoVO, set and read through plain
 * accessors that neither validate nor convert anything; strings start null and the booleans false.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOservNbrConditon 
{
	private ReturnInfoVO rtnVO;
	private String direID;
	private String nbrHead;
	private String nbrTrail;
	/**
	 * priceUpper and priceLower are Strings, so any numeric use must parse them elsewhere, and
	 * nothing here compares the two.
	 */
	private String priceUpper;	
	private String priceLower;	
	private String nbrNum;	
	/**
	 * Because SHLR and PHS begin with two capitals, JavaBeans introspection keeps their property
	 * names as "SHLR" and "PHS" instead of lowercasing the first letter, so bean-based mapping
	 * must use those exact names.
	 */
	private boolean SHLR;	
	private boolean PHS;	
	private String nbrGrade;
	private String regionCode;
	private String codeTypeId;
	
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
	public String getNbrNum() {
		return nbrNum;
	}
	public void setNbrNum(String nbrNum) {
		this.nbrNum = nbrNum;
	}
	public boolean isSHLR() {
		return SHLR;
	}
	/**
	 * The parameter is lower-case, so the assignment needs no this. prefix; naming it SHLR would
	 * shadow the field and leave it unset.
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
