/*
 * Describes one resource property: metadata for a view column and a table column, display and
 * validation flags, numeric and character limits, and a current value. The getQuery* methods read
 * the table column set when tableName is non-null and the view set otherwise, so setting tableName
 * changes which name, field and type a query uses. Equality and hashing rest only on propertyId,
 * while ordering rests on propertyOrder. As a result, sorted collections such as a TreeSet treat
 * two properties with the same order as one entry even when their ids differ.
 */
package com.talletia.resmaster.system.model;

import java.io.Serializable;

public class PropertyModel implements Comparable, Serializable {
    private int propertyId;
    private int resTypeId;
    private String propertyDesc;
    private String viewName;
    private String viewFieldName;
    private int viewFieldType;
    private int viewFieldSize;
    private String geometryField;
    private String displayFlag;
    private String nullFlag;
    private String readOnlyFlag;
    private String displayStyle;
    private String tableName;
    private String tableFieldName;
    private int tableFieldType;
    private int tableFieldSize;
    private String keyFieldFlag;
    private String seqName;
    private float minValue;
    private float maxValue;
    private String startChars;
    private String validChars;
    /**
     * Starts at 0, so properties built by the short constructors all share order 0 and compareTo
     * ranks them as equal.
     */
    private int propertyOrder = 0;
    private int queryOrder;
    private String propertyCode;
    private Object propertyValue;

    // 属性值的String格式（选择列表所用）
    private String sPropertyValue;

    /**
     * Filled only by the three-argument (id, code, item) constructor or by setItem; no other
     * constructor touches it.
     */
    private String item;

    /**
     * 构造函数
     */
    public PropertyModel() {
    }

    public PropertyModel(int propertyId) {
        this.propertyId = propertyId;
    }

    public PropertyModel(int propertyId, int resTypeId, String propertyDesc) {
        this.propertyId = propertyId;
        this.resTypeId = resTypeId;
        this.propertyDesc = propertyDesc;
    }

    /**
     * The one type argument is written to both viewFieldType and tableFieldType, so getQueryType
     * returns it whichever branch is taken. tableName stays null here, so getQueryTable returns
     * viewName, which is also null.
     */
    public PropertyModel(int propertyId, int tableFieldType,
        Object propertyValue) {
        this.propertyId = propertyId;
        this.viewFieldType = tableFieldType;
        this.tableFieldType = tableFieldType;
        this.propertyValue = propertyValue;
    }

    public PropertyModel(int propertyId, int tableFieldType,
        Object propertyValue, String tableName) {
        this.propertyId = propertyId;
        this.viewFieldType = tableFieldType;
        this.tableFieldType = tableFieldType;
        this.propertyValue = propertyValue;
        this.tableName = tableName;
    }

    /**
     * displayFlag and tableFieldName start as "" rather than null, and propertyId stays 0. Because
     * equals compares ids only, every instance built this way equals every other one.
     */
    public PropertyModel(String propertyDesc, int tableFieldType,
        Object propertyValue) {
        this.propertyDesc = propertyDesc;
        this.viewFieldType = tableFieldType;
        this.tableFieldType = tableFieldType;
        this.propertyValue = propertyValue;
        this.displayFlag = "";
        this.tableFieldName = "";
    }

    /**
     * Same as the constructor above, but also sets the id, so equality works per id again.
     */
    public PropertyModel(int propertyId, String propertyDesc,
        int tableFieldType, Object propertyValue) {
        this.propertyId = propertyId;
        this.propertyDesc = propertyDesc;
        this.viewFieldType = tableFieldType;
        this.tableFieldType = tableFieldType;
        this.propertyValue = propertyValue;
        this.displayFlag = "";
        this.tableFieldName = "";
    }

    /**
     * 构造函数
     */
    public PropertyModel(int propertyId, String propertyCode, String item) {
        this.propertyId = propertyId;
        this.propertyCode = propertyCode;
        this.item = item;
    }

    /**
     * name is stored as propertyDesc and object as propertyValue, and only tableFieldType is set,
     * leaving viewFieldType at 0. For example, with fieldType 12, getQueryType returns 12 when
     * tableName is non-null and 0 when tableName is null.
     */
    public PropertyModel(int propertyId, String name, Object object, int resTypeId, String geometryField, String displayFlag, String tableName, String fieldName, int fieldType,
                         String keyFlag, String seqName, String displayStyle) {
        this.propertyId = propertyId;
        this.resTypeId = resTypeId;
        this.propertyDesc = name;
        this.geometryField = geometryField;
        this.displayFlag =displayFlag;
        this.tableName = tableName;
        this.tableFieldName = fieldName;
        this.tableFieldType = fieldType;
        this.keyFieldFlag = keyFlag;
        this.seqName = seqName;
        this.propertyValue = object;
        this.displayStyle = displayStyle;
    }

