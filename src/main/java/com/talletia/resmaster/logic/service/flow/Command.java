/*
 * Work a State receives: execute performs it or throws ApplicationException, and getResID names
 * the target resource.
 */
package com.talletia.resmaster.logic.service.flow;

import com.talletia.resmaster.logic.service.exception.ApplicationException;

public interface Command {
	
	public void execute() throws ApplicationException;
	public String getResID();
}
