/*
 * Authenticates a login request from the input XML and builds a single login_res element that is
 * handed back through setOutputContent. The request must be a login_req whose first child is
 * staff, followed by software and db_svr siblings in that order, because navigation relies on
 * getFirstChild and getNextSibling. The staff record comes from RoleDAO, and the password is
 * checked against several encoded forms before its age is checked. A successful login adds the
 * staff details, software update info, database credentials resolved through a JNDI-configured
 * XML, and the staff's roles. Once a staff element has been read, every outcome is written through
 * dao.loginLog.
 */
package com.talletia.resmaster.system.login.business;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.helpers.NamingHelper;
import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.login.dao.RoleDAO;
import com.talletia.resmaster.system.login.dao.RoleDAOFactory;
import com.talletia.resmaster.system.login.vo.LogVO;
import com.talletia.resmaster.system.login.vo.SoftVersionVO;
import com.talletia.resmaster.system.login.vo.StaffRoleVO;
import com.talletia.resmaster.system.login.vo.StaffVO;
import com.talletia.resmaster.system.robot.manager.BuizConfigXmlDAO;
import com.talletia.resmaster.system.util.MD5;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.Base64;

/**
 * Login handler run through BuizLogicHandler: processBuiz reads getInputContent and always
 * finishes by setting one login_res as the output content.
 */
public class Role extends BuizLogicHandler {


    /**
     * Created lazily by getDAO and reused for the rest of this instance's life.
     */
    private RoleDAO roleDAO;


    public Role() {
    }

