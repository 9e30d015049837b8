/*
 * Mutable bean that carries a server name and a database user and password, each through a plain
 * getter and setter.
 */
package com.talletia.resmaster.system.login.vo;

public class SrvInfoVO
{
	private String svrName;
	private String DBuser;
	private String DBPassword;
	public String getSvrName()
	{
		return svrName;
	}
	public void setSvrName(String svrName)
	{
		this.svrName = svrName;
	}
	public String getDBuser()
	{
		return DBuser;
	}
	/**
	 * The parameter is named dbUser but is assigned to the field DBuser; the field capitalisation
	 * is what getDBuser returns.
	 */
	public void setDBuser(String dbUser)
	{
		DBuser = dbUser;
	}
	public String getDBPassword()
	{
		return DBPassword;
	}
	public void setDBPassword(String dbPassword)
	{
		DBPassword = dbPassword;
	}
}
