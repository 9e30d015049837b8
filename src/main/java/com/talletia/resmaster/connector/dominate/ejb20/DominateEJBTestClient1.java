/*
 * A command-line client for the DominateEJB20 bean. The constructor resolves and narrows its home
 * through JNDI, create() stores a remote reference, and ProcessBusiness sends one XML request
 * through the single-String overload and returns the reply. The home and remote fields carry state
 * between these calls, so the calls must run in that order. Each call catches any Exception,
 * prints its stack trace and falls back to null or an empty string.
 */
package com.talletia.resmaster.connector.dominate.ejb20;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DominateEJBTestClient1 {
	/**
	 * Printed in place of a remote call when dominateEJB20Remote is still null.
	 */
	private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";
	private static final int MAX_OUTPUT_LINE_LENGTH = 100;

	/**
	 * Controls progress and timing output only; errors print whatever its value.
	 */
	private boolean logging = true;
	private DominateEJB20Home dominateEJB20Home = null;
	/**
	 * Filled by create(); ProcessBusiness will not call the bean while it is null.
	 */
	private DominateEJB20Remote dominateEJB20Remote = null;

	// Lazily loaded home interface class used for narrowing
	static Class dominateEJB20HomeClass;

	/**
	 * Constructor for DominateEJBTestClient1.
	 */

	public DominateEJBTestClient1() {
		// Performs the lookup at construction; an Exception is printed, not thrown, and leaves the
		// home null.
		initialize();
	}

	/**
	 * Perform initialization.
	 */
	public void initialize() {
		long startTime = 0;
		if (logging) {
			log("Initializing bean access.");
			startTime = System.currentTimeMillis();
		}
		try {

			Object objRef = getInitialContext().lookup(
				"ejb/resmaster/connector/DominateEJB20");

			// The home class is loaded once into the static field and reused. narrow then checks
			// the IIOP reference against DominateEJB20Home before the cast.
			dominateEJB20Home =
				(DominateEJB20Home) PortableRemoteObject.narrow(
					objRef,
					dominateEJB20HomeClass == null
						? (dominateEJB20HomeClass =
							loadClass(
								"com.talletia.resmaster.connector.dominate.ejb20.DominateEJB20Home"))
						: dominateEJB20HomeClass);

			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded initializing bean access through Home interface.");
				log(
					"Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed initializing bean access.");
			}
			e.printStackTrace();
		}
	}

	/**
	 * Sets only the context factory and the provider URL. Properties is a Hashtable, so
	 * InitialContext accepts it as its environment.
	 */
	private Context getInitialContext() throws NamingException {
		Properties props = new Properties();
		props.put(
			Context.INITIAL_CONTEXT_FACTORY,
			"com.ibm.websphere.naming.WsnInitialContextFactory");
		props.put(Context.PROVIDER_URL, "iiop://10.40.96.150:2809");
		return new InitialContext(props);
	}

	/**
	 * Calls create() on the EJB.
	 * @return DominateEJB20Remote
	 */
	public DominateEJB20Remote create() {
		long startTime = 0;
		if (logging) {
			log("Calling create()");
			startTime = System.currentTimeMillis();
		}
		try {
			// Throws NullPointerException, caught below, when initialize failed and the home is
			// null; the remote field then keeps its previous value.
			dominateEJB20Remote = dominateEJB20Home.create();
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: create()");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: create()");
			}
			e.printStackTrace();
		}
		if (logging) {
			log(
				"Return value from create(): " + (dominateEJB20Remote) + ".");
		}
		return dominateEJB20Remote;
	}

	/**
	 * Calls ProcessBusiness(String) on the EJB.
	 * @param string
	 * @return String
	 */
	public String ProcessBusiness(String string) {
		// Stays empty when the remote is null or the call throws, so callers cannot tell either
		// case from an empty reply.
		String returnValue = "";
		if (dominateEJB20Remote == null) {
			System.out.println("Error in ProcessBusiness(): " + ERROR_NULL_REMOTE);
		} else {
			long startTime = 0;
			if (logging) {
				log("Calling ProcessBusiness(" + (string) + ")");
				startTime = System.currentTimeMillis();
			}
			try {
				// Resolves to the single-String ProcessBusiness of DominateEJB20Remote, which
				// declares Exception, so the catch must take Exception.
				returnValue = dominateEJB20Remote.ProcessBusiness(string);
				if (logging) {
					long endTime = System.currentTimeMillis();
					log("Succeeded: ProcessBusiness(" + (string) + ")");
					log("Execution time: " + (endTime - startTime) + " ms.");
				}
			} catch (Exception e) {
				if (logging) {
					log("Failed: ProcessBusiness(" + (string) + ")");
				}
				e.printStackTrace();
			}
			if (logging) {
				log(
					"Return value from ProcessBusiness("
						+ (string)
						+ "): "
						+ (returnValue)
						+ ".");
			}
		}
		return returnValue;
	}

	/**
	 * A 120-character message prints as "-- " plus its first 100 characters and " ..."; a null
	 * message prints "-- null".
	 */
	private void log(String message) {
		if (message == null) {
			System.out.println("-- null");
			return;
		}
		if (message.length() > MAX_OUTPUT_LINE_LENGTH) {
			System.out.println(
				"-- " + (message.substring(0, MAX_OUTPUT_LINE_LENGTH)) + " ...");
		} else {
			System.out.println("-- " + (message));
		}
	}

	/**
	 * Main method.
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		DominateEJBTestClient1 client = new DominateEJBTestClient1();

		// An eoms_queryuserinfo request whose fields are type and value attributes inside item and
		// eoms elements; only cust_name holds a value.
		String req_XML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"eoms_queryuserinfo\"><item><eoms><area_id type=\"string\" value=\"\" /><acc_nbr type=\"string\" value=\"\" /><cust_name type=\"string\" value=\"广播电视局\" /><cust_code type=\"string\" value=\"\" /><is_like type=\"string\" value=\"\"/><product_id type=\"string\" value=\"\" /><user_name type=\"string\" value=\"\" /><user_code type=\"string\" value=\"\" /></eoms></item></interfacecode></interface>";
		
		try {
			// create() must succeed first, or ProcessBusiness prints the null-remote error and
			// returns an empty string.
			client.create();
			String re = client.ProcessBusiness(req_XML);
			// Prints the reply, or an empty line when either step failed.
			System.out.println(re);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		
	}
	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError. Being an Error, it bypasses the
	 * Exception catch in initialize and escapes the constructor.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
