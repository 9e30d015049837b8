package com.talletia.resmaster.exceptions;

/**
 * 数据访问对象异常.
 * Base class for application exceptions.
 */
public class PUBDAOAppException  extends Exception
{

	/**
	 * 构造器.
	 * @param message 异常描述.
	 */
	public PUBDAOAppException(String message)
	{
		// This is the common base of the finder and update exceptions, so one catch of this type
		// covers both.
		super(message);
	}
	/**
	 * 构造器.
	 */
	public PUBDAOAppException()
	{
	}
}
