/*
 * Holds one pipe hole's identifiers and position (section id, hole id, sequence, row, column, hole
 * number) as strings, plus a collection of cable info entries threaded through it. The no-argument
 * constructor starts every string as empty and the list as null. The full constructor stores all
 * values and the caller's collection as given. Entries are supplied either as a whole collection
 * through setThreadCableList or one at a time through addThreadCableInfo, which creates an
 * ArrayList on first use, and readers get null both when no list was set and when it is empty.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

import java.util.ArrayList;
import java.util.Collection;

public class PipeBusiShowPipeHoleModel
{

	private String strPipeSectId;
	private String strPipeHoleId;
	private String strSequence;
	private String strColNo;
	private String strRowNo;
	private String strPipeHoleNo;
	private Collection listThreadCableInfo = null;
	public PipeBusiShowPipeHoleModel()
	{
		strPipeSectId = "";
		strPipeHoleId = "";
		strSequence = "";
		strColNo = "";
		strRowNo = "";
		strPipeHoleNo = "";
		listThreadCableInfo = null;
	}
	
	/**
	 * The parameters take row before column, the reverse of the field order. The collection
	 * reference is kept as passed, so later adds write into the caller's own collection. A null
	 * argument leaves the list null until addThreadCableInfo runs.
	 */
	public PipeBusiShowPipeHoleModel( String _strPipeSectId, String _strPipeHoleId, String _strSequence,String _strRowNo,String _strColNo,String _strPipeHoleNo,
											 Collection _listCableInfo   )
	{
		if( this.listThreadCableInfo == null ) 
		{
			this.listThreadCableInfo = new ArrayList();
		}
		this.listThreadCableInfo = _listCableInfo;
				
		this.strPipeHoleId      = _strPipeHoleId;
		this.strSequence 	    = _strSequence; 	   
		this.strPipeSectId 		= _strPipeSectId;
		this.strColNo	 = _strColNo;
		this.strRowNo	 = _strRowNo;
		this.strPipeHoleNo	= _strPipeHoleNo;
	 }
	 
	public void setPipeSectId( String _strPipeSectId )
	{
		this.strPipeSectId = _strPipeSectId;
	}
		
	public  void setPipeHoleId( String _strPipeHoleId )
	{
		this.strPipeHoleId = _strPipeHoleId;
	}
	
	public void setSequence( String _strSereail )
	{
		this.strSequence = _strSereail;
	}
	
	public void setColNo( String _strColNo )
	{
		this.strColNo = _strColNo;
	}
	
	public void setRowNo( String _strRowNo )
	{
		this.strRowNo = _strRowNo;
	}
	
	public void setPipeHoleNO( String _strPipeHoleNo )
	{
		this.strPipeHoleNo = _strPipeHoleNo;
	}
		
	/**
	 * Replaces the reference outright. Passing null clears the entries, and the next
	 * addThreadCableInfo then starts a fresh ArrayList.
	 */
	public void setThreadCableList( Collection _listThreadCableInfo )
	{
		if( this.listThreadCableInfo == null ) 
		{
			this.listThreadCableInfo = new ArrayList();
		}
		
		this.listThreadCableInfo = _listThreadCableInfo;
	}
	/**
	 * Creates the list lazily so adding works after the no-argument constructor. When a caller's
	 * collection was stored, the entry is appended to that same collection.
	 */
	public void addThreadCableInfo( PipeBusiShowCableInfoModel _cInfoModel )
	{		
		if( listThreadCableInfo == null )
		{
			listThreadCableInfo = new ArrayList();
		}
		
		listThreadCableInfo.add( _cInfoModel );
		
	}

	public String getPipeSectId( )
	{
		return this.strPipeSectId;
	}
	
	public  String getPipeHoleId( )
	{
		return this.strPipeHoleId;
	}
	
	public String getSequence( )
	{
		return this.strSequence;
	}
	
	public String getColNo()
	{
		return this.strColNo;
	}
	
	public String getRowNo()
	{
		return this.strRowNo;
	}
	
	public String getPipeHoleNO( )
	{
		return this.strPipeHoleNo;
	}
	
	/**
	 * An empty list is reported as null, so callers need a single null check to skip holes without
	 * cables. For example, after setThreadCableList(new ArrayList()) this returns null. Otherwise
	 * the stored collection itself is returned.
	 */
	public Collection getThreadCableList()
	{
		if( ( listThreadCableInfo!=null ) && listThreadCableInfo.size()==0 )
		{
			return null;
		}
		
		return listThreadCableInfo;
	}
	
}
