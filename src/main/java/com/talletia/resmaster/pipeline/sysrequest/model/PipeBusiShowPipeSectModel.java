/*
 * Holds one pipe section: its id, number and name; the type, id and number of the resource at each
 * end; its length as a float; the ids and numbers labelled unit and property; and a collection of
 * its pipe holes. Under the no-argument constructor the strings default to empty, the length to
 * 0.0 and the list to null. The full constructor stores every value and the caller's hole
 * collection as given. Holes are attached either as a whole collection or one at a time through
 * addPipeHoleInfo, which takes PipeBusiShowPipeHoleModel instances that each carry their own cable
 * list, giving a section, hole and cable tree. As with the hole model, an empty hole list reads
 * back as null.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;

import java.util.ArrayList;
import java.util.Collection;

public class PipeBusiShowPipeSectModel
{

	private String strPipeSectId;
	private String strPipeSectNo;
	private String strPipeSectName;
	private String strBeginTypeId;
	private String strBeginType;
	private String strBeginId;
	private String strBeginNo;
	private String strEndTypeId;
	private String strEndType;
	private String strEndId;
	private String strEndNo;
	/**
	 * The only numeric field. It defaults to 0.0f, so a zero here cannot tell an unset length from
	 * a real zero-length section.
	 */
	private float fLength;
	private String strUnitId;
	private String strUnitNo; 
	private String strPropertyId;
	private String strPropertyNo;
	/**
	 * Stays null until a collection is set or the first hole is added. See getPipeHoleInfoList for
	 * how null and empty lists are reported.
	 */
	private Collection listPipeHoleInfo = null;
	public PipeBusiShowPipeSectModel()
	{
		strPipeSectId = "";
		strPipeSectNo = "";
		strPipeSectName = "";
		strBeginTypeId = "";
		strBeginType = "";
		strBeginId = "";
		strBeginNo = "";
		strEndTypeId = "";
		strEndType = "";
		strEndId = "";
		strEndNo = "";
		fLength = 0.0f;
		strUnitId = "";
		strUnitNo = ""; 
		strPropertyId = "";
		strPropertyNo = "";
		listPipeHoleInfo = null;
	}
	
	/**
	 * Takes seventeen positional arguments in field order: fifteen strings, then the float length
	 * after the end number, then the collection. Because almost all are strings, swapping two
	 * neighbours compiles silently, so callers must match this order exactly. The hole collection
	 * is stored by reference, and null leaves the list null.
	 */
	public PipeBusiShowPipeSectModel( String 	 _strPipeSectId,  String _strPipeSectNo,   String _strPipeSectName, String _strBeginTypeId, 
									  String 	 _strBeginType,   String _strBeginId,      String _strBeginNo,     String _strEndTypeId, 
									  String 	 _strEndType,     String _strEndId,        String _strEndNo,	   float  _fLength,       String  _strUnitId,  
									  String     _strUnitNo,      String _strPropertyId,   String _strPropertyNo, Collection _listPipeHoleInfo   )
	{
	 	this.strPipeSectId = _strPipeSectId;
		this.strPipeSectNo = _strPipeSectNo; 
		this.strPipeSectName = _strPipeSectName; 
		this.strBeginTypeId = _strBeginTypeId;
		this.strBeginType = _strBeginType;
		this.strBeginId = _strBeginId;
		this.strBeginNo = _strBeginNo;
		this.strEndTypeId = _strEndTypeId;
		this.strEndType = _strEndType;
		this.strEndId = _strEndId;
		this.strEndNo = _strEndNo;
		this.fLength = _fLength;
		this.strUnitId = _strUnitId;
		this.strUnitNo = _strUnitNo;
		this.strPropertyId = _strPropertyId;
		this.strPropertyNo = _strPropertyNo;		
		
		if( this.listPipeHoleInfo == null )
		{
			this.listPipeHoleInfo = new ArrayList();
		}
		this.listPipeHoleInfo = _listPipeHoleInfo;
	}
	 
	public void setPipeSectId( String _strPipeSectId )
	{
		this.strPipeSectId = _strPipeSectId;
	}
		
	public  void setPipeSectNo( String _strPipeSectNo )
	{
		this.strPipeSectNo = _strPipeSectNo;
	}
	
	public void setPipeSectName( String _strPipeSectName )
	{
		this.strPipeSectName = _strPipeSectName;
	}
	
	public void setBeginTypeId( String _strBeginTypeId )
	{
		this.strBeginTypeId = _strBeginTypeId;
	}
	
	/**
	 * The begin type is written through setBgeinType and read through getBgeinType, so callers
	 * must use that spelling for both.
	 */
	public void setBgeinType( String _strBeginType )
	{
		this.strBeginType = _strBeginType;
	}
	
	public void setBeginId( String _strBeginId )
	{
		this.strBeginId = _strBeginId;
	}
	
	public void setBeginNo( String _strBeginNo )
	{
		this.strBeginNo = _strBeginNo;
	}
	
	public void setEndTypeId( String _strEndTypeId )
	{
		this.strEndTypeId = _strEndTypeId;
	}
	
	public void setEndType( String _strEndType )
	{
		this.strEndType = _strEndType;
	}
	
	public void setEndId( String _strEndId )
	{
		this.strEndId = _strEndId;
	}
	
	public void setEndNo( String _strEndNo )
	{
		this.strEndNo = _strEndNo;
	}
	
	public void setLength( float _fLength )
	{
		this.fLength = _fLength;
	}
	
	public void setUnitId( String _strUnitId )
	{
		this.strUnitId = _strUnitId;
	}
	
	public void setUnitNo( String _strUnitNo )
	{
		this.strUnitNo = _strUnitNo;
	}
	
	public void setPropertyId( String _strPropertyId )
	{
		this.strPropertyId = _strPropertyId;
	}
	
	public void setPropertyNo( String _strPropertyNo )
	{
		this.strPropertyNo = _strPropertyNo;
	}
	
	/**
	 * Replaces the reference outright. Passing null clears the holes, and the next addPipeHoleInfo
	 * then starts a fresh ArrayList.
	 */
	public void setPipeHoleInfoList( Collection _listPipeHoleInfo )
	{
		if( this.listPipeHoleInfo == null )
		{
			this.listPipeHoleInfo = new ArrayList();
		}
		
		this.listPipeHoleInfo = _listPipeHoleInfo;
	}
	/**
	 * Creates the list on first use so holes can be appended after the no-argument constructor.
	 * When a caller's collection was stored, the hole goes into that same collection.
	 */
	public void addPipeHoleInfo( PipeBusiShowPipeHoleModel _phModel )
	{		
		if( listPipeHoleInfo == null )
		{
			listPipeHoleInfo = new ArrayList();
		}
		
		listPipeHoleInfo.add( _phModel );		
	}
	
	
	public String getPipeSectId( )
	{
		return this.strPipeSectId;
	}
	
	public String getPipeSectNo( )
	{		
		return this.strPipeSectNo;
	}
	
	public String getPipeSectName( )
	{
		return this.strPipeSectName;
	}
	
	public String getBeginTypeId( )
	{
		return this.strBeginTypeId;
	}
	
	public String getBgeinType( )
	{
		return this.strBeginType;
	}
	
	public String getBeginId( )
	{
		return this.strBeginId;
	}
	
	public String getBeginNo( )
	{
		return this.strBeginNo;
	}
	
	public String getEndTypeId( )
	{
		return this.strEndTypeId;
	}
	
	public String getEndType( )
	{
		return this.strEndType;
	}
	
	public String getEndId( )
	{
		return this.strEndId;
	}
	public String getEndNo( )
	{
		return this.strEndNo;
	}
	
	public float getLength()
	{
		return this.fLength;
	}
	
	public String getUnitId()
	{
		return this.strUnitId;
	}
	
	public String getUnitNo( )
	{
		return this.strUnitNo;
	}
	
	public String getPropertyId( )
	{
		return this.strPropertyId;
	}
	
	public String getPropertyNo( )
	{
		return this.strPropertyNo;
	}
	
	/**
	 * Returns null both for an unset list and for an empty one. A section whose holes were all
	 * removed through the returned collection therefore also reads as having none. Otherwise the
	 * stored collection itself is returned.
	 */
	public Collection getPipeHoleInfoList()
	{
		if( ( listPipeHoleInfo!=null ) && listPipeHoleInfo.size()==0 )
		{
			return null;
		}
		
		return listPipeHoleInfo;
	}
	
}
