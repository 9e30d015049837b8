/*
 * A serializable counter that pairs a description with a count. The description constructor starts
 * the count at 1, and each Add raises it by one.
 */
package com.talletia.resmaster.Power.model;

import java.io.Serializable;

public class AnalysisModel implements Serializable 
{
	private String strDesc;//统计结果的描述
	private int iCount;//数目	
	
	public AnalysisModel()
	{
		iCount = 0;
	}
	
	public AnalysisModel(String strDesc)
	{
		this.strDesc = strDesc;
		iCount = 1;
	}
	
	public void Add()
	{
		iCount ++;
	}
	
	public int getObjectCount()
	{
		return iCount;
	}
	
	public String getObjectDesc()
	{
		return strDesc;
	}
	
}
