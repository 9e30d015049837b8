/*
 * Wraps a remote session bean in a command-line client that prints a trace of every call. The
 * constructor looks up the bean's home interface through JNDI and keeps it in robotHome. create()
 * then asks that home for a remote reference and keeps it in robotRemote. Every business method
 * forwards its arguments to the same-named method on robotRemote, so create() must run first. Each
 * wrapper times the call, logs entry, success or failure and the return value, and hands back the
 * remote result, or an empty string when the call cannot be made or throws.
 */
package com.talletia.resmaster.system.robot.test;

import com.talletia.resmaster.system.robot.manager.RobotHome;
import com.talletia.resmaster.system.robot.manager.RobotRemote;

import java.util.Hashtable;

import javax.naming.Context;

/**
 * This class implements an EJB client for the
 * <code>com.talletia.resmaster.system.robot.manager.Robot</code> EJB.
 *
 */
public class RobotEJBTestClient1 {

	/**
	 * Printed straight to System.out by each wrapper when robotRemote is null, not through log(),
	 * so it appears even when logging is false and is never cut to MAX_OUTPUT_LINE_LENGTH.
	 */
	private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";

	/**
	 * Upper bound on the message text log() prints; a 150-character message prints as "-- " plus
	 * its first 100 characters plus " ...".
	 */
	private static final int MAX_OUTPUT_LINE_LENGTH = 100;
	/**
	 * Field initializers run after super() but before the rest of the constructor body, so the
	 * constructor already sees true here; setting it false silences timing and tracing but not the
	 * null-remote error lines.
	 */
	private boolean logging = true;

	/**
	 * Assigned only in the constructor, and stays null if the lookup or narrowing fails.
	 */
	private RobotHome robotHome = null;

	/**
	 * Assigned only by create(); every business wrapper checks it before calling out, so it is the
	 * state that ties create() to all other calls.
	 */
	private RobotRemote robotRemote = null;

	/**
	 * All failures are caught and printed here, so construction always completes; a failed lookup
	 * shows up later as create() returning null.
	 */
	public RobotEJBTestClient1() {
		super();

		// Stays 0 when logging is off; the elapsed time is computed only inside logging blocks, so
		// no bogus duration is ever printed.
		long startTime = 0;
		if (logging) {
			log("Initializing bean access.");
			startTime = System.currentTimeMillis();
		}
		try {

			// Get the Environment naming context and look up the home interface
			// of the bean
			javax.naming.Context ic = getInitialContext();
			// Returns a remote stub, not a RobotHome, so it must be narrowed before use.
			java.lang.Object objref = ic.lookup("ejb/resmaster/system/RobotEJB");

			// Cast the reference to the appropriate type
			robotHome = (RobotHome) javax.rmi.PortableRemoteObject.narrow(
					objref, com.talletia.resmaster.system.robot.manager.RobotHome.class);

			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded initializing bean access.");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed initializing bean access.");
			}
			// The exception is printed, not rethrown, leaving robotHome null for the rest of this
			// object's life.
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new InitialContext from an explicit environment rather than from jndi.properties or
	 * system properties; the constructor calls it once per client instance.
	 */
	private javax.naming.Context getInitialContext() throws Exception {
		// Raw Hashtable, because InitialContext takes a Hashtable of environment settings keyed by
		// the Context constants.
		Hashtable env = new Hashtable();
		// Names the naming provider's context factory class; it must be on the classpath or the
		// InitialContext constructor throws.
		env.put(Context.INITIAL_CONTEXT_FACTORY,
				"com.ibm.websphere.naming.WsnInitialContextFactory");
		// Fixed IIOP host and port of the naming service; pointing the client at another server
		// means changing this value.
		env.put(Context.PROVIDER_URL, "iiop://10.42.34.52:2809");
		return new javax.naming.InitialContext(env);
	}

