/*
 * Describes one resource object: its ID, its code text, a numeric resource type and a flag that
 * GetHolePosA returns.
 */
package com.talletia.resmaster.Power.model;

import java.io.Serializable;

public class ObjectModel implements Serializable 
{
	private String ObjectID;
	private String ObjectBM;
	private int ResTypeID;
	private boolean bAtPosA;
	
	public ObjectModel(String strObjectID, String strObjectBM, int iResTypeID)
	{
		ObjectID = strObjectID;
		ObjectBM = strObjectBM;
		ResTypeID = iResTypeID;
		// The three-argument form sets the flag to true.
		bAtPosA = true;
	}
	
	public ObjectModel(String strObjectID, String strObjectBM, int iResTypeID, boolean bValue)
	{
		ObjectID = strObjectID;
		ObjectBM = strObjectBM;
		ResTypeID = iResTypeID;
		bAtPosA = bValue;
	}
	
	/**
	 * This form leaves ObjectBM at null and bAtPosA at false, which are Java's defaults, so
	 * GetHolePosA returns false for objects built this way.
	 */
	public ObjectModel(String strObjectID, int iResTypeID)
	{
		ObjectID = strObjectID;
		ResTypeID = iResTypeID;
	}
	
	public String GetObjectID()
	{
		return ObjectID;
	}
	
	public String GetObjectBM()
	{
		return ObjectBM;
	}
	
	public int GetResType()
	{
		return ResTypeID;
	}
	
	public boolean GetHolePosA()
	{
		return bAtPosA;
	}
}
