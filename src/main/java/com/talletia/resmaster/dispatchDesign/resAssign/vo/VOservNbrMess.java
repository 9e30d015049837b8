/*
 * Holds one entry of string fields with its own ReturnInfoVO; VOqryServNbr returns arrays of
 * these. Every accessor stores or returns a field as it is, and every field starts null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class VOservNbrMess {

    private ReturnInfoVO rtnVO;
    private String codeID;
    private String codeName;
    private String codeGrade;
    /**
     * codeGrade and codeGradeNo are set independently, so nothing keeps them consistent.
     */
    private String codeGradeNo;
    /**
     * money is a String, so any arithmetic or comparison on it has to parse it first; nothing here
     * checks its format.
     */
    private String money;
    private String nbrTypeID;
    private String regionCode;
    private String psidNo;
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
    
    /**
     * regionCode also appears in VOservNbrConditon; the two classes keep their own values, and
     * nothing here passes one to the other.
     */
    public String getRegionCode() {
        return regionCode;
    }
    
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
    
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
