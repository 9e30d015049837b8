/*
 * Holds one customer device record as flat String fields, each with a plain getter and setter,
 * along with fields that tie the device to a rack, a sub-region, a business and a work order. No
 * method checks, converts or derives a value, so whatever a caller sets comes back unchanged from
 * the matching getter, and every field stays null until set. The class overrides neither equals
 * nor hashCode, so two instances with the same field values are still different keys in a map or
 * set.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

/**
 * Only the implicit no-argument constructor exists, so instances start empty and are filled field
 * by field through the setters.
 */
public class IDCUserEqpVO {
    /**
     * 变更成的客户设备ID
     */
    private String CHANGED_EQP_ID;
    /**
     * 变更成的客户设备名称
     */
    private String CHANGED_EQP_NAME;
    /**
     * 客户设备ID
     */
    private String USER_EQP_ID;
    /**
     * 客户设备名称
     */
    private String EQP_NAME;
    /**
     * 设备编码
     */
    private String EQP_CODE;
    /**
     * IP地址
     */
    private String IP_ADDRESS;
    /**
     * 机柜ID
     */
    private String BAY_ID;
    /**
     * 客户ID
     */
    private String CUST_ID;
    /**
     * 机柜名称
     */
    private String BAY_NAME;
    /**
     * 货架编号
     */
    private String SWITCH_NO;
    /**
     * 货架名称
     */
    private String SWITCH_NAME;
    /**
     * 所在带
     */
    private String BAND;
    /**
     * 业务类型
     */
    private String BUSI_TYPE_ID;
    /**
     * 设备状态标识
     */
    private String OPR_STATE_ID;
    /**
     * 启用时间
     */
    private String USE_TIMP;
    /**
     * 操作状态
     */
    private String OPR_STATE;
    /**
     * 描述
     */
    private String NOTE;
    /**
     * 设备类型
     */
    private String EQP_TYPE;
    /**
     * 高度
     */
    private String EQP_SIZE;
    /**
     * 设备重量(KG)
     */
    private String EQP_WEIGHT;
    /**
     * 设备耗电(KW)
     */
    private String EQP_ELEC;
    /**
     * 设备发热(KJ/h)
     */
    private String EQP_HOT;
    /**
     * 散热方向
     */
    private String EQP_HOTDIR;
    /**
     * 主要技术指标(Mbps)
     */
    private String EQP_TECINDEX;
    /**
     * u值
     */
    private String u_SIZE;

    /**
     * 业务标识
     */
    private String BUSI_ID;
    /**
     * 工单标识
     */
    private String WORKORDER_ID;
    /**
     * STATE and WHERE have no descriptive comment, and this class only stores and returns them, so
     * their meaning comes entirely from the code that fills and reads them.
     */
    private String STATE;
    private String WHERE;

    /**
     * These rack and sub-region fields are kept apart from BAY_ID and BAY_NAME, and nothing here
     * keeps them consistent, so a caller that changes one must set the related ones itself.
     */
    private String SUB_REGION_NAME;
    private String SUB_REGION_ID;
    private String RACK_NAME;
    private String RACK_ID;

    /**
     * 派单系统集约设备标识
     */
    private String DISPATCH_EQP_ID;


    /**
     * The accessor names keep the field's upper-case spelling, so under JavaBeans naming the
     * property is CHANGED_EQP_ID exactly, and mappers that bind by property name must use that
     * spelling.
     */
    public String getCHANGED_EQP_ID() {
        return CHANGED_EQP_ID;
    }

    /**
     * The parameter starts with a lower-case letter, so it differs from the field and the bare
     * assignment reaches the field without a this qualifier.
     */
    public void setCHANGED_EQP_ID(String cHANGED_EQP_ID) {
        CHANGED_EQP_ID = cHANGED_EQP_ID;
    }

    public String getCHANGED_EQP_NAME() {
        return CHANGED_EQP_NAME;
    }

    public void setCHANGED_EQP_NAME(String cHANGED_EQP_NAME) {
        CHANGED_EQP_NAME = cHANGED_EQP_NAME;
    }

    public String getUSER_EQP_ID() {
        return USER_EQP_ID;
    }

    public void setUSER_EQP_ID(String uSER_EQP_ID) {
        USER_EQP_ID = uSER_EQP_ID;
    }

    public String getEQP_NAME() {
        return EQP_NAME;
    }

    public void setEQP_NAME(String eQP_NAME) {
        EQP_NAME = eQP_NAME;
    }

    public String getEQP_CODE() {
        return EQP_CODE;
    }

    public void setEQP_CODE(String eQP_CODE) {
        EQP_CODE = eQP_CODE;
    }

    public String getIP_ADDRESS() {
        return IP_ADDRESS;
    }

    public void setIP_ADDRESS(String iP_ADDRESS) {
        IP_ADDRESS = iP_ADDRESS;
    }

    public String getCUST_ID() {
        return CUST_ID;
    }

    public void setCUST_ID(String cUST_ID) {
        CUST_ID = cUST_ID;
    }

    public String getBAY_ID() {
        return BAY_ID;
    }

    public void setBAY_ID(String bAY_ID) {
        BAY_ID = bAY_ID;
    }

    public String getBAY_NAME() {
        return BAY_NAME;
    }

