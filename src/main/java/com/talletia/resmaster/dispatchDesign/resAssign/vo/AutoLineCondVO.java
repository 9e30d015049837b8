/*
 * Groups six string condition values, set and read through plain accessors with no checks, so any
 * field not yet set reads as null.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class AutoLineCondVO {
    private String addrId;
    private String exchId;
    private String accessId;
    private String resAssignId;//资源分配ID
    private String linkId;
    private String refTelNbr;

    public void setAddrId(String addrId) {
        this.addrId = addrId;
    }

    public void setExchId(String exchId) {
        this.exchId = exchId;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setResAssignId(String resAssignId) {
        this.resAssignId = resAssignId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setRefTelNbr(String refTelNbr) {
        this.refTelNbr = refTelNbr;
    }

    /**
     * Getters have no side effects and return the stored reference, so reading a field twice gives
     * the same value unless a setter runs in between.
     */
    public String getAddrId() {
        return addrId;
    }

    public String getExchId() {
        return exchId;
    }

    public String getAccessId() {
        return accessId;
    }

    public String getResAssignId() {
        return resAssignId;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getRefTelNbr() {
        return refTelNbr;
    }
}
