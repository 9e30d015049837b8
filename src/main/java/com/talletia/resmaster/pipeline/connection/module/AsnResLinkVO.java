/*
 * Describes one link between a resource and its parent resource: ids, type codes, numbers and
 * descriptions for both sides, plus link type, layer, sequence and a conjunction flag. It is a
 * passive holder: values go in through setters and come back unchanged through getters. An
 * AsnAccessVO carries an array of them.
 */
package com.talletia.resmaster.pipeline.connection.module;

public class AsnResLinkVO
{
	private String resID;
	
	private String parentResID;
	
	private int linkTypeID;
	
	private String linkID;
	
	private int layer;
	
	/**
	 * resTypeID and parentResTypeID start at 0, which an int field would hold anyway, so an unset
	 * type and a type set to 0 look the same; layer and seq also read 0 until set.
	 */
	private int resTypeID = 0;
	
	private int parentResTypeID = 0;
	
	private int seq;
	
	private String isConjunction;
	
	private String resNo;
	
	private String resDesc;
	
	private String parentResNo;
	
	private String parentResDesc;
	
	/**
	 * Fixes the two values a new instance reports before any setter runs: link type 0 and the text
	 * "0" as the conjunction flag, so getIsConjunction returns "0" rather than null.
	 */
	public AsnResLinkVO() 
	{
	    this.linkTypeID = 0;
	    this.isConjunction = "0";
	}

    public String getLinkID()
    {
        return linkID;
    }

    public void setLinkID(String linkID)
    {
        this.linkID = linkID;
    }

    public int getSeq()
    {
        return seq;
    }

    public void setSeq(int seq)
    {
        this.seq = seq;
    }

    public int getLayer()
    {
        return layer;
    }

    public void setLayer(int layer)
    {
        this.layer = layer;
    }

    public int getResTypeID()
    {
        return resTypeID;
    }

    public void setResTypeID(int resTypeID)
    {
        this.resTypeID = resTypeID;
    }

    public String getResID()
    {
        return resID;
    }

    public void setResID(String resID)
    {
        this.resID = resID;
    }

    public int getParentResTypeID()
    {
        return parentResTypeID;
    }

    public void setParentResTypeID(int parentResTypeID)
    {
        this.parentResTypeID = parentResTypeID;
    }

    public String getParentResID()
    {
        return parentResID;
    }

    public void setParentResID(String parentResID)
    {
        this.parentResID = parentResID;
    }

    public int getLinkTypeID()
    {
        return linkTypeID;
    }

    public void setLinkTypeID(int linkTypeID)
    {
        this.linkTypeID = linkTypeID;
    }

    public String getIsConjunction()
    {
        return isConjunction;
    }

    public void setIsConjunction(String isConjunction)
    {
        this.isConjunction = isConjunction;
    }
    
    public void setResNo(String resNo){
        this.resNo = resNo;
    }
    
    public String getResNo(){
        return this.resNo;
    }
    
    public void setResDesc(String resDesc){
        this.resDesc = resDesc;
    }
    
    public String getResDesc(){
        return this.resDesc;
    }
    
    public void setParentResNo(String parentResNo){
        this.parentResNo = parentResNo;
    }
    
    public String getParentResNo(){
        return this.parentResNo;
    }
    
    public void setParentResDesc(String parentResDesc){
        this.parentResDesc = parentResDesc;
    }
    
    public String getParentResDesc(){
        return this.parentResDesc;
    }
}
