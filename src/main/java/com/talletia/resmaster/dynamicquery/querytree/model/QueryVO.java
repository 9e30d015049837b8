/*
 * Serializable value object carrying a type id, a type name and a query type, set once through the
 * constructor and read only through getters.
 */
package com.talletia.resmaster.dynamicquery.querytree.model;

import java.io.Serializable;

public class QueryVO implements Serializable {
	private int typeId ;
	private String type ;
    private String queryType;
	public QueryVO() {
		super();
	}
	
	public QueryVO(int typeId, String type,String queryType) {
		super();
		this.typeId = typeId;
		this.type = type;
		this.queryType =queryType;
	}
	
	
	public int getTypeId() {
		return typeId;
	}
	public String getType() {
		return type;
	}
	
	public String getQueryType() {
		return queryType;
	}

	/**
	 * Hashes the decimal text of typeId, so 7 hashes as "7".hashCode(), while equals compares the
	 * type strings instead.
	 */
	public int hashCode() {
		return (new Integer(typeId)).toString().hashCode();
	}

	public boolean equals(Object obj) {
		if (obj instanceof QueryVO)
			return ((QueryVO) obj).getType().equals(this.type);
		return super.equals(obj);
	}

	public String toString() {
		return (new Integer(this.typeId)).toString();
	}
}
