/*
 * Carries one resource request as a flat set of text fields, a few integer codes, and an array of
 * AsnAccessVO records, each of which holds its own AsnResLinkVO entries, so one request forms a
 * three-level tree. Every member is a plain getter or setter: nothing checks, converts or ties one
 * field to another, and setters may be called in any order. Unset String fields read null and
 * unset int fields read 0.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class AsnResRequestVO
{
	private String accessID;
	
	/**
	 * workOrderCode and orderCode are separate fields, and this class keeps no link between them.
	 */
	private String workOrderCode;
	
	private String requestAction;
	
	private String custName;
	
	private String custGrade;
	
	private String linkMan;
	
	private String linkTel;
	
	private String networkGrade;
	
	/**
	 * Each *Name field is stored apart from the field beside it, so setting networkGrade does not
	 * fill networkGradeName, and the two can disagree.
	 */
	private String networkGradeName;
	
	private String maintenanceGrade;
	
	private String maintenanceGradeName;
	
	private String serviceGrade;
	
	private String serviceGradeName;
	
	private String slaContent;
	
	private String prodID;
	
	private String prodType;
	
	private String prodTypeName;
	
	/**
	 * The rela* trio has the same shape as prodID, prodType and prodTypeName but is stored on its
	 * own, so a request may carry one set, both, or neither.
	 */
	private String relaProdID;
	
	private String relaProdType;
	
	private String relaProdTypeName;
	
	/**
	 * Kept as text exactly as set; this class parses no date and enforces no format.
	 */
	private String requestTime;
	
	private String reasonID;
	
	private String reasonRemark;
	
	private String regionNo;
	
	private String direID;
	
	private String direName;
	
	private String codeName;
	
	private String groupCode;
	
	/**
	 * regionCode and regionNo are held independently; neither is derived from the other.
	 */
	private String regionCode;

	private String segmID;

	private String standName;
	
	/**
	 * An int, so a request whose state was never set reads 0, just like one set to 0; accMode and
	 * codeTypeId behave the same way.
	 */
	private int oprStateID;
	
	private String nwkFuncCode;
	
	private String foreignProdID;
	
	private String orderCode;
	
	private String refTelNbr;
	
	private int accMode;
	
	private String routeTxt;
	
	/**
	 * The array reference is stored as passed, so a caller that later edits its own array also
	 * edits this request's access list.
	 */
	private AsnAccessVO[] asnAccessVOs;

    private int codeTypeId;
	
	private String codeId;
	
	/**
	 * Leaves every field at its Java default, so an object starts empty and is filled field by
	 * field.
	 */
	public AsnResRequestVO(){}

    public int getCodeTypeId()
    {
        return codeTypeId;
    }

    public void setCodeTypeId(int codeTypeId)
    {
        this.codeTypeId = codeTypeId;
    }

    public String getCodeId()
    {
        return codeId;
    }

    public void setCodeId(String codeId)
    {
        this.codeId = codeId;
    }

    /**
     * Setters only assign: passing null clears a String field, and no setter trims, checks length,
     * or rejects an empty value.
     */
    public void setAccessID(String accessID)
	{
		this.accessID = accessID;
	}
		
	public void setWorkOrderCode(String workOrderCode)
	{
		this.workOrderCode = workOrderCode;
	}
		
	public void setRequestAction(String requestAction)
	{
		this.requestAction = requestAction;
	}
		
	public void setCustName(String custName)
	{
		this.custName = custName;
	}
		
	public void setCustGrade(String custGrade)
	{
		this.custGrade = custGrade;
	}
		
	public void setLinkMan(String linkMan)
	{
		this.linkMan = linkMan;
	}
		
	public void setLinkTel(String linkTel)
	{
		this.linkTel = linkTel;
	}
		
	public void setNetworkGrade(String networkGrade)
	{
		this.networkGrade = networkGrade;
	}
		
	public void setNetworkGradeName(String networkGradeName)
	{
		this.networkGradeName = networkGradeName;
	}
		
	public void setMaintenanceGrade(String maintenanceGrade)
	{
		this.maintenanceGrade = maintenanceGrade;
	}
		
	public void setMaintenanceGradeName(String maintenanceGradeName)
	{
		this.maintenanceGradeName = maintenanceGradeName;
	}
		
	public void setServiceGrade(String serviceGrade)
	{
		this.serviceGrade = serviceGrade;
	}
		
	public void setServiceGradeName(String serviceGradeName)
	{
		this.serviceGradeName = serviceGradeName;
	}
		
	public void setSlaContent(String slaContent)
	{
		this.slaContent = slaContent;
	}
		
	public void setProdID(String prodID)
	{
		this.prodID = prodID;
	}
		
	public void setProdType(String prodType)
	{
		this.prodType = prodType;
	}
	
	public void setProdTypeName(String prodTypeName)
	{
		this.prodTypeName = prodTypeName;
	}
		
	public void setRelaProdID(String relaProdID)
	{
		this.relaProdID = relaProdID;
	}
		
	public void setRelaProdType(String relaProdType)
	{
		this.relaProdType = relaProdType;
	}
		
	public void setRelaProdTypeName(String relaProdTypeName)
	{
		this.relaProdTypeName = relaProdTypeName;
	}
		
	public void setRequestTime(String requestTime)
	{
		this.requestTime = requestTime;
	}
	
	public void setRegionNo(String regionNo)
	{
		this.regionNo = regionNo;
	}
	
	public void setDireID(String direID)
	{
		this.direID = direID;
	}
	
	public void setDireName(String direName)
	{
		this.direName = direName;
	}
	
	public void setCodeName(String codeName)
	{
		this.codeName = codeName;
	}
	
	public void setGroupCode(String groupCode)
	{
		this.groupCode = groupCode;
	}
	
	public void setRegionCode(String regionCode)
	{
		this.regionCode = regionCode;
	}
	
	public void setSegmID(String segmID)
	{
		this.segmID = segmID;
	}
	
	public void setStandName(String standName)
	{
		this.standName = standName;
	}
	
	public void setOprStateID(int oprStateID)
	{
		this.oprStateID = oprStateID;
	}
	
	public void setNwkFuncCode(String nwkFuncCode)
	{
		this.nwkFuncCode = nwkFuncCode;
	}
	
	public void setForeignProdID(String foreignProdID)
	{
		this.foreignProdID = foreignProdID;
	}
	
	public void setOrderCode(String orderCode)
	{
		this.orderCode = orderCode;
	}
	
	public void setRefTelNbr(String refTelNbr)
	{
		this.refTelNbr = refTelNbr;
	}
	
	public void setAsnAccessVOs(AsnAccessVO[] asnAccessVOs)
	{
		this.asnAccessVOs = asnAccessVOs;
	}
	
	/**
	 * Getters return exactly what the matching setter stored, with no fallback when the value is
	 * null.
	 */
	public String getAccessID()
	{
		return this.accessID;
	}
	
	public String getWorkOrderCode()
	{
		return this.workOrderCode;
	}
	
	public String getRequestAction()
	{
		return this.requestAction;
	}
	
	public String getCustName()
	{
		return this.custName;
	}
	
	public String getCustGrade()
	{
		return this.custGrade;
	}
	
	public String getLinkMan()
	{
		return this.linkMan;
	}
	
	public String getLinkTel()
	{
		return this.linkTel;
	}
	
	public String getNetworkGrade()
	{
		return this.networkGrade;
	}
	
	public String getNetworkGradeName()
	{
		return this.networkGradeName;
	}
	
	public String getMaintenanceGrade()
	{
		return this.maintenanceGrade;
	}
	
	public String getMaintenanceGradeName()
	{
		return this.maintenanceGradeName;
	}
	
	public String getServiceGrade()
	{
		return this.serviceGrade;
	}
	
	public String getServiceGradeName()
	{
		return this.serviceGradeName;
	}
	
	public String getSlaContent()
	{
		return this.slaContent;
	}
	
	public String getProdID()
	{
		return this.prodID;
	}
	
	public String getProdType()
	{
		return this.prodType;
	}
	
	public String getProdTypeName()
	{
		return this.prodTypeName;
	}
	
	public String getRelaProdID()
	{
		return this.relaProdID;
	}
	
	public String getRelaProdType()
	{
		return this.relaProdType;
	}
	
	public String getRelaProdTypeName()
	{
		return this.relaProdTypeName;
	}
	
	public String getRequestTime()
	{
		return this.requestTime;
	}
	
	public String getRegionNo()
	{
		return this.regionNo;
	}
	
	public String getDireID()
	{
		return this.direID;
	}
	
	public String getDireName()
	{
		return this.direName;
	}
	
	public String getCodeName()
	{
		return this.codeName;
	}
	
	public String getGroupCode()
	{
		return this.groupCode;
	}
	
	public String getRegionCode()
	{
		return this.regionCode;
	}
	
	public String getSegmID()
	{
		return this.segmID;
	}
	
	public String getStandName()
	{
		return this.standName;
	}
	
	public int getOprStateID()
	{
		return this.oprStateID;
	}
	
	public String getNwkFuncCode()
	{
		return this.nwkFuncCode;
	}
	
	public String getForeignProdID()
	{
		return this.foreignProdID;
	}
	
	public String getOrderCode()
	{
		return this.orderCode;
	}
	
	public String getRefTelNbr()
	{
		return this.refTelNbr;
	}
	
	/**
	 * Returns the stored array itself rather than a copy, or null if setAsnAccessVOs was never
	 * called.
	 */
	public AsnAccessVO[] getAsnAccessVOs()
	{
		return this.asnAccessVOs;
	}

    public void setAccMode(int accMode){
        this.accMode = accMode;
    }
    
    public int getAccMode(){
        return this.accMode;
    }

    /**
     * Free text; this class imposes no structure on it.
     */
    public String getRouteTxt(){
        return routeTxt;
    }
    
    public void setRouteTxt(String routeTxt){
        this.routeTxt = routeTxt;
    }
    
    /**
     * @return the reasonID
     */
    public String getReasonID(){
        return this.reasonID;
    }
    
    /**
     * @param reasonID the reasonID to set
     */
    public void setReasonID(String reasonID){
        // reasonID is not tied to reasonRemark; either may be set alone.
        this.reasonID = reasonID;
    }
    
    /**
     * @return the reasonRemark
     */
    public String getReasonRemark(){
        return this.reasonRemark;
    }
    
    /**
     * @param reasonRemark the reasonRemark to set
     */
    public void setReasonRemark(String reasonRemark){
        this.reasonRemark = reasonRemark;
    }
}
