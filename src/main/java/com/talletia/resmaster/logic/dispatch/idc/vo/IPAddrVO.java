/*
 * Holds one IP address allocation row as String fields: the segment, VLAN, mask and gateway it
 * belongs to, the business, work order and customer it is tied to, and a group of resource, state
 * and time fields. Each field has a plain getter and setter that store and return the value
 * unchanged, and every field is null until set. No value is validated, so an IP_MASK or GATEWAY
 * that is not an address is held as given.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

public class IPAddrVO {

    /**
     * IP段标识
     */
    private String IP_SEGM_ID;
    /**
     * IP段
     */
    private String IP_SEGMENT;
    /**
     * VLAN标识
     */
    private String VLAN_ID;
    /**
     * VLAN编号
     */
    private String VLAN_NO;
    /**
     * IP掩码
     */
    private String IP_MASK;
    /**
     * 网关
     */
    private String GATEWAY;
    /**
     * 业务ID
     */
    private String BUSI_ID;
    /**
     * IP地址分配标识
     */
    private String IPADDR_ALLOT_ID;
    /**
     * 工单标识
     */
    private String WORKORDER_ID;

    /**
     * These fields carry no descriptive comment, and the class treats them exactly like the
     * documented ones, storing any string, null or empty included.
     */
    private String TYPE_ID;
    private String RES_TYPE;
    private String RES_ID;
    private String RES_NAME;
    /**
     * ROWNUM and BEGIN_ID are stored as String, so any numeric use of them depends on the caller
     * parsing them.
     */
    private String ROWNUM;
    private String BEGIN_ID;
    private String STATE;
    private String CUST_ID;
    /**
     * OCCUPIED_TIME and RELEASED_TIME are text, not date types, so their format and any ordering
     * between them are left to the code that sets them.
     */
    private String OCCUPIED_TIME;
    private String IDCRESUNION_ID;
    private String WHERE;
    private String RELEASED_TIME;


    public String getIP_SEGM_ID() {
        return IP_SEGM_ID;
    }

    /**
     * The setters up to setWORKORDER_ID take a parameter whose first letter is lower case, so the
     * plain assignment targets the field.
     */
    public void setIP_SEGM_ID(String iP_SEGM_ID) {
        IP_SEGM_ID = iP_SEGM_ID;
    }

    public String getIP_SEGMENT() {
        return IP_SEGMENT;
    }

    public void setIP_SEGMENT(String iP_SEGMENT) {
        IP_SEGMENT = iP_SEGMENT;
    }

    public String getVLAN_ID() {
        return VLAN_ID;
    }

    public void setVLAN_ID(String vLAN_ID) {
        VLAN_ID = vLAN_ID;
    }

    public String getVLAN_NO() {
        return VLAN_NO;
    }

    public void setVLAN_NO(String vLAN_NO) {
        VLAN_NO = vLAN_NO;
    }

    public String getIP_MASK() {
        return IP_MASK;
    }

    public void setIP_MASK(String iP_MASK) {
        IP_MASK = iP_MASK;
    }

    public String getGATEWAY() {
        return GATEWAY;
    }

    public void setGATEWAY(String gATEWAY) {
        GATEWAY = gATEWAY;
    }

    public String getBUSI_ID() {
        return BUSI_ID;
    }

    public void setBUSI_ID(String bUSI_ID) {
        BUSI_ID = bUSI_ID;
    }

    public String getIPADDR_ALLOT_ID() {
        return IPADDR_ALLOT_ID;
    }

    public void setIPADDR_ALLOT_ID(String iPADDR_ALLOT_ID) {
        IPADDR_ALLOT_ID = iPADDR_ALLOT_ID;
    }

    public String getWORKORDER_ID() {
        return WORKORDER_ID;
    }

    public void setWORKORDER_ID(String wORKORDER_ID) {
        WORKORDER_ID = wORKORDER_ID;
    }

    /**
     * From here on the parameter has the same name as the field, so this is required; without it
     * the setter would assign the parameter to itself.
     */
    public void setTYPE_ID(String TYPE_ID) {
        this.TYPE_ID = TYPE_ID;
    }

    public String getTYPE_ID() {
        return this.TYPE_ID;
    }

    public void setRES_TYPE(String RES_TYPE) {
        this.RES_TYPE = RES_TYPE;
    }

    public String getRES_TYPE() {
        return this.RES_TYPE;
    }

    public void setRES_ID(String RES_ID) {
        this.RES_ID = RES_ID;
    }

    public String getRES_ID() {
        return this.RES_ID;
    }

    public void setRES_NAME(String RES_NAME) {
        this.RES_NAME = RES_NAME;
    }

    public String getRES_NAME() {
        return this.RES_NAME;
    }

    public void setROWNUM(String ROWNUM) {
        this.ROWNUM = ROWNUM;
    }

    public String getROWNUM() {
        return this.ROWNUM;
    }

    public void setBEGIN_ID(String BEGIN_ID) {
        this.BEGIN_ID = BEGIN_ID;
    }

    public String getBEGIN_ID() {
        return this.BEGIN_ID;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getSTATE() {
        return this.STATE;
    }

    public void setCUST_ID(String CUST_ID) {
        this.CUST_ID = CUST_ID;
    }

    public String getCUST_ID() {
        return this.CUST_ID;
    }

    public void setOCCUPIED_TIME(String OCCUPIED_TIME) {
        this.OCCUPIED_TIME = OCCUPIED_TIME;
    }

    public String getOCCUPIED_TIME() {
        return this.OCCUPIED_TIME;
    }

    public void setIDCRESUNION_ID(String IDCRESUNION_ID) {
        this.IDCRESUNION_ID = IDCRESUNION_ID;
    }

    public String getIDCRESUNION_ID() {
        return this.IDCRESUNION_ID;
    }

    public void setWHERE(String WHERE) {
        this.WHERE = WHERE;
    }

    public String getWHERE() {
        return this.WHERE;
    }

    public void setRELEASED_TIME(String RELEASED_TIME) {
        this.RELEASED_TIME = RELEASED_TIME;
    }

    public String getRELEASED_TIME() {
        return this.RELEASED_TIME;
    }
}
