/*
 * Processes a login request document and builds a login_res reply. The root must be login_req and
 * its first child staff; the password is read from the staff CDATA and checked against the record
 * loaded through the lazily created RoleDAO_UOS. On success the reply carries staff details, a
 * software update decision, database credentials looked up in a JNDI-named config document, and
 * the staff roles. The handler reads the staff, software and db_svr elements by sibling position,
 * so the request must keep that order. Whenever the staff element is valid, a login log record is
 * written, and the reply is always handed to setOutputContent.
 */
package com.talletia.resmaster.system.login.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.helpers.NamingHelper;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.login.dao.RoleDAOFactory_UOS;
import com.talletia.resmaster.system.login.dao.RoleDAO_UOS;
import com.talletia.resmaster.system.login.vo.LogVO;
import com.talletia.resmaster.system.login.vo.SoftVersionVO;
import com.talletia.resmaster.system.login.vo.StaffRoleVO_UOS;
import com.talletia.resmaster.system.login.vo.StaffVO_UOS;
import com.talletia.resmaster.system.robot.manager.BuizConfigXmlDAO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.naming.NamingException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.Base64;

public class Role_UOS extends BuizLogicHandler {
	/**
	 * Cached DAO, created on the first getDAO call and reused for later calls on this handler
	 * instance.
	 */
	private RoleDAO_UOS roleDAO_UOS;