    /**
     * The success attribute ends as "0" for a malformed request, an unknown staff or a wrong
     * password, and "3" for a matched but expired password. It is "2" for a near-expiry warning
     * when isUosStaff is not "1" and checkPwdExpire is "1", and "1" otherwise.
     */
    public void processBuiz()
            throws AppException, XMLDocException {
        Debug.println("Login`s processBuiz is beging");
        RoleDAO dao = getDAO();
        // Both flags are later compared only with "1", so any other value takes the non-"1"
        // branches.
        String isUosStaff = dao.getStaffFunction(15102);
        String checkPwdExpire = dao.getStaffFunction(6001);
        StaffVO staffvo = new StaffVO();
        StaffRoleVO rolevo = new StaffRoleVO();
        SoftVersionVO softvo = new SoftVersionVO();
        LogVO logvo = new LogVO();
        ArrayList arraylist = new ArrayList();
        Element inputElement = (Element) getInputContent();
        Document document = getDOM();
        Element resElement = document.createElement("login_res");
        DealPWD pd = new DealPWD();
        // A root other than login_req, or a first child other than staff, yields success "0" with
        // login_message003; nothing is logged in that case.
        if (inputElement.getTagName().equals("login_req")) {
            // The first child is cast directly, so a text node such as whitespace before staff
            // makes the cast throw instead of reaching the "staff" test.
            Element staffElement = (Element) inputElement.getFirstChild();
            if (staffElement.getTagName().equals("staff")) {
                String staffId = XMLDocUtils.getAttribute(staffElement, "id", false);
                String ip = XMLDocUtils.getAttribute(staffElement, "ip", false);
                String mac = XMLDocUtils.getAttribute(staffElement, "mac", false);
                String hostName = XMLDocUtils.getAttribute(staffElement, "hostname", false);
                logvo.setIp(ip);
                logvo.setMac(mac);
                logvo.setHostName(hostName);
                String pwdTmp = "";
                String md5Pwd = "";
                String password = XMLDocUtils.getAttribute(staffElement, "password", false);
                // An empty password attribute means the password is carried as a CDATA first
                // child; the markers ① and ② are mapped back to [ and ]. Any failure here, such as
                // a missing or non-CDATA child, is swallowed and leaves password as read from the
                // attribute.
                if (password.equals("")) {
                    NodeList nodelist = staffElement.getChildNodes();
                    try {
                        password = ((CDATASection) nodelist.item(0)).getData();
                        password = replace(password, "①", "[");
                        password = replace(password, "②", "]");
                    }
                    catch (Exception e) {
                    }
                }
                // A staffId of 0 in the returned StaffVO is treated as "staff not found" and leads
                // to login_message006.
                staffvo = dao.getStaffDetail(staffId, isUosStaff, checkPwdExpire);
                if (staffvo.getStaffId() != 0) {
                    logvo.setOperatorId(staffvo.getStaffId());
                    // Decrypted from the raw request value before changepasswd overwrites
                    // password, because the second match test compares the stored password with
                    // this plaintext form.
                    String decryptedPwd = DealPWD.decrypt(password);
                    // md5Pwd must be derived before password is replaced by its {SHA} form, since
                    // both are computed from the raw request value.
                    if (isUosStaff.equals("1")) {
                        md5Pwd = parseMD5(password);
                        password = changepasswd(password);
                    }
                    // Tests run in order and the first hit wins: the stored password against
                    // password (the {SHA} form when isUosStaff is "1"), then, only for "1",
                    // against the decrypted text, and finally the project password against the MD5
                    // form.
                    boolean pwdMatched = false;
                    if (staffvo.getPassword().equals(password)) {
                        pwdMatched = true;
                    }
                    else if (isUosStaff.equals("1") &&
                        staffvo.getPassword().equals(decryptedPwd)) {
                        pwdMatched = true;
                    }
                    else if (isUosStaff.equals("1") &&
                        staffvo.getProjectPassword() != null &&
                        staffvo.getProjectPassword().equals(md5Pwd)) {
                        pwdMatched = true;
                    }
                    boolean pwdExpired = false;
                    int daysLeft = 0;
                    // daysLeft = 90 - getPwdModDays(). For example, 85 days since the change gives
                    // 5 days left, and 90 or more gives 0 or less, which means expired. With
                    // isUosStaff "1" this check always applies; otherwise it applies only when
                    // checkPwdExpire is "1".
                    if (isUosStaff.equals("1")) {
                        daysLeft = 90 - staffvo.getPwdModDays();
                        if (daysLeft <= 0) {
                            pwdExpired = true;
                        }
                    }
                    else if (checkPwdExpire.equals("1")) {
                        // With expiry checking on, a missing modification date counts as expired,
                        // and daysLeft stays 0.
                        if (staffvo.getPwdModDate() == null) {
                            pwdExpired = true;
                        }
                        else {
                            daysLeft = 90 - staffvo.getPwdModDays();
                            if (daysLeft <= 0) {
                                pwdExpired = true;
                            }
                        }
                    }
                    // Echoed on every response for a known staff, whatever the outcome.
                    resElement.setAttribute("is_uos_staff", isUosStaff);
                    if (pwdMatched && !pwdExpired) {
                        // With isUosStaff "1", a passing login always gets success "1"; only the
                        // reason text changes with the expiry flag and the alert window.
                        if (isUosStaff.equals("1")) {
                            resElement.setAttribute("success", "1");
                            if (checkPwdExpire.equals("1")) {
                                int alertDay = dao.getAlertDay(6002);
                                // Alert window test: with daysLeft 5 and alertDay 7, 5 - 7 = -2 <=
                                // 0, so the reason becomes login_message015 + "5" +
                                // login_message016.
                                if (daysLeft - alertDay <= 0) {
                                    resElement.setAttribute("reason",
                                        (new StringBuffer()).append(
                                        MessageManagerImpl.getSystemResource().
                                        getMessage("login_message015"))
                                        .append(daysLeft)
                                        .append(MessageManagerImpl.
                                        getSystemResource()
                                        .getMessage("login_message016"))
                                        .
                                        toString());
                                }
                                else {
                                    resElement.setAttribute("reason",
                                        MessageManagerImpl.getSystemResource().
                                        getMessage("login_message005"));
                                }
                            }
                            else {
                                // With expiry checking off, the reason always carries the
                                // remaining day count between login_message013 and
                                // login_message014.
                                resElement.setAttribute("reason",
                                    (new StringBuffer()).append(
                                    MessageManagerImpl.getSystemResource().
                                    getMessage("login_message013"))
                                    .append(daysLeft)
                                    .append(MessageManagerImpl.
                                    getSystemResource()
                                    .getMessage("login_message014"))
                                    .toString());
                            }
                        }
                        else if (checkPwdExpire.equals("1")) {
                            // Same alert test as above, but here a hit also downgrades success to
                            // "2" so the client can tell a warning login from a plain one.
                            int alertDay = dao.getAlertDay(6002);
                            if (daysLeft - alertDay <= 0) {
                                resElement.setAttribute("success", "2");
                                resElement.setAttribute("reason",
                                    (new StringBuffer()).append(
                                    MessageManagerImpl.getSystemResource().
                                    getMessage("login_message015"))
                                    .append(daysLeft)
                                    .append(MessageManagerImpl.
                                    getSystemResource()
                                    .getMessage("login_message016"))
                                    .toString());
                            }
                            else {
                                resElement.setAttribute("success", "1");
                                resElement.setAttribute("reason",
                                    MessageManagerImpl.getSystemResource().
                                    getMessage("login_message005"));
                            }
                        }
                        else {
                            resElement.setAttribute("success", "1");
                            resElement.setAttribute("reason",
                                MessageManagerImpl.getSystemResource().
                                getMessage("login_message005"));
                        }
                        // This report gets the login_message007 and module_id suffix appended just
                        // before dao.loginLog.
                        logvo.setReport("login success");
                        // Echoes the stored staff data and the request's ip/mac/hostname;
                        // String.valueOf renders a null value as the text "null".
                        Element staffNode = document.createElement("staff");
                        staffNode.setAttribute("id",
                                               String.valueOf(staffvo.getStaffId()));
                        staffNode.setAttribute("password",
                                               staffvo.getPassword());
                        staffNode.setAttribute("name", staffvo.getName());
                        staffNode.setAttribute("title_id",
                                               String.valueOf(staffvo.
                            getTitleId()));
                        staffNode.setAttribute("title",
                                               staffvo.getTitle());
                        staffNode.setAttribute("workgroup_id",
                                               String.valueOf(
                                                   staffvo.getWorkGroupId()));
                        staffNode.setAttribute("workgroup_name",
                                               staffvo.getWorkGroupName());
                        // dept_level and dept_level_id both carry getDeptLevelId().
                        staffNode.setAttribute("dept_level",
                                               String.valueOf(
                                                   staffvo.getDeptLevelId()));
                        staffNode.setAttribute("dept_level_id",
                                               String.valueOf(
                                                   staffvo.getDeptLevelId()));
                        staffNode.setAttribute("dept_level_name",
                                               staffvo.getDeptLevelName());
                        staffNode.setAttribute("site_id",
                                               String.valueOf(
                                                   staffvo.getSiteId()));
                        staffNode.setAttribute("site_name",
                                               String.valueOf(staffvo.
                            getSiteName()));
                        staffNode.setAttribute("ip",
                                               String.valueOf(logvo.getIp()));
                        staffNode.setAttribute("mac",
                                               String.valueOf(logvo.getMac()));
                        staffNode.setAttribute("hostname",
                                               String.valueOf(logvo.
                            getHostName()));
                        resElement.appendChild(staffNode);
                        Element softwareNode = document.createElement("software");
                        // The software element must directly follow staff; its version_id selects
                        // the stored version record.
                        Element softwareElement = (Element) staffElement.getNextSibling();
                        int versionId = XMLDocUtils.getAttributeAsInt(softwareElement,
                            "version_id", false);
                        int moduleId = XMLDocUtils.getAttributeAsInt(softwareElement,
                            "module_id", false);
                        String processName = XMLDocUtils.getAttribute(softwareElement,
                            "process_name", false);
                        // An update is offered only when a record exists (versionId != 0) and its
                        // moduleId is strictly greater than the client's. For example, stored 5
                        // against client 4 gives update "1", while equal values give "0".
                        softvo = dao.getSoftVersion(versionId);
                        if (softvo.getVersionId() != 0 &&
                            softvo.getModuleId() > moduleId) {
                            softwareNode.setAttribute("update", "1");
                            softwareNode.setAttribute("is_must",
                                                  softvo.getIsMust());
                            softwareNode.setAttribute("version_id",
                                                  String.valueOf(
                                                      softvo.getVersionId()));
                            softwareNode.setAttribute("module_id",
                                                  String.valueOf(softvo.
                                getModuleId()));
                            softwareNode.setAttribute("process_name", processName);
                            softwareNode.setAttribute("store_hostip",
                                                  softvo.getStoreHostIP());
                            softwareNode.setAttribute("store_hostname",
                                                  softvo.getStoreHostName());
                            softwareNode.setAttribute("current_dir",
                                                  softvo.getCurrentDir());
                            softwareNode.setAttribute("old_dir",
                                                  "C:\\ZXT10\\Resmaster20\\Bin");
                           softwareNode.
                                setAttribute("user_name",
                                             softvo.getUserName());
                            softwareNode.setAttribute("user_password",
                                                  softvo.getUserPassword());
                            softwareNode.setAttribute("store_type",
                                                  softvo.getStoreType());
                        }
                        else {
                            softwareNode.setAttribute("update", "0");
                        }
                        resElement.appendChild(softwareNode);
                        // db_svr must directly follow software; its svr_num is echoed as sent, not
                        // counted from the children.
                        Element dbSvrElement = (Element) softwareElement.getNextSibling();
                        int svrNum = XMLDocUtils.getAttributeAsInt(dbSvrElement,
                            "svr_num", false);
                        Element dbSvrNode = document.createElement("db_svr");
                        dbSvrNode.setAttribute("svr_num", String.valueOf(svrNum));
                        resElement.appendChild(dbSvrNode);
                        NodeList dbSvrInfos = dbSvrElement.getChildNodes();
                        Object obj = null;
                        String srvName = "";
                        String dbServerInfo = "";
                        String dbPassword = "";
                        String dbTmp = "";
                        // The JNDI entry names the XML that BuizConfigXmlDAO loads; if the lookup
                        // fails, the request aborts with EJBException before any login log is
                        // written.
                        try {
                            InitialContext ic =
                                NamingHelper.singleton().getInitialContext();
                            dbServerInfo = (String) ic
                                  .lookup("java:comp/env/DbServerInfo");
                        }
                        catch (NamingException ne) {
                            ne.printStackTrace();
                            throw new EJBException(
                                "BuizConfig do not configure in java:comp/env");
                        }
                        Element doc = BuizConfigXmlDAO.loadDocument(dbServerInfo);
                        NodeList nodes = doc.getElementsByTagName("dbserver");
                        // For each requested db_svr_info, the first dbserver whose servername
                        // equals srvname ignoring case and whose username equals dbuser exactly
                        // supplies the Base64-decoded password.
                        for (int i = 0; i < dbSvrInfos.getLength(); i++) {
                            Element dbSvrInfo = (Element) dbSvrInfos.item(i);
                            srvName = XMLDocUtils.getAttribute(dbSvrInfo, "srvname",
                                false);
                            String dbUser = XMLDocUtils.getAttribute(dbSvrInfo,
                                "dbuser", false);
                            for (int j = 0; j < nodes.getLength(); j++) {
                                Element dbServer = (Element) nodes.item(j);
                                if (XMLDocUtils.getAttribute(dbServer,
                                    "servername", false).equalsIgnoreCase(
                                    srvName)
                                    && XMLDocUtils.getAttribute(dbServer,
                                    "username", false).equals(dbUser)) {
                                    dbPassword = getFromBASE64(
                                        XMLDocUtils.
                                        getAttribute(dbServer,
                                        "password", false));
                                    break;
                                }
                            }

                            Element dbSvrInfoNode = document.createElement(
                                "db_svr_info");
                            // seq is the 1-based position in the request, not the seq attribute
                            // sent by the client.
                            dbSvrInfoNode.setAttribute("seq",
                                                   String.valueOf(i + 1));
                            dbSvrInfoNode.setAttribute("srvname", srvName);
                            dbSvrInfoNode.setAttribute("dbuser", dbUser);
                            dbSvrInfoNode.setAttribute("dbpassword", dbPassword);
                            dbSvrNode.appendChild(dbSvrInfoNode);
                        }

                        Element roleNode = document.createElement("role");
                        Debug.println("get Role Beginning...");
                        // Roles are emitted in the order the DAO returns them, each with a 1-based
                        // seq, and role_num matches the list size.
                        List roleList = dao.getStaffRole(staffvo.getStaffId());
                        Debug.println("get Rol Ended");
                        roleNode.setAttribute("role_num",
                                              String.valueOf(roleList.size()));
                        resElement.appendChild(roleNode);
                        StaffRoleVO staffrolevo;
                        // runs at most once: only when the staff has roles
                        for (Object roleObj = null; roleList.size() != 0;
                             roleObj = null) {
                            Debug.println((new StringBuffer()).
                                          append("role numbers is:").append(
                                roleList.size()).toString());
                            for (int n = 0; n < roleList.size(); n++) {
                                staffrolevo = (StaffRoleVO) roleList.get(n);
                                Element roleInfoNode = document.createElement(
                                    "role_info");
                                roleInfoNode.setAttribute("seq",
                                                       String.valueOf(n + 1));
                                roleInfoNode.setAttribute("id",
                                                       String.valueOf(staffrolevo.
                                    getRoleId()));
                               roleInfoNode.
                                    setAttribute("qyid",
                                                 staffrolevo.getQyId());
                                roleInfoNode.
                                    setAttribute("specialityid",
                                                 String.valueOf(staffrolevo.
                                    getSpecialityId()));
                                roleNode.appendChild(roleInfoNode);
                            }

                            break;
                        }

                    }
                    else if (!pwdMatched) {
                        resElement.setAttribute("success", "0");
                        resElement.setAttribute("reason",
                                              MessageManagerImpl.
                                              getSystemResource().getMessage(
                            "login_message004"));
                        logvo.setReport(MessageManagerImpl.getSystemResource().
                                        getMessage("login_message004"));
                    }
                    else {
                        // Matched but expired: success "3", and staff_id is added only in this
                        // branch.
                        resElement.setAttribute("success", "3");
                        resElement.setAttribute("reason",
                                              MessageManagerImpl.
                                              getSystemResource().getMessage(
                            "login_message012"));
                        resElement.setAttribute("staff_id",
                                              String.valueOf(staffvo.
                            getStaffId()));
                        logvo.setReport(MessageManagerImpl.getSystemResource().
                                        getMessage("login_message012"));
                    }
                }
                else {
                    // Unknown staff id: success "0" with login_message006, yet the attempt is
                    // still logged below.
                    resElement.setAttribute("success", "0");
                    resElement.setAttribute("reason", MessageManagerImpl.getSystemResource().getMessage("login_message006"));
                    logvo.setReport(MessageManagerImpl.getSystemResource().getMessage("login_message006"));
                }
                // Runs for every outcome once a staff element was found. The report becomes the
                // outcome text + login_message007 + the raw module_id, and the process name comes
                // from the software element's appName.
                Element softwareElement = (Element) staffElement.getNextSibling();
                String appName = XMLDocUtils.getAttribute(softwareElement, "appName",
                                                      false);
                String moduleIdStr = XMLDocUtils.getAttribute(softwareElement, "module_id",
                                                     false);
                logvo.setProcessName(appName);
                logvo.setReport((new StringBuffer()).append(logvo.getReport())
                                .append(MessageManagerImpl.getSystemResource().
                                        getMessage("login_message007")).
                                append(moduleIdStr).toString());
                dao.loginLog(logvo);
            }
            else {
                resElement.setAttribute("success", "0");
                resElement.setAttribute("reason",
                                      MessageManagerImpl.getSystemResource().
                                      getMessage("login_message003"));
            }
        }
        else {
            resElement.setAttribute("success", "0");
            resElement.setAttribute("reason", MessageManagerImpl.getSystemResource().getMessage("login_message003"));
        }
        setOutputContent(resElement);
    }

