/*
 * Carries one resource pre-reservation record: the reserved resource and its type, its parent
 * resource and type, and optionally the work order, service and sequence number it was taken for.
 * It is a plain mutable bean with no constructor and no checks. Every field is null until its
 * setter runs, and each getter returns whatever was last set.
 */
package com.talletia.resmaster.dispatchDesign.resService.ordervo;

/**
 * @function  资源预占记录信息VO对象
 */
public class ReserveResVO {
    /**
     * The first three fields may legitimately stay null, so readers must check them before use
     * rather than assume a work order context.
     */
    private String wkOrderId;  //工单ID（可能为空）
    private String srvId;  //服务ID（可能为空）
    private String seq;  //服务基本序列号（可能为空）
    /**
     * Resource identity comes in two forms, a unique id and a code. Both are independent strings,
     * and nothing here keeps them consistent.
     */
    private String resId;  //资源唯一标识
    private String resNo;  //资源编码
    private String resTypeId;  //资源类型标识
    private String resType;  //资源类型
    /**
     * The four parent fields mirror the four resource fields above and are set separately, so a
     * record can carry a parent id without a parent type.
     */
    private String parentResId;  //父资源唯一标识
    private String parentResNo;  //父资源编码
    private String parentResTypeId;  //父资源类型标识
    private String parentResType;  //父资源类型
    private String resName;  //资源名称标识
    private String instId;  //资源实例标识

    public void setWkOrderId(String wkOrderId) {
        this.wkOrderId = wkOrderId;
    }

    public void setSrvId(String srvId) {
        this.srvId = srvId;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResTypeId(String resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setParentResId(String parentResId) {
        this.parentResId = parentResId;
    }

    public void setResNo(String resNo) {
        this.resNo = resNo;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setParentResTypeId(String parentResTypeId) {
        this.parentResTypeId = parentResTypeId;
    }

    public void setParentResType(String parentResType) {
        this.parentResType = parentResType;
    }

    public void setParentResNo(String parentResNo) {
        this.parentResNo = parentResNo;
    }

    public String getWkOrderId() {
        return wkOrderId;
    }

    public String getSrvId() {
        return srvId;
    }

    public String getSeq() {
        return seq;
    }

    public String getResId() {
        return resId;
    }

    public String getResTypeId() {
        return resTypeId;
    }

    public String getParentResId() {
        return parentResId;
    }

    public String getResNo() {
        return resNo;
    }

    public String getResType() {
        return resType;
    }

    public String getParentResTypeId() {
        return parentResTypeId;
    }

    public String getParentResType() {
        return parentResType;
    }

    public String getParentResNo() {
        return parentResNo;
    }  
    
    public String getResName() {
        return resName;
    }

    public String getInstId() {
        return instId;
    }
     
    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }
}
