/*
 * Holds one row that joins a port to its device, device bay, rack, IP address, machine room and
 * room sub-region, together with rack and bay counts, business and work-order ids, search fields,
 * and a group of assigned ids with a boolean space flag. Every field except bayCanBeUsed is a
 * String, and every field has a plain getter and setter with no checks. No field is derived from
 * another, so the assigned values and the flag change only when a caller sets them. Without equals
 * or hashCode overrides, instances compare by identity.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

/**
 * All String fields start null and bayCanBeUsed starts false, because the implicit no-argument
 * constructor does no setup of its own.
 */
public class RackBayEqpPortVO {

    /**
     * 端口标识
     */
    private String PORT_ID;
    /**
     * 端口编号
     */
    private String PORT_NO;
    /**
     * 端口名称
     */
    private String PORT_NAME;
    /**
     * 操作状态
     */
    private String OPR_STATE;
    /**
     * 维护状态
     */
    private String MNT_STATE;
    /**
     * 端口速率
     */
    private String PORT_RATE;
    /**
     * 设备标识
     */
    private String EQP_ID;
    /**
     * 设备名称
     */
    private String EQP_NAME;
    /**
     * 设备编号
     */
    private String EQP_NO;
    /**
     * 设备所在机框标识
     */
    private String EQP_BAY_ID;
    /**
     * 设备所在机框编号
     */
    private String EQP_BAY_NO;
    /**
     * 机柜标识
     */
    private String RACK_ID;
    /**
     * 机柜编号
     */
    private String RACK_NO;
    /**
     * 机柜名称
     */
    private String RACK_NAME;
    /**
     * IP地址标识
     */
    private String IPADDR_ID;
    /**
     * IP地址
     */
    private String IPADDR;
    /**
     * 机柜总数
     */
    private String RACK_TOTAL_COUNT;
    /**
     * 机房名称
     */
    private String ROOM_NAME;
    /**
     * 机柜类型
     */
    private String RACK_TYPE;
    /**
     * 机柜型号
     */
    private String RACK_MODEL;
    /**
     * 型号
     */
    private String EQP_TYPE;
    /**
     * 设备型号
     */
    private String EQP_MODEL;
    /**
     * 机框总数
     */
    private String BAY_COUNT;
    /**
     * 总体度单位
     */
    private String HOLISTICSIGN;
    /**
     * 机框占用U位数
     */
    private String EQP_RATE;
    /**
     * 操作状态标识
     */
    private String OPR_STATE_ID;
    /**
     * 机房分区标识
     */
    private String SUB_REGION_ID;
    /**
     * 机房分区名称
     */
    private String SUB_REGION_NAME;
    /**
     * 机房分区编号
     */
    private String SUB_REGION_NO;
    /**
     * 机房分区类型
     */
    private String SUB_REGION_TYPE;

    /**
     * ACTION_ID, BUSI_ID and WORKORDER_ID have no descriptive comment and are stored as given, and
     * nothing here links them to the port or rack fields above.
     */
    private String ACTION_ID;
    private String BUSI_ID;
    private String WORKORDER_ID;

    private String CUST_ID;
    /**
     * search_TYPE starts with a lower-case letter, so its accessors are getSearch_TYPE and
     * setSearch_TYPE and its JavaBeans property name is search_TYPE, unlike the upper-case names
     * around it.
     */
    private String search_TYPE;
    /**
     * ROWNUM, BEGIN_ID and WHERE are kept as text like the rest, and this class never parses
     * ROWNUM or BEGIN_ID as numbers.
     */
    private String ROWNUM;
    private String BEGIN_ID;
    private String WHERE;

    /**
     * staffId uses camel case like the assigned fields below, so its property name is simply
     * staffId.
     */
    private String staffId;

    private String assignedBay; // 分配机柜id
    /**
     * assignedRack, assignedSubRegion and assignedPort are separate from RACK_ID, SUB_REGION_ID
     * and PORT_ID, and setting one never updates the other, so code that needs them to match must
     * set both.
     */
    private String assignedRack;
    private String assignedSubRegion;
    private String assignedPort;
    /**
     * As a primitive boolean it cannot be null and starts as false, so an object that was never
     * checked reads as having no usable space.
     */
    private boolean bayCanBeUsed; // 该机柜当前剩余空间是否满足分配需求

    /**
     * END_U and START_U are both Strings, with no check that either is numeric or that one is not
     * below the other.
     */
    private String END_U;
    private String START_U;

    /**
     * This boolean getter uses the get prefix rather than is, which JavaBeans accepts for a
     * primitive boolean, so the property is still bayCanBeUsed.
     */
    public boolean getBayCanBeUsed() {
        return bayCanBeUsed;
    }

