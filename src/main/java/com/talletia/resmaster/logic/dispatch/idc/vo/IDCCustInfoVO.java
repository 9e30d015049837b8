/*
 * Holds one customer's record as sixteen String fields, each with a plain getter and setter and no
 * other logic, so an object is filled through setters and read back unchanged. No setter checks or
 * converts its argument: null, empty or any other string is stored as given, and every field is
 * null until it is set. Identifiers, region data, state and the flag fields all share the String
 * type, so any parsing or typed comparison is left to the caller.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

public class IDCCustInfoVO {
    /**
     * CUST_ID and CUST_NO are separate fields with no link kept between them; setting one leaves
     * the other as it was.
     */
    private String CUST_ID;

    private String CUST_NO;

    private String CUST_NAME;

    private String LINK_MAN;

    private String LINK_TELE;

    private String CT_TYPE;

    private String PACT_CUST_NAME_EN;

    private String ADDRESS;

    private String GRADE;

    /**
     * IS_MEMBER is text rather than boolean, so a caller testing it must compare strings, and two
     * spellings that differ only in case compare unequal under equals.
     */
    private String IS_MEMBER;

    private String IS_PIGEONHOLE;

    private String REGION_NAME;

    /**
     * REGION_NO, REGION_NAME and REGION_ID are set independently; nothing here keeps them
     * consistent with one another.
     */
    private String REGION_NO;

    private String REGION_ID;

    private String STATE;

    private String STAFF_ID;

    public String getCUST_ID() {
        return CUST_ID;
    }

    public void setCUST_ID(String value) {
        CUST_ID = value;
    }

    public String getCUST_NO() {
        return CUST_NO;
    }

    public void setCUST_NO(String value) {
        CUST_NO = value;
    }

    public String getCUST_NAME() {
        return CUST_NAME;
    }

    public void setCUST_NAME(String value) {
        CUST_NAME = value;
    }

    public String getLINK_MAN() {
        return LINK_MAN;
    }

    public void setLINK_MAN(String value) {
        LINK_MAN = value;
    }

    public String getLINK_TELE() {
        return LINK_TELE;
    }

    public void setLINK_TELE(String value) {
        LINK_TELE = value;
    }

    public String getCT_TYPE() {
        return CT_TYPE;
    }

    public void setCT_TYPE(String value) {
        CT_TYPE = value;
    }

    public String getPACT_CUST_NAME_EN() {
        return PACT_CUST_NAME_EN;
    }

    public void setPACT_CUST_NAME_EN(String value) {
        PACT_CUST_NAME_EN = value;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String value) {
        ADDRESS = value;
    }

    public String getGRADE() {
        return GRADE;
    }

    public void setGRADE(String value) {
        GRADE = value;
    }

    public String getIS_MEMBER() {
        return IS_MEMBER;
    }

    public void setIS_MEMBER(String value) {
        IS_MEMBER = value;
    }

    public String getIS_PIGEONHOLE() {
        return IS_PIGEONHOLE;
    }

    public void setIS_PIGEONHOLE(String value) {
        IS_PIGEONHOLE = value;
    }

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public void setREGION_NAME(String value) {
        REGION_NAME = value;
    }

    public String getREGION_NO() {
        return REGION_NO;
    }

    public void setREGION_NO(String value) {
        REGION_NO = value;
    }

    public String getREGION_ID() {
        return REGION_ID;
    }

    public void setREGION_ID(String value) {
        REGION_ID = value;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String value) {
        STATE = value;
    }

	public void setSTAFF_ID(String sTAFF_ID) {
		STAFF_ID = sTAFF_ID;
	}

	public String getSTAFF_ID() {
		return STAFF_ID;
	}
    
}
