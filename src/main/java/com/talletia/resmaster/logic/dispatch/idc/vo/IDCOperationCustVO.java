/*
 * Holds one operation record tying a product item to a business, work order, customer, room and
 * region, with its price, state and a WHERE text, as nineteen String fields each exposed by a
 * plain getter and setter. Nothing here derives one field from another: ROOM_NAME is not looked up
 * from ROOM_ID, nor CUST_NAME from CUST_ID, so each must be set on its own. Every field is null
 * until its setter runs, and the setters accept null or empty text unchanged.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

public class IDCOperationCustVO {
    private String ID;

    private String PROD_NAME;

    private String ITEM_NAME;

    /**
     * ITEM_PRICE is text, so "12.50" and "12.5" are different values to equals; a caller that
     * totals or compares prices must parse them first, and a non-numeric string set here is not
     * rejected.
     */
    private String ITEM_PRICE;

    private String PROD_ID;

    private String IDC_PROD_ITEM_ID;

    private String BUSI_ID;

    private String WORKORDER_ID;

    private String CUST_ID;

    private String CUST_NAME;

    private String STATE;

    private String ROOM_ID;

    private String ROOM_NAME;

    private String ROOM_GRADE;

    /**
     * ROOM_MODULUS and REGION_MODULUS are also text, and this class combines none of its fields,
     * so no product of a modulus and ITEM_PRICE is ever computed here.
     */
    private String ROOM_MODULUS;

    private String REGION_NAME;

    private String REGION_GRADE;

    private String REGION_MODULUS;

    /**
     * WHERE is an ordinary text field with the same getter and setter as the rest; nothing in this
     * class reads or builds it.
     */
    private String WHERE;

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        ID = value;
    }

    public String getPROD_NAME() {
        return PROD_NAME;
    }

    public void setPROD_NAME(String value) {
        PROD_NAME = value;
    }

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String value) {
        ITEM_NAME = value;
    }

    public String getITEM_PRICE() {
        return ITEM_PRICE;
    }

    public void setITEM_PRICE(String value) {
        ITEM_PRICE = value;
    }

    public String getPROD_ID() {
        return PROD_ID;
    }

    public void setPROD_ID(String value) {
        PROD_ID = value;
    }

    public String getIDC_PROD_ITEM_ID() {
        return IDC_PROD_ITEM_ID;
    }

    public void setIDC_PROD_ITEM_ID(String value) {
        IDC_PROD_ITEM_ID = value;
    }

    public String getBUSI_ID() {
        return BUSI_ID;
    }

    public void setBUSI_ID(String value) {
        BUSI_ID = value;
    }

    public String getWORKORDER_ID() {
        return WORKORDER_ID;
    }

    public void setWORKORDER_ID(String value) {
        WORKORDER_ID = value;
    }

    public String getCUST_ID() {
        return CUST_ID;
    }

    public void setCUST_ID(String value) {
        CUST_ID = value;
    }

    public String getCUST_NAME() {
        return CUST_NAME;
    }

    public void setCUST_NAME(String value) {
        CUST_NAME = value;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String value) {
        STATE = value;
    }

    public String getROOM_ID() {
        return ROOM_ID;
    }

    public void setROOM_ID(String value) {
        ROOM_ID = value;
    }

    public String getROOM_NAME() {
        return ROOM_NAME;
    }

    public void setROOM_NAME(String value) {
        ROOM_NAME = value;
    }

    public String getROOM_GRADE() {
        return ROOM_GRADE;
    }

    public void setROOM_GRADE(String value) {
        ROOM_GRADE = value;
    }

    public String getROOM_MODULUS() {
        return ROOM_MODULUS;
    }

    public void setROOM_MODULUS(String value) {
        ROOM_MODULUS = value;
    }

    public String getREGION_NAME() {
        return REGION_NAME;
    }

    public void setREGION_NAME(String value) {
        REGION_NAME = value;
    }

    public String getREGION_GRADE() {
        return REGION_GRADE;
    }

    public void setREGION_GRADE(String value) {
        REGION_GRADE = value;
    }

    public String getREGION_MODULUS() {
        return REGION_MODULUS;
    }

    public void setREGION_MODULUS(String value) {
        REGION_MODULUS = value;
    }

    public String getWHERE() {
        return WHERE;
    }

    public void setWHERE(String value) {
        WHERE = value;
    }
}
