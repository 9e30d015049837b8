/*
 * Contract for running check queries, running action statements and calling a stored procedure,
 * each failing with TransAppException.
 */
package com.talletia.resmaster.logic.common.service.dao;

import com.talletia.resmaster.logic.common.exceptions.TransAppException;

import java.util.Collection;

public interface TransServiceDAO
{
	public void executeIfQuery(Collection ifSQLs)  throws TransAppException;
	public void executeAction(Collection actionSQLs) throws TransAppException ;
	public void executeSP(String trans_proc) throws TransAppException;
}
