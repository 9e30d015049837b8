/*
 * Holds the parts of a built SQL query: key field, FROM and WHERE sections, and the full
 * statement, with an optional ResAliasModel. The four-argument constructor leaves the alias model
 * null, so callers of getResAliasModel must handle null. Only keyField can change after
 * construction.
 */
package com.talletia.resmaster.system.model;

public class QuerySQLModel {
    private String keyField;
    private String fromSect;
    private String whereSect;
    private String sqlStatement;
    private ResAliasModel resAliasMode;

    public QuerySQLModel(String keyField, String fromSect, String whereSect,
        String sqlStatement) {
        this.keyField = keyField;
        this.fromSect = fromSect;
        this.whereSect = whereSect;
        this.sqlStatement = sqlStatement;
    }
    
    /**
     * Used when the aliases that produced the sections must stay available to later steps through
     * getResAliasModel.
     */
    public QuerySQLModel(String keyField, String fromSect, String whereSect,
    	    String sqlStatement,ResAliasModel resAliasMode) {
    	    this.keyField = keyField;
    	    this.fromSect = fromSect;
    	    this.whereSect = whereSect;
    	    this.sqlStatement = sqlStatement;
    	    this.resAliasMode = resAliasMode;
    	}

    public String getKeyField() {
        return keyField;
    }

    public String getFromSect() {
        return fromSect;
    }

    public String getWhereSect() {
        return whereSect;
    }

    public String getSqlStatement() {
        return sqlStatement;
    }

    public void setKeyField(String keyField) {
        this.keyField = keyField;
    }
    
    public ResAliasModel getResAliasModel(){
    	return resAliasMode;
    }
}
