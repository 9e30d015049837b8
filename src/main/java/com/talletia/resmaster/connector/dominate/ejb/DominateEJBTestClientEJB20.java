/*
 * A command-line client reaches a remote session bean over RMI-IIOP. The constructor looks up the
 * bean's home under a fixed JNDI name and narrows it, create() gets a remote reference from that
 * home, and ProcessBusiness sends an XML string to the bean and returns its reply. The home and
 * remote references are instance state carried between these steps, so the calls must run in that
 * order. Each step catches any Exception, prints the stack trace and leaves the field it was
 * filling unchanged. With logging on, each step also prints a start line, its outcome and its
 * elapsed milliseconds through log.
 */
package com.talletia.resmaster.connector.dominate.ejb;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class DominateEJBTestClientEJB20 {
	/**
	 * Printed instead of calling the bean when ProcessBusiness runs before create() has stored a
	 * remote reference, or after create() failed.
	 */
	private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";
	/**
	 * Longest message log prints whole; longer messages are cut to this many characters and end
	 * with " ...".
	 */
	private static final int MAX_OUTPUT_LINE_LENGTH = 100;

	/**
	 * Controls only the progress and timing messages; stack traces and the null-remote error print
	 * whatever its value.
	 */
	private boolean logging = true;
	/**
	 * Set by initialize; it stays null if the lookup or narrowing throws, and create() then fails
	 * inside its own catch.
	 */
	private DominateEJBHome dominateEJBHome = null;
	/**
	 * Set by create(); ProcessBusiness checks it for null before each remote call.
	 */
	private DominateEJBRemote dominateEJBRemote = null;

	// Lazily loaded home interface class used for narrowing
	static Class dominateEJBHomeClass;

	/**
	 * Constructor for DominateEJBTestClientEJB20.
	 */
	public DominateEJBTestClientEJB20() {
		// Running the lookup here means constructing the client already contacts the naming
		// service; an Exception there is printed, not thrown.
		initialize();
	}
	/**
	 * Perform initialization.
	 */
	public void initialize() {
		// Stays zero when logging is off, because elapsed time is only computed and printed inside
		// the logging branches.
		long startTime = 0;
		if (logging) {
			log("Initializing bean access.");
			startTime = System.currentTimeMillis();
		}
		try {

			// Each call builds a fresh InitialContext from getInitialContext and resolves the
			// bean's home by this JNDI name.
			Object objRef = getInitialContext().lookup(
				"ejb/resmaster/connector/DominateEJB");

			// narrow checks the IIOP reference against the home interface before the cast. The
			// class object is loaded on the first call and cached in the static field, so later
			// instances reuse it. A missing class comes back from loadClass as
			// NoClassDefFoundError, an Error that the catch below does not take.
			dominateEJBHome =
				(DominateEJBHome) PortableRemoteObject.narrow(
					objRef,
					dominateEJBHomeClass == null
						? (dominateEJBHomeClass =
							loadClass(
								"com.talletia.resmaster.connector.dominate.ejb.DominateEJBHome"))
						: dominateEJBHomeClass);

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
			// The failure is reported but swallowed, which leaves dominateEJBHome null for the
			// later create() call.
			e.printStackTrace();
		}
	}
	/**
	 * Builds the JNDI environment for the remote naming service: the initial context factory
	 * class, the provider address to connect to, and the package prefix used to resolve URL
	 * contexts.
	 */
	private Context getInitialContext() throws NamingException {
		Hashtable parameter = new Hashtable();
		parameter.put(
			Context.INITIAL_CONTEXT_FACTORY,
			"com.ibm.websphere.naming.WsnInitialContextFactory");
		parameter.put(Context.PROVIDER_URL, "corbaloc:iiop:203.0.113.10:2809");
		parameter.put(Context.URL_PKG_PREFIXES, "com.ibm.ws.naming");

		// A NamingException thrown here reaches the catch in initialize.
		return new InitialContext(parameter);

	}
	/**
	 * Calls create() on the EJB.
	 * @return DominateEJBRemote
	 */
	public DominateEJBRemote create() {
		long startTime = 0;
		if (logging) {
			log("Calling create()");
			startTime = System.currentTimeMillis();
		}
		try {
			// If initialize failed, dominateEJBHome is null and this throws NullPointerException,
			// which the catch below absorbs. The remote field then keeps its earlier value, which
			// is null on first use.
			dominateEJBRemote = dominateEJBHome.create();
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
			// Logs the stub's toString, which log cuts down to one hundred characters if it is
			// longer.
			log(
				"Return value from create(): " + (dominateEJBRemote) + ".");
		}
		// Returns null when no bean could be created. Callers see the failure only through this
		// value and the printed stack trace.
		return dominateEJBRemote;
	}
	/**
	 * Calls ProcessBusiness(String) on the EJB.
	 * @param string
	 * @return String
	 */
	public String ProcessBusiness(String string) {
		// The empty string is the result both when create() has not succeeded and when the remote
		// call throws. Callers therefore cannot tell these cases apart from an empty reply.
		String returnValue = "";
		if (dominateEJBRemote == null) {
			System.out.println("Error in ProcessBusiness(): " + ERROR_NULL_REMOTE);
		} else {
			long startTime = 0;
			if (logging) {
				// The whole request XML goes into the message, so log shows only its first 100
				// characters followed by " ...".
				log("Calling ProcessBusiness(" + (string) + ")");
				startTime = System.currentTimeMillis();
			}
			try {
				// If the call throws, returnValue keeps the empty string set above; if the bean
				// returns null, the log and the result show null.
				returnValue = dominateEJBRemote.ProcessBusiness(string);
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
	 * Returns the home interface
	 * @return DominateEJBHome
	 */
	public DominateEJBHome getHome() {
		// Exposes the narrowed home for direct use by callers; it is null if initialize failed.
		return dominateEJBHome;
	}
	/**
	 * Prefixes each line with "-- ". A null message prints "-- null". For a 130-character message,
	 * only the first 100 characters print, followed by " ...". A message of exactly 100 characters
	 * prints whole.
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
		// Construction already performs the JNDI lookup, before any request XML is built.
		DominateEJBTestClientEJB20 client = new DominateEJBTestClientEJB20();

		String dianhuaxinzhuangXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<interface>"
			+ "<interfacecode code=\"dianhuaxinzhuang\">"
			+ "<item>"
			+ "<!--\u7533\u8bf7\u5355\u7f16\u53f7  \u5fc5\u586b-->"
			+ "<busappbh type=\"string\" value=\"54436789999\"/>"
			+ "<!--97\u6d41\u6c34\u53f7  \u5fc5\u586b-->"
			+ "<business_serial type=\"string\" value=\"32423\"/>"
			+ "<!--\u7533\u8bf7\u5355\u4e1a\u52a1\u7c7b\u578b  \u5fc5\u586b-->"
			+ "<case_type_id type=\"string\" value=\"00\"/>"
			+ "<!--\u7528\u6237\u7f16\u53f7  \u5fc5\u586b-->"
			+ "<cust_id type=\"string\" value=\"321456789\"/>"
			+ "<!--\u4e1a\u52a1\u7ba1\u7406\u5c40-->"
			+ "<station_id type=\"string\" value=\"\u6c5f\u5317\"/>"
			+ "<!--\u4e1a\u52a1\u7ba1\u7406\u5c40\uff08\u539f\uff09  \u7528\u4e8e\u79fb\u673a-->"
			+ "<station_id_origin type=\"string\" value=\"\u6c5f\u5357\"/>"
			+ "<!--\u7533\u8bf7\u5355\u6765\u6e90\u7cfb\u7edf  \u5fc5\u586b-->"
			+ "<origin_id type=\"string\" value=\"\u60e0\u5dde97\u7cfb\u7edf\"/>"
			+ "<!--\u7533\u8bf7\u4eba-->"
			+ "<req_man type=\"string\" value=\"tester\"/>"
			+ "<!--\u7533\u8bf7\u65f6\u95f4  \u5fc5\u586b-->"
			+ "<req_date type=\"string\" value=\"2003-03-01\"/>"
			+ "<!--\u622a\u6b62\u5b8c\u6210\u65f6\u95f4-->"
			+ "<limit_date type=\"string\" value=\"2003-03-01\"/>"
			+ "<!--\u586b\u5355\u4eba-->"
			+ "<fill_man_no type=\"string\" value=\"\u5f20\u4e09\"/>"
			+ "<!--\u586b\u5355\u65e5\u671f  \u5fc5\u586b-->"
			+ "<fill_date type=\"string\" value=\"2003-12-09\"/>"
			+ "<!--\u88c5\u673a\u5730\u5740\uff08\u73b0\uff09  \u5fc5\u586b-->"
			+ "<zjdz type=\"string\" value=\"\u6d4b\u8bd5\u8def1\u53f7\"/>"
			+ "<!--\u88c5\u673a\u5730\u5740\uff08\u539f\uff09  \u7528\u4e8e\u79fb\u673a-->"
			+ "<zjdz_origin type=\"string\" value=\"value\"/>"
			+ "<!--\u4e34\u8fd1\u7535\u8bdd-->"
			+ "<ljdh type=\"string\" value=\"5550100\"/>"
			+ "<!--\u7535\u8bdd\u53f7\u7801  \u5fc5\u586b-->"
			+ "<dianhhm type=\"string\" value=\"55500101\"/>"
			+ "<!--\u7535\u8bdd\u53f7\u7801(\u539f)\u7528\u4e8e\u79fb\u673a\u6216\u6539\u53f7-->"
			+ "<dianhhm_origin type=\"string\" value=\"value\"/>"
			+ "<!--\u957f\u9014\u7c7b\u578b  \u5fc5\u586b-->"
			+ "<changtlx type=\"string\" value=\"\u4fe1\u606f\u5316\u5c0f\u533a/\u5927\u53a6\"/>"
			+ "<!--\u8bdd\u673a\u7c7b\u578b-->"
			+ "<huajlx type=\"string\" value=\"\u97f3\u9891\"/>"
			+ "<!--\u8bbe\u5907\u7c7b\u578b1-->"
			+ "<sheblx1 type=\"string\" value=\"\u666e\u901a\u7535\u8bdd\"/>"
			+ "<!--\u8bbe\u5907\u7c7b\u578b2-->"
			+ "<sheblx2 type=\"string\" value=\"\u666e\u901a\u7ebf\u8def\"/>"
			+ "<!--\u8bdd\u673a\u578b\u53f7-->"
			+ "<huajxh type=\"string\" value=\"\u534e\u4e3a\u4e3b\u53eb\u663e\u793a\u8bdd\u673a\"/>"
			+ "<!--\u4ee3\u7ef4\u6807\u5fd7-->"
			+ "<daiwbz type=\"string\" value=\"\u4e0d\u4ee3\u7ef4\"/>"
			+ "<!--\u7528\u6237\u8bbe\u5907-->"
			+ "<yonghsb type=\"string\" value=\"\u65e0\"/>"
			+ "<!--\u4ed8\u673a\u6570\u91cf-->"
			+ "<fujsl type=\"string\" value=\"1\"/>"
			+ "<!--\u8bed\u97f3\u4fe1\u7bb1-->"
			+ "<yuyxx type=\"string\" value=\"sa\"/>"
			+ "<!--\u7f29\u4f4d\u6570\u91cf-->"
			+ "<suowsl type=\"string\" value=\"9\"/>"
			+ "<!--\u76f4\u62e8\u5bc6\u7801-->"
			+ "<zhibmm type=\"string\" value=\"fdsfdsf\"/>"
			+ "<!--\u79fb\u673a\u7559\u53f7-->"
			+ "<yijlh type=\"string\" value=\"value\"/>"
			+ "<!--\u6539\u53f7\u7559\u53f7-->"
			+ "<gaihlh type=\"string\" value=\"value\"/>"
			+ "<!--\u539f\u6709\u7684\u65b0\u4e1a\u52a1-->"
			+ "<yuanxyw type=\"string\" value=\"123\"/>"
			+ "<!--\u73b0\u6709\u7684\u65b0\u4e1a\u52a1-->"
			+ "<xianxyw type=\"string\" value=\"1235\"/>"
			+ "<status type=\"string\" value=\"\u5168\u90e8\u5b8c\u6210\"/>"
			+ "</item>"
			+ "</interfacecode>"
			+ "</interface>";

		String workstartXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<interface>"
			+ "<interfacecode code=\"workstart\" >"
			+ "<item >"
			+ "<system_code  type=\"string\" value=\"09\" />"
			+ "<business_no   type=\"string\" value=\"009C0303122547\" />"
			+ "<business_serial   type=\"string\" value=\"309120431\" />"
			+ "<instruction_count type=\"string\" value=\"3\" />"
			+ "<instruction_no  type=\"string\" value=\"1\" />"
			+ "<priority_no    type=\"string\" value=\"10\" />"
			+ "<phonenumber  type=\"string\" value=\"5550102\" />"
			+ "<equipment_type type=\"string\" value=\"1\" />"
			+ "<business_type  type=\"string\" value=\"00\" />"
			+ "<trunk_no      type=\"string\" value=\"\" />"
			+ "<trunk_orient   type=\"string\" value=\"\" />"
			+ "<trunk_sub_no  type=\"string\" value=\"\" />"
			+ "<equipment_no  type=\"string\" value=\"V010001452\" />"
			+ "<function_code  type=\"string\" value=\"\" />"
			+ "<on_off        type=\"string\" value=\"\" />"
			+ "<abbreviate     type=\"string\" value=\"\" />"
			+ "<ISDN_sub_no  type=\"string\" value=\"\" />"
			+ "<inmemo  type=\"string\" value=\"\" />"
			+ "</item>"
			+ "</interfacecode>"
			+ "</interface>";

		// This is the payload sent below. The interfacecode attribute names the operation, and
		// each field is an element carrying type and value attributes inside nested item elements.
		String tongyihoutairesultXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+ "<interface>"
			+ "<interfacecode code=\"tongyihoutairesult\">"
			+ "<item>"
			+ "<item>"
			+ "<!--97\u7533\u8bf7\u5355\u7f16\u53f7 -->"
			+ "<work_no type=\"string\" value=\"A1130402178691\"/>"
			+ "<!--\u7528\u6237\u5e10\u53f7 -->"
			+ "<user_account type=\"string\" value=\"hzaabbcd\"/>"
			+ "</item>"
			+ "</item>"
			+ "</interfacecode>"
			+ "</interface>";
		try{
			// create() must come first. Otherwise ProcessBusiness prints the null-remote error and
			// returns an empty string.
			client.create();
			String buff =client.ProcessBusiness(tongyihoutairesultXml);
			// Prints the bean's reply, or an empty line when create() or the call failed.
			System.out.println(buff);
		} catch (Exception e){
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping only its
	 * message. Because that is an Error, it passes the Exception catch in initialize and escapes
	 * the constructor.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	
}
