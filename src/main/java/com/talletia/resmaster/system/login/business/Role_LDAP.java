/*
 * Handles a login_req for staff checked through StaffDAOOracle_LDAP. A req_type of "1" loads the
 * user from LDAP; any other value authenticates the staff, optionally letting an admin check stand
 * in for the LDAP check. The outcome is written as attributes of a result element inside an
 * element also named login_req. Any exception is caught and reported in the error attribute
 * instead of being thrown.
 */
package com.talletia.resmaster.system.login.business;

import com.talletia.resmaster.system.exceptions.AppException;
import com.talletia.resmaster.system.handlers.BuizLogicHandler;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.login.dao.StaffDAOOracle_LDAP;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.util.tracer.Debug;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Role_LDAP extends BuizLogicHandler {
    private StaffDAOOracle_LDAP staffDao_LDAP;

    public Role_LDAP() {
    }

    public void processBuiz()
        throws AppException, XMLDocException {
        // Both wrappers are built up front so the catch block can still emit errorResponse; which
        // one is output depends only on the path taken.
        Document document = getDOM();
        Element response = document.createElement("login_req");
        Element errorResponse = document.createElement("login_req");
        Element result = document.createElement("result");
        String status = "success";
        try {
            // Input that is not an Element returns without setting any output content.
            Node node = getInputContent("login_req", false);
            if (!(node instanceof Element)) {
                return;
            }
            Element loginReq = (Element) node;
            // getAttribute returns an empty string for a missing attribute, so a request without
            // req_type takes the authentication branch.
            String reqType = loginReq.getAttribute("req_type");
            NodeList nodelist = loginReq.getElementsByTagName("staff");
            if (nodelist.getLength() != 0) {
                Element staffNode = (Element) nodelist.item(0);
                String staffId = staffNode.getAttribute("id");
                String password = staffNode.getAttribute("password");
                String hostName = staffNode.getAttribute("hostname");
                String ipAddress = staffNode.getAttribute("ipaddress");
                String checkLdap = staffNode.getAttribute("ifcheckldap");

                Debug.println(new StringBuffer().append("id=").append(staffId)
                              .toString());

                StaffDAOOracle_LDAP staffDao_LDAP = new StaffDAOOracle_LDAP();
                // Load request: a return of 0 counts as success and is recorded with
                // WriteBillingLog; other values only set an error.
                if (reqType.equalsIgnoreCase("1")) {
                    if (staffDao_LDAP.LoadUserFromLDAP(staffId, password) == 0) {
                        result.setAttribute("error", "success");
                        staffDao_LDAP.WriteBillingLog(staffId, ipAddress,
                            "Load UserInfo success");
                    }
                    else {
                        result.setAttribute("error", "Load UserInfo Error");
                    }
                }
                else {
                    int auth = 0;
                    // ifcheckldap "true" (any case) uses authStaff alone. Otherwise initConnParam
                    // runs first, and an admin check returning "true" sets auth to 0 without
                    // calling authStaff.
                    if (checkLdap.equalsIgnoreCase("true")) {
                        auth = staffDao_LDAP.authStaff(staffId, password);
                    }
                    else {
                        staffDao_LDAP.initConnParam();
                        auth = staffDao_LDAP.CheckIfAdminUser(staffId, password).equals("true") ? 0 : staffDao_LDAP.authStaff(staffId, password);
                    }
                    Debug.println("exec int auth = ldap.authStaff(sId, sPassword)");
                    // auth 0 means authenticated; CheckIfAdminUser is called again to fill ifadmin
                    // on both success and failure.
                    if (auth == 0) {
                        result.setAttribute("ifadmin",
                                              staffDao_LDAP.CheckIfAdminUser(
                            staffId, password));
                        result.setAttribute("error", "success");
                        staffDao_LDAP.WriteBillingLog(staffId, ipAddress, "login success");
                    }
                    else {
                        result.setAttribute("error",
                                              (new StringBuffer()).append(staffId).
                                              append(
                            " is not exist or input password error").toString());
                        result.setAttribute("ifadmin",
                                              staffDao_LDAP.CheckIfAdminUser(
                            staffId, password));
                    }
                }
                response.appendChild(result);
                setOutputContent(response);
                return;
            }
            else {
                // No staff element: the error text is returned and no DAO call is made.
                result.setAttribute("error", "need staff node");
                errorResponse.appendChild(result);
                setOutputContent(errorResponse);
                return;
            }
        }
        catch (Exception exception) {
            // Any exception, including DAO failures, becomes "execute error:" plus its message on
            // errorResponse.
            Debug.println("error=" + exception.getMessage());
            result.setAttribute("error",
                                  "execute error:" + exception.getMessage());
            errorResponse.appendChild(result);
            setOutputContent(errorResponse);
        }
    }

    /**
     * Runs processBuiz on a sample authentication request and prints the output XML through Debug.
     */
    public static void main(String args[]) {
        try {
            String message = "<?xml version=\"1.0\" encoding=\"GB2312\"?><login_req req_type=\"2\"><staff id=\"vender\" password=\"YOUR_PASSWORD\" ipaddress=\"10.42.34.23\" ifcheckldap=\"false\"/></login_req>";
            Role_LDAP role = new Role_LDAP();
            DOMDataBusImpl ddb = new DOMDataBusImpl(message);
            role.init(ddb,null,null);
            role.processBuiz();
             Debug.println(ddb.outputToXML());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
