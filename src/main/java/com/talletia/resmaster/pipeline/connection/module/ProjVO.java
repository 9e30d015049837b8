/*
 * Holds one project's attributes with getters and setters, where setting the schedule code also
 * fills its description. setProjSche maps five fixed codes to fixed labels and any other code to
 * an empty string. All fields except inExch and outExch start non-null.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class ProjVO {

    private String projID = "";

    private String projNo = "";

    private String projName = "";

    private String projType = "";

    /**
     * projSche starts at 0 and projScheDesc at "". This matches what setProjSche would produce for
     * 0, since 0 falls to its else branch.
     */
    private int projSche = 0;
    
    private String projScheDesc= "";

    private String migrateTypeID = "";
    /**
     * migrateTypeDesc gets its empty default in the constructor instead of here, and nothing
     * derives it from migrateTypeID.
     */
    private String migrateTypeDesc;
    private String state = "";

    private String reason = "";

    private String remark = "";

    private String projAlias = "";

    private long projBatchID = 0;

    private String batchName = "";

    private String batchComments = "";

    private long executeStaffID = 0;

    private String executeDate = "";

    private String createDate = "";
    /**
     * inExch and outExch have no default and stay null until their setters run.
     */
    private String inExch;
    private String outExch;
    public ProjVO()
    {
    	migrateTypeDesc=""; 
    }
	public String getProjID() {
		return projID;
	}

	public void setProjID(String projID) {
		this.projID = projID;
	}

	public String getProjNo() {
		return projNo;
	}

	public void setProjNo(String projNo) {
		this.projNo = projNo;
	}

	public String getProjName() {
		return projName;
	}

	public void setProjName(String projName) {
		this.projName = projName;
	}

	public String getProjType() {
		return projType;
	}

	public void setProjType(String projType) {
		this.projType = projType;
	}

	public int getProjSche() {
		return projSche;
	}

	/**
	 * Stores the code and then overwrites projScheDesc, so a description set earlier through
	 * setProjScheDesc is lost; to keep a custom description, set it after the code. For example,
	 * setProjSche(160002) stores 160002 and the third label, while setProjSche(160005) matches no
	 * branch and leaves the description empty.
	 */
	public void setProjSche(int projSche) {
		this.projSche = projSche;
		if(projSche==160030)
		{
			setProjScheDesc("规划");
		}
		else if(projSche==160001)
		{
			setProjScheDesc("设计");
		}
		else if(projSche==160002)
		{
			setProjScheDesc("在建");
		}
		else if(projSche==160003)
		{
			setProjScheDesc("废弃");
		}
		else if(projSche==160004)
		{
			setProjScheDesc("可用");
		}
		else
		{
			// Any code outside the five listed, including 0 and negatives, clears the description
			// rather than keeping the old one.
			setProjScheDesc("");
		}
	}

	public String getMigrateTypeID() {
		return migrateTypeID;
	}

	public void setMigrateTypeID(String migrateTypeID) {
		this.migrateTypeID = migrateTypeID;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getProjAlias() {
		return projAlias;
	}

	public void setProjAlias(String projAlias) {
		this.projAlias = projAlias;
	}

	public long getProjBatchID() {
		return projBatchID;
	}

	public void setProjBatchID(long projBatchID) {
		this.projBatchID = projBatchID;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getBatchComments() {
		return batchComments;
	}

	public void setBatchComments(String batchComments) {
		this.batchComments = batchComments;
	}

	public long getExecuteStaffID() {
		return executeStaffID;
	}

	public void setExecuteStaffID(long executeStaffID) {
		this.executeStaffID = executeStaffID;
	}

	public String getExecuteDate() {
		return executeDate;
	}

	public void setExecuteDate(String executeDate) {
		this.executeDate = executeDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getMigrateTypeDesc() {
		return migrateTypeDesc;
	}
	public void setMigrateTypeDesc(String migrateTypeDesc) {
		this.migrateTypeDesc = migrateTypeDesc;
	}
	public String getProjScheDesc() {
		return projScheDesc;
	}
	public void setProjScheDesc(String projScheDesc) {
		this.projScheDesc = projScheDesc;
	}
	public String getInExch() {
		return inExch;
	}
	public void setInExch(String inExch) {
		this.inExch = inExch;
	}
	public String getOutExch() {
		return outExch;
	}
	public void setOutExch(String outExch) {
		this.outExch = outExch;
	}
	

}
