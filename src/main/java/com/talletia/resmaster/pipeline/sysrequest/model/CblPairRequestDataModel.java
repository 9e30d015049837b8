/*
 * Carries a cable-section summary for a project: identity and length from a constructor, then pair
 * counts and rates from setInfo. The optional pair name and note come from the longer constructor.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class CblPairRequestDataModel {
	public String ProjectName;
	public String CblCableName;
	public String CblCableSectID;
	public String CblCableSectName;
	public int CblCableSectLength;
	public int CblPairCount;
	public int CblPairUsedCount;
	public int CblPairUsedRate;
	public int CblPairBadCount;
	public int CblPairBadRate;
	public String CblPairName;
	public String CblPairNote;
	public int CblPairOkCount;
	public int CblPairLeisureCount;
	public int CblPairLeisureRate;
	/**
	 * Leaves CblPairName and CblPairNote null and every count 0 until setInfo runs.
	 */
	public CblPairRequestDataModel(String ProjectName, String CblCableName,String CblCableSectID, String CblCableSectName,int CblCableSectLength){
		this.ProjectName = ProjectName;
		this.CblCableName = CblCableName;
		this.CblCableSectID = CblCableSectID;
		this.CblCableSectName = CblCableSectName;
		this.CblCableSectLength = CblCableSectLength;			
	}
	
	/**
	 * Same as the shorter constructor but also stores the pair name and note.
	 */
	public CblPairRequestDataModel(String ProjectName, String CblCableName,String CblCableSectID, String CblCableSectName,int CblCableSectLength, String CblPairName,String CblPairNote){
		this.ProjectName = ProjectName;
		this.CblCableName = CblCableName;
		this.CblCableSectID = CblCableSectID;
		this.CblCableSectName = CblCableSectName;
		this.CblCableSectLength = CblCableSectLength;	
		this.CblPairName = CblPairName;
		this.CblPairNote = CblPairNote;
		
	}
	/**
	 * Stores the given numbers as they are and computes nothing, so the caller must supply rates
	 * consistent with the counts. The last three arguments are leisure count, leisure rate and
	 * then OK count, which is not the field order.
	 */
	public void setInfo(int CblPairCount, int CblPairUsedCount, int CblPairUsedRate,int CblPairBadCount, int CblPairBadRate,int iLeisureCount,int iLeisureRate,int iOkCount){
		this.CblPairCount = CblPairCount;
		this.CblPairUsedCount = CblPairUsedCount;
		this.CblPairUsedRate = CblPairUsedRate;
		this.CblPairBadCount = CblPairBadCount;
		this.CblPairBadRate = CblPairBadRate;		
		
		this.CblPairOkCount = iOkCount;
		this.CblPairLeisureCount = iLeisureCount;
		this.CblPairLeisureRate = iLeisureRate;
	}
	/**
	 * Prints every field except CblCableSectID; unset strings print as "null".
	 */
	public void Print(){
		System.out.println(new StringBuffer().append("project: ").append(ProjectName).append(
				"        CblCableName: ").append(CblCableName).append(
						"        CblCableSectName: ").append(CblCableSectName).append(
								"        CblCableSectLength: ").append(CblCableSectLength).append(
										"        CblPairCount: ").append(CblPairCount).append(
												"        CblPairUsedCount: ").append(CblPairUsedCount).append(
														"        CblPairUsedRate: ").append(CblPairUsedRate).append(
																"        CblPairBadCount: ").append(CblPairBadCount).append(
																		"        CblPairBadRate: ").append(CblPairBadRate).append(
																				"        CblPairName: ").append(CblPairName).append(
																						"        CblPairNote: ").append(CblPairNote).append(
																							"   CblPairOkCount:").append(CblPairOkCount).append(
																									"        CblPairLeisureCount: ").append(CblPairLeisureCount).append(
																		"  CblPairLeisureRate:").append(CblPairLeisureRate).toString());
	}
	/**
	 * Has an empty body and does nothing.
	 */
	public static void main(String[] args) {
	}

}
