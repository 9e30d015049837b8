/*
 * Describes one table in a chain of tables that links resource types. It holds the table name, its
 * orderNo and the fields joining it to the previous table (preField) and to its own side
 * (curField), plus the previous table and type when known. The four constructors differ only in
 * which fields they set: those without preResTypeId leave it 0 and preTableName and
 * hasRestypeField null, and those without hasMoreLink set it false. serialNo alone is the
 * identity.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

/**
 * 用于关系表的关联关系模型
 * 
 */

public class RestableModel implements Serializable {

    /**
     * Sole identity key for equals and hashCode; it has no setter, so the hash cannot change after
     * construction.
     */
    private int serialNo;

    private int resTypeId;

    private String tableName;

    private int orderNo;

    private String preField;

    private String curField;

    private String preTableName;

    private String hasRestypeField;

    private int preResTypeId;

    private boolean hasMoreLink;

    /**
     * Leaves every field at 0, null or false; all instances built this way share serialNo 0 and so
     * equal one another.
     */
    public RestableModel() {
    }

    public RestableModel(int serialNo, int resTypeId, String tableName, int orderNo, String preField, String curField) {
        this.serialNo = serialNo;
        this.resTypeId = resTypeId;
        this.tableName = tableName;
        this.orderNo = orderNo;
        this.preField = preField;
        this.curField = curField;
        this.hasMoreLink = false;
    }

    public RestableModel(int serialNo, int resTypeId, String tableName, int orderNo, String preField, String curField, boolean hasMoreLink) {
        this.serialNo = serialNo;
        this.resTypeId = resTypeId;
        this.tableName = tableName;
        this.orderNo = orderNo;
        this.preField = preField;
        this.curField = curField;
        this.hasMoreLink = hasMoreLink;
    }

    /**
     * Sets the previous table's type and name and hasRestypeField, while hasMoreLink is forced to
     * false.
     */
    public RestableModel(int serialNo, int resTypeId, String tableName, int orderNo, String preField, String curField, int preResTypeId, String preTableName,
            String hasRestypeField) {
        this.serialNo = serialNo;
        this.resTypeId = resTypeId;
        this.tableName = tableName;
        this.orderNo = orderNo;
        this.preField = preField;
        this.curField = curField;
        this.preResTypeId = preResTypeId;
        this.preTableName = preTableName;
        this.hasRestypeField = hasRestypeField;
        this.hasMoreLink = false;
    }

    public RestableModel(int serialNo, int resTypeId, String tableName, int orderNo, String preField, String curField, int preResTypeId, String preTableName,
            String hasRestypeField, boolean hasMoreLink) {
        this.serialNo = serialNo;
        this.resTypeId = resTypeId;
        this.tableName = tableName;
        this.orderNo = orderNo;
        this.preField = preField;
        this.curField = curField;
        this.preResTypeId = preResTypeId;
        this.preTableName = preTableName;
        this.hasRestypeField = hasRestypeField;
        this.hasMoreLink = hasMoreLink;
    }

    public int getSerialNo() {
        return serialNo;

    }

    public int getResTypeId() {
        return resTypeId;

    }

    public String getTableName() {
        return tableName;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public String getPreField() {
        return preField;
    }

    public String getCurField() {
        return curField;
    }
    
    public boolean getHasMoreLink() {
        return hasMoreLink;
    }


    public String getHasRestypeField() {
        return hasRestypeField;
    }

    /**
     * Only hasRestypeField, the table name, the two join fields and preTableName can be changed
     * after construction; the ids and orderNo stay fixed.
     */
    public void setHasRestypeField(String restypeField) {
        this.hasRestypeField = restypeField;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setPreField(String preField) {
        this.preField = preField;
    }

    public void setCurField(String curField) {
        this.curField = curField;
    }

    public int getPreResTypeId() {
        return preResTypeId;
    }

    public String getPreTableName() {
        return preTableName;
    }

    public void setPreTableName(String PreTableName) {
        this.preTableName = PreTableName;
    }

    /**
     * Returns serialNo so hashing agrees with equals.
     */
    public int hashCode() {
        return serialNo;

    }

    /**
     * Compares serialNo only; any other type falls back to Object identity and is never equal.
     */
    public boolean equals(Object obj) {

        if (obj instanceof RestableModel) {
            RestableModel foo = (RestableModel) obj;

            return foo.getSerialNo() == serialNo;
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Returns the table name, which is null for instances built with the no-argument constructor.
     */
    public String toString() {
        return tableName;
    }
}
