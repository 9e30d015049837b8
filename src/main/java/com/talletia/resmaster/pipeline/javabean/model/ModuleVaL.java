/*
 * Carries one connection record as strings: a begin point (type, id, number, terminal and cable
 * numbers), the line between (type, id, number), an end point and a sign value. Its constructors
 * fill different subsets of these fields and leave the rest null. Equality, hash code and text
 * form all depend on line_id alone, so two records for the same line collapse to one in hash-based
 * sets.
 */
package com.talletia.resmaster.pipeline.javabean.model;

public class ModuleVaL {
	 private String begin_type;
	 private String begin_id;
	 private String begin_no;
	 private String begintermno;
	 private String endtermno;
	 private String line_type;
	 private String line_id;
	 private String line_no;
	 private String begincableno;
	 private String endcableno;
	 private String end_type;
	 private String end_id;
	 private String end_no;
	 private String sign;
	 
	public ModuleVaL() {
		super();
	}
	
	



	/**
	 * Sets every field except line_type and sign, which stay null.
	 */
	public ModuleVaL(String begin_type, String begin_id, String begin_no,
			String begintermno, String endtermno, String line_id,
			String line_no, String begincableno, String endcableno,
			String end_type, String end_id, String end_no) {
		super();
		this.begin_type = begin_type;
		this.begin_id = begin_id;
		this.begin_no = begin_no;
		this.begintermno = begintermno;
		this.endtermno = endtermno;
	
		this.line_id = line_id;
		this.line_no = line_no;
		this.begincableno = begincableno;
		this.endcableno = endcableno;
		this.end_type = end_type;
		this.end_id = end_id;
		this.end_no = end_no;
	}

public ModuleVaL(String begin_type, String begin_id, String begin_no,
				String begintermno, String endtermno, String line_type,String line_id,
				String line_no, String begincableno, String endcableno,
				String end_type, String end_id, String end_no,String sign) {
			super();
			this.begin_type = begin_type;
			this.begin_id = begin_id;
			this.begin_no = begin_no;
			this.begintermno = begintermno;
			this.endtermno = endtermno;
			this.line_type=line_type;
			this.line_id = line_id;
			this.line_no = line_no;
			this.begincableno = begincableno;
			this.endcableno = endcableno;
			this.end_type = end_type;
			this.end_id = end_id;
			this.end_no = end_no;
			this.sign=sign;
		}

	/**
	 * Sets only the end fields, so line_id stays null; any two objects built this way are
	 * therefore equal and hash to 0.
	 */
	public ModuleVaL(String end_type, String end_id,   String end_no) {
		super();
		this.end_type = end_type;
		this.end_id = end_id;
		this.end_no = end_no;
	}

	public String GetBeginType(){
		  return  begin_type;
	 }
	
	 public String GetBeginID(){
		  return  begin_id;
	 }
	 public String GetBeginNO(){
		  return  begin_no;
	 }
	 public String GetBeginTermNO(){
		  return  begintermno;
	 }
	 public String GetENDTermNO(){
		  return  endtermno;
	 }
	 public String GetLINETYPE(){
		  return  line_type;
	 }
	 public String GetLINEID(){
		  return  line_id;
	 }
	 public String GetLINENO(){
		  return  line_no;
	 }
	 
	 
	 public String GetBeginCableNO(){
		  return  begincableno;
	 }
	 
	 public String GetENDCableNO(){
		  return endcableno;
	 }
	 public String GetENDTYPE(){
		  return end_type;
	 }
	 public String GetENDID(){
		  return end_id;
	 }
	 public String GetENDNO(){
		  return  end_no;
	 }
		 
	 public String GetSign(){
		  return  sign;
	 }
	
	 /**
	  * Two ModuleVaL objects are equal when their line ids match, with two nulls counting as a
	  * match, whatever their other fields hold. Any other argument, including null, falls to
	  * Object identity and yields false.
	  */
	 public boolean equals(Object obj){
		 if(obj instanceof ModuleVaL){
			 String other = ((ModuleVaL)obj).GetLINEID();
			 return other == null ? line_id == null : other.equals(line_id);
		 }
		 return super.equals(obj);
	 }

	 /**
	  * Hashes line_id only, to stay consistent with equals; a null id gives 0.
	  */
	 public int hashCode(){
		 return line_id == null ? 0 : line_id.hashCode();
	 }
	 
	 /**
	  * Returns line_id alone, so it returns null when that field is unset.
	  */
	 public String toString(){
		 return line_id;
	 }
}