	public void processBuiz() throws com.talletia.resmaster.system.exceptions.AppException,
									 XMLDocException {
		Debug.println("Login`s processBuiz is beging");
		StaffVO_UOS staffVO = new StaffVO_UOS();
		StaffRoleVO_UOS staffRoleVO = new StaffRoleVO_UOS();
		SoftVersionVO softVersionVO = new SoftVersionVO();
		LogVO logVO = new LogVO();
		
		List softversionList = new ArrayList();
		
		// The input root is cast to Element, so any other node type throws ClassCastException
		// here.
		Element eIn = (Element) getInputContent();
		Document doc = this.getDOM();
		// prepare the out portion of the XML document
		Element eOut = doc.createElement("login_res");
		Element eStaff, eSoftware;
		String staffId;
		
		// check whether the xml document is legal
		if (!eIn.getTagName().equals("login_req")) {
			eOut.setAttribute("success", "0");
			eOut.setAttribute("reason", MessageManagerImpl
					.getSystemResource().getMessage("login_message003"));
		} else {
			// extract the data from the XML document
			eStaff = (Element) eIn.getFirstChild();
			
			if (!eStaff.getTagName().equals("staff")) {
				eOut.setAttribute("success", "0");
				eOut.setAttribute("reason", MessageManagerImpl
						.getSystemResource().getMessage("login_message003"));
			} else {
				// The same staffId drives both the staff detail lookup and the later role lookup.
				staffId = XMLDocUtils.getAttribute(eStaff, "id", false);
				String pwd, ip, mac, hostname;
				
				// client information for the login log
				ip = XMLDocUtils.getAttribute(eStaff, "ip", false);
				mac = XMLDocUtils.getAttribute(eStaff, "mac", false);
				hostname = XMLDocUtils.getAttribute(eStaff, "hostname", false);
				logVO.setIp(ip);
				logVO.setMac(mac);
				logVO.setHostName(hostname);
				
				
				// Stays empty when the first child is missing or is not a CDATA section, because
				// the catch below swallows the failure.
				pwd = "";
				NodeList nlPwd = eStaff.getChildNodes();
				
				try {
					pwd = ((CDATASection) nlPwd.item(0)).getData();
					
					// map the circled-digit placeholders back to brackets
					pwd = replace(pwd, "\u2460", "[");
					pwd = replace(pwd, "\u2461", "]");
				} catch (Exception e) {
				}
				
				RoleDAO_UOS roleDAO = getDAO();
				staffVO = roleDAO.getStaffDetail(staffId);
				
				// A staff id of 0 means no staff record was found, which leads to the
				// login_message006 branch.
				if (staffVO.getStaffId() != 0) {
					
					//get staff Id for login
					logVO.setOperatorId(staffVO.getStaffId());
					
					// Compares the stored password with the request's value exactly; a mismatch
					// sets the login_message004 reason on both the reply and the log report.
					if (!staffVO.getPassword().equals(pwd)) {
						eOut.setAttribute("success", "0");
						eOut.setAttribute("reason", MessageManagerImpl
								.getSystemResource().getMessage(
										"login_message004"));
						logVO.setReport(MessageManagerImpl
										.getSystemResource().
										getMessage("login_message004"));
					} else {
						eOut.setAttribute("success", "1");
						eOut.setAttribute("reason", MessageManagerImpl
								.getSystemResource().getMessage(
										"login_message005"));
						// This base report later has login_message007 and the client module id
						// appended before logging.
						logVO.setReport("login success");
						// write staff information into xml
						Element eInfoStaff = doc.createElement("staff");
						eInfoStaff.setAttribute("id", String.valueOf(staffVO
								.getStaffId()));
						eInfoStaff.setAttribute("password", staffVO
								.getPassword());
						eInfoStaff.setAttribute("name", staffVO.getName());
						eInfoStaff.setAttribute("title_id", String
								.valueOf(staffVO.getTitleId()));
						eInfoStaff.setAttribute("title", staffVO.getTitle());
						eInfoStaff.setAttribute("dept_level", String
								.valueOf(staffVO.getDeptLevel()));
						eInfoStaff.setAttribute("site_name", String
								.valueOf(staffVO.getSiteName()));
						eInfoStaff.setAttribute("ip", String
								.valueOf(logVO.getIp()));
						eInfoStaff.setAttribute("mac", String
								.valueOf(logVO.getMac()));
						eInfoStaff.setAttribute("hostname", String
								.valueOf(logVO.getHostName()));
						eOut.appendChild(eInfoStaff);

						// Process the software version
						eSoftware = doc.createElement("software");
						// get software version from DB
						Element eSoft = (Element) eStaff.getNextSibling();
						int versionId = XMLDocUtils.getAttributeAsInt(eSoft,
								"version_id", false);
						int moduleId = XMLDocUtils.getAttributeAsInt(eSoft,
								"module_id", false);
						String processName = XMLDocUtils.getAttribute(eSoft,
								"process_name", false);
						softVersionVO = roleDAO.getSoftVersion(versionId);
						// after comparison ,determine whether Update
						if ((softVersionVO.getVersionId() != 0)
								&& (softVersionVO.getModuleId() > moduleId)) {
							eSoftware.setAttribute("update", "1");
							eSoftware.setAttribute("is_must", softVersionVO
									.getIsMust());
							eSoftware.setAttribute("version_id", String
									.valueOf(softVersionVO.getVersionId()));
							eSoftware.setAttribute("module_id", String
									.valueOf(softVersionVO.getModuleId()));
							eSoftware
									.setAttribute("process_name", processName);
							eSoftware.setAttribute("store_hostip",
									softVersionVO.getStoreHostIP());
							eSoftware.setAttribute("store_hostname",
									softVersionVO.getStoreHostName());
							eSoftware.setAttribute("current_dir",
									softVersionVO.getCurrentDir());
							// Always this fixed path, not a value taken from the version record.
							eSoftware.setAttribute("old_dir",
							"C:\\ZXT10\\Resmaster20\\Bin");
							eSoftware.setAttribute("user_name",
									softVersionVO.getUserName());
							eSoftware.setAttribute("user_password",
									softVersionVO.getUserPassword());
							eSoftware.setAttribute("store_type",
									softVersionVO.getStoreType());
						} else {
							eSoftware.setAttribute("update", "0");
						}

						// write the list into xml
						eOut.appendChild(eSoftware);

						// Process DB information
						Element eDB = (Element) eSoft.getNextSibling();
						// Copied from the request as-is, not counted from the child elements.
						int db_svr_num = XMLDocUtils.getAttributeAsInt(eDB,
								"svr_num", false);
						Element eDbSvr = doc.createElement("db_svr");
						eDbSvr.setAttribute("svr_num", String
								.valueOf(db_svr_num));
						eOut.appendChild(eDbSvr);

						NodeList nldbList = eDB.getChildNodes();
						String srvname = "";
						String dbuser = "";
						String pwdout = "";
						String pwdin = "";
						String strDbServerConfig = null;

						try {
							
							// The environment entry names the server config document; if the
							// lookup fails, processing aborts with EJBException and no login log
							// is written.
							strDbServerConfig = 
							(String) NamingHelper.singleton().getInitialContext().lookup("java:comp/env/DbServerInfo");
						} catch (NamingException e) {
							
							e.printStackTrace();
							throw new EJBException(
							"BuizConfig do not configure in java:comp/env");
						}

						Element docBuild = BuizConfigXmlDAO.loadDocument(strDbServerConfig);
						NodeList nlConfig = docBuild.getElementsByTagName("dbserver");
						Element elConfig = null;
						// For each requested db_svr_info, the config dbserver entries are scanned.
						// The server name is matched case-insensitively and the user exactly, and
						// the first match's password is Base64-decoded. With no match, dbpassword
						// is empty.
						for (int j = 0; j < nldbList.getLength(); j++) {
							Element elDB = (Element) nldbList.item(j);
							srvname = XMLDocUtils.getAttribute(elDB, "srvname", false);
							dbuser = XMLDocUtils.getAttribute(elDB, "dbuser", false);
							// Reset for each entry so a password matched for an earlier server is
							// not reused.
							pwdout = "";
							for (int x = 0; x < nlConfig.getLength(); x++) {

								elConfig = (Element) (nlConfig.item(x));
								String srvName = XMLDocUtils.getAttribute(elConfig, "servername", false);
								String dbUser = XMLDocUtils.getAttribute(elConfig, "username", false);
								
								if (srvName.equalsIgnoreCase(srvname)
										&& dbUser.equals(dbuser)) {

									pwdin = XMLDocUtils.getAttribute(elConfig, "password", false);
									pwdout = getFromBASE64(pwdin);
									break;
								}

							}
							Element eTemp = doc.createElement("db_svr_info");
							// seq is the 1-based position in the request, not the request's own
							// seq attribute.
							eTemp.setAttribute("seq", String.valueOf(j + 1));
							eTemp.setAttribute("srvname", srvname);
							eTemp.setAttribute("dbuser", dbuser);
							eTemp.setAttribute("dbpassword", pwdout);
							eDbSvr.appendChild(eTemp);
						}

						// Role information
						Element eRole = doc.createElement("role");
						// role_num equals the list size, and each role_info gets a 1-based seq in
						// list order.
						List staffRoleList = roleDAO.getStaffRole(staffId);
						eRole.setAttribute("role_num", String
										   .valueOf(staffRoleList.size()));
						eOut.appendChild(eRole);
						Element eTempRole = null;
						if (staffRoleList.size() != 0) {
							for (int i = 0; i < staffRoleList.size(); i++) {
								staffRoleVO = (StaffRoleVO_UOS) staffRoleList.get(i);
								eTempRole = doc.createElement("role_info");
								eTempRole.setAttribute("seq", String
										.valueOf(i + 1));
								eTempRole.setAttribute("id", String
										.valueOf(staffRoleVO.getRoleId()));
								eTempRole.setAttribute("qyid", staffRoleVO
										.getQyId());
								eTempRole.setAttribute("specialityid", String
										.valueOf(staffRoleVO.getSpecialityId()));
								eRole.appendChild(eTempRole);
							}
						}
					}
				} else {
					eOut.setAttribute("success", "0");
					eOut.setAttribute("reason", MessageManagerImpl
							.getSystemResource().getMessage("login_message006"));
					logVO.setReport(MessageManagerImpl.getSystemResource().getMessage("login_message006"));
				}
				// Runs after success, a wrong password and an unknown staff alike, so every valid
				// staff request is logged. The software element is read again here for its appName
				// and module_id.
				Element eSoftwareLast = (Element) eStaff.getNextSibling();
				String appName = XMLDocUtils.getAttribute(eSoftwareLast, "appName", false);
				String moduleId = XMLDocUtils.getAttribute(eSoftwareLast, "module_id", false);
				logVO.setProcessName(appName);
				// For example, "login success" followed by the login_message007 text and then
				// module id 20050811.
				logVO.setReport(logVO.getReport() + MessageManagerImpl.getSystemResource().getMessage("login_message007")
																+ moduleId );
				//log login records
				roleDAO.loginLog(logVO);
			}
		}

		// Reached on every path that does not throw, including the malformed-request branches,
		// which have no log record.
		setOutputContent(eOut);
	}
	