    /**
     * Sets every metadata field except queryOrder, which stays 0; copy builds its result through
     * this constructor.
     */
    public PropertyModel(int propertyId, int resTypeId, String propertyDesc,
        String viewName, String viewFieldName, int viewFieldType,
        int viewFieldSize, String geometryField, String displayFlag,
        String nullFlag, String readOnlyFlag, String displayStyle,
        String tableName, String tableFieldName, int tableFieldType,
        int tableFieldSize, String keyFieldFlag, String seqName,
        float minValue, float maxValue, String startChars, String validChars,
        int propertyOrder) {
        this.propertyId = propertyId;
        this.resTypeId = resTypeId;
        this.propertyDesc = propertyDesc;
        this.viewName = viewName;
        this.viewFieldName = viewFieldName;
        this.viewFieldType = viewFieldType;
        this.viewFieldSize = viewFieldSize;
        this.geometryField = geometryField;
        this.displayFlag = displayFlag;
        this.nullFlag = nullFlag;
        this.readOnlyFlag = readOnlyFlag;
        this.displayStyle = displayStyle;
        this.tableName = tableName;
        this.tableFieldName = tableFieldName;
        this.tableFieldType = tableFieldType;
        this.tableFieldSize = tableFieldSize;
        this.keyFieldFlag = keyFieldFlag;
        this.seqName = seqName;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.startChars = startChars;
        this.validChars = validChars;
        this.propertyOrder = propertyOrder;
    }

    /**
     * Same as the constructor above plus queryOrder; propertyValue, propertyCode and item are
     * still left null.
     */
    public PropertyModel(int propertyId, int resTypeId, String propertyDesc,
        String viewName, String viewFieldName, int viewFieldType,
        int viewFieldSize, String geometryField, String displayFlag,
        String nullFlag, String readOnlyFlag, String displayStyle,
        String tableName, String tableFieldName, int tableFieldType,
        int tableFieldSize, String keyFieldFlag, String seqName,
        float minValue, float maxValue, String startChars, String validChars,
        int propertyOrder, int queryOrder) {
        this.propertyId = propertyId;
        this.resTypeId = resTypeId;
        this.propertyDesc = propertyDesc;
        this.viewName = viewName;
        this.viewFieldName = viewFieldName;
        this.viewFieldType = viewFieldType;
        this.viewFieldSize = viewFieldSize;
        this.geometryField = geometryField;
        this.displayFlag = displayFlag;
        this.nullFlag = nullFlag;
        this.readOnlyFlag = readOnlyFlag;
        this.displayStyle = displayStyle;
        this.tableName = tableName;
        this.tableFieldName = tableFieldName;
        this.tableFieldType = tableFieldType;
        this.tableFieldSize = tableFieldSize;
        this.keyFieldFlag = keyFieldFlag;
        this.seqName = seqName;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.startChars = startChars;
        this.validChars = validChars;
        this.propertyOrder = propertyOrder;
        this.queryOrder = queryOrder;
    }

    public int getPropertyId() {
        return propertyId;
    }

    public int getResTypeId() {
        return resTypeId;
    }

    public String getPropertyDesc() {
        return propertyDesc;
    }

    public String getViewName() {
        return viewName;
    }

    public String getViewFieldName() {
        return viewFieldName;
    }

    public int getViewFieldType() {
        return viewFieldType;
    }

    public int getViewFieldSize() {
        return viewFieldSize;
    }

    public String getGeometryField() {
        return geometryField;
    }

    public String getDisplayFlag() {
        return displayFlag;
    }

    public String getNullFlag() {
        return nullFlag;
    }

    /**
     * True only when the flag is exactly "1"; null, "0", "" or " 1" all give false. isReadOnly and
     * isKeyField follow the same rule.
     */
    public boolean isNull() {
        if (nullFlag != null) {
            return nullFlag.equals("1");
        } else {
            return false;
        }
    }

    public String getReadOnlyFlag() {
        return readOnlyFlag;
    }

