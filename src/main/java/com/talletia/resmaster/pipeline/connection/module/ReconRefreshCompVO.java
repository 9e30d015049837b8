/*
 * Mutable holder for one adjustment row: project, resource type, object, field name, and the
 * field's old and new values. The full constructor sets all six; the no-argument one leaves the
 * strings null and resTypeId at 0 for the setters to fill.
 */
package com.talletia.resmaster.pipeline.connection.module;

/**
 * 回单数据调整(RECON_REFRESH_COMP)的一行: 割接工程、资源类型、对象、字段及其新旧值
 */
public class ReconRefreshCompVO {
    private String projId;
    /**
     * Held as an int, unlike the other identifiers, so it can never be null.
     */
    private int resTypeId;
    private String objectId;
    private String fieldName;
    private String oldValue;
    private String newValue;

    public ReconRefreshCompVO() {
    }

    /**
     * Arguments are stored as given, with no checking.
     */
    public ReconRefreshCompVO(String projId, int resTypeId, String objectId, String fieldName, String oldValue,
            String newValue) {
        this.projId = projId;
        this.resTypeId = resTypeId;
        this.objectId = objectId;
        this.fieldName = fieldName;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public int getResTypeId() {
        return resTypeId;
    }

    public void setResTypeId(int resTypeId) {
        this.resTypeId = resTypeId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getOldValue() {
        return oldValue;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }
}
