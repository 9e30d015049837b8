/*
 * Holds the id, number and name of one cable section together with its cable's number and name,
 * all set once by the constructor in public fields. Print writes the section id, number and name
 * to standard output.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class CableSectModel {
	public String CableNO;
	public String CableName;
	public String CableSectID;
	public String CableSectNO;
	public String CableSectName;
	public CableSectModel(String cableno,String cablename,String cablesectid, String cablesectno,String cablesectname){
		CableNO = cableno;
		CableName = cablename;
		CableSectID = cablesectid;
		CableSectNO = cablesectno;
		CableSectName = cablesectname;
	}
	public String GetCableSectID(){
		return CableSectID;
	}
	public void Print(){
		System.out.println(new StringBuffer().append("CableSectID: ").append(this.CableSectID).append("  CableSectNO:").append(this.CableSectNO).append("  CableSectName:").append(this.CableSectName).toString());
	}

}
