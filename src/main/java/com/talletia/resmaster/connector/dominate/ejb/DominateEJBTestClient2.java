/*
 * A command-line harness that reaches the session bean through its remote home interface, sends
 * one XML request to ProcessBusiness and prints the reply with timings. The constructor runs
 * initialize, which builds a JNDI context from fixed factory and provider properties, then looks
 * up and narrows the home. create stores a remote reference in a field, and ProcessBusiness reads
 * that field. The calls must therefore come in this order: constructor, create, ProcessBusiness.
 * Each step prints and swallows its own exceptions, which leaves its field null. log adds a prefix
 * to every message and shortens long ones.
 */
package com.talletia.resmaster.connector.dominate.ejb;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * A sample application that tests the DominateEJB enterprise bean
 */
public class DominateEJBTestClient2 {

	/**
	 * Printed by ProcessBusiness when the remote field is still null because create was never
	 * called or failed.
	 */
	private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";
	/**
	 * Longest message body log prints in full; anything longer is cut to this many characters plus
	 * a marker.
	 */
	private static final int MAX_OUTPUT_LINE_LENGTH = 100;
	/**
	 * Even with this false, some output still appears: stack traces, the null-remote error, the
	 * raw reply printed in ProcessBusiness, and the connection messages from getInitialContext.
	 */
	private boolean logging = true;
	/**
	 * Stays null if initialize fails; create then throws a NullPointerException, which its own
	 * catch prints.
	 */
	private DominateEJBHome dominateEJBHome = null;
	/**
	 * Set only by create; while it is null, ProcessBusiness returns an empty string without
	 * calling the bean.
	 */
	private DominateEJBRemote dominateEJBRemote = null;

	/**
	 * Creates the test client and initializes the bean access.
	 */
	public DominateEJBTestClient2() {
		// Connecting in the constructor means a naming failure shows up only as printed output
		// here, and later as a failed create.
		initialize();
	}

	/**
	 *  Initialize the bean access.
	 */
	public void initialize() {
		// startTime is read only inside logging blocks, so its zero default never reaches the
		// timing output.
		long startTime = 0;
		if (logging) {
			log("Initializing bean access.");
			startTime = System.currentTimeMillis();
		}
		try {
			// The JNDI lookup can reach the server, so failures here include connection errors
			// rethrown by getInitialContext.
			dominateEJBHome = (DominateEJBHome) PortableRemoteObject.narrow(
					getInitialContext().lookup("ejb/resmaster/connector/DominateEJB"),
					DominateEJBHome.class);

			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded initializing bean access through Home interface.");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging)
				log("Failed initializing bean access.");
			// Swallowed so the constructor always completes; the home field stays null.
			e.printStackTrace();
		}
	}

	/**
	 * Returns an initial JNDI naming context.
	 */
	private Context getInitialContext() throws Exception {
		//  Get the parameters used for the InitialContext.
		String contextFactory = "com.ibm.websphere.naming.WsnInitialContextFactory";
		// The provider URL is fixed, so pointing the client at another server means editing this
		// value.
		String providerURL = "iiop://203.0.113.17:2809";
		// Both credentials are null, so the security block below is skipped and the context is
		// created without a principal.
		String username = null;
		String passwordCrypt = null;

		try {

			Properties properties = new Properties();
			// Set the initial context factory.
			properties.put(Context.INITIAL_CONTEXT_FACTORY, contextFactory);

			// Set the provider URL.
			properties.put(Context.PROVIDER_URL, providerURL);
			// If a username is specified ...
			if (username != null) {
				// Set the username (security principal).
				properties.put(Context.SECURITY_PRINCIPAL, username);

				// Set the password (security credentials).
				String password = (passwordCrypt == null) ? "" : passwordCrypt;
				// When a username is set but passwordCrypt is null, an empty password is sent.
				properties.put(Context.SECURITY_CREDENTIALS, password);
			}
			// Return an InitialContext created with the specified properties.
			return new InitialContext(properties);

		} catch (Exception e) {
			// These messages are logged whatever the logging flag is; the exception is rethrown so
			// initialize reports the failure too.
			log("Unable to connect to WebLogic server at " + providerURL);
			log("Please make sure that the server is running.");

			throw e;
		}
	}

	/**
	 * Calls create() through the Home interface.
	 */
	public DominateEJBRemote create() {

		long startTime = 0;
		if (logging) {
			log("Calling create()");
			startTime = System.currentTimeMillis();
		}
		try {
			// If this throws, the field keeps its earlier value, which is null on the first
			// attempt.
			dominateEJBRemote = dominateEJBHome.create();
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: create()");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging)
				log("Failed: create()");
			e.printStackTrace();
		}
		if (logging)
			log("Return value from create()" + ": " + dominateEJBRemote + ".");
		return dominateEJBRemote;
	}

