/*
 * Each constructor fills a different half of the record: the first sets the pair id and
 * little-pair number and blanks the Z side (0 or ""), while the second sets the Z type id, type
 * name and id and blanks the pair fields. CableSectNO_Z stays null until SetResInfo, which also
 * sets ResName_Z.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class CblPairModel {
	public String CblPairID;
	public String Little_Pair_NO;
	public int ResTypeID_Z;
	public String ResTypeName_Z;
	public String ResID_Z;
	public String ResName_Z;
	public String CableSectNO_Z;
	
	/**
	 * The resid and resname arguments go to CblPairID and Little_Pair_NO.
	 */
	public CblPairModel(String resid, String resname){
		CblPairID = resid;
		Little_Pair_NO = resname;
		this.ResTypeID_Z = 0;
		this.ResTypeName_Z = "";
		this.ResID_Z ="";
		this.ResName_Z = "";
	}
	public CblPairModel(int ResTypeID_Z,String ResTypeName_Z,String ResID_Z){
		this.CblPairID = "";
		this.Little_Pair_NO = "";
		this.ResTypeID_Z = ResTypeID_Z;
		this.ResTypeName_Z = ResTypeName_Z;
		this.ResID_Z = ResID_Z;
		this.ResName_Z = "";		
	}
	public void SetResInfo(String ResName_Z,String CableSectNO_Z){
		this.ResName_Z = ResName_Z;
		this.CableSectNO_Z = CableSectNO_Z;
	}
	public void Print(){
		System.out.println(new StringBuffer().append("ResID_A: ").append(CblPairID).append("  ResName_A:").append(Little_Pair_NO).append("  ResID_Z:").append(this.ResID_Z).append(" ResName_Z:").append(ResName_Z).toString());
		
	}

}
