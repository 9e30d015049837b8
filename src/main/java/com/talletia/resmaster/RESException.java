/*
 * Application exception that carries a RESError code and an optional cause that it stores itself.
 * Cause printing walks the chain of RESException causes, writing one "Caused by:" line per level.
 * It stops at the first cause of another type, whose full stack trace it prints.
 */
package com.talletia.resmaster;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.rmi.RemoteException;

public class RESException extends Exception
{

    private Throwable _cause;
    private RESError _error;


    public RESException(RESError resError)
    {
	_error = resError;
    }

    public RESException(RESError resError, String msg)
    {
	super(msg);
	_error = resError;
    }

    public RESException(RESError resError, Throwable throwable)
    {
	super(throwable.getMessage());
	_cause = throwable;
	_error = resError;
    }

    public RESException(RESError resError, String msg, Throwable throwable)
    {
	super(msg);

	// For a RemoteException, the wrapped detail exception is stored as the cause instead of the
	// remote wrapper.
	if(throwable instanceof RemoteException)
	{
	    _cause = ((RemoteException )throwable).detail;
	} else
	{
	    _cause = throwable;
	}
	_error = resError;
    }

    /**
     * Returns the cause stored by the constructors, which is null for the first two constructors.
     */
    public Throwable getCause()
    {
	return _cause;
    }

    public RESError getError()
    {
	return _error;
    }

    public String getMessage()
    {
	return super.getMessage();
    }

    /**
     * Returns only the message, without the class name, so "Caused by:" lines show just the text.
     */
    public String toString()
    {
	return getMessage();
    }

    public final void printStackTrace()
    {
	printStackTrace(System.err);
    }

    public final String getStackTraceAsString()
    {
	StringWriter stringwriter = new StringWriter();
	printStackTrace(new PrintWriter(stringwriter));
	return stringwriter.toString();
    }

    /**
     * Prints this exception's own frames only when it has no cause. Each nested RESException adds
     * only a message line, and the first cause of another type prints its full trace and ends the
     * walk.
     */
    public final void printStackTrace(PrintStream printstream)
    {
	printstream.println((new StringBuffer()).append("Caused by: ").append(toString()).toString());
	Throwable throwable = getCause();
	if(throwable == null)
	    super.printStackTrace(printstream);
	do
	{
	    if(throwable == null)
		break;
	    printstream.println((new StringBuffer()).append("Caused by: ").append(throwable).toString());
	    if(!(throwable instanceof RESException))
	    {
		throwable.printStackTrace(printstream);
		break;
	    }
	    throwable = ((RESException)throwable).getCause();
	} while(true);
    }

    public final void printStackTrace(PrintWriter printwriter)
    {
	printwriter.println((new StringBuffer()).append("Caused by: ").append(toString()).toString());
	Throwable throwable = getCause();
	if(throwable == null)
	    super.printStackTrace(printwriter);
	do
	{
	    if(throwable == null)
		break;
	    printwriter.println((new StringBuffer()).append("Caused by: ").append(throwable).toString());
	    if(!(throwable instanceof RESException))
	    {
		throwable.printStackTrace(printwriter);
		break;
	    }
	    throwable = ((RESException)throwable).getCause();
	} while(true);
    }
}