	/**
	 * Calls ProcessBusiness() through the Remote interface.
	 */
	public String ProcessBusiness(String request) {

		// The empty string is returned both when no remote reference exists and when the remote
		// call throws, because the assignment below never completes in either case.
		String ProcessBusinessReturnValue = "";
		if (dominateEJBRemote == null) {
			System.out.println("Error in ProcessBusiness()" + ": " + ERROR_NULL_REMOTE);
			return ProcessBusinessReturnValue;
		}
		long startTime = 0;
		if (logging) {
			log("Calling ProcessBusiness(" + request + ")");
			startTime = System.currentTimeMillis();
		}
		try {
			ProcessBusinessReturnValue = dominateEJBRemote.ProcessBusiness(request);
			// The full reply is printed here without truncation; the log line below shortens it to
			// the length limit.
			System.out.println(ProcessBusinessReturnValue);
			if (logging) {
				long endTime = System.currentTimeMillis();
				log("Succeeded: ProcessBusiness(" + request + ")");
				log("Execution time: " + (endTime - startTime) + " ms.");
			}
		} catch (Exception e) {
			if (logging)
				log("Failed: ProcessBusiness(" + request + ")");
			// Swallowed, so callers cannot tell a failure from an empty reply except by the
			// printed trace.
			e.printStackTrace();
		}
		if (logging)
			log("Return value from ProcessBusiness(" + request + "): "
					+ ProcessBusinessReturnValue + ".");
		return ProcessBusinessReturnValue;
	}

	/**
	 * Displays a message.
	 * Messages longer than MAX_OUTPUT_LINE_LENGTH characters are truncated.
	 * 
	 * @param message  The information to be displayed.
	 */
	private void log(String message) {

		// Every line starts with this prefix; a null message prints as the word null rather than
		// throwing.
		String outputMessage = "-- ";
		if (message == null)
			System.out.println(outputMessage + "null");
		else {
			// Truncate long lines.
			if (message.length() > MAX_OUTPUT_LINE_LENGTH) {
				System.out.println(outputMessage
						+ message.substring(0, MAX_OUTPUT_LINE_LENGTH) + " ...");
			} else {
				System.out.println(outputMessage + message);
			}
		}
	}

