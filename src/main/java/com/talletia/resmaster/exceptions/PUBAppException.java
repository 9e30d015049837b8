package com.talletia.resmaster.exceptions;

/**
 * 系统的通用异常.
 * Base class for application exceptions.
 */
public class PUBAppException
	extends Exception
{

	/**
	 * 构造器.
	 * @param message 异常描述.
	 */
	public PUBAppException(String message)
	{
		// Callers read this text back through getMessage(). The no-argument constructor leaves it
		// null.
		super(message);
	}
	/**
	 * 构造器.
	 */
	public PUBAppException()
	{
	}
}
