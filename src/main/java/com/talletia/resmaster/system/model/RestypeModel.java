/*
 * Read-only descriptor of a resource type: id, name, table, view, geo type, speciality and a
 * string resource flag. Every field has a getter and none a setter, so values are fixed once
 * constructed. resTypeId alone decides equals and hashCode, and toString returns the name.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

/**
 * 资源类型模型
 * <p>
 *
 */

public class RestypeModel implements Serializable {

    private int resTypeId = 0;

    private String resTypeName = null;

    private String tableName = null;

    private int geoTypeId = 0;

    private String viewName = null;

    private int specialityId = 0;

    private String isResource = null;

    public RestypeModel() {

    }

    /**
     * Sets only id and name; the table and view stay null and the numeric ids stay 0.
     */
    public RestypeModel(int resTypeId, String resTypeName) {
        this.resTypeId = resTypeId;
        this.resTypeName = resTypeName;

    }

    public RestypeModel(int resTypeId, String resTypeName, String tableName, int geoTypeId, String viewName, int specialityId, String isResource) {
        this.resTypeId = resTypeId;
        this.resTypeName = resTypeName;
        this.tableName = tableName;
        this.geoTypeId = geoTypeId;
        this.viewName = viewName;
        this.specialityId = specialityId;
        this.isResource = isResource;
    }

    public int getResTypeId() {
        return resTypeId;
    }

    public String getResTypeName() {
        return resTypeName;

    }

    public String getTableName() {
        return tableName;

    }

    public int getGeoTypeId() {
        return geoTypeId;

    }

    public String getViewName() {
        return viewName;
    }

    public int getSpecialityId() {
        return specialityId;

    }

    public String getIsResource() {
        return isResource;

    }

    public int hashCode() {
        return resTypeId;

    }

    /**
     * Compares only resTypeId; any other type falls back to Object identity and is never equal.
     */
    public boolean equals(Object obj) {

        if (obj instanceof RestypeModel) {
            RestypeModel foo = (RestypeModel) obj;

            return foo.getResTypeId() == resTypeId;
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Returns the name, which is null when the no-argument constructor was used.
     */
    public String toString() {
        return this.resTypeName;
    }
}
