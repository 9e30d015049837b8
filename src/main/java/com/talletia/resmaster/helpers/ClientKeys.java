package com.talletia.resmaster.helpers;

/**
 * 客户端资源定位符.
 *
 */
public interface ClientKeys
{
	/**
	 * JNDI的定位符.
	 */
	public static final String JNDIPROPERTIES_FILE="com.talletia.resmaster.jndipropertiesfile";
	/**
	 * 标志是否是UserTransaction(用户事务)的定位符.
	 */
	public static final String USERTRANSACTION_FLAG="com.talletia.resmaster.usertransactionflag";
}
