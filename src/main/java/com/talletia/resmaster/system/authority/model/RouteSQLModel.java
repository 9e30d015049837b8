/*
 * Serializable holder created with a route id and an SQL string; only the region and speciality
 * field names have getters, and the constructor leaves both null.
 */
package com.talletia.resmaster.system.authority.model;

import java.io.Serializable;

/**
 * 资源路由基本信息与sql语句的结合。
 */
public class RouteSQLModel implements Serializable {
	
	private int routeId;
	
	private String routeSQL;
	
	private String regionFieldName;
	
	private String specFieldName;
   
	public RouteSQLModel(int routeId,String sql){
		this.routeId = routeId;
		this.routeSQL = sql;
	}
	
	public String getRegionFieldName(){
		return this.regionFieldName;
	}
	
	public String getSpecFieldName(){
		return this.specFieldName;
	}
}