    public void setBayCanBeUsed(boolean bayCanBeUsed) {
        this.bayCanBeUsed = bayCanBeUsed;
    }

    public String getAssignedPort() {
        return assignedPort;
    }

    public void setAssignedPort(String assignedPort) {
        this.assignedPort = assignedPort;
    }

    public String getAssignedSubRegion() {
        return assignedSubRegion;
    }

    public void setAssignedSubRegion(String assignedSubRegion) {
        this.assignedSubRegion = assignedSubRegion;
    }

    public String getAssignedBay() {
        return assignedBay;
    }

    public void setAssignedBay(String assignedBay) {
        this.assignedBay = assignedBay;
    }

    public String getAssignedRack() {
        return assignedRack;
    }

    public void setAssignedRack(String assignedRack) {
        this.assignedRack = assignedRack;
    }

    /**
     * These setters take a parameter whose first letter is lower case, so the unqualified
     * assignment writes the field.
     */
    public String getPORT_ID() {
        return PORT_ID;
    }

    public void setPORT_ID(String pORT_ID) {
        PORT_ID = pORT_ID;
    }

    public String getPORT_NO() {
        return PORT_NO;
    }

    public void setPORT_NO(String pORT_NO) {
        PORT_NO = pORT_NO;
    }

    public String getPORT_NAME() {
        return PORT_NAME;
    }

    public void setPORT_NAME(String pORT_NAME) {
        PORT_NAME = pORT_NAME;
    }

    public String getOPR_STATE() {
        return OPR_STATE;
    }

    public void setOPR_STATE(String oPR_STATE) {
        OPR_STATE = oPR_STATE;
    }

    public String getMNT_STATE() {
        return MNT_STATE;
    }

    public void setMNT_STATE(String mNT_STATE) {
        MNT_STATE = mNT_STATE;
    }

    public String getPORT_RATE() {
        return PORT_RATE;
    }

    public void setPORT_RATE(String pORT_RATE) {
        PORT_RATE = pORT_RATE;
    }

    public String getEQP_ID() {
        return EQP_ID;
    }

    public void setEQP_ID(String eQP_ID) {
        EQP_ID = eQP_ID;
    }

    public String getEQP_NAME() {
        return EQP_NAME;
    }

    public void setEQP_NAME(String eQP_NAME) {
        EQP_NAME = eQP_NAME;
    }

    public String getEQP_NO() {
        return EQP_NO;
    }

    public void setEQP_NO(String eQP_NO) {
        EQP_NO = eQP_NO;
    }

    public String getEQP_BAY_ID() {
        return EQP_BAY_ID;
    }

    public void setEQP_BAY_ID(String eQP_BAY_ID) {
        EQP_BAY_ID = eQP_BAY_ID;
    }

    /**
     * The setter for EQP_BAY_NO is not next to this getter; it sits after setBAY_COUNT further
     * down.
     */
    public String getEQP_BAY_NO() {
        return EQP_BAY_NO;
    }

    public String getRACK_ID() {
        return RACK_ID;
    }

    public void setRACK_ID(String rACK_ID) {
        RACK_ID = rACK_ID;
    }

    public String getRACK_NO() {
        return RACK_NO;
    }

    public void setRACK_NO(String rACK_NO) {
        RACK_NO = rACK_NO;
    }

    public String getRACK_NAME() {
        return RACK_NAME;
    }

    public void setRACK_NAME(String rACK_NAME) {
        RACK_NAME = rACK_NAME;
    }

    public String getIPADDR_ID() {
        return IPADDR_ID;
    }

    public void setIPADDR_ID(String iPADDR_ID) {
        IPADDR_ID = iPADDR_ID;
    }

    public String getIPADDR() {
        return IPADDR;
    }

    public void setIPADDR(String iPADDR) {
        IPADDR = iPADDR;
    }

    /**
     * RACK_TOTAL_COUNT and BAY_COUNT are counts held as text, so a value such as 42 must be parsed
     * by the caller, and an empty or non-numeric string is accepted here.
     */
    public String getRACK_TOTAL_COUNT() {
        return RACK_TOTAL_COUNT;
    }

    public void setRACK_TOTAL_COUNT(String rACK_TOTAL_COUNT) {
        RACK_TOTAL_COUNT = rACK_TOTAL_COUNT;
    }

    public String getROOM_NAME() {
        return ROOM_NAME;
    }

    public void setROOM_NAME(String rOOM_NAME) {
        ROOM_NAME = rOOM_NAME;
    }

    public String getRACK_TYPE() {
        return RACK_TYPE;
    }

