/*
 * Carries an optical-cable-section summary for a project: identity and length from a constructor,
 * then fibre-pair count, used count and used rate from setInfo. The optional pair name and note
 * come from the longer constructor.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class OptPairRequestDataModel {
	public String ProjectName;
	public String OptOpticalName;
	public String OptOpticalSectID;
	public String OptOpticalSectName;
	public int OptOpticalSectLength;
	public int OptPairCount;
	public int OptPairUsedCount;
	public int OptPairUsedRate;
	public String OptPairName;
	public String OptPairNote;
	/**
	 * Leaves OptPairName and OptPairNote null and the three counts 0 until setInfo runs.
	 */
	public OptPairRequestDataModel(String ProjectName, String OptOpticalName,String OptOpticalSectID, String OptOpticalSectName,int OptOpticalSectLength){
		this.ProjectName = ProjectName;
		this.OptOpticalName = OptOpticalName;
		this.OptOpticalSectID = OptOpticalSectID;
		this.OptOpticalSectName = OptOpticalSectName;
		this.OptOpticalSectLength = OptOpticalSectLength;			
	}
	
	/**
	 * Same as the shorter constructor but also stores the pair name and note.
	 */
	public OptPairRequestDataModel(String ProjectName, String OptOpticalName,String OptOpticalSectID, String OptOpticalSectName,int OptOpticalSectLength,String OptPairName,String OptPairNote){
		this.ProjectName = ProjectName;
		this.OptOpticalName = OptOpticalName;
		this.OptOpticalSectID = OptOpticalSectID;
		this.OptOpticalSectName = OptOpticalSectName;
		this.OptOpticalSectLength = OptOpticalSectLength;	
		this.OptPairName = OptPairName;
		this.OptPairNote = OptPairNote;
	}
	/**
	 * The OptPairUsedrCount argument goes into OptPairUsedCount. The rate is stored as given, not
	 * derived from the counts.
	 */
	public void setInfo(int OptPairCount, int OptPairUsedrCount, int OptPairUsedRate){
		this.OptPairCount = OptPairCount;
		this.OptPairUsedCount = OptPairUsedrCount;
		this.OptPairUsedRate = OptPairUsedRate;
	}
	/**
	 * Prints every field except OptOpticalSectID; unset strings print as "null".
	 */
	public void Print(){
		System.out.println(new StringBuffer().append("project: ").append(ProjectName).append(
				"        OptOpticalName: ").append(OptOpticalName).append(
						"        OptOpticalSectName: ").append(OptOpticalSectName).append(
								"        OptOpticalSectLength: ").append(OptOpticalSectLength).append(
										"        OptPairCount: ").append(OptPairCount).append(
												"        OptPairUsedCount: ").append(OptPairUsedCount).append(
														"        OptPairUsedRate: ").append(OptPairUsedRate).append(
																"        OptPairName: ").append(OptPairName).append(
																		"        OptPairNote: ").append(OptPairNote).toString());
	}
	/**
	 * Has an empty body and does nothing.
	 */
	public static void main(String[] args) {
	}

}
