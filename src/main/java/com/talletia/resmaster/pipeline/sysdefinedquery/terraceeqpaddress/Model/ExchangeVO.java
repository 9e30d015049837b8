/*
 * Holds one exchange-level equipment record whose getStrEqpID feeds QueryMDFCollection; fields are
 * public strings with accessors.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.terraceeqpaddress.Model;

public class ExchangeVO
{

	/**
	 * 设备对象
	 */

	public String strEqpType;
	public String strEqpID;
	public String strEqpNO;
	public String strEqpName;
	public ExchangeVO()
	{

	}

	public String getStrEqpType()
	{
		return strEqpType;
	}
	/**
	 * Setter names carry a doubled Strstr prefix and so do not mirror the getters.
	 */
	public void setStrstrEqpType(String s)
	{
		strEqpType = s;
	}
	public String getStrEqpID()
	{
		return strEqpID;
	}
	public void setStrstrEqpID(String s)
	{
		strEqpID = s;
	}
	public String getStrEqpNO()
	{
		return strEqpNO;
	}
	public void setStrstrEqpNO(String s)
	{
		strEqpNO = s;
	}
	public String getStrEqpName()
	{
		return strEqpName;
	}
	public void setStrstrEqpName(String s)
	{
		strEqpName = s;
	}

}
