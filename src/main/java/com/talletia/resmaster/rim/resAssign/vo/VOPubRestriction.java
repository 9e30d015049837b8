/*
 * Holds one entry's serial number, description ID and text, code, keyword, display flag and
 * keyword description as plain Strings, together with a ReturnInfoVO. Each value is stored and
 * returned as given, with no parsing or checks.
 */
package com.talletia.resmaster.rim.resAssign.vo;

/**
 * 功能：公共受限词汇VO数据类
 */
public class VOPubRestriction {
    /**
     * serialNo is text, so any sort on it is lexical and "10" comes before "9".
     */
    private String serialNo;        //序号
    private String descId;          //描述ID
    private String descChina;       //描述中文
    private String code;            //编码
    private String keyWord;         //关键字
    /**
     * isDisplay is a String rather than a boolean, and the class defines no allowed values, so
     * readers decide which text means shown.
     */
    private String isDisplay;       //是否显示
    private String keyWordDesc;     //关键字描述

    private ReturnInfoVO rtnVO;

    /**
     * The empty constructor leaves all eight fields null.
     */
    public VOPubRestriction() {
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setDescId(String descId) {
        this.descId = descId;
    }

    public void setDescChina(String descChina) {
        this.descChina = descChina;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public void setKeyWordDesc(String keyWordDesc) {
        this.keyWordDesc = keyWordDesc;
    }

    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getDescId() {
        return descId;
    }

    public String getDescChina() {
        return descChina;
    }

    public String getCode() {
        return code;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public String getKeyWordDesc() {
        return keyWordDesc;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }
}
