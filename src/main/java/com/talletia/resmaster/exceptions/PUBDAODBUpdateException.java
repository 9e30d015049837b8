package com.talletia.resmaster.exceptions;

/**
 * 数据访问对象异常--进行数据更新操作时产生异常.
 * Thrown in case of any problems about delete(remove),
 * add(insert) or update(storing).
 */
public class PUBDAODBUpdateException extends PUBDAOAppException
{

	/**
	 * 构造器.
	 * @param message 异常描述.
	 */
	public PUBDAODBUpdateException(String message)
	{
		// A catch of PUBDAOAppException also matches this type, so catch this one first when it
		// needs separate handling.
		super(message);
	}
	/**
	 * 构造器.
	 */
	public PUBDAODBUpdateException()
	{
		super();
	}
}