    public boolean isReadOnly() {
        if (readOnlyFlag != null) {
            return readOnlyFlag.equals("1");
        } else {
            return false;
        }
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    public String getTableName() {
        return tableName;
    }

    public String getTableFieldName() {
        return tableFieldName;
    }

    public int getTableFieldType() {
        return tableFieldType;
    }

    public int getTableFieldSize() {
        return tableFieldSize;
    }

    public String getKeyFieldFlag() {
        return keyFieldFlag;
    }

    public boolean isKeyField() {
        if (keyFieldFlag != null) {
            return keyFieldFlag.equals("1");
        } else {
            return false;
        }
    }

    public String getSeqName() {
        return seqName;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public String getStartChars() {
        return startChars;
    }

    public String getValidChars() {
        return validChars;
    }

    public int getPropertyOrder() {
        return propertyOrder;
    }

    public int getQueryOrder() {
        return queryOrder;
    }

    /**
     * The choice depends only on tableName being non-null. getQueryField and getQueryType use the
     * same test, so the three always describe the same source.
     */
    public String getQueryTable() {
        if (tableName != null) {
            return tableName;
        } else {
            return viewName;
        }
    }

    /**
     * With tableName "T", tableFieldName null and viewFieldName "V", this returns null, not "V",
     * because it never falls back per field.
     */
    public String getQueryField() {
        if (tableName != null) {
            return tableFieldName;
        } else {
            return viewFieldName;
        }
    }

    public int getQueryType() {
        if (tableName != null) {
            return tableFieldType;
        } else {
            return viewFieldType;
        }
    }

    public Object getPropertyValue() {
        return propertyValue;
    }

    /**
     * Writes both names so getQueryField returns field whichever branch tableName selects.
     */
    public void setQueryField(String field) {
        this.tableFieldName = field;
        this.viewFieldName = field;
    }

    public void setPropertyValue(Object propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public String getItem() {
        return item;
    }

    /**
     * Goes through the 23-argument constructor, so the copy keeps all metadata but gets queryOrder
     * 0. propertyValue, propertyCode, item and sPropertyValue are left null in it. It still equals
     * the source, since ids match.
     */
    public PropertyModel copy() {
        PropertyModel newProName = new PropertyModel(propertyId, resTypeId,
                propertyDesc, viewName, viewFieldName, viewFieldType,
                viewFieldSize, geometryField, displayFlag, nullFlag,
                readOnlyFlag, displayStyle, tableName, tableFieldName,
                tableFieldType, tableFieldSize, keyFieldFlag, seqName, minValue,
                maxValue, startChars, validChars,
                propertyOrder);
        return newProName;
    }

    /**
     * Returns the id itself, matching equals, which also compares only propertyId.
     */
    public int hashCode() {
        return (this.propertyId);
    }

    /**
     * Any other object, including null, falls to Object.equals, which cannot match because obj is
     * not this; the result there is always false.
     */
    public boolean equals(Object obj) {
        if (obj instanceof PropertyModel) {
            PropertyModel proName = (PropertyModel) obj;

            return proName.getPropertyId() == this.propertyId;
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Returns propertyDesc, which may be null; string concatenation then prints "null".
     */
    public String toString() {
        return propertyDesc;
    }

    /**
     * The sign comes from subtracting the orders, e.g. order 3 against order 5 gives -2, so this
     * sorts first. A non-PropertyModel argument gives 0 instead of an exception.
     */
    public int compareTo(Object obj) {
        if (obj instanceof PropertyModel) {
            PropertyModel proName = (PropertyModel) obj;

            return this.getPropertyOrder() - proName.getPropertyOrder();
        } else {
            return 0;
        }
    }

    public void setKeyFieldFlag(String keyFieldFlag) {
        this.keyFieldFlag = keyFieldFlag;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setDisplayFlag(String displayFlag) {
        this.displayFlag = displayFlag;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public void setGeometryField(String geometryField) {
        this.geometryField = geometryField;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setNullFlag(String nullFlag) {
        this.nullFlag = nullFlag;
    }

    public void setPropertyDesc(String propertyDesc) {
        this.propertyDesc = propertyDesc;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyOrder(int propertyOrder) {
        this.propertyOrder = propertyOrder;
    }

    public void setQueryOrder(int queryOrder) {
        this.queryOrder = queryOrder;
    }

    public void setReadOnlyFlag(String readOnlyFlag) {
        this.readOnlyFlag = readOnlyFlag;
    }

    public void setResTypeId(int resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setSeqName(String seqName) {
        this.seqName = seqName;
    }

    public void setStartChars(String startChars) {
        this.startChars = startChars;
    }

    public void setTableFieldName(String tableFieldName) {
        this.tableFieldName = tableFieldName;
    }

    public void setTableFieldSize(int tableFieldSize) {
        this.tableFieldSize = tableFieldSize;
    }

    public void setTableFieldType(int tableFieldType) {
        this.tableFieldType = tableFieldType;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setValidChars(String validChars) {
        this.validChars = validChars;
    }

    public void setViewFieldName(String viewFieldName) {
        this.viewFieldName = viewFieldName;
    }

    public void setViewFieldSize(int viewFieldSize) {
        this.viewFieldSize = viewFieldSize;
    }

    public void setViewFieldType(int viewFieldType) {
        this.viewFieldType = viewFieldType;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    /**
     * Kept apart from propertyValue; setting one never updates the other.
     */
    public String getSPropertyValue() {
        return sPropertyValue;
    }

    public void setSPropertyValue(String sPropertyValue) {
        this.sPropertyValue = sPropertyValue;
    }
}
