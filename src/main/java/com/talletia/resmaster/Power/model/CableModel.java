/*
 * Holds one cable occupancy record. All eleven values, fibre and module numbers included, are kept
 * as strings and set once through the constructor, then read back through getters. Only the
 * section ID has a setter, so it alone can be replaced after the record is built.
 */
package com.talletia.resmaster.Power.model;

import java.io.Serializable;

public class CableModel implements Serializable 
{
	private String OccupyType;        //占用类型
	private String CableBM;           //光缆编码
	private String CableName;         //光缆名称
	private String CableSectBM;       //段编码
	private String CableSectName;     //段名称
	private String Begin_CBL_NO;      //纤芯起始序号
	private String End_CBL_NO;        //终止序号
	private String Begin_Term_NO;     //模块起始序号
	private String End_Term_NO;       //模块终止序号
	private String CableSectID;       //段ID，便于程序查询
	private String Notes;             //备注
	
	/**
	 * The arguments are positional and all of type String, so swapping two of them still compiles.
	 * Their order follows the field declarations above.
	 */
	public CableModel(String strOccupyType, String strCableBM, String strCableName, String strCableSectBM, String strCableSectName
			,String strBeginCblNO, String strEndCblNO, String strBeginTermNO, String strEndTermNO, String  strCableSectID, String strNotes)
	{
		OccupyType = strOccupyType;
		CableBM = strCableBM;
		CableName = strCableName;
		CableSectBM = strCableSectBM;
		CableSectName = strCableSectName;
		Begin_CBL_NO = strBeginCblNO;
		End_CBL_NO = strEndCblNO;
		Begin_Term_NO = strBeginTermNO;
		End_Term_NO = strEndTermNO;
		CableSectID = strCableSectID;
		Notes = strNotes;
	}
	
	public String getOccupyType()
	{
		return OccupyType;
	}
	
	public String getCableBM()
	{
		return CableBM;
	}
	
	public String getCableName()
	{
		return CableName;
	}	

	/**
	 * The getter names spell "Cabel" while the fields spell "Cable", so callers must use the
	 * getter names exactly as written.
	 */
	public String getCabelSectBM()
	{
		return CableSectBM;
	}
	
	public String getCabelSectName()
	{
		return CableSectName;
	}
	
	public String getBeginCblNO()
	{
		return Begin_CBL_NO;
	}
	
	public String getEndCblNO()
	{
		return End_CBL_NO;
	}
	
	public String getBeginTermNO()
	{
		return Begin_Term_NO;
	}
	
	public String getEndTermNO()
	{
		return End_Term_NO;
	}
		
	public String getCableSectID()
	{
		return CableSectID;
	}
	
	public void setCableSectID(String strValue)
	{
		CableSectID = strValue;
	}
	
	public String getNotes()
	{
		return Notes;
	}
	
	
}
