/*
 * Command-line client for a remote DominateEJB20 bean. Construction looks up the home interface
 * through JNDI, and create() then gets a remote reference from that home. The ProcessBusiness
 * wrappers forward calls to that reference, so the two fields must be filled in that order.
 * Exceptions never reach the caller: they are printed as stack traces and a null or empty result
 * comes back. While logging is on, each call is wrapped in timed trace lines written through
 * log().
 */
package com.talletia.resmaster.connector.dominate.ejb20;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DominateEJBTestClient201
{
	private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";
	/**
	 * Messages longer than this are cut by log(); shorter ones print whole.
	 */
	private final static int MAX_OUTPUT_LINE_LENGTH = 100;

	/**
	 * Starts true; when false, create() and ProcessBusiness drop their trace and timing lines but
	 * still print stack traces and the null-remote error.
	 */
	private boolean logging = true;
	// an instance of the Home interface is held so that the create() and
	// finder methods can be executed
	private DominateEJB20Home DominateEJB20Home = null;
	// an instance of the Remote interface is held so that the business methods
	// can be executed
	private DominateEJB20Remote DominateEJB20Remote = null;

	public DominateEJBTestClient201()
	{
		super();
		// The lookup runs at once, so a new client either holds a home ready for create() or holds
		// a null home after a printed failure.
		initialize();
	}

	/**
	 * Looks up the DominateEJB20 Home interface.
	 */
	public void initialize()
	{
		// Any lookup or narrowing failure is swallowed here and leaves the home field null;
		// create() then fails inside its own try block.
		try
		{
			// The name must match the server's binding; the result is a remote stub, which is why
			// the next step narrows it instead of casting.
			Object objRef = getInitialContext().lookup("ejb/resmaster/connector/DominateEJB20");

			// cast the objRef to the Home interface type
			DominateEJB20Home = (DominateEJB20Home) PortableRemoteObject.narrow(objRef, DominateEJB20Home.class);
		} catch (Exception e)
		{
			// unable to lookup DominateEJB20 Home --- deal with exception
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new context on each call from three entries: the factory class, the IIOP provider
	 * URL and the URL package prefixes.
	 */
	private Context getInitialContext() throws NamingException
	{
		Context context;
		Hashtable h = new Hashtable();
		h.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
		h.put(Context.PROVIDER_URL, "corbaloc:iiop:10.40.96.150:2809");
		h.put("java.naming.factory.url.pkgs", "com.ibm.ws.naming");
		context = new InitialContext(h);
		
		return context;

	}

	/**
	 * Gets a reference to the EJB Home interface for the DominateEJB20 EJB.
	 */
	public DominateEJB20Home getHome()
	{
		return DominateEJB20Home;
	}

	/**
	 * If the home is null or create() throws, the exception is printed and the remote field keeps
	 * its earlier value, which is null on a first call. In expressions the field name resolves to
	 * the field, not the like-named type, because Java prefers a variable.
	 */
	public DominateEJB20Remote create()
	{
		long startTime = 0;

		if (logging)
		{
			log("Calling create()");
			startTime = System.currentTimeMillis();
		}

		try
		{
			// invoke the create() method on the interface
			DominateEJB20Remote = DominateEJB20Home.create();
			if (logging)
			{

				long endTime = System.currentTimeMillis();

				log("Succeeded: create()");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e)
		{
			if (logging)
				log("Failed: create()");
			e.printStackTrace();
		}

		if (logging)
			log("Return value from create(): " + DominateEJB20Remote + ".");
		return DominateEJB20Remote;
	}

	/**
	 * Returns an empty string when there is no remote reference and also when the remote call
	 * throws, so an empty result may mean either failure.
	 */
	public String ProcessBusiness(String strInput)
	{

		String result = "";

		if (DominateEJB20Remote == null)
		{
			System.out.println(
				"Error in ProcessBusiness(): Remote interface reference is null.  It must be created by calling one of the Home interface methods first.");
			return result;
		}

		long startTime = 0;

		if (logging)
		{
			log("Calling ProcessBusiness(" + strInput + ")");
			startTime = System.currentTimeMillis();
		}

		try
		{
			// invoke the ProcessBusiness method on the interface
			result = DominateEJB20Remote.ProcessBusiness(strInput);

			if (logging)
			{
				long endTime = System.currentTimeMillis();

				log("Succeeded: ProcessBusiness(" + strInput + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e)
		{
			if (logging)
				log("Failed: ProcessBusiness(" + strInput + ")");
			e.printStackTrace();
		}

		if (logging)
			log("Return value from ProcessBusiness(" + strInput + "): " + result + ".");

		return result;
	}

	public String ProcessBusiness(String interfaceCode,String strInput)
	{

		String result = "";

		if (DominateEJB20Remote == null)
		{
			System.out.println(
				"Error in ProcessBusiness(): Remote interface reference is null.  It must be created by calling one of the Home interface methods first.");
			return result;
		}

		long startTime = 0;

		if (logging)
		{
			log("Calling ProcessBusiness(" + strInput + ")");
			startTime = System.currentTimeMillis();
		}

		try
		{
			// invoke the ProcessBusiness method on the interface
			result = DominateEJB20Remote.ProcessBusiness(interfaceCode,strInput);

			if (logging)
			{
				long endTime = System.currentTimeMillis();

				log("Succeeded: ProcessBusiness(" + strInput + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e)
		{
			if (logging)
				log("Failed: ProcessBusiness(" + strInput + ")");
			e.printStackTrace();
		}

		if (logging)
			log("Return value from ProcessBusiness(" + strInput + "): " + result + ".");

		return result;
	}
	
	/**
	 * A 150-character message prints as "-- ", then its first 100 characters, then " ..."; null
	 * prints as "null".
	 */
	private void log(String s)
	{
		if (s == null)
			System.out.println("-- " + "null");
		else
			if (s.length() > MAX_OUTPUT_LINE_LENGTH)
				System.out.println("-- " + s.substring(0, MAX_OUTPUT_LINE_LENGTH) + " ...");
			else
				System.out.println("-- " + s);
	}

	/**
	 * Sends one autoCircuitArchive request built from parallel arrays, where index 0 and index 1
	 * each give one circuit's number, state and login name. Only the first returned element is
	 * printed.
	 */
	public static void main(String[] args)
	{
		DominateEJBTestClient201 client = new DominateEJBTestClient201();
		String result = null;

		try
		{
			DominateEJB20Remote ejb = client.create();
			int i = 0;
			String[] drNo = new String[2];
			String[] State = new String[2];
			String[] loginName = new String[2];
			drNo[i] = "20466";
			State[i] = "0";
			loginName[i] = "test.user1";
			i++;
			drNo[i] = "20467";
			State[i] = "0";
			loginName[i] = "testuser2";
			
			String[]rsl = ejb.autoCircuitArchive(drNo,State,loginName);
			System.out.println(rsl[0]);
			
		} catch (Exception e)
		{
			System.out.println(e.getMessage());
		}

	}
}