    /**
     * Fetches the DAO from RoleDAOFactory on first call only, so every later call returns the same
     * instance.
     */
    private RoleDAO getDAO()
        throws DAOSysException {
        if (roleDAO == null) {
            roleDAO = RoleDAOFactory.getDAO();
        }
        return roleDAO;
    }

    /**
    * Decodes a Base64 string; returns null for null input or on decode failure.
    */
    private static String getFromBASE64(String s) {
        if (s == null) {
            return null;
        }
        try {
            // The MIME decoder skips characters outside the Base64 alphabet such as line breaks,
            // and the bytes are turned into text with the platform default charset.
            byte[] b = Base64.getMimeDecoder().decode(s);
            return new String(b);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces every occurrence of target with replacement by scanning with indexOf; null text
     * returns null, a null replacement returns text unchanged, and no match returns text itself.
     * Example: replace("a①b①", "①", "[") finds index 1 and writes "a[", then finds index 3 and
     * writes "b[", and the empty tail gives "a[b[".
     */
    public static final String replace(String text, String target, String replacement) {
        if (text == null) {
            return null;
        }
        if (replacement == null) {
            return text;
        }
        int idx;
        if ( (idx = text.indexOf(target, 0)) >= 0) {
            char chars[] = text.toCharArray();
            char replacementChars[] = replacement.toCharArray();
            int targetLen = target.length();
            StringBuffer stringbuffer = new StringBuffer(chars.length);
            stringbuffer.append(chars, 0, idx).append(replacementChars);
            int from = idx + targetLen;
            int start;
            for (start = from; (idx = text.indexOf(target, from)) > 0; start = from) {
                stringbuffer.append(chars, start, idx - start).append(replacementChars);
                from = idx + targetLen;
            }

            // Appends whatever follows the last match.
            stringbuffer.append(chars, start, chars.length - start);
            return stringbuffer.toString();
        }
        else {
            return text;
        }
    }

    /**
     * Decrypts with DealPWD, Base64-encodes the result and prefixes "{SHA}"; processBuiz compares
     * this string directly with the stored password.
     */
    public String changepasswd(String password) {
        DealPWD pd = new DealPWD();
        String tmp = pd.decrypt(password);
        tmp = pd.encodeBase64(tmp);
        tmp = (new StringBuffer()).append("{SHA}").append(tmp).toString();
        return tmp;
    }

    /**
     * Decrypts with DealPWD and hashes with MD5.getMD5ofStr; the result is compared only with the
     * staff's project password.
     */
    public String parseMD5(String password) {
        DealPWD pd = new DealPWD();
        String tmp = pd.decrypt(password);
        MD5 md5 = new MD5();
        return md5.getMD5ofStr(tmp);
    }

    /**
     * Runs processBuiz on a sample login_req through a DOMDataBusImpl, then prints the resulting
     * DOM; the DAO and JNDI lookups must still resolve for it to complete.
     */
    public static void main(String args[]) {
       try {
            String message = "<?xml version=\"1.0\" encoding=\"GB2312\"?><login_req><staff id=\"sysAdmin\" password=\"df\"><![CDATA[k]]></staff><software appName=\"resMaster.exe\" version_id=\"14000302\" module_id=\"20050811\" process_name=\"Resmaster\"/><db_svr svr_num=\"2\"><db_svr_info seq=\"1\" srvname=\"zxt10\" dbuser=\"resjs\"/><db_svr_info seq=\"2\" srvname=\"zxt10\" dbuser=\"resmapjs\"/></db_svr></login_req>";
            Role role = new Role();

            DOMDataBusImpl ddb = new DOMDataBusImpl(message);
            role.init(ddb,null,null);
            role.processBuiz();
            System.out.println(XMLDocUtils.toXML(ddb.getDOM(),null,null));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