	/**
	 * Creates the DAO from RoleDAOFactory_UOS only on the first call; any DAOSysException
	 * propagates to processBuiz.
	 */
	private RoleDAO_UOS getDAO() throws DAOSysException {
		
		if(roleDAO_UOS == null) {
			
			roleDAO_UOS = RoleDAOFactory_UOS.getDAO();
		}
		
		return roleDAO_UOS;
	}
	
	/**
	 * The MIME decoder ignores characters outside the Base64 alphabet, such as line breaks. The
	 * method returns null for null input or a decode failure, and builds the text with the
	 * platform default charset.
	 */
	private static String getFromBASE64(String s) {
		if (s == null)
			return null;
		try {
			byte[] b = Base64.getMimeDecoder().decode(s);
			return new String(b);
		} catch (Exception e) {
			return null;
		}
	}
	
	// replaces the occurrences of pattern in str with replace
	public static final String replace(String str, String pattern,
			String replace) {
		if (str == null)
			return null;
		if (replace == null)
			return str;

		int s = 0;
		int e = 0;
		if ((e = str.indexOf(pattern, s)) >= 0) {
			char strC[] = str.toCharArray();
			char rplC[] = replace.toCharArray();
			int pLen = pattern.length();
			StringBuffer buf = new StringBuffer(strC.length);
			// Copies the text before the first match and then the replacement; n marks the start
			// of the next uncopied segment.
			buf.append(strC, s, e - s).append(rplC);
			s = e + pLen;
			int n = s;
			for (; (e = str.indexOf(pattern, s)) > 0;) {
				buf.append(strC, n, e - n).append(rplC);
				s = e + pLen;
				n = s;
			}
			// Appends the tail after the last match, which is empty when the string ends with the
			// pattern.
			buf.append(strC, n, strC.length - n);
			return buf.toString();
		}
		return str;
	}

