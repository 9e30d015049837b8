/*
 * Bundles four string identifiers and an array of codes, each stored and returned unchanged
 * through a setter and getter, with nothing checked or defaulted.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class AutoDSLAMVO {
    private String resAssignId;//资源分配ID
    private String exchId;
    private String accessId;
    private String prodId;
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
     * The array reference is kept as given, so later changes to the caller's array, or to the one
     * returned by getNwkFuncCode, show up in this object.
     */
    public void setNwkFuncCode(String[] nwkFuncCode) {
        this.nwkFuncCode = nwkFuncCode;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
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

    public String getProdId() {
        return prodId;
    }
}
