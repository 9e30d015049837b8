/*
 * DAO update failure, caught first by the session bean so it can mark the transaction
 * rollback-only.
 */
package com.talletia.resmaster.base.pub.exceptions;

public class PUBDAODBUpdateException extends PUBDAOAppException{

	public PUBDAODBUpdateException(String arg0)
	{
		super(arg0);
	}

	public PUBDAODBUpdateException()
	{
	}

}
