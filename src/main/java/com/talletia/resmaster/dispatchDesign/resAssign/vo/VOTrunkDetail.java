/*
 * Carries one record with two mirrored sides: the b-prefixed fields and the e-prefixed fields each
 * hold a Res, Term and Dire group, the cblSect and pair fields sit between the two sides, and
 * rtnVO carries a ReturnInfoVO result. Each method is a plain setter or getter that stores or
 * returns its field unchanged, with no checks. A field that is never set reads back as null. No
 * rule links the b and e sides, so callers may fill any subset in any order.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOTrunkDetail {
	/**
	 * The setter keeps the very ReturnInfoVO reference it is given, so getRtnVO hands back that
	 * same object.
	 */
	private ReturnInfoVO rtnVO;
	/**
	 * In the b-prefixed group, Res and Term each have an Id, a No and a 97No, while Dire has an Id
	 * and a Name instead.
	 */
	private String bResId;
	private String bResNo;
	private String bRes97No;
	private String bTermId;
	private String bTermNo;
	private String bTerm97No;
	private String bDireId;
	private String bDireName;
	/**
	 * cblSect has Id, No and 97No, and pair has only Id and No; neither belongs to the b or the e
	 * side.
	 */
	private String cblSectId;
	private String cblSectNo;
	private String cblSect97No;
	private String pairId;
	private String pairNo;
	/**
	 * The e-prefixed group mirrors the b-prefixed group field for field, so a new b field needs a
	 * matching e field plus its setter and getter.
	 */
	private String eResId;
	private String eResNo;
	private String eRes97No;
	private String eTermId;
	private String eTermNo;
	private String eTerm97No;
	private String eDireId;
	private String eDireName;
	/**
	 * Setters come first and getters after. Each setter assigns straight to its field, so passing
	 * null clears a value.
	 */
	public void setRtnVO(ReturnInfoVO rtnVO) {
		this.rtnVO = rtnVO;
	}
	public void setBResId(String bResId) {
		this.bResId = bResId;
	}
	public void setBResNo(String bResNo) {
		this.bResNo = bResNo;
	}
	public void setBDireId(String bDireId) {
		this.bDireId = bDireId;
	}
	public void setBDireName(String bDireName) {
		this.bDireName = bDireName;
	}
	public void setCblSectId(String cblSectId) {
		this.cblSectId = cblSectId;
	}
	public void setCblSectNo(String cblSectNo) {
		this.cblSectNo = cblSectNo;
	}
	public void setEResId(String eResId) {
		this.eResId = eResId;
	}
	public void setEResNo(String eResNo) {
		this.eResNo = eResNo;
	}
	public void setEDireId(String eDireId) {
		this.eDireId = eDireId;
	}
	public void setEDireName(String eDireName) {
		this.eDireName = eDireName;
	}
	public void setBTermId(String bTermId) {
		this.bTermId = bTermId;
	}
	public void setBTermNo(String bTermNo) {
		this.bTermNo = bTermNo;
	}
	public void setETermId(String eTermId) {
		this.eTermId = eTermId;
	}
	public void setETermNo(String eTermNo) {
		this.eTermNo = eTermNo;
	}
	public void setPairId(String pairId) {
		this.pairId = pairId;
	}
	public void setPairNo(String pairNo) {
		this.pairNo = pairNo;
	}
	public void setCblSect97No(String cblSect97No) {
		this.cblSect97No = cblSect97No;
	}
	public void setBRes97No(String bRes97No) {
		this.bRes97No = bRes97No;
	}
	public void setBTerm97No(String bTerm97No) {
		this.bTerm97No = bTerm97No;
	}
	public void setERes97No(String eRes97No) {
		this.eRes97No = eRes97No;
	}
	public void setETerm97No(String eTerm97No) {
		this.eTerm97No = eTerm97No;
	}
	/**
	 * Getters return the stored references as they are; for a field never set, the getter returns
	 * null.
	 */
	public ReturnInfoVO getRtnVO() {
		return rtnVO;
	}
    public String getBResId() {
		return bResId;
	}
	public String getBResNo() {
		return bResNo;
	}
	public String getBDireId() {
		return bDireId;
	}
	public String getBDireName() {
		return bDireName;
	}
	public String getCblSectId() {
		return cblSectId;
	}
	public String getCblSectNo() {
		return cblSectNo;
	}
	public String getEResId() {
		return eResId;
	}
	public String getEResNo() {
		return eResNo;
	}
	public String getEDireId() {
		return eDireId;
	}
	public String getEDireName() {
		return eDireName;
	}
	public String getBTermId() {
		return bTermId;
	}
	public String getBTermNo() {
		return bTermNo;
	}
	public String getETermId() {
		return eTermId;
	}
	public String getETermNo() {
		return eTermNo;
	}
	public String getPairId() {
		return pairId;
	}
	public String getPairNo() {
		return pairNo;
	}
	public String getCblSect97No() {
		return cblSect97No;
	}
	public String getBRes97No() {
		return bRes97No;
	}
	public String getBTerm97No() {
		return bTerm97No;
	}
	public String getERes97No() {
		return eRes97No;
	}
	public String getETerm97No() {
		return eTerm97No;
	}
}
