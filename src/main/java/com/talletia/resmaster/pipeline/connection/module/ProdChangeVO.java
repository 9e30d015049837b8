/*
 * Carries one product change as a flat set of String fields with getters and setters: the product
 * itself, a related product, old and new values for codes, logic codes, ports, equipment, terms
 * and racks, an error text and a pre-connection flag. No method compares, copies or checks fields,
 * so each field holds exactly what the last setter gave it, null included. Field initializers and
 * the constructor give most fields an empty string, so a fresh object reads "" rather than null;
 * six fields are left out of this and start as null.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class ProdChangeVO 
{
	/**
	 * These four get their empty default from the initializer rather than the constructor. The
	 * effect is the same, since initializers run before the constructor body.
	 */
	private String prodID                 ="";
	private String prodTypeID             ="";
    private String prodType               ="";
    /**
     * accessID and codeName have no initializer and are not set in the constructor, so their
     * getters return null on a fresh object.
     */
    private String accessID;   
    private String codeName;
    /**
     * relaProdID and relaProdType look uninitialized here, but the constructor sets both to an
     * empty string.
     */
    private String relaProdID             ;
    private String relaProdType           ;
    private String relaProdTypeName       ="";
    private String linkTypeID             ;
    /**
     * From here to newCodeHead the fields form old and new groups for a code. The old side also
     * keeps a region, a head and a head id, while the new side keeps only a head, type id, id and
     * name.
     */
    private String oldRegionCode;
    private String oldCodeHead;
    private String oldCodeHeadID;
    private String oldCodeName;
    private String oldCodeTypeID;
    private String oldCodeID;
    private String newCodeTypeID;
    private String newCodeID;
    private String newCodeName;
    private String newCodeHead;
    /**
     * The logic code fields mirror the code fields but have no region, and the new side has no
     * head at all. Nothing links a logic code to its matching code.
     */
    private String oldLogicCodeHead;
    private String oldLogicCodeHeadID;
    private String oldLogicCodeName;
    private String oldLogicCodeTypeID;
    private String oldLogicCodeID;
    private String newLogicCodeTypeID;
    private String newLogicCodeID;
    private String newLogicCodeName;
    /**
     * portNo, eqpID, eqpTypeID and eqpNo carry no new prefix but sit beside newPortID; their
     * counterparts on the other side are the fields prefixed old.
     */
    private String newPortID;
    private String newPortTypeID;
    private String portNo;
    private String eqpID;
    /**
     * eqpTypeID is missing from the constructor, so it starts as null while eqpID and eqpNo start
     * empty.
     */
    private String eqpTypeID;
    private String eqpNo;
    /**
     * oldPortID and oldPortNo also start as null, while oldPortTypeID, oldEqpID and oldEqpTypeID
     * start empty.
     */
    private String oldPortID;
    private String oldPortTypeID;
    private String oldPortNo;
    private String oldEqpID;
    private String oldEqpTypeID;
    /**
     * Term and rack keep separate new and old ids, but only one termNo and one rackNo, with no old
     * or new prefix.
     */
    private String newTermID              ;
    private String newRackID              ;
    private String oldTermID              ;
    private String oldRackID              ;
    private String termNo;
    private String rackNo;
  	/**
  	 * isPreConn is a String with no default and no checking, so any flag meaning lives in the text
  	 * callers store. A fresh object returns null.
  	 */
  	private String isPreConn;
    /**
     * The constructor sets errInfo to an empty string, so getErrInfo returns "" on a fresh object
     * until a setter stores something else.
     */
    private String errInfo;
    public String getErrInfo() {
		return errInfo;
	}
	public void setErrInfo(String errInfo) {
		this.errInfo = errInfo;
	}

	/**
	 * Sets each field that has no initializer to an empty string, except accessID, codeName,
	 * eqpTypeID, oldPortID, oldPortNo and isPreConn, which stay null. For example, new
	 * ProdChangeVO().getEqpID() gives "" but getEqpTypeID() gives null. A later setter call with
	 * null replaces the empty default, so the "" holds only until a field is set.
	 */
	public ProdChangeVO()
    {
        relaProdType                        = "";
        relaProdID                          = "";
        linkTypeID                          = "";
        oldRegionCode                       = "";
        oldCodeHead                         = "";
        oldCodeHeadID                       = "";
        oldCodeName                         = "";
        newCodeHead                         = "";
        oldCodeTypeID                       = "";
        oldCodeID                           = "";
        newCodeTypeID                       = "";
        newCodeID                           = "";   
        newCodeName                         = "";
        oldLogicCodeHead                    = "";
        oldLogicCodeHeadID                  = "";
        oldLogicCodeName                    = "";   
        oldLogicCodeTypeID                  = "";
        oldLogicCodeID                      = "";
        newLogicCodeTypeID                  = "";
        newLogicCodeID                      = "";
        newLogicCodeName                    = "";
        newPortID                           = "";
        newPortTypeID                       = "";
        portNo                              = "";
        eqpID                               = "";
        eqpNo                               = "";
        oldPortTypeID                       = "";
        oldEqpID                            = "";
        oldEqpTypeID                        = "";
        newTermID                           = "";                           
        newRackID                           = "";

        oldTermID                           = "";
        oldRackID                           = "";
        termNo                              = "";
        rackNo                             = "";
        errInfo                           	="";

    }
    
    
    /**
     * Setters store the argument as is, null or empty included, with no trimming or validation;
     * this holds for every setter in the class.
     */
    public void setProdID(String a_prodID)
    {
        prodID=a_prodID;
    }
    
    public void setProdTypeID(String a_prodTypeID)
    {
        prodTypeID=a_prodTypeID;
    }
    
    /**
     * The old and new code setters are independent. Setting a new code id touches neither the old
     * one nor the logic code fields.
     */
    public void setOldCodeTypeID(String a_oldCodeTypeID)
    {
        oldCodeTypeID=a_oldCodeTypeID;
    }
    
    public void setOldCodeID(String a_oldCodeID)
    {
        oldCodeID=a_oldCodeID;
    }
    
    public void setNewCodeTypeID(String a_newCodeTypeID)
    {
        newCodeTypeID=a_newCodeTypeID;
    }
    
    public void setNewCodeID(String a_newCodeID)
    {
        newCodeID=a_newCodeID;
    }
    
    public void setNewPortID(String a_newPortID)
    {
        newPortID=a_newPortID;
    }
    
    public void setEqpID(String a_eqpID)
    {
        eqpID=a_eqpID;
    }
    
    public void setNewTermID(String a_newTermID)
    {
        newTermID=a_newTermID;
    }
    
    public void setNewRackID(String a_newRackID)
    {
        newRackID=a_newRackID;
    }
    

    
    public void setLinkTypeID(String a_linkTypeID)
    {
        linkTypeID=a_linkTypeID;
    }
    
    public void setEqpTypeID(String a_eqpTypeID)
    {
        eqpTypeID=a_eqpTypeID;
    }
    
    public void setNewPortTypeID(String a_newPortTypeID)
    {
        newPortTypeID=a_newPortTypeID;
    }
    
    public void setPortNo(String a_portNo)
    {
        portNo=a_portNo;
    }
    

    
    public void setTermNo(String a_termNo)
    {
        termNo=a_termNo;
    }
    
    public void setEqpNo(String a_eqpNo)
    {
        eqpNo=a_eqpNo;
    }
    
    public void setRackNo(String a_rackNo)
    {
        rackNo=a_rackNo;
    }
    
    public void setProdType(String a_prodType)
    {
        prodType=a_prodType;
    }
    
    public void setOldPortID(String a_oldPortID)
    {
        oldPortID=a_oldPortID;
    }
    
    public void setOldPortTypeID(String a_oldPortTypeID)
    {
        oldPortTypeID=a_oldPortTypeID;
    }
    
    public void setOldRackID(String a_oldRackID)
    {
        oldRackID=a_oldRackID;
    }
    
        
    public void setRelaProdID(String a_relaProdID)
    {
        relaProdID=a_relaProdID;
    }
    
    /**
     * Getters hand back the stored reference; since String is immutable, callers cannot change the
     * object through them.
     */
    public String getProdID()
    {
        return prodID;
    }
    
    public String getProdTypeID()
    {
        return prodTypeID;
    }
    
    public String getOldCodeTypeID()
    {
        return oldCodeTypeID;
    }
    
    public String getOldCodeID()
    {
        return oldCodeID;
    }
    
    public String getNewCodeTypeID()
    {
        return newCodeTypeID;
    }
    
    public String getNewCodeID()
    {
        return newCodeID;
    }
    
    public String getNewPortID()
    {
        return newPortID;
    }
    
    public String getEqpID()
    {
        return eqpID;
    }
    
    public String getNewTermID()
    {
        return newTermID;
    }
    
    public String getNewRackID()
    {
        return newRackID;
    }
    
    
    public String getLinkTypeID()
    {
        return linkTypeID;
    }
    
    /**
     * Returns null on a fresh object, because eqpTypeID has no default, unlike getEqpID.
     */
    public String getEqpTypeID()
    {
        return eqpTypeID;
    }
    
    public String getNewPortTypeID()
    {
        return newPortTypeID;
    }
    
    public String getPortNo()
    {
        return portNo;
    }
    
    public String getTermNo()
    {
        return termNo;
    }
    
    public String getEqpNo()
    {
        return eqpNo;
    }
    
    public String getRackNo()
    {
        return rackNo;
    }
    
    public String getProdType()
    {
        return prodType;
    }
    
    /**
     * Returns null until setOldPortID is called, since oldPortID has no default.
     */
    public String getOldPortID()
    {
        return oldPortID;
    }
    
    public String getOldPortTypeID()
    {
        return oldPortTypeID;
    }
    
    public String getOldRackID()
    {
        return oldRackID;
    }
    
    
    public String getRelaProdID()
    {
        return relaProdID;
    }    

	/**
	 * @return Returns the oldEqpID.
	 */
	public String getOldEqpID() {
		return oldEqpID;
	}
	/**
	 * @param oldEqpID The oldEqpID to set.
	 */
	public void setOldEqpID(String oldEqpID) {
		this.oldEqpID = oldEqpID;
	}
	/**
	 * @return Returns the oldEqpTypeID.
	 */
	public String getOldEqpTypeID() {
		return oldEqpTypeID;
	}
	/**
	 * @param oldEqpTypeID The oldEqpTypeID to set.
	 */
	public void setOldEqpTypeID(String oldEqpTypeID) {
		this.oldEqpTypeID = oldEqpTypeID;
	}
	/**
	 * @return Returns the oldTermID.
	 */
	public String getOldTermID() {
		return oldTermID;
	}
	/**
	 * @param oldTermID The oldTermID to set.
	 */
	public void setOldTermID(String oldTermID) {
		this.oldTermID = oldTermID;
	}

	/**
	 * @return Returns the oldCodeHead.
	 */
	public String getOldCodeHead() {
		return oldCodeHead;
	}
	/**
	 * @param oldCodeHead The oldCodeHead to set.
	 */
	public void setOldCodeHead(String oldCodeHead) {
		this.oldCodeHead = oldCodeHead;
	}
	/**
	 * @return Returns the oldCodeName.
	 */
	public String getOldCodeName() {
		return oldCodeName;
	}
	/**
	 * @param oldCodeName The oldCodeName to set.
	 */
	public void setOldCodeName(String oldCodeName) {
		this.oldCodeName = oldCodeName;
	}
	/**
	 * @return Returns the oldCodeHeadID.
	 */
	public String getOldCodeHeadID() {
		return oldCodeHeadID;
	}
	/**
	 * @param oldCodeHeadID The oldCodeHeadID to set.
	 */
	public void setOldCodeHeadID(String oldCodeHeadID) {
		this.oldCodeHeadID = oldCodeHeadID;
	}
	/**
	 * @return Returns the relaProdType.
	 */
	public String getRelaProdType() {
		return relaProdType;
	}
	/**
	 * @param relaProdType The relaProdType to set.
	 */
	public void setRelaProdType(String relaProdType) {
		this.relaProdType = relaProdType;
	}

	/**
	 * @return Returns the relaProdTypeName.
	 */
	public String getRelaProdTypeName() {
		return relaProdTypeName;
	}
	/**
	 * @param relaProdTypeName The relaProdTypeName to set.
	 */
	public void setRelaProdTypeName(String relaProdTypeName) {
		this.relaProdTypeName = relaProdTypeName;
	}
	/**
	 * @return accessID
	 */
	public String getAccessID() {
		// Returns null until set, as accessID has no default.
		return accessID;
	}
	/**
	 * @param a_accessID the accessID to set
	 */
	public void setAccessID(String a_accessID) {
		accessID = a_accessID;
	}
	/**
	 * @return newLogicCodeID
	 */
	public String getNewLogicCodeID() {
		return newLogicCodeID;
	}
	/**
	 * @param a_newLogicCodeID the newLogicCodeID to set
	 */
	public void setNewLogicCodeID(String a_newLogicCodeID) {
		newLogicCodeID = a_newLogicCodeID;
	}
	/**
	 * @return newLogicCodeTypeID
	 */
	public String getNewLogicCodeTypeID() {
		return newLogicCodeTypeID;
	}
	/**
	 * @param a_newLogicCodeTypeID the newLogicCodeTypeID to set
	 */
	public void setNewLogicCodeTypeID(String a_newLogicCodeTypeID) {
		newLogicCodeTypeID = a_newLogicCodeTypeID;
	}
	/**
	 * @return oldLogicCodeHead
	 */
	public String getOldLogicCodeHead() {
		return oldLogicCodeHead;
	}
	/**
	 * @param a_oldLogicCodeHead the oldLogicCodeHead to set
	 */
	public void setOldLogicCodeHead(String a_oldLogicCodeHead) {
		oldLogicCodeHead = a_oldLogicCodeHead;
	}
	/**
	 * @return oldLogicCodeHeadID
	 */
	public String getOldLogicCodeHeadID() {
		return oldLogicCodeHeadID;
	}
	/**
	 * @param a_oldLogicCodeHeadID the oldLogicCodeHeadID to set
	 */
	public void setOldLogicCodeHeadID(String a_oldLogicCodeHeadID) {
		oldLogicCodeHeadID = a_oldLogicCodeHeadID;
	}
	/**
	 * @return oldLogicCodeID
	 */
	public String getOldLogicCodeID() {
		return oldLogicCodeID;
	}
	/**
	 * @param a_oldLogicCodeID the oldLogicCodeID to set
	 */
	public void setOldLogicCodeID(String a_oldLogicCodeID) {
		oldLogicCodeID = a_oldLogicCodeID;
	}
	/**
	 * @return oldLogicCodeName
	 */
	public String getOldLogicCodeName() {
		return oldLogicCodeName;
	}
	/**
	 * @param a_oldLogicCodeName the oldLogicCodeName to set
	 */
	public void setOldLogicCodeName(String a_oldLogicCodeName) {
		oldLogicCodeName = a_oldLogicCodeName;
	}
	/**
	 * @return oldLogicCodeTypeID
	 */
	public String getOldLogicCodeTypeID() {
		return oldLogicCodeTypeID;
	}
	/**
	 * @param a_oldLogicCodeTypeID the oldLogicCodeTypeID to set
	 */
	public void setOldLogicCodeTypeID(String a_oldLogicCodeTypeID) {
		oldLogicCodeTypeID = a_oldLogicCodeTypeID;
	}
	/**
	 * @return oldPortNo
	 */
	public String getOldPortNo() {
		// Returns null until set; oldPortNo has no default, unlike oldPortTypeID.
		return oldPortNo;
	}
	/**
	 * @param a_oldPortNo the oldPortNo to set
	 */
	public void setOldPortNo(String a_oldPortNo) {
		oldPortNo = a_oldPortNo;
	}
	/**
	 * @return codeName
	 */
	public String getCodeName() {
		// Returns null until set, as codeName has no default.
		return codeName;
	}
	/**
	 * @param a_codeName the codeName to set
	 */
	public void setCodeName(String a_codeName) {
		codeName = a_codeName;
	}
	/**
	 * Starts as an empty string from the constructor; only the old code side has a region field.
	 */
	public String getOldRegionCode() {
		return oldRegionCode;
	}
	public void setOldRegionCode(String oldRegionCode) {
		this.oldRegionCode = oldRegionCode;
	}
	public String getNewCodeName() {
		return newCodeName;
	}
	public void setNewCodeName(String newCodeName) {
		this.newCodeName = newCodeName;
	}
	public String getNewLogicCodeName() {
		return newLogicCodeName;
	}
	public void setNewLogicCodeName(String newLogicCodeName) {
		this.newLogicCodeName = newLogicCodeName;
	}
	/**
	 * @return the newCodeHead
	 */
	public String getNewCodeHead() {
		return newCodeHead;
	}
	/**
	 * @param newCodeHead the newCodeHead to set
	 */
	public void setNewCodeHead(String newCodeHead) {
		this.newCodeHead = newCodeHead;
	}
	/**
	 * Returns null on a fresh object; isPreConn is the last of the six fields the constructor
	 * leaves unset.
	 */
	public String getIsPreConn() {
		return isPreConn;
	}
	public void setIsPreConn(String isPreConn) {
		this.isPreConn = isPreConn;
	}    
    
}
