/*
 * Describes one result field for display: the dispatch design and resource type it belongs to, its
 * code, name and description, a show flag and its display order. Unlike the other result types,
 * the ids and order are int, so values never set read as 0, not null.
 */
package com.talletia.resmaster.dispatchDesign.resService.resultvo;

/**
 * 调度结果显示字段vo
 */
public class DispatchDisplayVO {

    /**
     * 调度设计id
     */
    private int dispatchId;
    /**
     * 资源类型id
     */
    private int resTypeId;
    /**
     * 是否显示
     */
    private String isShow;
    /**
     * 字段名
     */
    private String resFieldName;

    /**
     * 显示顺序
     */
    private int displayOrder;

    /**
     * 字段编码
     */
    private String resField;

    /**
     * 字段描述
     */
    private String resFieldDesc;

    public int getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(int dispatchId) {
        this.dispatchId = dispatchId;
    }


    public int getResTypeId() {
        return resTypeId;
    }

    public void setResTypeId(int resTypeId) {
        this.resTypeId = resTypeId;
    }

    /**
     * A String flag, not a boolean, so callers must compare its text, and it is null if never set.
     */
    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getResFieldName() {
        return resFieldName;
    }

    public void setResFieldName(String resFieldName) {
        this.resFieldName = resFieldName;
    }

    /**
     * Primitive int that defaults to 0. Sorting fields by it puts any field whose order was never
     * set first, so an unset 0 comes before 1 and 2.
     */
    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getResField() {
        return resField;
    }

    public void setResField(String resField) {
        this.resField = resField;
    }

    public String getResFieldDesc() {
        return resFieldDesc;
    }

    public void setResFieldDesc(String resFieldDesc) {
        this.resFieldDesc = resFieldDesc;
    }
}