	/**
	 * Must be called after construction and before any business method; calling it again replaces
	 * robotRemote with a fresh reference.
	 */
	public com.talletia.resmaster.system.robot.manager.RobotRemote create() {
		long startTime = 0;
		if (logging) {
			log("Calling create()");
			startTime = System.currentTimeMillis();
		}
		try {
			// If construction failed, robotHome is null and this throws NullPointerException,
			// which the catch below absorbs, so robotRemote keeps its previous value.
			robotRemote = robotHome.create();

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
		// Logged even after a failure, so a failed first create() prints "null" as its return
		// value.
		if (logging) {
			log("Return value from create(): " + robotRemote + ".");
		}
		return robotRemote;
	}

	/**
	 * Pattern shared by every wrapper below: check robotRemote, log and time the call, forward the
	 * arguments unchanged, log the outcome, then return the result.
	 */
	public String getObjectPropertiesForXML(int objectid) {
		String result = "";
		// Checked first so no timing or remote work happens without a reference; the caller gets
		// "" rather than an exception.
		if (robotRemote == null) {
			System.out.println("Error in getObjectPropertiesForXML(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getObjectPropertiesForXML(" + objectid + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			// result keeps its initial "" when this throws, so a caller cannot tell a failed call
			// from a genuinely empty result.
			result = robotRemote.getObjectPropertiesForXML(objectid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getObjectPropertiesForXML(" + objectid + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getObjectPropertiesForXML(" + objectid + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getObjectPropertiesForXML(" + objectid
					+ "): " + result + ".");
		}
		return result;
	}

	/**
	 * A null propertyKey is forwarded as is and appears as "null" in the log text through string
	 * concatenation.
	 */
	public String getObjectPropertiesValue(int objectid, String propertyKey) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getObjectPropertiesValue(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getObjectPropertiesValue(" + objectid + ", "
					+ propertyKey + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			// The remote method receives the key unchanged; any validation of the key or id
			// happens on the bean side.
			result = robotRemote.getObjectPropertiesValue(objectid, propertyKey);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getObjectPropertiesValue(" + objectid + ", "
						+ propertyKey + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getObjectPropertiesValue(" + objectid + ", "
						+ propertyKey + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getObjectPropertiesValue(" + objectid + ", "
					+ propertyKey + "): " + result + ".");
		}
		return result;
	}

	/**
	 * Forwards one view-path id; the string comes back exactly as the bean produced it.
	 */
	public String getCombDLLMethod(int viewpathid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getCombDLLMethod(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getCombDLLMethod(" + viewpathid + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getCombDLLMethod(viewpathid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getCombDLLMethod(" + viewpathid + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getCombDLLMethod(" + viewpathid + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getCombDLLMethod(" + viewpathid + "): "
					+ result + ".");
		}
		return result;
	}

	/**
	 * tag is appended to log lines verbatim, so a long tag can push the closing parenthesis past
	 * the 100-character cut.
	 */
	public String getComboBoxItems(int viewpathid, String tag) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getComboBoxItems(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getComboBoxItems(" + viewpathid + ", " + tag + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getComboBoxItems(viewpathid, tag);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getComboBoxItems(" + viewpathid + ", " + tag
						+ ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getComboBoxItems(" + viewpathid + ", " + tag + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getComboBoxItems(" + viewpathid + ", " + tag
					+ "): " + result + ".");
		}
		return result;
	}

	/**
	 * Same single-id shape as getCombDLLMethod, differing only in the remote method called.
	 */
	public String getPassiveControlId(int viewpathid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getPassiveControlId(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getPassiveControlId(" + viewpathid + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getPassiveControlId(viewpathid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getPassiveControlId(" + viewpathid + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getPassiveControlId(" + viewpathid + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getPassiveControlId(" + viewpathid + "): "
					+ result + ".");
		}
		return result;
	}

	/**
	 * Forwards the view-path id unchanged and returns the bean's string, or "" on failure.
	 */
	public String getActiveControlId(int viewpathid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getActiveControlId(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getActiveControlId(" + viewpathid + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getActiveControlId(viewpathid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getActiveControlId(" + viewpathid + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getActiveControlId(" + viewpathid + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getActiveControlId(" + viewpathid + "): "
					+ result + ".");
		}
		return result;
	}

	/**
	 * Takes the same (int, String) arguments as getComboBoxItems and forwards them in that order.
	 */
	public String getEditBoxDefaultValue(int viewpathid, String tag) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getEditBoxDefaultValue(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getEditBoxDefaultValue(" + viewpathid + ", " + tag + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getEditBoxDefaultValue(viewpathid, tag);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getEditBoxDefaultValue(" + viewpathid + ", " + tag + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getEditBoxDefaultValue(" + viewpathid + ", " + tag + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getEditBoxDefaultValue(" + viewpathid + ", " + tag
					+ "): " + result + ".");
		}
		return result;
	}

	/**
	 * The id is logged with its decimal value; no range check is made before the remote call.
	 */
	public String getResTypeInfo(int restypeid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getResTypeInfo(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getResTypeInfo(" + restypeid + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getResTypeInfo(restypeid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getResTypeInfo(" + restypeid + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getResTypeInfo(" + restypeid + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getResTypeInfo(" + restypeid + "): " + result
					+ ".");
		}
		return result;
	}

	/**
	 * The parameter is forwarded unchanged to getResTypeInfoBySpeciality on the remote interface.
	 */
	public String getResTypeInfoBySpeciality(int specialtyid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getResTypeInfoBySpeciality(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getResTypeInfoBySpeciality(" + specialtyid + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getResTypeInfoBySpeciality(specialtyid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getResTypeInfoBySpeciality(" + specialtyid
						+ ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getResTypeInfoBySpeciality(" + specialtyid + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getResTypeInfoBySpeciality(" + specialtyid
					+ "): " + result + ".");
		}
		return result;
	}

	/**
	 * The whole XML payload goes into every log line, but log() keeps only the first 100
	 * characters, so a long document shows just its prefix.
	 */
	public String addObject(String xml) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in addObject(): " + ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling addObject(" + xml + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			// The XML string is passed through untouched; this client does no parsing or
			// validation.
			result = robotRemote.addObject(xml);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: addObject(" + xml + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: addObject(" + xml + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from addObject(" + xml + "): " + result + ".");
		}
		return result;
	}

	/**
	 * Same single-XML-argument shape as addObject, forwarding to editObject.
	 */
	public String editObject(String xml) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in editObject(): " + ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling editObject(" + xml + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.editObject(xml);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: editObject(" + xml + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: editObject(" + xml + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from editObject(" + xml + "): " + result + ".");
		}
		return result;
	}

	/**
	 * Forwards the XML to deleteObject; "" is returned both when the reference is missing and when
	 * the call throws.
	 */
	public String deleteObject(String xml) {
		String result = "";
		if (robotRemote == null) {
			System.out
					.println("Error in deleteObject(): " + ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling deleteObject(" + xml + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.deleteObject(xml);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: deleteObject(" + xml + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: deleteObject(" + xml + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from deleteObject(" + xml + "): " + result + ".");
		}
		return result;
	}

	/**
	 * Forwards the XML to queryObject and returns its answer string.
	 */
	public String queryObject(String xml) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in queryObject(): " + ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling queryObject(" + xml + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.queryObject(xml);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: queryObject(" + xml + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: queryObject(" + xml + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from queryObject(" + xml + "): " + result + ".");
		}
		return result;
	}

	/**
	 * Takes an int id and forwards it to getPropertyValueBySeqService.
	 */
	public String getPropertyValueBySeqService(int seqId) {
		String result = "";
		if (robotRemote == null) {
			System.out
					.println("Error in getPropertyValueBySeqService(): "
							+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getPropertyValueBySeqService(" + seqId + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getPropertyValueBySeqService(seqId);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getPropertyValueBySeqService(" + seqId + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getPropertyValueBySeqService(" + seqId + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getPropertyValueBySeqService(" + seqId
					+ "): " + result + ".");
		}
		return result;
	}

	/**
	 * The name is forwarded as a String; null reaches the bean unchanged.
	 */
	public String getKeyValueBySequenceName(String seqName) {
		String result = "";
		if (robotRemote == null) {
			System.out
					.println("Error in getKeyValueBySequenceName(): "
							+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getKeyValueBySequenceName(" + seqName + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getKeyValueBySequenceName(seqName);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getKeyValueBySequenceName(" + seqName + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getKeyValueBySequenceName(" + seqName + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getKeyValueBySequenceName(" + seqName + "): "
					+ result + ".");
		}
		return result;
	}

	/**
	 * Arguments are (restypeid, viewpathid), the reverse of getResTypePathTreeUp; both are int, so
	 * swapped arguments compile without complaint.
	 */
	public String getResTypePathTree(int restypeid, int viewpathid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getResTypePathTree(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getResTypePathTree(" + restypeid + ", " + viewpathid
					+ ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getResTypePathTree(restypeid, viewpathid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getResTypePathTree(" + restypeid + ", "
						+ viewpathid + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getResTypePathTree(" + restypeid + ", " + viewpathid
						+ ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getResTypePathTree(" + restypeid + ", " + viewpathid
					+ "): " + result + ".");
		}
		return result;
	}

	/**
	 * Arguments are (viewpathid, restypeid), and they reach the remote method in that same order.
	 */
	public String getResTypePathTreeUp(int viewpathid, int restypeid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getResTypePathTreeUp(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getResTypePathTreeUp(" + viewpathid + ", " + restypeid
					+ ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getResTypePathTreeUp(viewpathid, restypeid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getResTypePathTreeUp(" + viewpathid + ", "
						+ restypeid + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getResTypePathTreeUp(" + viewpathid + ", "
						+ restypeid + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getResTypePathTreeUp(" + viewpathid + ", "
					+ restypeid + "): " + result + ".");
		}
		return result;
	}

	/**
	 * Four arguments are forwarded in declaration order; all four appear in each log line, which
	 * the 100-character cut usually shortens.
	 */
	public String setResTypePathTree(int viewpathid, String pathStr,
			int restypeid, String resStr) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in setResTypePathTree(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling setResTypePathTree(" + viewpathid + ", " + pathStr
					+ ", " + restypeid + ", " + resStr + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.setResTypePathTree(viewpathid, pathStr,
					restypeid, resStr);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: setResTypePathTree(" + viewpathid + ", " + pathStr
						+ ", " + restypeid + ", " + resStr + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: setResTypePathTree(" + viewpathid + ", " + pathStr
						+ ", " + restypeid + ", " + resStr + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from setResTypePathTree(" + viewpathid + ", "
					+ pathStr + ", " + restypeid + ", " + resStr + "): " + result
					+ ".");
		}
		return result;
	}

	public String getResObject(int restypeid, int viewpathid, int option,
			String resid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getResObject(): " + ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getResObject(" + restypeid + ", " + viewpathid + ", "
					+ option + ", " + resid + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getResObject(" + restypeid + ", " + viewpathid
						+ ", " + option + ", " + resid + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getResObject(" + restypeid + ", " + viewpathid + ", "
						+ option + ", " + resid + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getResObject(" + restypeid + ", " + viewpathid
					+ ", " + option + ", " + resid + "): " + result + ".");
		}
		return result;
	}

	public String getParentResObject(String xmlwithparentid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getParentResObject(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			// The XML argument is appended directly after the call label, so the cut may hide most
			// of the document.
			log("Calling getParentResObject()" + xmlwithparentid);
			startTime = System.currentTimeMillis();
		}
		try {
			// Sends the whole XML document as the only argument and returns the bean's string.
			result = robotRemote.getParentResObject(xmlwithparentid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getParentResObject()");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getParentResObject()");
			}
			e.printStackTrace();
		}
		if (logging) {
			// The result follows a newline inside one message, so the 100-character cut counts the
			// label and newline as well.
			log("Return value from getChildResObject()" + "" + "\n" + result);
		}
		return result;
	}

	/**
	 * option and simple are forwarded to the remote call but are left out of every log line; only
	 * the first five arguments are traced.
	 */
	public String getChildResObject(String targetid, int itemType,
			int itemid, String targetxml, String searchpath, int option,
			boolean simple) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getChildResObject(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getChildResObject(" + targetid + ", " + itemType + ", "
					+ itemid + ", " + targetxml + ", " + searchpath + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			// Argument order here matches the declared parameter order exactly.
			result = robotRemote.getChildResObject(targetid, itemType, itemid,
					targetxml, searchpath, option, simple);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getChildResObject(" + targetid + ", " + itemType
						+ ", " + itemid + ", " + targetxml + ", " + searchpath
						+ ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getChildResObject(" + targetid + ", " + itemType
						+ ", " + itemid + ", " + targetxml + ", " + searchpath
						+ ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getChildResObject(" + targetid + ", "
					+ itemType + ", " + itemid + ", " + targetxml + ", "
					+ searchpath + "): " + result + ".");
		}
		return result;
	}

	public String getChildResObject(int topicid, int viewpathid, int restypeid,
			String resid, int option) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getChildResObject(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getChildResObject(" + topicid + ", " + viewpathid + ", "
					+ restypeid + ", " + resid + ", " + option + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getChildResObject(" + topicid + ", " + viewpathid
						+ ", " + restypeid + ", " + resid + ", " + option + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getChildResObject(" + topicid + ", " + viewpathid
						+ ", " + restypeid + ", " + resid + ", " + option + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getChildResObject(" + topicid + ", " + viewpathid
					+ ", " + restypeid + ", " + resid + ", " + option + "): "
					+ result + ".");
		}
		return result;
	}

	/**
	 * The boolean prints as "true" or "false" in the log text.
	 */
	public String getTempletPathTree(int restypeid, boolean isCanShare) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in getTempletPathTree(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling getTempletPathTree(" + restypeid + ", " + isCanShare
					+ ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.getTempletPathTree(restypeid, isCanShare);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: getTempletPathTree(" + restypeid + ", " + isCanShare
						+ ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: getTempletPathTree(" + restypeid + ", " + isCanShare
						+ ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from getTempletPathTree(" + restypeid + ", "
					+ isCanShare + "): " + result + ".");
		}
		return result;
	}

	/**
	 * Overload chosen when the third argument is an int; a String third argument selects the other
	 * version.
	 */
	public String createCombTempletInstance(int refrestype, String subrestypes,
			int reftempletid) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in createCombTempletInstance(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling createCombTempletInstance(" + refrestype + ", "
					+ subrestypes + ", " + reftempletid + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			// Calls the remote overload that takes (int, String, int).
			result = robotRemote.createCombTempletInstance(refrestype,
					subrestypes, reftempletid);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: createCombTempletInstance(" + refrestype + ", "
						+ subrestypes + ", " + reftempletid + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: createCombTempletInstance(" + refrestype + ", "
						+ subrestypes + ", " + reftempletid + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from createCombTempletInstance(" + refrestype
					+ ", " + subrestypes + ", " + reftempletid + "): " + result
					+ ".");
		}
		return result;
	}

	/**
	 * Overload chosen when the third argument is a String; it reaches the remote (int, String,
	 * String) method.
	 */
	public String createCombTempletInstance(int refrestype, String refsequence,
			String saveRes) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in createCombTempletInstance(): "
					+ ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling createCombTempletInstance(" + refrestype + ", "
					+ refsequence + ", " + saveRes + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.createCombTempletInstance(refrestype,
					refsequence, saveRes);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: createCombTempletInstance(" + refrestype + ", "
						+ refsequence + ", " + saveRes + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: createCombTempletInstance(" + refrestype + ", "
						+ refsequence + ", " + saveRes + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from createCombTempletInstance(" + refrestype
					+ ", " + refsequence + ", " + saveRes + "): " + result + ".");
		}
		return result;
	}

	/**
	 * Both strings are forwarded unchanged in the order given.
	 */
	public String processBuiz(String tobuizxml, String tparams) {
		String result = "";
		if (robotRemote == null) {
			System.out.println("Error in processBuiz(): " + ERROR_NULL_REMOTE);
			return result;
		}

		long startTime = 0;
		if (logging) {
			log("Calling processBuiz(" + tobuizxml + ", " + tparams + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			result = robotRemote.processBuiz(tobuizxml, tparams);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: processBuiz(" + tobuizxml + ", " + tparams + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging) {
				log("Failed: processBuiz(" + tobuizxml + ", " + tparams + ")");
			}
			e.printStackTrace();
		}
		if (logging) {
			log("Return value from processBuiz(" + tobuizxml + ", " + tparams
					+ "): " + result + ".");
		}
		return result;
	}

	/**
	 * Every message is prefixed with "-- " so trace lines can be told apart from the raw results
	 * main() prints.
	 */
	private void log(String message) {
		// A null message prints a marker line instead of throwing on length().
		if (message == null) {
			System.out.println("-- null");
			return;
		}

		// Strictly greater than: a message of exactly 100 characters prints whole, and one of 101
		// is cut with " ...".
		if (message.length() > MAX_OUTPUT_LINE_LENGTH) {
			System.out.println("-- "
					+ message.substring(0, MAX_OUTPUT_LINE_LENGTH) + " ...");
		} else {
			System.out.println("-- " + message);
		}
	}

	/**
	 * Main method
	 *
	 * @param args
	 *            java.lang.String[]
	 */

	public static void main(java.lang.String[] args) {

		// Runs the required order: construct, which looks up the home interface, then create(),
		// then business calls.
		System.out.println("EJB test begin...");
		RobotEJBTestClient1 client = new RobotEJBTestClient1();
		// The returned reference is ignored because create() also stores it in robotRemote, which
		// the later calls read.
		client.create();
		
		// Passed positionally, so 313 is the view-path id and 12345 the resource-type id.
		String resTypePathTreeUp = client.getResTypePathTreeUp(313, 12345);
		System.out.println(resTypePathTreeUp);
		// Builds the request document by string concatenation: an objectaction root holding one
		// action element with attributes and two object children identified by id.
		String xml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>";
		xml += "<objectaction>";
		xml += "<action restypeid=\"313\" viewpathid=\"12345\" findone=\"0\" option=\"1\" searchpath=\"0\">";

		
		xml += "<object id=\"000103130000000000171972\"/>";
		xml += "<object id=\"000103130000000000171979\"/>";
		xml += "</action>";
		xml += "</objectaction>";
		// Prints the bean's answer, or an empty line when the reference is missing or the remote
		// call fails.
		String parentResObject = client.getParentResObject(xml);
		System.out.println(parentResObject);
	}
}
