package com.talletia.resmaster.exceptions;

/**
 * 数据访问对象异常--数据查询(finder)类异常.
 * Thrown in case of any problems during find-methods.
 */
public class PUBDAOFinderException extends PUBDAOAppException
{
	/**
	 * 构造器.
	 * @param message 异常描述.
	 */
	public PUBDAOFinderException(String message)
	{
		// This shares its base with PUBDAODBUpdateException, so catching the base handles both
		// kinds.
		super(message);
	}
	/**
	 * 构造器.
	 */
	public PUBDAOFinderException()
	{
		super();
	}
}
