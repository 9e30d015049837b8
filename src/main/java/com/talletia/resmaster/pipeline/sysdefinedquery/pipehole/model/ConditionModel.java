/*
 * Holds four strings for one query condition: a name, value, type and condition. Each starts as an
 * empty string, so a getter returns that until its setter runs. Setters store what they are given,
 * null included.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.pipehole.model;

public class ConditionModel {
	
    
    private String        strName = "";

    private String        strValue = "";

    private String        strType = "";
    
    private String		  strCondition = "";

	public void SetName(String strName)
	{
		this.strName = strName;
	}
	
	public String GetName()
	{
		return strName;
	}

	public void SetValue(String strValue)
	{
		this.strValue = strValue;
	}
	public String GetValue()
	{
		return strValue;
	}

	public void SetType(String strType)
	{
		this.strType = strType;
	}
	
	public String GetType()
	{
		return strType;
	}

	public void SetCondition(String strCondition)
	{
		this.strCondition = strCondition;
	}
	
	public String GetCondition()
	{
		return strCondition;
	}

}