	/**
	 * Runs a test suite on the enterprise bean.
	 */
	public static void main(String[] args) {
		// Create an instance of the test client
		DominateEJBTestClient2 aDominateEJBTestClient = new DominateEJBTestClient2();

		try {
			// Each sample is an XML document that declares GB2312 encoding. The code attribute of
			// interfacecode names the operation, and each child of item carries a type and a value
			// attribute. Only xmlstr71 is passed below; changing that argument sends one of the
			// others.
			String xmlstr2 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"userinformation\" ><item ><cust_id type=\"string\" value=\"aa\" /><busappbh  type=\"string\" value=\"30101\" /></item></interfacecode></interface>";
			String xmlstr3 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"reqresult\"><item ><dispatchno  type=\"string\"  value=\"20031030\"/><infodesc    type=\"string\"  value=\"地址203.0.113.1/32回收\"/><date    type=\"string\"     value=\"2003-10-30 00:00:00.000\"/><operater type=\"string\"    value=\"张三\"/><attach  type=\"string\"     value=\"\"/></item></interfacecode></interface>";

			String xmlstr5 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"dianhuaxinzhuang\"><item><!--申请单编号  必填--><busappbh type=\"string\" value=\"5512345678\"/><!--97流水号  必填--><business_serial type=\"string\" value=\"32423\"/><!--申请单业务类型  必填--><case_type_id type=\"string\" value=\"00\"/><!--用户编号  必填--><cust_id type=\"string\" value=\"432432434\"/><!--业务管理局--><station_id type=\"string\" value=\"江北\"/><!--业务管理局（原）  用于移机--><station_id_origin type=\"string\" value=\"value\"/><!--申请单来源系统  必填--><origin_id type=\"string\" value=\"惠州97系统\"/><!--申请人--><req_man type=\"string\" value=\"lisi\"/><!--申请时间  必填--><req_date type=\"string\" value=\"2003-03-01\"/><!--截止完成时间--><limit_date type=\"string\" value=\"2003-03-01\"/><!--填单人--><fill_man_no type=\"string\" value=\"zhangsan\"/><!--填单日期  必填--><fill_date type=\"string\" value=\"2003-12-12\"/><!--装机地址（现）  必填--><zjdz type=\"string\" value=\"湖南路\"/><!--装机地址（原）  用于移机--><zjdz_origin type=\"string\" value=\"value\"/><!--临近电话--><ljdh type=\"string\" value=\"5550100\"/><!--电话号码  必填--><dianhhm type=\"string\" value=\"25550111\"/><!--电话号码(原)用于移机或改号--><dianhhm_origin type=\"string\" value=\"value\"/><!--长途类型  必填--><changtlx type=\"string\" value=\"信息化小区/大厦\"/><!--话机类型--><huajlx type=\"string\" value=\"音频\"/><!--设备类型1--><sheblx1 type=\"string\" value=\"普通电话\"/><!--设备类型2--><sheblx2 type=\"string\" value=\"普通线路\"/><!--话机型号--><huajxh type=\"string\" value=\"华为主叫显示话机\"/><!--代维标志--><daiwbz type=\"string\" value=\"不代维\"/><!--用户设备--><yonghsb type=\"string\" value=\"无\"/><!--付机数量--><fujsl type=\"string\" value=\"1\"/><!--语音信箱--><yuyxx type=\"string\" value=\"sa\"/><!--缩位数量--><suowsl type=\"string\" value=\"9\"/><!--直拨密码--><zhibmm type=\"string\" value=\"fdsfdsf\"/><!--移机留号--><yijlh type=\"string\" value=\"value\"/><!--改号留号--><gaihlh type=\"string\" value=\"value\"/><!--原有的新业务--><yuanxyw type=\"string\" value=\"123\"/><!--现有的新业务--><xianxyw type=\"string\" value=\"1235\"/><status type=\"string\" value=\"全部完成\"/></item></interfacecode></interface>";
			String xmlstr51 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"workresult\"><item><!--系统代码--><system_code type=\"string\" value=\"9\"/><!--业务编号--><business_no type=\"string\" value=\"9\"/><!--97流水号--><business_serial type=\"string\" value=\"500\"/><!-- 业务编号指令总数--><instruction_cnt type=\"string\" value=\"5\"/><!--业务编号指令号--><instruction_no type=\"string\" value=\"5\"/><!--外部系统提取数据时间--><date_time type=\"string\" value=\"2003-01-12\"/></item></interfacecode></interface>";
			String xmlstr81 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"workstart\"><item><!--系统代码 --><system_code type=\"string\" value=\"9\"/><!--业务编号（97受理号）--><business_no type=\"string\" value=\"009C0303122547\"/><!--97流水号--><business_serial type=\"string\" value=\"309120431\"/><!-- 业务编号指令总数--><instruction_count type=\"string\" value=\"5\"/><!--业务编号指令号--><instruction_no type=\"string\" value=\"5\"/><!--优先级--><priority_no type=\"string\" value=\"10\"/><!--电话号码--><phonenumber type=\"string\" value=\"5550123\"/><!--设备类型--><equipment_type type=\"string\" value=\"1\"/><!--业务类型--><business_type type=\"string\" value=\"00\"/><!--中继字号--><trunk_no type=\"string\" value=\"\"/><!--中继方向--><trunk_orient type=\"string\" value=\"\"/><!--中继子号码--><trunk_sub_no type=\"string\" value=\"\"/><!--设备号--><equipment_no type=\"string\" value=\"V010001452\"/><!--新功能码--><function_code type=\"string\" value=\"\"/><!--开通与否--><on_off type=\"string\" value=\"\"/><!--缩位拨号数--><abbreviate type=\"string\" value=\"\"/><!--ISDN子号码--><ISDN_sub_no type=\"string\" value=\"\"/><!--附加信息--><inmemo type=\"string\" value=\"\"/></item></interfacecode></interface>";

			String xmlstr6 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"workstart\" ><item ><system_code  type=\"string\" value=\"09\" /><business_no   type=\"string\" value=\"009C0303122547\" /><business_serial   type=\"string\" value=\"309120431\" /><instruction_count type=\"string\" value=\"3\" /><instruction_no  type=\"string\" value=\"1\" /><priority_no    type=\"string\" value=\"10\" /><phonenumber  type=\"string\" value=\"5550123\" /><equipment_type type=\"string\" value=\"1\" /><business_type  type=\"string\" value=\"00\" /><trunk_no      type=\"string\" value=\"\" /><trunk_orient   type=\"string\" value=\"\" /><trunk_sub_no  type=\"string\" value=\"\" /><equipment_no  type=\"string\" value=\"V010001452\" /><function_code  type=\"string\" value=\"\" /><on_off        type=\"string\" value=\"\" /><abbreviate     type=\"string\" value=\"\" /><ISDN_sub_no  type=\"string\" value=\"\" /><inmemo  type=\"string\" value=\"\" /></item></interfacecode></interface>";

			String xmlstr71 = "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"ziyuanguidang\" ><item ><archive><dis_id  type=\"string\" value=\"000108190000000000049365\" /><commit   type=\"string\" value=\"true\" /></archive></item></interfacecode></interface>";

			// Must run before ProcessBusiness; without it the remote field is null and the call
			// returns an empty string.
			aDominateEJBTestClient.create();

			// Test the ProcessBusiness method.
			String result = aDominateEJBTestClient.ProcessBusiness(xmlstr71);
			// The reply is printed a second time here, because ProcessBusiness already printed it.
			System.out.println(result);
		} catch (Exception e) {
			// The client methods catch their own exceptions, so this handler sees only errors
			// thrown by the statements in this block.
			System.out.println(e.getMessage());
		}
	}
}
