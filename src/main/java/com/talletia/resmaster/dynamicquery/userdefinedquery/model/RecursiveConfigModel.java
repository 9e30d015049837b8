/*
 * Describes how to walk a parent-child hierarchy for one resource type: the table, the column
 * holding the starting id, the child id column and the parent id column. Unlike the other models
 * in this package, it does not implement Serializable.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.model;

/**
 * <p>Title: 动态查询</p>
 * <p>Description: 关系递归配置模型</p>
 */
 
public class RecursiveConfigModel {
    private int resTypeId;                 //资源类别id
    private String srcFieldName;           //起始ID字段名称
    private String idFieldName;            //子节点ID字段名称
    private String parentFieldName;        //父节点ID字段名称
    private String resTableName;           //表名
    
    /**
     * Leaves all fields null or zero, and there are no setters to fill them later.
     */
    public RecursiveConfigModel() {
    }
    
    /** Constructor with all parameters */
    public RecursiveConfigModel(int resId, String srcField,
                                  String idField, String parentField, String tableName) {
        this.resTypeId = resId;
        this.srcFieldName = srcField;
        this.idFieldName = idField;
        this.parentFieldName = parentField;
        this.resTableName = tableName;
    }
    
    public int getResTypeId() {
        return resTypeId;
    }
    
    public String getSrcFieldName( ){
        return srcFieldName;
    }
    
    public String getIdFieldName(){
        return idFieldName;
    }
    
    public String getParentFieldName( ) {
        return parentFieldName;
    }
    
    public String getResTableName() {
        return resTableName;
    }
}
