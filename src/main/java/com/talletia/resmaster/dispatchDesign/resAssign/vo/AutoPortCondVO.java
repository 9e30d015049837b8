/*
 * Holds three string identifiers and a code array, each written and read through plain accessors
 * with no checks or defaults.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

/**
 * 端口条件VO
 */
public class AutoPortCondVO {
    private String resAssignId;
    private String exchId;
    private String accessId;
    private String[] nwkFuncCode;

    public void setResAssignId(String resAssignId) {
        this.resAssignId = resAssignId;
    }

    public void setExchId(String exchId) {
        this.exchId = exchId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    /**
     * The array is stored by reference, so edits made to it by the caller or through
     * getNwkFuncCode change this object's conditions too.
     */
    public void setNwkFuncCode(String[] nwkFuncCode) {
        this.nwkFuncCode = nwkFuncCode;
    }

    public String getResAssignId() {
        return resAssignId;
    }

    public String getExchId() {
        return exchId;
    }

    public String getAccessId() {
        return accessId;
    }

    public String[] getNwkFuncCode() {
        return nwkFuncCode;
    }
}
