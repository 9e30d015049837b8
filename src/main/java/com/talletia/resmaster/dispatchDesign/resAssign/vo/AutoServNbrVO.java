/*
 * Holds five string fields, among them an order action and an old number, each written and read
 * through plain accessors without checks or defaults.
 */
package com.talletia.resmaster.dispatchDesign.resAssign.vo;

public class AutoServNbrVO {
    private String resAssignId;//资源分配ID
    private String exchId;
    private String accessId;
    private String order_action;
    //旧的号码
    private String old_nbr;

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
     * Nothing ties order_action to old_nbr; either may be set, left null or changed on its own.
     */
    public void setOrder_action(String order_action) {
        this.order_action = order_action;
    }

    public void setOld_nbr(String old_nbr) {
        this.old_nbr = old_nbr;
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

    public String getOrder_action() {
        return order_action;
    }

    public String getOld_nbr() {
        return old_nbr;
    }
}
