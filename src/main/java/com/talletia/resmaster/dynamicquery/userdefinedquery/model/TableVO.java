/*
 * A table name and alias used in a query, plus a collection of lists of resource data attached to
 * that table.
 */
package com.talletia.resmaster.dynamicquery.userdefinedquery.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>Title: BIZop</p>
 * <p>Description: 查询表</p>
 */
 
public class TableVO {
    private String tableName; //表名
    private String alias;    //别名
    private Collection resObject = null;
    
    /**
     * Leaves resObject null, so setResObjec must run before addResObject or the add throws
     * NullPointerException.
     */
    public TableVO() {
    }
    
    /** Constructor with parameters */
    public TableVO(String table, String aliasName) {
        this.tableName = table;
        this.alias = aliasName;
        this.resObject = new ArrayList();
    }
    
    public void setTableName(String name) {
        this.tableName = name;
    }
    
    public void setTableAlias(String alias) {
        this.alias = alias;
    }
    
    /**
     * Adds the whole list as one element, so getResObject returns a collection of lists rather
     * than a flat one.
     */
    public void addResObject(ArrayList res) {
        this.resObject.add(res);
    }
    
    public void setResObjec(Collection res) {
        this.resObject = res;
    }
    
    public String getTableName() {
        return tableName;
    }
    
    public String getTableAlias() {
        return alias;
    }
    
    public Collection getResObject() {
        return resObject;
    }
}