	/**
	 * Builds a sample login request with staff, software and two db_svr_info entries, runs it
	 * through the handler and prints the resulting document. It needs the JNDI entry and the
	 * database reachable through the DAO.
	 */
	public static void main(String[] args) {
		try{
		String strCon = "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
				+ "<login_req>" + 
				"<staff id=\"Test.user\" ip=\"10.40.51.191\" mac=\"00-50-8D-56-D4-E4\" hostname=\"workstation.example\">" +
				"<![CDATA[{SHA}MTExMQ==]]>"
				+ "</staff>"
				+ "<software appName=\"resMaster.exe\" version_id=\"14000302\" module_id=\"20050811\" process_name=\"Resmaster\"/>"
				+ "<db_svr svr_num=\"2\">"
				+ "<db_svr_info seq=\"1\" srvname=\"res\" dbuser=\"ressh\"/>"
				+ "<db_svr_info seq=\"2\" srvname=\"res\" dbuser=\"resmapsh\"/>"
				+ "</db_svr>" + "</login_req>";
		Role_UOS r = new Role_UOS();
		DOMDataBusImpl dd = new DOMDataBusImpl(strCon);
		// The data bus wrapping the request is attached with init before processBuiz runs.
		r.init(dd, null, null);
		r.processBuiz();
		
		// Prints the bus DOM after processing, so the generated login_res can be inspected.
		System.out.println(XMLDocUtils.toXML(dd.getDOM(), null, null));
		}catch(Exception e){
			e.printStackTrace();
		}
		}
		
}