    public void setRACK_TYPE(String rACK_TYPE) {
        RACK_TYPE = rACK_TYPE;
    }

    public String getRACK_MODEL() {
        return RACK_MODEL;
    }

    public void setRACK_MODEL(String rACK_MODEL) {
        RACK_MODEL = rACK_MODEL;
    }

    public String getEQP_TYPE() {
        return EQP_TYPE;
    }

    public void setEQP_TYPE(String eQP_TYPE) {
        EQP_TYPE = eQP_TYPE;
    }

    public String getEQP_MODEL() {
        return EQP_MODEL;
    }

    public void setEQP_MODEL(String eQP_MODEL) {
        EQP_MODEL = eQP_MODEL;
    }

    public String getBAY_COUNT() {
        return BAY_COUNT;
    }

    public void setBAY_COUNT(String bAY_COUNT) {
        BAY_COUNT = bAY_COUNT;
    }

    public void setEQP_BAY_NO(String eQP_BAY_NO) {
        EQP_BAY_NO = eQP_BAY_NO;
    }

    public String getHOLISTICSIGN() {
        return HOLISTICSIGN;
    }

    public void setHOLISTICSIGN(String hOLISTICSIGN) {
        HOLISTICSIGN = hOLISTICSIGN;
    }

    /**
     * EQP_RATE is held as text like the counts, and nothing here checks it against START_U or
     * END_U.
     */
    public String getEQP_RATE() {
        return EQP_RATE;
    }

    public void setEQP_RATE(String eQP_RATE) {
        EQP_RATE = eQP_RATE;
    }

    public String getOPR_STATE_ID() {
        return OPR_STATE_ID;
    }

    public void setOPR_STATE_ID(String oPR_STATE_ID) {
        OPR_STATE_ID = oPR_STATE_ID;
    }

    public String getSUB_REGION_ID() {
        return SUB_REGION_ID;
    }

    public void setSUB_REGION_ID(String sUB_REGION_ID) {
        SUB_REGION_ID = sUB_REGION_ID;
    }

    public String getSUB_REGION_NAME() {
        return SUB_REGION_NAME;
    }

    public void setSUB_REGION_NAME(String sUB_REGION_NAME) {
        SUB_REGION_NAME = sUB_REGION_NAME;
    }

    public String getSUB_REGION_NO() {
        return SUB_REGION_NO;
    }

    public void setSUB_REGION_NO(String sUB_REGION_NO) {
        SUB_REGION_NO = sUB_REGION_NO;
    }

    public String getSUB_REGION_TYPE() {
        return SUB_REGION_TYPE;
    }

    public void setSUB_REGION_TYPE(String sUB_REGION_TYPE) {
        SUB_REGION_TYPE = sUB_REGION_TYPE;
    }

    public String getACTION_ID() {
        return ACTION_ID;
    }

    public void setACTION_ID(String aCTION_ID) {
        ACTION_ID = aCTION_ID;
    }

    public String getBUSI_ID() {
        return BUSI_ID;
    }

    public void setBUSI_ID(String bUSI_ID) {
        BUSI_ID = bUSI_ID;
    }

    public String getWORKORDER_ID() {
        return WORKORDER_ID;
    }

    public void setWORKORDER_ID(String wORKORDER_ID) {
        WORKORDER_ID = wORKORDER_ID;
    }

    public String getCUST_ID() {
        return CUST_ID;
    }

    public void setCUST_ID(String cUST_ID) {
        CUST_ID = cUST_ID;
    }

    public String getSearch_TYPE() {
        return search_TYPE;
    }

    public String getStaffId() {
        return staffId;
    }

    public String getEND_U() {
        return END_U;
    }

    public String getSTART_U() {
        return START_U;
    }

    /**
     * In this setter and those that follow, the parameter and the field share a name, so the this
     * qualifier is required for the value to reach the field.
     */
    public void setSearch_TYPE(String search_TYPE) {
        this.search_TYPE = search_TYPE;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public void setEND_U(String END_U) {
        this.END_U = END_U;
    }

    public void setSTART_U(String START_U) {
        this.START_U = START_U;
    }

    public String getROWNUM() {
        return ROWNUM;
    }

    public void setROWNUM(String ROWNUM) {
        this.ROWNUM = ROWNUM;
    }

    public String getBEGIN_ID() {
        return BEGIN_ID;
    }

    public void setBEGIN_ID(String BEGIN_ID) {
        this.BEGIN_ID = BEGIN_ID;
    }

    public String getWHERE() {
        return WHERE;
    }

    /**
     * WHERE is stored verbatim, and the class neither builds nor inspects its text.
     */
    public void setWHERE(String WHERE) {
        this.WHERE = WHERE;
    }


}
