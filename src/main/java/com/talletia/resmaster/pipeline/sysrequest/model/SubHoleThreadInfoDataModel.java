/*
 * Records one operation linking a cable to a sub hole: cable type and number, pipe section number,
 * the pipe hole and sub hole sequences as ints, the sub hole number, and an operation type with
 * its time as a string. Values arrive either all at once through the eight-argument constructor,
 * or one by one through setters after the empty constructor. The empty constructor leaves strings
 * null and both sequences 0.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

public class SubHoleThreadInfoDataModel
{
	private String strCableType;
	private String strCableNo;
	private String strPipeSectNo;
	/**
	 * Defaults to 0 under the empty constructor, as does iSubHoleSeq. A 0 in either cannot be told
	 * apart from an unset sequence.
	 */
	private int iPipeHoleSeq;
	private String strSubHoleNo;
	private int iSubHoleSeq;
	private String strOperationType;
	/**
	 * Kept as plain text, so no date format is checked. getOperateTime returns whatever string was
	 * supplied, unchanged.
	 */
	private String strOperateTime;

	public SubHoleThreadInfoDataModel()
	{		
	}
	
	/**
	 * The two int sequences sit fourth and sixth among strings. Swapping the pipe hole and sub
	 * hole sequences therefore compiles without error.
	 */
	public SubHoleThreadInfoDataModel( String _strCableType, 	String _strCableNo, 	String _strPipeSectNo, 
									   int _iPipeHoleSeq,       String _strSubHoleNo,    int _iSubHoleSeq, 
									   String _strOperationType,String _strOperateTime )
	{
		this.strCableType 			= _strCableType;
		this.strCableNo				= _strCableNo;
		this.strPipeSectNo			= _strPipeSectNo;
		this.iPipeHoleSeq			= _iPipeHoleSeq;
		this.strSubHoleNo			= _strSubHoleNo;
		this.iSubHoleSeq 		    = _iSubHoleSeq;
		this.strOperationType 		= _strOperationType;
		this.strOperateTime 		= _strOperateTime;
	}
	 
	public void setCableType( String _strCableType )
	{
		this.strCableType = _strCableType;
	}
		
	public void setCableNo( String _strCableNo )
	{
		this.strCableNo = _strCableNo;
	}
	
	public void setPipeSectNo( String _strPipeSectNo )
	{
		this.strPipeSectNo = _strPipeSectNo;
	}
	
	public void setPipeHoleSeq( int _iPipeHoleSeq )
	{
		this.iPipeHoleSeq = _iPipeHoleSeq;
	}
	
	public void setSubHoleNo( String _strSubHoleNo )
	{
		this.strSubHoleNo = _strSubHoleNo;
	}
	
	public void setSubHoleSeq( int _iSubHoleSeq )
	{
		this.iSubHoleSeq = _iSubHoleSeq;
	}
	
	public void setOperationType( String _strOperationType )
	{
		this.strOperationType = _strOperationType;
	}
	
	/**
	 * The setter is named setOperateDate while the getter is getOperateTime, so they do not form a
	 * single bean property. Both still write and read strOperateTime.
	 */
	public void setOperateDate( String _strOperateTime )
	{
		this.strOperateTime = _strOperateTime;
	}
	
	public String getCableType()
	{
		return strCableType;
	}
	public String getCableNo()
	{
		return strCableNo;
	}
	public String getPipeSectNo()
	{
		return strPipeSectNo;
	}
	public int getPipeHoleSeq()
	{
		return iPipeHoleSeq;
	}
	public int getSubHoleSeq()
	{
		return iSubHoleSeq;
	}
	public String getOperationType()
	{
		return strOperationType;
	}
	public String getOperateTime()
	{
		return strOperateTime;
	}
	public String getSubHoleNo()
	{
		return strSubHoleNo;
	}
}
