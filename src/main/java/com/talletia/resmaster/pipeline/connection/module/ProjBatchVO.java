/*
 * Holds one migration project batch as plain fields with a getter and a setter each; no method
 * checks or derives anything.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class ProjBatchVO {
	/**
	 * The batch id and the staff id are longs, so an unset instance reads 0 for them, while every
	 * String field reads null.
	 */
	private long  migrateProjBatchID;          
	private String  batchName;            
	private String  migrateComments;      
	private String  migrateProjID;        
	private long  executeStaffID;         
	/**
	 * Both dates are kept as Strings. Nothing here parses them, so their format is whatever the
	 * caller stores.
	 */
	private String  executeDate;          
	private String  createDate;          
	
	
	public long getMigrateProjBatchID(){
		return migrateProjBatchID ; 
	}
	
	/**
	 * Accepts any long, including 0 or negatives, with no check.
	 */
	public void setMigrateProjBatchID(long migrateProjBatchID){
		this.migrateProjBatchID = migrateProjBatchID ; 
	}

	public String  getBatchName(){
		return batchName ; 
	}
	
	public void setBatchName(String batchName){
		this.batchName = batchName ; 
	}

	public String getMigrateComments(){
		return migrateComments ; 
	}
	
	public void  setMigrateComments(String migrateComments){
		this.migrateComments = migrateComments ; 
	}

	
	public String getMigrateProjID(){
		return migrateProjID ; 
	}
	
	public void setMigrateProjID(String migrateProjID){
		this.migrateProjID = migrateProjID ; 
	}

	
	public long getExecuteStaffID(){
		return executeStaffID ; 
	}
	
	public void setExecuteStaffID(long executeStaffID){
		this.executeStaffID = executeStaffID ; 
	}

	
	public String getExecuteDate(){
		return executeDate ; 
	}
	
	public void setExecuteDate(String executeDate){
		this.executeDate = executeDate ; 
	}

	public String getCreateDate(){
		return createDate ; 
	}
	
	public void setCreateDate(String createDate){
		this.createDate = createDate; 
	}

	
}
