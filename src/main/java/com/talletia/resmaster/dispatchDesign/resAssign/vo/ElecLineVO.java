/*
 * Records one line with its description and length, its A and Z ends (type, ID, number, and the
 * type and ID of the equipment each end sits on), deletion time and state, and its maintainer and
 * maintenance time. Every value, length and dates included, is a plain string stored and returned
 * unchanged, so no unit, format or ordering is checked. The A and Z field groups mirror each other
 * and are filled independently.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 电子配线架线VO
 */
public class ElecLineVO {
    //线ID
    private String LINE_ID;
    //该条线的描述
    private String line_DESC;
    //线长
    private String line_length;
    //A端类型ID
    private String a_type_ID;
    //A端ID
    private String a_ID;
    //A端编号
    private String a_NO;
    //A端所在设备的类型ID
    private String a_EQP_type_ID;
	//A端所在设备的ID
    private String a_EQP_ID;
    //Z端类型ID
    private String z_type_ID;
    //Z端ID
    private String z_ID;
    //Z端编号
    private String z_NO;
    //Z端所在设备的类型ID
    private String z_EQP_type_ID;
    //Z端所在设备的ID
    private String z_EQP_ID;
    //线的删除时间
    private String delete_time;
    //线的删除状态
    private String delete_state;
    //线的维护者
    private String modify_op;
    //线维护时间
    private String modiry_date;

    /**
     * LINE_ID is capitalised and the parameter is not, so the bare assignment reaches the field;
     * naming the parameter LINE_ID would make the line assign it to itself.
     */
    public void setLINE_ID(String lINE_ID) {
        LINE_ID = lINE_ID;
    }

    public String getLINE_ID() {
        return LINE_ID;
    }

    public void setLine_DESC(String line_DESC) {
        this.line_DESC = line_DESC;
    }

    /**
     * The length arrives as text and is kept exactly as passed, so callers must parse it
     * themselves before comparing or summing lengths.
     */
    public void setLine_length(String line_length) {
        this.line_length = line_length;
    }

    public void setA_type_ID(String a_type_ID) {
        this.a_type_ID = a_type_ID;
    }

    public void setA_ID(String a_ID) {
        this.a_ID = a_ID;
    }

    public void setA_NO(String a_NO) {
        this.a_NO = a_NO;
    }

    public void setA_EQP_type_ID(String a_EQP_type_ID) {
        this.a_EQP_type_ID = a_EQP_type_ID;
    }

    public void setA_EQP_ID(String a_EQP_ID) {
        this.a_EQP_ID = a_EQP_ID;
    }

    /**
     * The Z-end setters mirror the A-end ones; nothing checks that a Z value matches or differs
     * from its A counterpart.
     */
    public void setZ_type_ID(String z_type_ID) {
        this.z_type_ID = z_type_ID;
    }

    public void setZ_ID(String z_ID) {
        this.z_ID = z_ID;
    }

    public void setZ_NO(String z_NO) {
        this.z_NO = z_NO;
    }

    public void setZ_EQP_type_ID(String z_EQP_type_ID) {
        this.z_EQP_type_ID = z_EQP_type_ID;
    }

    public void setZ_EQP_ID(String z_EQP_ID) {
        this.z_EQP_ID = z_EQP_ID;
    }

    public void setDelete_time(String delete_time) {
        this.delete_time = delete_time;
    }

    public void setDelete_state(String delete_state) {
        this.delete_state = delete_state;
    }

    public void setModify_op(String modify_op) {
        this.modify_op = modify_op;
    }

    public void setModiry_date(String modiry_date) {
        this.modiry_date = modiry_date;
    }


    /**
     * Each remaining getter returns its stored value unchanged, or null if the matching setter was
     * never called.
     */
    public String getLine_DESC() {
        return line_DESC;
    }

    public String getLine_length() {
        return line_length;
    }

    public String getA_type_ID() {
        return a_type_ID;
    }

    public String getA_ID() {
        return a_ID;
    }

    public String getA_NO() {
        return a_NO;
    }

    public String getA_EQP_type_ID() {
        return a_EQP_type_ID;
    }

    public String getA_EQP_ID() {
        return a_EQP_ID;
    }

    public String getZ_type_ID() {
        return z_type_ID;
    }

    public String getZ_ID() {
        return z_ID;
    }

    public String getZ_NO() {
        return z_NO;
    }

    public String getZ_EQP_type_ID() {
        return z_EQP_type_ID;
    }

    public String getZ_EQP_ID() {
        return z_EQP_ID;
    }

    public String getDelete_time() {
        return delete_time;
    }

    public String getDelete_state() {
        return delete_state;
    }

    public String getModify_op() {
        return modify_op;
    }

    public String getModiry_date() {
        return modiry_date;
    }
}
