/*
 * Holds one link record: its id, number, name and alias, the road id it belongs to, typed begin
 * and end endpoints, maintenance and operating state codes, notes and a service number. Each field
 * has one plain getter and setter and nothing else, so no field is checked against another.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class CblPairLinkVO
{
    private String linkId;
    private String linkNo;
    private String linkName;
    private String alias;
    private String cblRoadId;
    /**
     * Each endpoint is a type code plus an id. The type is an int that reads 0 until set, while
     * the id reads null, so an unset endpoint shows as 0 and null.
     */
    private int beginTypeId;
    private String beginId;
    private int endTypeId;
    private String endId;
    
    /**
     * The getters here are spelled getMntStateId and getOprStateId, unlike getMntStateID in
     * AsnAccessVO, so code that copies values between the two must call each by its own name.
     */
    private int mntStateId;
    private int oprStateId;
    private String notes;
    private String srvNo;
    public String getLinkId()
    {
        return linkId;
    }
    public void setLinkId(String linkId)
    {
        this.linkId = linkId;
    }
    public String getLinkNo()
    {
        return linkNo;
    }
    public void setLinkNo(String linkNo)
    {
        this.linkNo = linkNo;
    }
    public String getLinkName()
    {
        return linkName;
    }
    public void setLinkName(String linkName)
    {
        this.linkName = linkName;
    }
    public String getAlias()
    {
        return alias;
    }
    public void setAlias(String alias)
    {
        this.alias = alias;
    }
    public String getCblRoadId()
    {
        return cblRoadId;
    }
    public void setCblRoadId(String cblRoadId)
    {
        this.cblRoadId = cblRoadId;
    }
    public int getBeginTypeId()
    {
        return beginTypeId;
    }
    public void setBeginTypeId(int beginTypeId)
    {
        this.beginTypeId = beginTypeId;
    }
    public String getBeginId()
    {
        return beginId;
    }
    public void setBeginId(String beginId)
    {
        this.beginId = beginId;
    }
    public int getEndTypeId()
    {
        return endTypeId;
    }
    public void setEndTypeId(int endTypeId)
    {
        this.endTypeId = endTypeId;
    }
    public String getEndId()
    {
        return endId;
    }
    public void setEndId(String endId)
    {
        this.endId = endId;
    }
    public int getMntStateId()
    {
        return mntStateId;
    }
    public void setMntStateId(int mntStateId)
    {
        this.mntStateId = mntStateId;
    }
    public int getOprStateId()
    {
        return oprStateId;
    }
    public void setOprStateId(int oprStateId)
    {
        this.oprStateId = oprStateId;
    }
    public String getNotes()
    {
        return notes;
    }
    public void setNotes(String notes)
    {
        this.notes = notes;
    }
    public String getSrvNo()
    {
        return srvNo;
    }
    public void setSrvNo(String srvNo)
    {
        this.srvNo = srvNo;
    }
}
