/*
 * Holds one address segment record as a set of string properties plus an optional link to a parent
 * segment, and renders it as pipe-separated text in two layouts. The instance initializer starts
 * every string field at "", with country and province at fixed non-empty values, so a fresh object
 * prints without nulls. Setters may still store null, which checkNullString turns back into ""
 * when printing. toString gives the full detail record, while getTreeData gives a short record
 * with the segment's type, id, number, parent id and name.
 */
package com.talletia.resmaster.connector.interfacexj.dao;

public class AddrSegmInfo {
    private String standName;
    private String segmId;
    private String segmName;
    private String segmNo;
    private String parentSegmId;
    /**
     * The six level names go out in order one to six, right after standName, in toString.
     */
    private String oneSegmName, twoSegmName, threeSegmName, fourSegmName,
        fiveSegmName, sixSegmName;
    private String notes;
    private String alias;
    private String postCode;
    private String direNo;
    private String xzq;
    private String yyq;
    private String bbwqh;
    /**
     * The initializer does not set this, so it stays null until setParentAddrSegm is called;
     * neither text form reads it, only parentSegmId.
     */
    private AddrSegmInfo parentAddrSegm;
    private String country;
    private String province;
    private String chargeState;
    private String segmType;

    /**
     * Maps null to "" so a field cleared through a setter still prints as an empty slot between
     * separators instead of the text "null".
     */
    private String checkNullString(String s) {
        if (s == null)
            return "";
        else
            return s;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBbwqh() {
        return bbwqh;
    }

    public void setBbwqh(String bbwqh) {
        this.bbwqh = bbwqh;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDireNo() {
        return direNo;
    }

    public void setDireNo(String direNo) {
        this.direNo = direNo;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public AddrSegmInfo getParentAddrSegm() {
        return parentAddrSegm;
    }

    public void setParentAddrSegm(AddrSegmInfo parentAddrSegm) {
        this.parentAddrSegm = parentAddrSegm;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getOneSegmName() {
        return oneSegmName;
    }

    public void setOneSegmName(String oneSegmName) {
        this.oneSegmName = oneSegmName;
    }

    public String getStandName() {
        return standName;
    }

    public void setStandName(String standName) {
        this.standName = standName;
    }

    public String getXzq() {
        return xzq;
    }

    public void setXzq(String xzq) {
        this.xzq = xzq;
    }

    public String getYyq() {
        return yyq;
    }

    public void setYyq(String yyq) {
        this.yyq = yyq;
    }

    public String getFiveSegmName() {
        return fiveSegmName;
    }

    public void setFiveSegmName(String fiveSegmName) {
        this.fiveSegmName = fiveSegmName;
    }

    public String getFourSegmName() {
        return fourSegmName;
    }

    public void setFourSegmName(String fourSegmName) {
        this.fourSegmName = fourSegmName;
    }

    public String getSegmType() {
        return segmType;
    }

    public void setSegmType(String segmType) {
        this.segmType = segmType;
    }

    public String getSixSegmName() {
        return sixSegmName;
    }

    public void setSixSegmName(String sixSegmName) {
        this.sixSegmName = sixSegmName;
    }

    public String getThreeSegmName() {
        return threeSegmName;
    }

    public void setThreeSegmName(String threeSegmName) {
        this.threeSegmName = threeSegmName;
    }

    public String getTwoSegmName() {
        return twoSegmName;
    }

    public void setTwoSegmName(String twoSegmName) {
        this.twoSegmName = twoSegmName;
    }

    public String getSegmId() {
        return segmId;
    }

    public void setSegmId(String segmId) {
        this.segmId = segmId;
    }

    public String getChargeState() {
        return chargeState;
    }

    public void setChargeState(String chargeState) {
        this.chargeState = chargeState;
    }

    public String getSegmName() {
        return segmName;
    }

    public void setSegmName(String segmName) {
        this.segmName = segmName;
    }

    public String getParentSegmId() {
        return parentSegmId;
    }

    public void setParentSegmId(String parentSegmId) {
        this.parentSegmId = parentSegmId;
    }

    public String getSegmNo() {
        return segmNo;
    }

    public void setSegmNo(String segmNo) {
        this.segmNo = segmNo;
    }

    {
        // Runs before any constructor body, so every instance starts with these values; only
        // parentAddrSegm is left null.
        standName = "";
        segmId = "";
        segmName = "";
        segmNo = "";
        parentSegmId = "";
        oneSegmName = "";
        twoSegmName = "";
        threeSegmName = "";
        fourSegmName = "";
        fiveSegmName = "";
        sixSegmName = "";
        notes = "";
        alias = "";
        postCode = "";
        direNo = "";
        xzq = "";
        yyq = "";
        bbwqh = "";
        // country and province are the only fields with non-empty defaults, so toString emits them
        // in the third-to-last and second-to-last slots unless a setter replaces them.
        country = "中国";
        province = "新疆";
        chargeState = "";
        segmType = "";
    }

    /**
     * Static, so both text forms of every instance share this one separator; values are written as
     * they are, so a '|' inside a value reads as an extra field to anyone splitting on it.
     */
    private static String split = "|";

    /**
     * Writes 18 fields in a fixed order that differs from the declaration order: segmId,
     * standName, the six level names, notes, alias, postCode, xzq, yyq, bbwqh, direNo, country,
     * province, chargeState, with 17 separators and none at the end. segmName, segmNo,
     * parentSegmId and segmType are left out. A fresh object gives 15 empty slots, then the two
     * defaults, then an empty chargeState.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(this.checkNullString(segmId));
        s.append(split);
        s.append(this.checkNullString(standName));
        s.append(split);
        s.append(this.checkNullString(oneSegmName));
        s.append(split);
        s.append(this.checkNullString(twoSegmName));
        s.append(split);
        s.append(this.checkNullString(threeSegmName));
        s.append(split);
        s.append(this.checkNullString(fourSegmName));
        s.append(split);
        s.append(this.checkNullString(fiveSegmName));
        s.append(split);
        s.append(this.checkNullString(sixSegmName));
        s.append(split);
        s.append(this.checkNullString(notes));
        s.append(split);
        s.append(this.checkNullString(alias));
        s.append(split);
        s.append(this.checkNullString(postCode));
        s.append(split);
        s.append(this.checkNullString(xzq));
        s.append(split);
        s.append(this.checkNullString(yyq));
        s.append(split);
        s.append(this.checkNullString(bbwqh));
        s.append(split);
        s.append(this.checkNullString(direNo));
        s.append(split);
        s.append(this.checkNullString(country));
        s.append(split);
        s.append(this.checkNullString(province));
        s.append(split);
        s.append(this.checkNullString(chargeState));
        return s.toString();
    }

    /**
     * Writes segmType|segmId|segmNo|parentSegmId|segmName; for example type "1", id "100", empty
     * number, parent "10" and name "A" give "1|100||10|A".
     */
    public String getTreeData() {
        StringBuffer s = new StringBuffer();
        s.append(this.checkNullString(segmType));
        s.append(split);
        s.append(this.checkNullString(segmId));
        s.append(split);
        s.append(this.checkNullString(segmNo));
        s.append(split);
        s.append(this.checkNullString(this.parentSegmId));
        s.append(split);
        s.append(this.checkNullString(segmName));
        return s.toString();
    }
}