    public void setBAY_NAME(String bAY_NAME) {
        BAY_NAME = bAY_NAME;
    }

    public String getSWITCH_NO() {
        return SWITCH_NO;
    }

    public void setSWITCH_NO(String sWITCH_NO) {
        SWITCH_NO = sWITCH_NO;
    }

    public String getSWITCH_NAME() {
        return SWITCH_NAME;
    }

    public void setSWITCH_NAME(String sWITCH_NAME) {
        SWITCH_NAME = sWITCH_NAME;
    }

    public String getBAND() {
        return BAND;
    }

    public void setBAND(String bAND) {
        BAND = bAND;
    }

    public String getBUSI_TYPE_ID() {
        return BUSI_TYPE_ID;
    }

    public void setBUSI_TYPE_ID(String bUSI_TYPE_ID) {
        BUSI_TYPE_ID = bUSI_TYPE_ID;
    }

    public String getOPR_STATE_ID() {
        return OPR_STATE_ID;
    }

    public void setOPR_STATE_ID(String oPR_STATE_ID) {
        OPR_STATE_ID = oPR_STATE_ID;
    }

    public String getUSE_TIMP() {
        return USE_TIMP;
    }

    public void setUSE_TIMP(String uSE_TIMP) {
        USE_TIMP = uSE_TIMP;
    }

    public String getOPR_STATE() {
        return OPR_STATE;
    }

    public void setOPR_STATE(String oPR_STATE) {
        OPR_STATE = oPR_STATE;
    }

    public String getNOTE() {
        return NOTE;
    }

    public void setNOTE(String nOTE) {
        NOTE = nOTE;
    }

    public String getEQP_TYPE() {
        return EQP_TYPE;
    }

    public void setEQP_TYPE(String eQP_TYPE) {
        EQP_TYPE = eQP_TYPE;
    }

    public String getEQP_SIZE() {
        return EQP_SIZE;
    }

    public void setEQP_SIZE(String eQP_SIZE) {
        EQP_SIZE = eQP_SIZE;
    }

    public String getEQP_WEIGHT() {
        return EQP_WEIGHT;
    }

    public void setEQP_WEIGHT(String eQP_WEIGHT) {
        EQP_WEIGHT = eQP_WEIGHT;
    }

    /**
     * Power, like weight, heat and the technical index, is kept as text: a value such as 1.5 is
     * stored as the string 1.5, and an empty or non-numeric entry only surfaces in a caller that
     * parses it.
     */
    public String getEQP_ELEC() {
        return EQP_ELEC;
    }

    public void setEQP_ELEC(String eQP_ELEC) {
        EQP_ELEC = eQP_ELEC;
    }

    public String getEQP_HOT() {
        return EQP_HOT;
    }

    public void setEQP_HOT(String eQP_HOT) {
        EQP_HOT = eQP_HOT;
    }

    public String getEQP_HOTDIR() {
        return EQP_HOTDIR;
    }

    public void setEQP_HOTDIR(String eQP_HOTDIR) {
        EQP_HOTDIR = eQP_HOTDIR;
    }

    public String getEQP_TECINDEX() {
        return EQP_TECINDEX;
    }

    public void setEQP_TECINDEX(String eQP_TECINDEX) {
        EQP_TECINDEX = eQP_TECINDEX;
    }

    /**
     * The field is spelled u_SIZE with a lower-case u, while getU_SIZE and setU_SIZE give the
     * property name U_SIZE, so a rename has to keep the accessor names if callers bind by them.
     */
    public String getU_SIZE() {
        return u_SIZE;
    }

    public String getSUB_REGION_NAME() {
        return SUB_REGION_NAME;
    }

    public String getSUB_REGION_ID() {
        return SUB_REGION_ID;
    }

    public String getRACK_NAME() {
        return RACK_NAME;
    }

    public String getRACK_ID() {
        return RACK_ID;
    }

    public void setU_SIZE(String u_SIZE) {
        this.u_SIZE = u_SIZE;
    }

    /**
     * Here the parameter has the same name as the field, so the this qualifier is what makes the
     * value land in the field; without it the parameter would be assigned to itself and the field
     * would stay null.
     */
    public void setSUB_REGION_NAME(String SUB_REGION_NAME) {
        this.SUB_REGION_NAME = SUB_REGION_NAME;
    }

    public void setSUB_REGION_ID(String SUB_REGION_ID) {
        this.SUB_REGION_ID = SUB_REGION_ID;
    }

    public void setRACK_NAME(String RACK_NAME) {
        this.RACK_NAME = RACK_NAME;
    }

    public void setRACK_ID(String RACK_ID) {
        this.RACK_ID = RACK_ID;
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

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String sTATE) {
        STATE = sTATE;
    }

    public String getWHERE() {
        return WHERE;
    }

    public void setWHERE(String wHERE) {
        WHERE = wHERE;
    }

    public String getDISPATCH_EQP_ID() {
        return DISPATCH_EQP_ID;
    }

    /**
     * Like the other setters, this stores the id as passed, null included, with no format check.
     */
    public void setDISPATCH_EQP_ID(String DISPATCH_EQP_ID) {
        this.DISPATCH_EQP_ID = DISPATCH_EQP_ID;
    }


}
