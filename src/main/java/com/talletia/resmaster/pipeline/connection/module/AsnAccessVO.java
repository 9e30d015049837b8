/*
 * Holds one access record as plain mutable state: identifiers, three integer codes, a share flag,
 * and the array of AsnResLinkVO entries that belong to it. Callers fill it through the setters and
 * read it back through the getters, and no method checks or derives anything.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class AsnAccessVO
{
	private String accessID;
	
	private String linkID;
	
	private int accessType;
	
	private int mntStateID;
	
	private int oprStateID;
	
	private String isShare;
	
	/**
	 * Stored and returned as the same array reference, so editing an element of the getter's
	 * result edits this object's contents; it is null until set.
	 */
	private AsnResLinkVO[] asnResLinkVOs;
	
	public AsnAccessVO(){}
    
    /**
     * @return the asnResLinkVOs
     */
    public AsnResLinkVO[] getAsnResLinkVOs(){
        return this.asnResLinkVOs;
    }
    
    /**
     * @param asnResLinkVOs the asnResLinkVOs to set
     */
    public void setAsnResLinkVOs(AsnResLinkVO[] asnResLinkVOs){
        this.asnResLinkVOs = asnResLinkVOs;
    }

    public String getAccessID()
    {
        return accessID;
    }

    public void setAccessID(String accessID)
    {
        this.accessID = accessID;
    }

    public String getLinkID()
    {
        return linkID;
    }

    public void setLinkID(String linkID)
    {
        this.linkID = linkID;
    }

    public int getAccessType()
    {
        return accessType;
    }

    public void setAccessType(int accessType)
    {
        this.accessType = accessType;
    }

    public int getOprStateID()
    {
        return oprStateID;
    }

    public void setOprStateID(int oprStateID)
    {
        this.oprStateID = oprStateID;
    }

    public int getMntStateID()
    {
        return mntStateID;
    }

    public String getIsShare()
    {
        return isShare;
    }

    public void setMntStateID(int mntStateID)
    {
        this.mntStateID = mntStateID;
    }

    public void setIsShare(String isShare)
    {
        this.isShare = isShare;
    }
}
