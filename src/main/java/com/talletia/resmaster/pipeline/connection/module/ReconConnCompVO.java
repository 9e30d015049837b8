/*
 * Holds a record id, a project id, the old and new A and Z resource ids, and notes, each with only
 * a plain setter and getter.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class ReconConnCompVO {
	
	private String compId;                                  
	private String reconPrjId;                              
	/**
	 * The old and new A and Z ids are separate fields. No method checks that they differ or copies
	 * one to another, and all of them start as null.
	 */
	private String oldResAId;                               
	private String oldResZId;                              
	private String newResAId;                             
	private String newResZId;                              
	private String notes;  
	
	public void setCompId(String compId){
		this.compId = compId ;	
	}
	public  void setReconPrjId(String reconPrjId){
		this.reconPrjId = reconPrjId ;	
	}
	public  void setOldResAId(String oldResAId){
		this.oldResAId = oldResAId ;	
	}
	public  void setOldResZId(String oldResZId){
		this.oldResZId = oldResZId ;	
	}
	public  void setNewResAId(String newResAId){
		this.newResAId = newResAId ;	
	}
	public  void setNewResZId(String newResZId){
		this.newResZId = newResZId;	
	}
	public  void setNotes(String notes){
		this.notes = notes ; 
	}
	public String getCompId(){
	  return	compId ;
	}
	public String  getReconPrjId(){
		 return	reconPrjId ;
	}
	public  String getOldResAId(){
		 return	oldResAId ;
	}
	public  String getOldResZId(){
		 return	oldResZId ;
	}
	public  String getNewResAId(){
		 return	newResAId ;
	}
	public  String getNewResZId(){
		 return	newResZId ;
	}
	public   String getNotes(){
		 return	notes ;
	}

}
