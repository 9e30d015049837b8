/*
 * Contract for reflectively loaded classes that run one SQL statement.
 */
package com.talletia.resmaster.alarm.dao.common;

public abstract class ResAlarmBase { 
	
	/**
	 * 执行sql语句
	 * @param sql   一条sql语句
	 * @return boolean 执行是否成功
	 */
	public abstract boolean  ExecuteSQlMethod( String sql);
	
}
